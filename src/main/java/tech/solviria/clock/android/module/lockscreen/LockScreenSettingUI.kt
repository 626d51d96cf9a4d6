/*
 * Runs the settings screen for the lock-screen clock, and reads and writes its options through the
 * persistent ClockSettings store. onCreate inflates the layout and asks the view model to load its
 * state. It then binds each switch to its stored boolean and wires the click handlers. Last, it
 * observes the view model's selectedItem and theme. Each change to either one calls
 * refreshSettings, which rebuilds the per-skin option rows and the live clock preview. Most
 * toggles that change what is shown also call refreshSettings directly.
 */
package tech.solviria.clock.android.module.lockscreen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.settings.BooleanPref
import app.settings.ClockSettings
import app.clock.grow.GrowMetas
import alnemex.GifMetas
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.module.clock.neon.NeonMeta
import tech.solviria.clock.android.module.main.ClockRegistry
import tech.solviria.clock.android.module.setting.view.SelectItem
import tech.solviria.clock.android.module.setting.view.SwitchItem
import tech.solviria.clock.android.module.setting.view.TextItem
import tech.solviria.clock.android.widget.MDToolbar
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.ActivityLockScreenSettingBinding
import utils.ViewUtils
import catalog.SettingCatalog.getSettingListByClockType as settingKeysFor
import catalog.SettingCatalog.getTitle as titleFor
import tech.solviria.clock.android.module.setting.SettingsKeepAliveUI as GuideActivity

class LockScreenSettingUI : AppCompatActivity() {

    private lateinit var binding: ActivityLockScreenSettingBinding
    /**
     * Obtained through the activity-scoped viewModels() delegate, so the same instance survives
     * configuration changes.
     */
    internal val viewModel: LockScreenViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.setupEdgeToEdge(this)
        binding = ActivityLockScreenSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Loaded before the observers are registered further down. Until both selectedItem and
        // theme have values, refreshSettings returns without doing anything.
        viewModel.loadState()

        ViewUtils.setLightStatusBar(window, true)
        MDToolbar.setup(binding.toolbar, ViewUtils.resolveString(R.string.lock_screen_display)) { finish() }
        // The toggle is handed to SwitchCheckListener with index 0, which does the actual
        // handling. The refresh that follows re-reads ClockSettings, so any value the listener
        // stores shows up at once.
        binding.displayLockScreenSwitch.bindSwitch(
            ClockSettings.getBoolean(ClockSettings.displayLockScreen, false)
        ) { _, isChecked ->
            SwitchCheckListener(this, 0).onCheckedChanged(null, isChecked)
            refreshSettings()
        }
        (binding.lockscreenSyncInAppTheme as SwitchItem).bindSwitch(
            ClockSettings.getBoolean(ClockSettings.displayLockScreenFollowInAppSettings, false)
        ) { _, isChecked ->
            SwitchCheckListener(this, 1).onCheckedChanged(null, isChecked)
            // refreshSettings reads displayLockScreenFollowInAppSettings to choose between the
            // per-skin rows and the dark-theme switch. It therefore has to run after this
            // listener.
            refreshSettings()
        }
        (binding.lockscreenPreferDarkTheme as SwitchItem).bindSwitch(
            ClockSettings.getBoolean(ClockSettings.displayLockScreenPreferDark, false)
        ) { _, isChecked ->
            ClockSettings.putBoolean(ClockSettings.displayLockScreenPreferDark, isChecked)
            // The stored value only matters while follow-in-app is on. Refreshing swaps the
            // preview to a dark theme when one exists.
            refreshSettings()
        }
        binding.scrollView.scrollY = 0

        val displayMetrics = resources.displayMetrics
        // Height over width as a float, for example 2400 / 1080 ≈ 2.22. The deferred sizing calls
        // below use it.
        val deviceRatio = displayMetrics.heightPixels.toFloat() / displayMetrics.widthPixels

