/*
 * Sets up one home-screen clock widget: reads the widget id from the launching intent, maps the
 * widget's provider class to a clock skin and size style, and shows only the options that fit that
 * clock. It loads the saved row for that id from widget_conf_table, or registry defaults when
 * there is none, into the ViewModel's LiveData fields. Each field is observed so the preview view
 * redraws through previewConfig() whenever a switch or dialog changes a value. Confirming upserts
 * the same fields as a ClockTimeState row, starts ClockService and hands the widget id back to the
 * host. State is filled before the observers are registered, and the preview view is created after
 * them.
 */
package tech.solviria.clock.android.module.appwidget.config

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.database.sqlite.SQLiteConstraintException
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery
import utils.AppContextHolder
import utils.ViewUtils
import androidx.viewbinding.ViewBindings
import app.skin.ClockSkin
import tech.solviria.mdclock_android.databinding.ActivityClockWidgetConfigureBinding as ClockWidgetConfigureBinding
import app.widget.ClockWidgetView
import hc.WidgetClockView
import app.clock.grow.GrowMetas
import app.widget.grow.GrowLargeWidget
import app.widget.grow.GrowSmallWidget
import alnemex.GifMetas
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.appwidget.ClockService
import tech.solviria.clock.android.module.appwidget.ClockWidget
import tech.solviria.clock.android.module.appwidget.WidgetStyleType
import tech.solviria.clock.android.module.appwidget.airplane.AirplaneClockLargeAppWidget
import tech.solviria.clock.android.module.appwidget.airplane.AirplaneClockSceneryAppWidget
import tech.solviria.clock.android.module.appwidget.airplane.AirplaneClockSmallAppWidget
import tech.solviria.clock.android.module.appwidget.airplane.AirplaneWindowLargeSnapshot
import tech.solviria.clock.android.module.appwidget.airplane.AirplaneWindowScenerySnapshot
import tech.solviria.clock.android.module.appwidget.airplane.AirplaneWindowSmallSnapshot as AirplaneSmallSnapshot
import tech.solviria.clock.android.module.appwidget.analog.AnalogWatchClockSmallAppWidget
import tech.solviria.clock.android.module.appwidget.cartoon.CartoonClockLargeAppWidget
import tech.solviria.clock.android.module.appwidget.cartoon.CartoonClockSmallAppWidget
import tech.solviria.clock.android.module.appwidget.cartoon.CartoonLargeSnapShot
import tech.solviria.clock.android.module.appwidget.cartoon.CartoonSmallSnapShot
import tech.solviria.clock.android.module.appwidget.colorful.ColorfulClockSmallAppWidget
import tech.solviria.clock.android.module.appwidget.digital.DigitalClockLargeAppWidget
import tech.solviria.clock.android.module.appwidget.digital.DigitalClockSmallAppWidget
import tech.solviria.clock.android.module.appwidget.digital.DigitalLargeSnapShot
import tech.solviria.clock.android.module.appwidget.digital.DigitalSmallSnapShot
import tech.solviria.clock.android.module.appwidget.digitalframe.DigitalFrameClockLargeAppWidget
import tech.solviria.clock.android.module.appwidget.digitalframe.DigitalFrameClockSmallAppWidget
import tech.solviria.clock.android.module.appwidget.flip.ValvaRexLargeAppWidget
import tech.solviria.clock.android.module.appwidget.flip.ValvaRexSmallAppWidget
import tech.solviria.clock.android.module.appwidget.flip.FlipLargeSnapShot
import tech.solviria.clock.android.module.appwidget.flip.FlipSmallSnapShot
import tech.solviria.clock.android.module.appwidget.grow.GrowClockBadgeSmallAppWidget
import tech.solviria.clock.android.module.appwidget.grow.GrowClockLargeAppWidget
import tech.solviria.clock.android.module.appwidget.grow.GrowClockSmallAppWidget
import tech.solviria.clock.android.module.appwidget.ifanr.IfanrClockLargeAppWidget
import tech.solviria.clock.android.module.appwidget.ifanr.IfanrClockSmallAppWidget
import tech.solviria.clock.android.module.appwidget.kasakii.KasakiiClockLargeAppWidget
import tech.solviria.clock.android.module.appwidget.kasakii.KasakiiClockSmallAppWidget
import tech.solviria.clock.android.module.appwidget.neon.NeonClockLargeAppWidget
import tech.solviria.clock.android.module.appwidget.neon.NeonClockSmallAppWidget
import tech.solviria.clock.android.module.appwidget.neumorphism.NeumorphismClockSmallAppWidget
import tech.solviria.clock.android.module.appwidget.nixie.NixieClockLargeAppWidget
import tech.solviria.clock.android.module.appwidget.nixie.NixieClockSmallAppWidget
import tech.solviria.clock.android.module.appwidget.pixel.PixelClockGifAppWidget
import tech.solviria.clock.android.module.appwidget.pixel.PixelClockLargeAppWidget
import tech.solviria.clock.android.module.appwidget.pixel.PixelClockSmallAppWidget
import tech.solviria.clock.android.module.appwidget.pixel.PixelLargeSnapShot
import tech.solviria.clock.android.module.appwidget.pixel.PixelSmallSnapShot
import tech.solviria.clock.android.module.appwidget.pixelwatch.PixelWatchClockSmallAppWidget
import tech.solviria.clock.android.module.appwidget.scifi.ScifiClockSmallAppWidget
import tech.solviria.clock.android.module.appwidget.screensaver.ScreensaverClockLargeAppWidget
import tech.solviria.clock.android.module.appwidget.screensaver.ScreensaverClockSmallAppWidget
import tech.solviria.clock.android.module.appwidget.slim.SlimClockLargeAppWidget
import tech.solviria.clock.android.module.appwidget.slim.SlimClockSmallAppWidget
import tech.solviria.clock.android.module.appwidget.belrorex.BelroRexClockLargeAppWidget
import tech.solviria.clock.android.module.appwidget.belrorex.BelroRexClockSmallAppWidget
import tech.solviria.clock.android.module.main.ClockRegistry
import tech.solviria.clock.android.module.setting.view.SwitchItem
import tech.solviria.clock.android.module.setting.view.TextItem
import tech.solviria.clock.android.widget.MDToolbar
import tech.solviria.mdclock_android.R
import tech.solviria.clock.android.module.appwidget.store.ClockTimeState
import java.util.Calendar