        (binding.lockscreenDisplayMode as TextItem).apply {
            // Shows the AOD label when displayLockScreenAod is true. Otherwise, including when the
            // key is unset, it shows the lock label.
            setValue(
                getString(
                    if (ClockSettings.getBoolean(ClockSettings.displayLockScreenAod, false)) {
                        R.string.lockscreen_display_mode_aod
                    } else {
                        R.string.lockscreen_display_mode_lock
                    }
                )
            )
            setOnClickListener {
                SettingsClickListener(this@LockScreenSettingUI, 3).onClick(it)
            }
        }
        (binding.lockscreenSelectClock as SelectItem).setOnClickListener {
            SettingsClickListener(this, 0).onClick(it)
        }
        binding.lockscreenClockTheme.setOnClickListener {
            // Does nothing if no clock is selected yet or the selected skin has no registered
            // factory.
            val skinId = (viewModel.selectedItem.value ?: return@setOnClickListener).type
            val clockModel = ClockRegistry.factories[skinId] ?: return@setOnClickListener
            // Builds one picker item per theme of the skin, each with its own live clock view. If
            // the view model has no theme, the inline map lambda returns from the whole click
            // handler and no sheet opens.
            val items = clockModel.themes.map { t ->
                ClockThemePickerSheet.Item(
                    themeName = t.theme.name,
                    clockView = ClockRegistry.createClock(this, skinId, t),
                    isSelected = t.theme == (viewModel.theme.value ?: return@setOnClickListener)
                )
            }
            // Apply stores the chosen theme name, while reset passes an empty name. Either way,
            // after saving, the preview is rebuilt and UpdateLockScreenClockService is invoked.
            ClockThemePickerSheet.show(this, items,
                onApply = { _, name ->
                    viewModel.saveTheme(this@LockScreenSettingUI, name) {
                        refreshSettings()
                        UpdateLockScreenClockService.invoke(this@LockScreenSettingUI)
                    }
                },
                onReset = {
                    viewModel.saveTheme(this@LockScreenSettingUI, "") {
                        refreshSettings()
                        UpdateLockScreenClockService.invoke(this@LockScreenSettingUI)
                    }
                }
            )
        }
        // These global switches default to true when unset. They only persist the value and do not
        // call refreshSettings.
        binding.lockscreenHour24.bindSwitch(ClockSettings.getBoolean(ClockSettings.hour24, true)) { _, isChecked ->
            ClockSettings.putBoolean(ClockSettings.hour24, isChecked)
        }
        binding.lockscreenDisplayDate.bindSwitch(ClockSettings.getBoolean(ClockSettings.displayDate, true)) { _, isChecked ->
            ClockSettings.putBoolean(ClockSettings.displayDate, isChecked)
        }
        (binding.lockscreenShowBattery as SwitchItem).bindSwitch(
            ClockSettings.getBoolean(ClockSettings.displayBattery, true)
        ) { _, isChecked ->
            ClockSettings.putBoolean(ClockSettings.displayBattery, isChecked)
        }
        (binding.lockscreenPlaySounds as SwitchItem).bindSwitch(
            ClockSettings.getBoolean(ClockSettings.sounds, true)
        ) { _, isChecked ->
            ClockSettings.putBoolean(ClockSettings.sounds, isChecked)
        }

        // Deferred with post so it runs after the current message, once the freshly set content
        // view is attached. The background, clock size and top margin are all scaled by
        // deviceRatio.
        binding.root.post {
            ViewUtils.apply {
                binding.clockRootContainer.updateClockBackgroundLayout(this@LockScreenSettingUI, deviceRatio)
                binding.clockContainer.updateClockSize(this@LockScreenSettingUI, deviceRatio)
                binding.clockContainer.updateClockTopMargin(this@LockScreenSettingUI, deviceRatio)
            }
        }

        // Opens the keep-alive guide screen with the "mode" extra set to 0.
        binding.keepAliveHint.setOnClickListener {
            Intent(this, GuideActivity::class.java).apply {
                putExtra("mode", 0)
                startActivity(this)
            }
        }