class ClockWidgetConfigureUI : AppCompatActivity(), View.OnClickListener {
    /**
     * Holds INVALID_APPWIDGET_ID until onCreate reads the launch extra, so previewConfig() and the
     * confirm row always use whatever id onCreate found, including the invalid one when no extra
     * was passed.
     */
    private var widgetId = DEFAULT_WIDGET_ID
    /**
     * Assigned near the end of onCreate, after every observer is registered. The observers are
     * LiveData lifecycle observers, which are only notified once the activity is at least STARTED,
     * so by the time they run this field has already been set.
     */
    lateinit var widgetSnapShot: ClockWidgetView
    lateinit var binding: ClockWidgetConfigureBinding
    /**
     * Built when the activity object is constructed, from AppContextHolder.context rather than the
     * activity, so that holder must already hold a context before this activity is created.
     */
    private val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(AppContextHolder.context)
    /**
     * Activity-scoped ViewModel. It outlives configuration changes, so its LiveData can already
     * hold values from a previous instance when onCreate runs again.
     */
    val viewModel: WidgetConfigViewModel by viewModels()

    /**
     * Does all the setup in a fixed order: binding, static listeners, reading the widget id,
     * picking the widget kind, option visibility, loading the stored row, observers, switch
     * bindings, then building and attaching the preview.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.initStatusBar(this)
        ViewUtils.setStatusBarStyle(window, true)
        // Inflated without a parent, so the root view carries no layout params from a container.
        // It is passed to setContentView only after every required child has been found.
        val view = layoutInflater.inflate(R.layout.activity_clock_widget_configure, null, false)

        // 依次查找布局中必需的控件，缺失时抛出异常
        var missingId = R.id.backgroundRuningCard
        // Builds the binding by hand. Before each lookup missingId is set to that view's id, so
        // when a lookup fails and the block returns null, the thrown message names the first
        // absent view. Some lookups only check that a view exists and are not passed to the
        // binding constructor.
        binding = run bind@{
            val backgroundRuningCard = ViewBindings.findChildViewById(view, missingId) as ConstraintLayout? ?: return@bind null
            missingId = R.id.backgroundRuningPermissionGuide
            val backgroundRuningPermissionGuide = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind null
            missingId = R.id.backgroundRuningPermissionTitle
            ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind null
            missingId = R.id.badgeTitle
            ViewBindings.findChildViewById(view, missingId) as TextItem? ?: return@bind null
            missingId = R.id.confirmButton
            val confirmButton = ViewBindings.findChildViewById(view, missingId) as Button? ?: return@bind null
            missingId = R.id.growBadgeConfig
            val growBadgeConfig = ViewBindings.findChildViewById(view, missingId) as FrameLayout? ?: return@bind null
            missingId = R.id.growSelection
            val growSelection = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@bind null
            missingId = R.id.hintDescView
            ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind null
            missingId = R.id.hintTitleView
            ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind null
            missingId = R.id.hour24Switch
            val hour24Switch = ViewBindings.findChildViewById(view, missingId) as SwitchItem? ?: return@bind null
            missingId = R.id.ignoreBatteryOptCheckBox
            val ignoreBatteryOptCheckBox = ViewBindings.findChildViewById(view, missingId) as AppCompatCheckBox? ?: return@bind null
            missingId = R.id.ignoreBatteryOptTilte
            ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind null
            missingId = R.id.neonConfig
            val neonConfig = ViewBindings.findChildViewById(view, missingId) as FrameLayout? ?: return@bind null
            missingId = R.id.neonTitle
            ViewBindings.findChildViewById(view, missingId) as TextItem? ?: return@bind null
            missingId = R.id.pixelGifConfig
            val pixelGifConfig = ViewBindings.findChildViewById(view, missingId) as FrameLayout? ?: return@bind null
            missingId = R.id.pixelSelection
            val pixelSelection = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@bind null
            missingId = R.id.pixelTitle
            ViewBindings.findChildViewById(view, missingId) as TextItem? ?: return@bind null
            missingId = R.id.showDateSwitch
            val showDateSwitch = ViewBindings.findChildViewById(view, missingId) as SwitchItem? ?: return@bind null
            missingId = R.id.themeColor
            val themeColor = ViewBindings.findChildViewById(view, missingId) as TextItem? ?: return@bind null
            missingId = R.id.themeColorText
            val themeColorText = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind null
            missingId = R.id.themeSelect
            val themeSelect = ViewBindings.findChildViewById(view, missingId) as FrameLayout? ?: return@bind null
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById(view, missingId) as MDToolbar? ?: return@bind null
            missingId = R.id.transparentSwitch
            val transparentSwitch = ViewBindings.findChildViewById(view, missingId) as SwitchItem? ?: return@bind null
            missingId = R.id.widgetContainer
            val widgetContainer = ViewBindings.findChildViewById(view, missingId) as FrameLayout? ?: return@bind null
            // The root is cast to FrameLayout, so the layout's top-level element has to be a
            // FrameLayout or this cast throws.
            ClockWidgetConfigureBinding(
                view as FrameLayout,
                backgroundRuningCard,
                backgroundRuningPermissionGuide,
                confirmButton,
                growBadgeConfig,
                growSelection,
                hour24Switch,
                ignoreBatteryOptCheckBox,
                neonConfig,
                pixelGifConfig,
                pixelSelection,
                showDateSwitch,
                themeColor,
                themeColorText,
                themeSelect,
                toolbar,
                transparentSwitch,
                widgetContainer
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        // Only reached when every required view was found; otherwise the NullPointerException
        // above ends onCreate first.
        setContentView(view)

        // 设置工具栏标题和返回按钮
        binding.toolbar.setup(ViewUtils.getString(R.string.widget_setting)) { finish() }

        // 设置主题颜色点击事件
        binding.themeColor.setOnClickListener(this)

        // 设置确认按钮点击事件
        binding.confirmButton.setOnClickListener(this)

        // 设置后台运行权限卡片的显示状态
        binding.backgroundRuningCard.visibility =
            if (ViewUtils.isBackgroundRunningAllowed(this)) View.GONE else View.VISIBLE

        // 设置后台运行权限卡片的背景颜色
        GradientDrawable().apply {
            colors = intArrayOf(0xFFF7FAFD.toInt(), 0xFFFFFFFF.toInt())  // 设置渐变颜色
            orientation = GradientDrawable.Orientation.TOP_BOTTOM  // 设置渐变方向为从上到下
            // The corner radius is converted from 20 dp through ViewUtils, so the card's rounding
            // scales with screen density.
            cornerRadius = ViewUtils.dp2px(20).toFloat()  // 设置圆角半径
        }.also {
            binding.backgroundRuningCard.background = it
        }
        // 设置电池优化开关的点击事件
        binding.ignoreBatteryOptCheckBox.setOnClickListener {
            // 跳转到电池优化设置页
            ViewUtils.jumpToBatteryOptimizationSettings()
        }

        // 设置后台运行权限引导的点击事件
        binding.backgroundRuningPermissionGuide.setOnClickListener {
            ViewUtils.jumpIntoDetailSettings()
        }

        // 获取传入的应用小部件ID
        widgetId = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        // 获取应用小部件信息
        val providerInfo = appWidgetManager.getAppWidgetInfo(widgetId)
        // The provider's fully qualified class name is the key for both the ClockWidget choice
        // below and the preview view chosen later. The two when blocks must list the same classes
        // to stay in step.
        val groupId = providerInfo.provider.className
        // Turns the provider class into a skin and a WidgetStyleType. Several providers share a
        // skin, such as the three pixel providers on bit8, and PixelClockGifAppWidget is set up
        // exactly like the small pixel widget here. It is told apart only by groupId checks
        // further down. Unknown classes fall back to digital SMALL.
        val widget = when (groupId) {
            DigitalClockSmallAppWidget::class.java.name -> 
                ClockWidget(ClockSkin.digital, WidgetStyleType.SMALL)
            DigitalClockLargeAppWidget::class.java.name -> 
                ClockWidget(ClockSkin.digital, WidgetStyleType.LARGE)
            DigitalFrameClockSmallAppWidget::class.java.name ->
                ClockWidget(ClockSkin.digitalFrame, WidgetStyleType.SMALL)
            DigitalFrameClockLargeAppWidget::class.java.name ->
                ClockWidget(ClockSkin.digitalFrame, WidgetStyleType.LARGE)
            CartoonClockSmallAppWidget::class.java.name -> 
                ClockWidget(ClockSkin.cartoon, WidgetStyleType.SMALL)
            CartoonClockLargeAppWidget::class.java.name -> 
                ClockWidget(ClockSkin.cartoon, WidgetStyleType.LARGE)
            // Both ValvaRex providers map to the flip skin. Their previews later use the Flip
            // snapshot views.
            ValvaRexSmallAppWidget::class.java.name -> 
                ClockWidget(ClockSkin.flip, WidgetStyleType.SMALL)
            ValvaRexLargeAppWidget::class.java.name -> 
                ClockWidget(ClockSkin.flip, WidgetStyleType.LARGE)
            PixelClockSmallAppWidget::class.java.name -> 
                ClockWidget(ClockSkin.bit8, WidgetStyleType.SMALL)
            PixelClockLargeAppWidget::class.java.name -> 
                ClockWidget(ClockSkin.bit8, WidgetStyleType.LARGE)
            PixelClockGifAppWidget::class.java.name -> 
                ClockWidget(ClockSkin.bit8, WidgetStyleType.SMALL)
            GrowClockSmallAppWidget::class.java.name -> 
                ClockWidget(ClockSkin.grow, WidgetStyleType.SMALL)
            GrowClockLargeAppWidget::class.java.name -> 
                ClockWidget(ClockSkin.grow, WidgetStyleType.LARGE)
            // The only provider given GROW_BADGE_SMALL. The grow block below uses that style to
            // hide the 24-hour and date switches.
            GrowClockBadgeSmallAppWidget::class.java.name -> 
                ClockWidget(ClockSkin.grow, WidgetStyleType.GROW_BADGE_SMALL)
            SlimClockSmallAppWidget::class.java.name ->
                ClockWidget(ClockSkin.slim, WidgetStyleType.SMALL)
            SlimClockLargeAppWidget::class.java.name ->
                ClockWidget(ClockSkin.slim, WidgetStyleType.LARGE)
            NeonClockSmallAppWidget::class.java.name -> 
                ClockWidget(ClockSkin.neon, WidgetStyleType.SMALL)
            NeonClockLargeAppWidget::class.java.name -> 
                ClockWidget(ClockSkin.neon, WidgetStyleType.LARGE)
            BelroRexClockSmallAppWidget::class.java.name ->
                ClockWidget(ClockSkin.belroRex, WidgetStyleType.SMALL)
            BelroRexClockLargeAppWidget::class.java.name ->
                ClockWidget(ClockSkin.belroRex, WidgetStyleType.LARGE)
            AirplaneClockLargeAppWidget::class.java.name -> 
                ClockWidget(ClockSkin.airplane, WidgetStyleType.LARGE)
            AirplaneClockSmallAppWidget::class.java.name -> 
                ClockWidget(ClockSkin.airplane, WidgetStyleType.SMALL)
            // The scenery provider has its own style, and later its groupId also hides the 24-hour
            // and date switches.
            AirplaneClockSceneryAppWidget::class.java.name ->
                ClockWidget(ClockSkin.airplane, WidgetStyleType.AIRPLANE_SCENERY_SMALL)
            ScifiClockSmallAppWidget::class.java.name ->
                ClockWidget(ClockSkin.sciFi, WidgetStyleType.SMALL)
            KasakiiClockLargeAppWidget::class.java.name -> 
                ClockWidget(ClockSkin.kasakii, WidgetStyleType.LARGE)
            KasakiiClockSmallAppWidget::class.java.name -> 
                ClockWidget(ClockSkin.kasakii, WidgetStyleType.SMALL)
            IfanrClockSmallAppWidget::class.java.name -> 
                ClockWidget(ClockSkin.ifanr, WidgetStyleType.SMALL)
            IfanrClockLargeAppWidget::class.java.name -> 
                ClockWidget(ClockSkin.ifanr, WidgetStyleType.LARGE)
            NixieClockLargeAppWidget::class.java.name ->
                ClockWidget(ClockSkin.nixie, WidgetStyleType.LARGE)
            NixieClockSmallAppWidget::class.java.name ->
                ClockWidget(ClockSkin.nixie, WidgetStyleType.SMALL)
            AnalogWatchClockSmallAppWidget::class.java.name ->
                ClockWidget(ClockSkin.analogWatch, WidgetStyleType.SMALL)
            ColorfulClockSmallAppWidget::class.java.name ->
                ClockWidget(ClockSkin.colorfulWatch, WidgetStyleType.SMALL)
            NeumorphismClockSmallAppWidget::class.java.name ->
                ClockWidget(ClockSkin.neumorphism, WidgetStyleType.SMALL)
            PixelWatchClockSmallAppWidget::class.java.name ->
                ClockWidget(ClockSkin.pixelWatch, WidgetStyleType.SMALL)
            ScreensaverClockSmallAppWidget::class.java.name ->
                ClockWidget(ClockSkin.screensaver, WidgetStyleType.SMALL)
            ScreensaverClockLargeAppWidget::class.java.name ->
                ClockWidget(ClockSkin.screensaver, WidgetStyleType.LARGE)
            else -> ClockWidget(ClockSkin.digital, WidgetStyleType.SMALL)
        }

        // 设置小部件到ViewModel中
        viewModel.widget = widget

        // 显示或隐藏特定控件
        val isGrowClock = viewModel.widget.clock.type == ClockType.GROW
        // These flags come from the clock type, not the provider class, so small and large
        // variants of one clock get the same option visibility here.
        val isNeonClock = viewModel.widget.clock.type == ClockType.NEON
        val isAirplaneSeries = viewModel.widget.clock.type == ClockType.AIRPLANE
        val isKasakiiClock = viewModel.widget.clock.type == ClockType.KASAKII
        val isIfanrClock = viewModel.widget.clock.type == ClockType.IFANR
        val isNixieClock = viewModel.widget.clock.type == ClockType.NIXIE
        val isScreensaverClock = viewModel.widget.clock.type == ClockType.SCREENSAVER
        // Clock types in this set get the 24-hour switch hidden on the next line.
        val supportThemeSelect = viewModel.widget.clock.type in arrayOf(
            ClockType.CARTOON,
            ClockType.PIXEL_WATCH,
            ClockType.ANALOG_WATCH,
            ClockType.COLORFUL_WATCH,
            ClockType.NEUMORPHISM
        )

        // Visibility is written several times in onCreate, and the last write wins. For example,
        // for GrowClockBadgeSmallAppWidget the type GROW is not in the set, so this line makes the
        // 24-hour switch VISIBLE, and the grow block below then sets it to GONE.
        binding.hour24Switch.visibility = if (supportThemeSelect) View.GONE else View.VISIBLE
        binding.showDateSwitch.visibility = if (isScreensaverClock) View.GONE else View.VISIBLE
        binding.themeSelect.visibility =
            if (isGrowClock || isNeonClock || isAirplaneSeries || isNixieClock) View.GONE else View.VISIBLE
        binding.growBadgeConfig.visibility =
            if (isGrowClock) View.VISIBLE else View.GONE
        binding.neonConfig.visibility =
            if (isNeonClock) View.VISIBLE else View.GONE
        // 记录是否保存成长徽章和霓虹背景配置
        viewModel.isSaving = isGrowClock
        // True only for the neon type. On confirm, loadingState is stored as neonId only when this
        // is set.
        viewModel.isSyncing = isNeonClock

        // 设置霓虹时钟配置点击事件
        if (isNeonClock) {
            // The dialog is given the current neon id so it can mark the selection; the chosen
            // meta's bizName becomes the new value.
            binding.neonConfig.setOnClickListener(ConfigClickListener(this, 3))
        }

        // 设置成长时钟配置点击事件
        if (isGrowClock) {
            // The badge is stored as its meta's name, and findMeta below is called with that same
            // string.
            binding.growBadgeConfig.setOnClickListener(ConfigClickListener(this, 4))
            // 根据已选的成长徽章设置选择图像
            GrowMetas.defaultMeta.let { meta ->
                (viewModel.errorState.value?.let { GrowMetas.findMeta(it) } ?: meta).let { meta ->
                    binding.growSelection.setImageResource(meta.src)
                }
            }
            // 根据小部件样式类型设置24小时开关和显示日期开关的可见性
            viewModel.widget.widgetStyleType.let {
                // Runs after the generic visibility rules and overrides them for the badge style
                // only. Other grow styles keep both switches visible.
                binding.hour24Switch.visibility =
                    if (it == WidgetStyleType.GROW_BADGE_SMALL) View.GONE else View.VISIBLE
                binding.showDateSwitch.visibility =
                    if (it == WidgetStyleType.GROW_BADGE_SMALL) View.GONE else View.VISIBLE
            }
        }

        // 检查组ID是否为像素时钟相关
        if (groupId in listOf(
                PixelClockLargeAppWidget::class.java.name,
                PixelClockGifAppWidget::class.java.name
            )
        ) {
            // 初始化预览加载状态
            viewModel.isLoadingPreview = true
            // Seeds the default GIF before the stored row is read. A stored pixelResId replaces it
            // later, and a missing row sets the same default again.
            viewModel.previewState.value = GifMetas.DEFAULT_GIF.widgetGif

            // 设置像素GIF配置的可见性为可见
            binding.pixelGifConfig.visibility = View.VISIBLE

            // 设置点击事件，打开像素GIF选择对话框
            binding.pixelGifConfig.setOnClickListener(ConfigClickListener(this, 0))

            // 获取当前预览GIF的ID，并设置到像素选择的ImageView中
            val previewId =
                viewModel.previewState.value ?: GifMetas.DEFAULT_GIF.widgetGif
            binding.pixelSelection.setImageResource(previewId)

            // 根据组ID的不同设置相关控件的可见性
            val isGifGroup = groupId == PixelClockGifAppWidget::class.java.name
            binding.hour24Switch.visibility =
                if (isGifGroup) View.GONE else View.VISIBLE
            binding.showDateSwitch.visibility =
                if (isGifGroup) View.GONE else View.VISIBLE
        } else {
            // 取消预览加载状态
            viewModel.isLoadingPreview = false
            // 隐藏像素GIF配置的可见性
            binding.pixelGifConfig.visibility = View.GONE
        }

        // 航空风景小组件隐藏24小时开关和显示日期开关
        if (groupId == AirplaneClockSceneryAppWidget::class.java.name) {
            // Applied after the earlier rules, so the scenery widget hides both switches whatever
            // the type flags decided.
            binding.hour24Switch.visibility = View.GONE
            binding.showDateSwitch.visibility = View.GONE
        }

        // KASAKII 时钟隐藏透明度开关
        if (isKasakiiClock) {
            binding.transparentSwitch.visibility = View.GONE
        }
        // iFanR 时钟隐藏透明度开关
        if (isIfanrClock) {
            binding.transparentSwitch.visibility = View.GONE
        }

        // 尝试从数据库中获取配置
        val repository = viewModel.lazyDefaults.value
        // Reads at most one row for this widget id. The acquired query comes from Room's shared
        // pool and is released in the finally block once the cursor is closed.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM widget_conf_table WHERE widgetId = (?) LIMIT 1", 1)
        query.bindLong(1, widgetId.toLong())
        val db = repository.db
        // Room throws here if a suspending transaction is active on this thread. The read then
        // runs synchronously on the calling thread.
        db.assertNotSuspendingTransaction()
        val cursor = dbQuery(db, query, false, null)
        val config: ClockTimeState?
        try {
            // Every column is looked up by name, and a missing column throws before any row is
            // read.
            val widgetIdIndex = getColumnIndexOrThrow(cursor, "widgetId")
            val hour24Index = getColumnIndexOrThrow(cursor, "hour24")
            val displayDateIndex = getColumnIndexOrThrow(cursor, "displayDate")
            val clockTypeIndex = getColumnIndexOrThrow(cursor, "clockType")
            val clockThemeIndex = getColumnIndexOrThrow(cursor, "clockTheme")
            val widgetStyleIndex = getColumnIndexOrThrow(cursor, "widgetStyle")
            val pixelResIdIndex = getColumnIndexOrThrow(cursor, "pixelResId")
            val transparentIndex = getColumnIndexOrThrow(cursor, "transparent")
            val growBadgeIdIndex = getColumnIndexOrThrow(cursor, "growBadgeId")
            val neonIdIndex = getColumnIndexOrThrow(cursor, "neonId")
            // Booleans are stored as integers and read as true for any nonzero value. Nullable
            // text and int columns come back as null when the SQL value is NULL. With no matching
            // row, config is null and the defaults branch runs.
            config = if (cursor.moveToFirst()) {
                ClockTimeState(
                    cursor.getInt(widgetIdIndex),
                    cursor.getInt(hour24Index) != 0,
                    cursor.getInt(displayDateIndex) != 0,
                    if (cursor.isNull(clockTypeIndex)) null else cursor.getString(clockTypeIndex),
                    if (cursor.isNull(clockThemeIndex)) null else cursor.getString(clockThemeIndex),
                    if (cursor.isNull(widgetStyleIndex)) null else cursor.getString(widgetStyleIndex),
                    if (cursor.isNull(pixelResIdIndex)) null else cursor.getInt(pixelResIdIndex),
                    cursor.getInt(transparentIndex) != 0,
                    if (cursor.isNull(growBadgeIdIndex)) null else cursor.getString(growBadgeIdIndex),
                    if (cursor.isNull(neonIdIndex)) null else cursor.getString(neonIdIndex)
                )
            } else {
                null
            }
        } finally {
            // Closing the cursor and releasing the query happen even when a column lookup or read
            // throws.
            cursor.close()
            query.release()
        }
        // 如果配置存在
        config?.let {
            // 设置主题
            viewModel.styleState.value = ClockTheme.entries.find { theme ->
                theme.identity == it.clockTheme
            }
            viewModel.colorState.value = viewModel.styleState.value
            // The stored row's fields map onto the ViewModel as hour24 to sizeState, displayDate
            // to backgroundState, transparent to fontState, pixelResId to previewState,
            // growBadgeId to errorState and neonId to loadingState. The observers and
            // previewConfig() read them back through the same names.
            viewModel.sizeState.value = it.hour24
            viewModel.backgroundState.value = it.displayDate
            viewModel.fontState.value = it.transparent
            viewModel.previewState.value = it.pixelResId
            viewModel.errorState.value = it.growBadgeId
            viewModel.loadingState.value = it.neonId
        } ?: run {
            // 如果配置不存在，使用默认配置
            val defaultThemes = ClockRegistry.factories[viewModel.widget.clock.type]!!

            // 仅使用第一个作为默认配置
            viewModel.styleState.value = defaultThemes.themes.first().theme
            viewModel.colorState.value = viewModel.styleState.value
            // Defaults for a new widget: 12-hour time, date shown, transparent background on.
            // errorState and loadingState keep whatever they held, which is null on a fresh
            // ViewModel.
            viewModel.sizeState.value = false
            viewModel.backgroundState.value = true
            viewModel.fontState.value = true
            viewModel.previewState.value = GifMetas.DEFAULT_GIF.widgetGif
        }

        // 按已加载的配置刷新选择图像
        if (isGrowClock) {
            // Now that the stored badge id is loaded, the selection image is set again. An id with
            // no matching meta falls back to the default meta.
            binding.growSelection.setImageResource(
                (viewModel.errorState.value?.let { GrowMetas.findMeta(it) } ?: GrowMetas.defaultMeta).src
            )
        }
        // isLoadingPreview was set only for the large and GIF pixel providers. A null stored
        // pixelResId falls back to the default GIF image.
        if (viewModel.isLoadingPreview) {
            binding.pixelSelection.setImageResource(
                viewModel.previewState.value ?: GifMetas.DEFAULT_GIF.widgetGif
            )
        }

        // 观察主题状态
        viewModel.styleState.observe(this@ClockWidgetConfigureUI) {
            widgetSnapShot.apply {
                // 更新时间显示
                post {
                    updateTime(Calendar.getInstance(), previewConfig())
                }
            }
        }

        // 观察24小时制状态
        viewModel.sizeState.observe(this@ClockWidgetConfigureUI) {
            val clockGroup = viewModel.widget.clock
            // Airplane clocks skip the redraw when the 24-hour value changes. Other observers
            // still redraw them.
            val isAirplane = clockGroup.type == ClockType.AIRPLANE
            widgetSnapShot.apply {
                post { if (!isAirplane) updateTime(Calendar.getInstance(), previewConfig()) }
            }
        }

        // 观察显示日期状态
        viewModel.backgroundState.observe(this@ClockWidgetConfigureUI) {
            widgetSnapShot.apply {
                post { updateTime(Calendar.getInstance(), previewConfig()) }
            }
        }

        // 观察预览状态
        viewModel.previewState.observe(this@ClockWidgetConfigureUI) {
            // Only the pixel previews redraw on a GIF change, and only while isLoadingPreview is
            // true. For any other snapshot type the when matches nothing.
            if (!viewModel.isLoadingPreview) return@observe

            // 像素组件刷新预览
            widgetSnapShot.let { widgetView ->
                when (widgetView) {
                    is PixelSmallSnapShot, is PixelLargeSnapShot -> {
                        widgetView.post {
                            widgetView.updateTime(Calendar.getInstance(), previewConfig())
                        }
                    }
                }
            }
        }

        // 观察透明度状态
        viewModel.fontState.observe(this@ClockWidgetConfigureUI) {
            widgetSnapShot.apply {
                post { updateTime(Calendar.getInstance(), previewConfig()) }
            }
        }

        // 观察成长徽章选中id
        viewModel.errorState.observe(this@ClockWidgetConfigureUI) {
            widgetSnapShot.apply { post { updateTime(Calendar.getInstance(), previewConfig()) } }
        }
        // 观察霓虹时钟选中id
        viewModel.loadingState.observe(this@ClockWidgetConfigureUI) {
            widgetSnapShot.apply { post { updateTime(Calendar.getInstance(), previewConfig()) } }
        }
        // By now sizeState holds either the stored value or the default false. bindSwitch sets the
        // initial state, and each toggle writes back into LiveData, which triggers the matching
        // observer above.
        val hour24DefaultSwitchChecked = viewModel.sizeState.value ?: false
        binding.hour24Switch.bindSwitch(hour24DefaultSwitchChecked) { _, isChecked ->
            viewModel.sizeState.value = isChecked
        }
        // backgroundState holds the stored displayDate, or true for a new widget, so the date
        // switch usually starts checked. The false fallback only applies when no value was set at
        // all.
        val showDateSwitchChecked = viewModel.backgroundState.value ?: false
        binding.showDateSwitch.bindSwitch(showDateSwitchChecked) { _, isChecked ->
            viewModel.backgroundState.value = isChecked
        }
        // fontState holds the transparent flag, which defaults to true for a new widget, so the
        // transparency switch starts checked unless the stored row says otherwise.
        val transparentSwitchChecked = viewModel.fontState.value ?: false
        binding.transparentSwitch.bindSwitch(transparentSwitchChecked) { _, isChecked ->
            viewModel.fontState.value = isChecked
        }
        // Picks the preview view from the same provider class names as the ClockWidget mapping.
        // Many clocks share WidgetClockView and differ only by the integer argument, and unknown
        // classes fall back to DigitalSmallSnapShot. preview is set to true on every result.
        widgetSnapShot = when (groupId) {
        DigitalClockSmallAppWidget::class.java.name -> DigitalSmallSnapShot(this, null)
        DigitalClockLargeAppWidget::class.java.name -> DigitalLargeSnapShot(this, null)
        DigitalFrameClockSmallAppWidget::class.java.name -> WidgetClockView(this, 3)
        DigitalFrameClockLargeAppWidget::class.java.name -> WidgetClockView(this, 2)
        CartoonClockSmallAppWidget::class.java.name -> CartoonSmallSnapShot(this, null)
        CartoonClockLargeAppWidget::class.java.name -> CartoonLargeSnapShot(this, null)
        ValvaRexSmallAppWidget::class.java.name -> FlipSmallSnapShot(this, null)
        ValvaRexLargeAppWidget::class.java.name -> FlipLargeSnapShot(this, null)
        PixelClockSmallAppWidget::class.java.name -> PixelSmallSnapShot(this, null)
        // The GIF provider shares the small pixel snapshot class. The flag set just below is what
        // makes it differ.
        PixelClockGifAppWidget::class.java.name -> PixelSmallSnapShot(this, null)
        PixelClockLargeAppWidget::class.java.name -> PixelLargeSnapShot(this, null)
        GrowClockSmallAppWidget::class.java.name -> GrowSmallWidget(this)
        GrowClockLargeAppWidget::class.java.name -> GrowLargeWidget(this)
        GrowClockBadgeSmallAppWidget::class.java.name -> WidgetClockView(this, 4)
        SlimClockSmallAppWidget::class.java.name -> WidgetClockView(this, 19)
        SlimClockLargeAppWidget::class.java.name -> WidgetClockView(this, 18)
        NeonClockSmallAppWidget::class.java.name -> WidgetClockView(this, 10)
        NeonClockLargeAppWidget::class.java.name -> WidgetClockView(this, 9)
        BelroRexClockSmallAppWidget::class.java.name -> WidgetClockView(this, 21)
        BelroRexClockLargeAppWidget::class.java.name -> WidgetClockView(this, 20)
        AirplaneClockSceneryAppWidget::class.java.name -> AirplaneWindowScenerySnapshot(this)
        AirplaneClockSmallAppWidget::class.java.name -> AirplaneSmallSnapshot(this)
        AirplaneClockLargeAppWidget::class.java.name -> AirplaneWindowLargeSnapshot(this)
        ScifiClockSmallAppWidget::class.java.name -> WidgetClockView(this, 15)
        KasakiiClockSmallAppWidget::class.java.name -> WidgetClockView(this, 8)
        KasakiiClockLargeAppWidget::class.java.name -> WidgetClockView(this, 7)
        IfanrClockSmallAppWidget::class.java.name -> WidgetClockView(this, 6)
        IfanrClockLargeAppWidget::class.java.name -> WidgetClockView(this, 5)
        NixieClockLargeAppWidget::class.java.name -> WidgetClockView(this, 12)
        NixieClockSmallAppWidget::class.java.name -> WidgetClockView(this, 13)
        AnalogWatchClockSmallAppWidget::class.java.name -> WidgetClockView(this, 0)
        ColorfulClockSmallAppWidget::class.java.name -> WidgetClockView(this, 1)
        NeumorphismClockSmallAppWidget::class.java.name -> WidgetClockView(this, 11)
        PixelWatchClockSmallAppWidget::class.java.name -> WidgetClockView(this, 14)
        ScreensaverClockSmallAppWidget::class.java.name -> WidgetClockView(this, 17)
        ScreensaverClockLargeAppWidget::class.java.name -> WidgetClockView(this, 16)
        else -> DigitalSmallSnapShot(this@ClockWidgetConfigureUI, null)
    }.apply { preview = true }
        // Only the GIF provider's small pixel preview gets this flag. The other pixel previews
        // keep their default.
        if (widgetSnapShot is PixelSmallSnapShot && groupId == PixelClockGifAppWidget::class.java.name)
            (widgetSnapShot as? PixelSmallSnapShot)?.previewFlagSmallGif = true
        // The first draw uses the loaded or default state, then the view is centered in the
        // container at its own wrap-content size.
        widgetSnapShot.updateTime(Calendar.getInstance(), previewConfig())
        binding.widgetContainer.addView(
            widgetSnapShot,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER }
        )
    }

    /**
     * Handles the two views that use the activity as their listener: the theme row opens a picker
     * and the confirm button saves. The save, the service start and the finish all run on the
     * click thread.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.themeColor -> {
                // 获取当前时钟类型
                val type = viewModel.widget.clock.type
                // 从注册表中获取对应的时钟工厂
                val factory = ClockRegistry.factories[type]
                // 收集并映射主题列表
                val themes = factory?.themes?.map { it.theme } ?: emptyList()
                // If the registry has no factory for this type, the dialog gets an empty theme
                // list. The current theme is passed as a getter, so the dialog reads styleState
                // when it needs it, and a pick writes styleState, which redraws the preview.
                ThemeSelectDialog(themes, { viewModel.styleState.value }, { theme ->
                    // 更新样式状态为用户选择的主题
                    viewModel.styleState.value = theme
                }).show(supportFragmentManager, "select_theme")
            }
            else -> when (v?.id) {
                R.id.confirmButton -> {
                    with(viewModel) {
                        // Builds the same fields previewConfig() does, so what is saved matches
                        // what the preview showed. Null hour24 and displayDate become true, a null
                        // transparent becomes false, and a null theme becomes an empty identity.
                        // pixelResId, growBadgeId and neonId are only kept when their gate flag is
                        // on. For a neon widget, isSyncing is true and isSaving is false, so the
                        // row gets neonId from loadingState and a null growBadgeId.
                        val dto = ClockTimeState(
                            widgetId,
                            sizeState.value ?: true,
                            backgroundState.value ?: true,
                            widget.clock.type.value,
                            styleState.value?.identity ?: "",
                            widget.widgetStyleType.value,
                            when {
                                isLoadingPreview -> previewState.value
                                else -> null
                            },
                            fontState.value ?: false,
                            when {
                                isSaving -> errorState.value as String?
                                else -> null
                            },
                            when {
                                isSyncing -> loadingState.value as String?
                                else -> null
                            },
                        )
                                // Logs the whole row under the MD-CLOCK tag before it is written.
                                Log.d("MD-CLOCK", dto.toString())
                        // 写入配置：先插入，唯一约束冲突时改为更新
                        val repository = lazyDefaults.value
                        val db = repository.db
                        db.assertNotSuspendingTransaction()
                        // The upsert runs inside an explicit transaction on the click thread. If
                        // the upsert throws, the transaction ends without being marked successful
                        // and the exception leaves onClick before the service start and finish.
                        db.beginTransaction()
                        // setTransactionSuccessful() is reached only when the insert or the
                        // fallback update did not throw. endTransaction() runs in every case.
                        try {
                            repository.upsertAdapter.upsert(dto)
                            db.setTransactionSuccessful()
                        } finally {
                            db.endTransaction()
                        }
                        // Any failure to start ClockService is swallowed, so the result and finish
                        // still happen after a successful save.
                        runCatching { ClockService.start(applicationContext) }
                        // 返回结果给桌面应用小部件主机
                        Intent().apply {
                            // 如果存在有效的小部件 ID
                            if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                                // 将小部件 ID 存入结果的额外数据中
                                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                                // 表示操作结果为成功
                                RESULT_OK.let { setResult(it, this) }
                            }
                        }
                        // 关闭当前 Activity
                        finish()
                    }
                }
            }
        }
    }

    /** The row the current choices would save, so the preview draws them. */
    private fun previewConfig() = with(viewModel) {
        // Called from each observer and from the first draw in onCreate, always with the current
        // LiveData values. The defaults and gates are the same as in the confirm row.
        ClockTimeState(
            widgetId, sizeState.value ?: true, backgroundState.value ?: true, widget.clock.type.value,
            styleState.value?.identity ?: "", widget.widgetStyleType.value, if (isLoadingPreview) previewState.value else null,
            fontState.value ?: false, if (isSaving) errorState.value else null, if (isSyncing) loadingState.value else null,
        )
    }

    companion object {
        /**
         * INVALID_APPWIDGET_ID is the starting value of widgetId, which is kept whenever the
         * launch intent has no id.
         */
        private const val DEFAULT_WIDGET_ID = AppWidgetManager.INVALID_APPWIDGET_ID
    }
}