        // LiveData delivers its current value when the activity starts, so these observers also
        // produce the first render.
        viewModel.selectedItem.observe(this) { refreshSettings() }
        viewModel.theme.observe(this) { refreshSettings() }
    }

    /**
     * Rebuilds the option rows and the preview from current state. It can run many times, so every
     * container is cleared before it is filled again.
     */
    internal fun refreshSettings() {
        val selected = viewModel.selectedItem.value ?: return
        val lockTheme = viewModel.theme.value ?: return

        // preferDark is forced to false unless follow-in-app is on, whatever value is stored.
        val followInApp = ClockSettings.getBoolean(ClockSettings.displayLockScreenFollowInAppSettings, false)
        val preferDark = if (followInApp) {
            ClockSettings.getBoolean(ClockSettings.displayLockScreenPreferDark, false)
        } else false

        binding.lockscreenPreferDarkTheme.visibility = if (followInApp) View.VISIBLE else View.GONE

        val independentUIViews = listOf(
            binding.lockscreenSelectClock as View,
            binding.lockscreenHour24,
            binding.lockscreenDisplayDate,
            binding.lockscreenShowBattery,
            binding.lockscreenPlaySounds,
            binding.themeConfigs as View,
            binding.lockscreenClockTheme
        )
        // Following the in-app settings hides every lock-screen-specific control. Turning it off
        // shows them again.
        independentUIViews.forEach { it.visibility = if (!followInApp) View.VISIBLE else View.GONE }

        val skinId = selected.type
        if (!followInApp) {
            val skinType = skinId
            // removeAllViews below keeps repeated refreshes from stacking duplicate rows.
            val items = settingKeysFor(skinType, false)
            (binding.themeConfigs as LinearLayout).removeAllViews()
            for (key in items) {
                // BooleanPref keys become switches that default to true. The three string keys
                // growBadgeType, pixelGifType and neonType become select rows, and any other key
                // type gets no row.
                if (key is BooleanPref) {
                    SwitchItem(this).apply {
                        setTheme(R.style.style_setting_item)
                        setTitleText(titleFor(key))
                        bindSwitch(ClockSettings.getBoolean(key, true)) { _, isChecked ->
                            ClockSettings.putBoolean(key, isChecked)
                        }
                        (binding.themeConfigs as LinearLayout).addView(this)
                    }
                } else if (key == ClockSettings.growBadgeType) {
                    // The icon is the preview of the stored badge type. The click goes to
                    // ThemePickerClickListener with index 0, and the two branches below use
                    // indexes 1 and 2.
                    SelectItem(this).apply {
                        setTheme(R.style.style_setting_item)
                        setTitleText(titleFor(key))
                        setIconWithRadius(
                            GrowMetas.findMeta(ClockSettings.getString(ClockSettings.growBadgeType, true)).src,
                            0
                        )
                        setOnClickListener {
                            ThemePickerClickListener(this@LockScreenSettingUI, this, 0).onClick(
                                it
                            )
                        }
                        (binding.themeConfigs as LinearLayout).addView(this)
                    }
                } else if (key == ClockSettings.pixelGifType) {
                    SelectItem(this).apply {
                        setTheme(R.style.style_setting_item)
                        setTitleText(titleFor(key))
                        setIconWithRadius(
                            GifMetas.findByName(ClockSettings.getString(ClockSettings.pixelGifType, true)).preview,
                            0
                        )
                        setOnClickListener {
                            ThemePickerClickListener(this@LockScreenSettingUI, this, 1).onClick(
                                it
                            )
                        }
                        (binding.themeConfigs as LinearLayout).addView(this)
                    }
                } else if (key == ClockSettings.neonType) {
                    SelectItem(this).apply {
                        setTheme(R.style.style_setting_item)
                        setTitleText(titleFor(key))
                        setIconWithRadius(
                            NeonMeta.findByBizName(ClockSettings.getString(ClockSettings.neonType, true)).preview,
                            0
                        )
                        setOnClickListener {
                            ThemePickerClickListener(this@LockScreenSettingUI, this, 2).onClick(
                                it
                            )
                        }
                        (binding.themeConfigs as LinearLayout).addView(this)
                    }
                }
            }
        }

        // With preferDark, the first theme of the skin found in lockScreenThemes wins. Otherwise,
        // or when no such theme exists, the theme matching the view model's theme is used, and the
        // result can be null.
        val model = ClockRegistry.factories[skinId]
        val currentClockTheme = model?.themes?.firstOrNull { it.theme == lockTheme }
        val darkTheme = if (preferDark) {
            ClockRegistry.factories[skinId]?.themes
                ?.firstOrNull { it.theme in ClockTheme.Companion.lockScreenThemes }
        } else null
        val resolvedTheme = darkTheme ?: currentClockTheme

        // The previous preview is discarded so that only one clock is shown at a time.
        binding.clockRootContainer.removeAllViews()
        binding.clockRootContainer.addView(
            ClockRegistry.createClock(this, skinId, resolvedTheme)?.apply {
                // Marks the preview as a lock-screen display and calls animateClockVisibility with
                // both flags false.
                lockScreenDisplay = true
                this.clockView.clockView.animateClockVisibility(false, false)
            }
        )

        // After 1000 ms, size and top margin are applied again with a ratio recomputed by the same
        // height/width formula. The background layout is not updated here.
        binding.root.postDelayed({
            val clockContainer = binding.clockContainer
            ViewUtils.apply {
                clockContainer.apply {
                    updateClockSize(
                        this@LockScreenSettingUI,
                        resources.displayMetrics.heightPixels / resources.displayMetrics.widthPixels.toFloat()
                    )
                    updateClockTopMargin(
                        this@LockScreenSettingUI,
                        resources.displayMetrics.heightPixels / resources.displayMetrics.widthPixels.toFloat()
                    )
                }
            }
        }, 1000)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, including the return from the guide screen. The hint stays
        // hidden while keep-alive is enabled.
        binding.keepAliveHint.visibility = if (ViewUtils.isKeepAliveEnabled(this)) View.GONE else View.VISIBLE
    }

}
