/*
 * Builds and drives a cartoon-style analog clock. The constructor inflates the layout, gathers its
 * views into an AnimatedViewSet kept in binding, works out a screen-based scale for the clock disk
 * and starts two endless swing animations. applyUiConfig picks drawables and one tint colour from
 * the theme through the set*Image helpers and tintCartoon. bindClockData turns calendar into hand
 * rotations, a short second-hand tick and the date texts, while onLockScreenUpdated switches which
 * decorations show. The swing animators follow window attachment: they are cancelled on detach and
 * restarted on attach.
 */
package app.clock

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.clock.analog.AnimatorUpdateDispatcher
import app.clock.cartoon.AnimatedViewSet
import app.clock.ui.BaseClockView
import app.runtime.TimeChange
import app.skin.ClockSkin
import app.skin.WeekdayNames
import app.graphics.DrawableTint
import utils.FontLoader
import utils.ViewUtils
import java.util.Calendar
import kotlin.math.max
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.clock.SettingButton
import tech.solviria.clock.android.module.clock.ToolboxButton
import tech.solviria.clock.android.module.clock.ToolboxFloatingCapsule
import tech.solviria.clock.android.module.clock.cartoon.CartoonBatteryView
import tech.solviria.clock.android.widget.MDTextView
import tech.solviria.mdclock_android.R

/**
 * Passes no attribute set and a zero default style to the base view, so XML attributes never
 * configure this view.
 */
class CartoonClockView(context: Context) : BaseClockView(context, null, 0) {
    override val type: ClockType = ClockType.CARTOON
    /**
     * Assigned once in init from the inflated layout; every later method reaches its views through
     * it.
     */
    val binding: AnimatedViewSet
    /**
     * One animator reused for every tick: bindClockData replaces its values and restarts it, and
     * its frames go to AnimatorUpdateDispatcher with this view and 1.
     */
    private val handAnimator: ValueAnimator
    /** The two endless swings; they run while the view is attached. */
    private val swingAnimators = ArrayList<ValueAnimator>()
    /**
     * Computed in init from the screen size in dp and applied to clockDisk as the last step of
     * init.
     */
    override val clockScale: Float

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_clock_cartoon, this, false)
        addView(root)
        // Looked up only so that construction fails at once if the layout lacks this view; the
        // result is discarded, as with the other bare requireChild calls.
        requireChild<CartoonBatteryView>(root, R.id.battery)
        val frameContainer = requireChild<View>(root, R.id.frameContainer)
        val animHandView = requireChild<AppCompatImageView>(frameContainer, R.id.animHandView)
        val book1 = requireChild<AppCompatImageView>(frameContainer, R.id.book1)
        val book2 = requireChild<AppCompatImageView>(frameContainer, R.id.book2)
        val book3 = requireChild<AppCompatImageView>(frameContainer, R.id.book3)
        val book4 = requireChild<AppCompatImageView>(frameContainer, R.id.book4)
        val cartoonBook = requireChild<AppCompatImageView>(frameContainer, R.id.cartoonBook)
        val cartoonBookLeft = requireChild<AppCompatImageView>(frameContainer, R.id.cartoonBookLeft)
        val cartoonLeftEyes = requireChild<AppCompatImageView>(frameContainer, R.id.cartoonLeftEyes)
        requireChild<AppCompatImageView>(frameContainer, R.id.cartoonLeftEyesBackground)
        val cartoonLeftView = requireChild<AppCompatImageView>(frameContainer, R.id.cartoonLeftView)
        val cartoonRightView = requireChild<AppCompatImageView>(frameContainer, R.id.cartoonRightView)
        val clockDisk = requireChild<FrameLayout>(frameContainer, R.id.clockDisk)
        val cloud1 = requireChild<AppCompatImageView>(frameContainer, R.id.cloud1)
        val cloud2 = requireChild<AppCompatImageView>(frameContainer, R.id.cloud2)
        val cloud3 = requireChild<AppCompatImageView>(frameContainer, R.id.cloud3)
        val dateView = requireChild<MDTextView>(frameContainer, R.id.dateView)
        val filledPoint1 = requireChild<AppCompatImageView>(frameContainer, R.id.filledPoint1)
        val filledPoint2 = requireChild<AppCompatImageView>(frameContainer, R.id.filledPoint2)
        val filledStar1 = requireChild<AppCompatImageView>(frameContainer, R.id.filledStar1)
        val hourHand = requireChild<AppCompatImageView>(frameContainer, R.id.hourHand)
        val minHand = requireChild<AppCompatImageView>(frameContainer, R.id.minHand)
        val monthAndWeekView = requireChild<MDTextView>(frameContainer, R.id.monthAndWeekView)
        val point1 = requireChild<AppCompatImageView>(frameContainer, R.id.point1)
        val point2 = requireChild<AppCompatImageView>(frameContainer, R.id.point2)
        val point3 = requireChild<AppCompatImageView>(frameContainer, R.id.point3)
        // Optional view, looked up without a null check.
        val rightCartoonContainer: View? = androidx.viewbinding.ViewBindings.findChildViewById(frameContainer, R.id.rightCartoonContainer)
        val secHand = requireChild<AppCompatImageView>(frameContainer, R.id.secHand)
        val star1 = requireChild<AppCompatImageView>(frameContainer, R.id.star1)
        val star2 = requireChild<AppCompatImageView>(frameContainer, R.id.star2)
        val star3 = requireChild<AppCompatImageView>(frameContainer, R.id.star3)
        requireChild<ConstraintLayout>(frameContainer, R.id.textMetaArea)
        val wave1 = requireChild<AppCompatImageView>(frameContainer, R.id.wave1)
        val wave2 = requireChild<AppCompatImageView>(frameContainer, R.id.wave2)
        val wave3 = requireChild<AppCompatImageView>(frameContainer, R.id.wave3)
        val wave4 = requireChild<AppCompatImageView>(frameContainer, R.id.wave4)
        // Arguments are positional, so adding, removing or reordering a view here has to match
        // AnimatedViewSet's parameter order exactly.
        val views =
            AnimatedViewSet(
                animHandView, book1, book2, book3, book4,
                cartoonBook, cartoonBookLeft, cartoonLeftEyes, cartoonLeftView, cartoonRightView,
                clockDisk, cloud1, cloud2, cloud3, dateView,
                filledPoint1, filledPoint2, filledStar1, hourHand, minHand,
                monthAndWeekView, point1, point2, point3, secHand,
                star1, star2, star3, wave1, wave2,
                wave3, wave4,
            )
        requireChild<SettingButton>(root, R.id.settingButton)
        requireChild<ToolboxButton>(root, R.id.toolboxButton)
        requireChild<ToolboxFloatingCapsule>(root, R.id.toolboxCapsule)
        binding = views

        // Created with placeholder values 0 to 0; the real start, peak and end angles are set by
        // bindClockData before each start.
        handAnimator =
            ValueAnimator.ofFloat(0f, 0f).apply {
                addUpdateListener(AnimatorUpdateDispatcher(1, this@CartoonClockView))
                duration = 60
            }

        // Screens whose smallest width is 600dp or more use both dimensions: portrait takes the
        // smaller of height/500 and width/300, landscape the larger of width/600 and height/600.
        // Other screens use width alone. Examples: a 1080px-wide portrait phone at density 3 is
        // 360dp, giving 1.2. A 1600x2560 portrait tablet at density 2 gives min(1280/500, 800/300)
        // = min(2.56, 2.67) = 2.56.
        clockScale =
            if (resources.configuration.smallestScreenWidthDp >= 600) {
                if (resources.configuration.orientation ==
                    Configuration.ORIENTATION_PORTRAIT
                ) {
                    val dm = resources.displayMetrics
                    minOf(
                        dm.heightPixels / dm.density / 500f,
                        dm.widthPixels / dm.density / 300f,
                    )
                } else {
                    val dm = resources.displayMetrics
                    max(dm.widthPixels / dm.density / 600f, dm.heightPixels / dm.density / 600f)
                }
            } else {
                if (resources.configuration.orientation ==
                    Configuration.ORIENTATION_PORTRAIT
                ) {
                    resources.displayMetrics.widthPixels / resources.displayMetrics.density / 300f
                } else {
                    resources.displayMetrics.widthPixels / resources.displayMetrics.density / 600f
                }
            }

        // Runs only after binding and clockScale are assigned, so any override that findViews
        // reaches sees real values rather than unassigned vals.
        super.findViews()

        // The same typeface goes to both date texts, so they stay visually matched.
        val typeface = FontLoader.load("PaytoneOne-Regular.ttf")
        monthAndWeekView.setTypeface(typeface)
        dateView.setTypeface(typeface)

        // The pivot sits at the drawable's intrinsic bottom-right corner, so rotations from the
        // swing animator turn the view around that corner rather than its centre.
        animHandView.pivotX = animHandView.drawable.intrinsicWidth.toFloat()
        animHandView.pivotY = animHandView.drawable.intrinsicHeight.toFloat()

        // Started here and kept in swingAnimators, which detach cancels. It swings from 0
        // to -30 and back every second.
        ValueAnimator.ofFloat(0f, -30f, 0f).apply {
            swingAnimators.add(this)
            addUpdateListener(ViewUpdateListener(views, 0))
            repeatCount = ValueAnimator.INFINITE
            duration = 1000
            start()
        }

        // Second swing, a smaller 0 to -14 degree arc with the same one-second period, fed to the
        // listener with index 1 instead of 0.
        ValueAnimator.ofFloat(0f, -14f, 0f).apply {
            swingAnimators.add(this)
            addUpdateListener(ViewUpdateListener(views, 1))
            repeatCount = ValueAnimator.INFINITE
            duration = 1000
            start()
        }

        // Scales only the disk; the other decorations in frameContainer keep their layout size.
        ViewUtils.applyScale(clockDisk, clockScale)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The isStarted check skips animators already running, such as on the first attach right
        // after the constructor started them. After a detach, cancel has cleared isStarted, so
        // they start again here.
        swingAnimators.forEach { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops the infinite repeats so they do not keep updating views while the view
        // is off-window.
        swingAnimators.forEach { it.cancel() }
    }

    /** Finds a required child view, failing the way generated view bindings do when it is missing. */
    private fun <T : View> requireChild(parent: View, id: Int): T {
        val child: View? = androidx.viewbinding.ViewBindings.findChildViewById(parent, id)
        // The cast is unchecked because of type erasure: a view of the wrong class is not caught
        // here but raises ClassCastException where the caller stores it as T.
        @Suppress("UNCHECKED_CAST")
        return child as T? ?: throw NullPointerException(
            "Missing required view with ID: " + parent.resources.getResourceName(id),
        )
    }

    override fun applyUiConfig() {
        super.applyUiConfig()
        val theme: ClockTheme = uiConfig.config.theme
        val views = binding
        // Selects a drawable set by the theme's ordinal, so reordering ClockTheme's constants
        // changes which theme gets which set. Ordinals other than 7 and 5 fall to the default set.
        when (theme.ordinal) {
            7 -> {
                views.clockDisk.setBackgroundResource(R.drawable.ic_cartoon_clock_disk_blue)
                views.cloud1.setImageResource(R.drawable.ic_clock_cartoon_cloud_blue)
                views.cloud2.setImageResource(R.drawable.ic_clock_cartoon_cloud_blue)
                views.cloud3.setImageResource(R.drawable.ic_clock_cartoon_cloud_blue)
                setBookImage(R.drawable.ic_clock_cartoon_book_blue)
                // tintCartoon colours whatever drawables secHand, the eyes, waves, filled points,
                // filled star and animHandView hold now, since none of these views is given a new
                // image in this method.
                tintCartoon(0xFF0E37BC.toInt())
                setStarImage(R.drawable.ic_clock_cartoon_star_blue)
                setPointImage(R.drawable.ic_cartoon_point_blue)
                views.cartoonLeftView.setImageResource(R.drawable.ic_clock_cartoon_art_left_blue)
                views.cartoonRightView.setImageResource(R.drawable.ic_clock_cartoon_art_right_blue)
                views.hourHand.setImageResource(R.drawable.ic_cartoon_hourhand_blue)
                views.minHand.setImageResource(R.drawable.ic_cartoon_minhand_blue)
            }

            5 -> {
                views.clockDisk.setBackgroundResource(R.drawable.ic_cartoon_clock_disk_green)
                views.cloud1.setImageResource(R.drawable.ic_clock_cartoon_cloud_green)
                views.cloud2.setImageResource(R.drawable.ic_clock_cartoon_cloud_green)
                views.cloud3.setImageResource(R.drawable.ic_clock_cartoon_cloud_green)
                setBookImage(R.drawable.ic_clock_cartoon_book_green)
                tintCartoon(0xFF00973C.toInt())
                setStarImage(R.drawable.ic_clock_cartoon_star_green)
                setPointImage(R.drawable.ic_cartoon_point_green)
                views.cartoonLeftView.setImageResource(R.drawable.ic_clock_cartoon_art_left_green)
                views.cartoonRightView.setImageResource(R.drawable.ic_clock_cartoon_art_right_green)
                views.hourHand.setImageResource(R.drawable.ic_cartoon_hourhand_green)
                views.minHand.setImageResource(R.drawable.ic_cartoon_minhand_green)
            }

            else -> {
                views.clockDisk.setBackgroundResource(R.drawable.ic_cartoon_clock_disk)
                views.cloud1.setImageResource(R.drawable.ic_clock_cartoon_cloud)
                views.cloud2.setImageResource(R.drawable.ic_clock_cartoon_cloud)
                views.cloud3.setImageResource(R.drawable.ic_clock_cartoon_cloud)
                setBookImage(R.drawable.ic_clock_cartoon_book)
                // The default branch tints with plain black instead of a theme colour.
                tintCartoon(Color.BLACK)
                setStarImage(R.drawable.ic_clock_cartoon_star)
                setPointImage(R.drawable.ic_cartoon_point)
                views.cartoonLeftView.setImageResource(R.drawable.ic_clock_cartoon_art_left)
                views.cartoonRightView.setImageResource(R.drawable.ic_clock_cartoon_art_right)
                views.hourHand.setImageResource(R.drawable.ic_cartoon_hourhand)
                views.minHand.setImageResource(R.drawable.ic_cartoon_minhand)
            }
        }
    }

    /**
     * Gives all six book views, both the four books and the two cartoon book views, the same
     * resource.
     */
    fun setBookImage(resId: Int) {
        val views = binding
        views.book1.setImageResource(resId)
        views.book2.setImageResource(resId)
        views.book3.setImageResource(resId)
        views.book4.setImageResource(resId)
        views.cartoonBookLeft.setImageResource(resId)
        views.cartoonBook.setImageResource(resId)
    }

    /**
     * Tints current drawables in place and sets both date text colours, so it has to run after any
     * call that replaces these views' images.
     */
    fun tintCartoon(color: Int) {
        val views = binding
        DrawableTint.tint(views.secHand.drawable, color)
        DrawableTint.tint(views.cartoonLeftEyes.drawable, color)
        // Only wave1's drawable is mutated and tinted; wave2 to wave4 then receive that same
        // Drawable instance, so all four share one tinted object and one state.
        views.wave1.setImageDrawable(views.wave1.drawable.mutate().apply { DrawableTint.tint(this, color) })
        views.wave2.setImageDrawable(views.wave1.drawable)
        views.wave3.setImageDrawable(views.wave1.drawable)
        views.wave4.setImageDrawable(views.wave1.drawable)
        views.filledPoint1.setImageDrawable(views.filledPoint1.drawable.mutate().apply { DrawableTint.tint(this, color) })
        // filledPoint2 shares filledPoint1's mutated drawable the same way the waves share
        // wave1's.
        views.filledPoint2.setImageDrawable(views.filledPoint1.drawable)
        views.filledStar1.setImageDrawable(views.filledStar1.drawable.mutate().apply { DrawableTint.tint(this, color) })
        // Unlike the waves, the second hand, eyes and animHandView are tinted without mutate().
        DrawableTint.tint(views.animHandView.drawable, color)
        views.dateView.setTextColor(color)
        views.monthAndWeekView.setTextColor(color)
    }

    /**
     * Sets the three plain point views; filledPoint1 and filledPoint2 keep their images and are
     * only tinted by tintCartoon.
     */
    fun setPointImage(resId: Int) {
        val views = binding
        views.point1.setImageResource(resId)
        views.point2.setImageResource(resId)
        views.point3.setImageResource(resId)
    }

    /**
     * Sets the three plain star views; filledStar1 is left to tintCartoon.
     */
    fun setStarImage(resId: Int) {
        val views = binding
        views.star1.setImageResource(resId)
        views.star2.setImageResource(resId)
        views.star3.setImageResource(resId)
    }

    /**
     * Reports the cartoon skin for this view, matching type CARTOON.
     */
    override fun getClockInfo(): ClockSkin = ClockSkin.cartoon

    /**
     * showNormalControl is the inverse of isOn. When the lock screen is on, the date texts become
     * visible and star3 is removed; when off, the texts turn invisible but keep their layout
     * space.
     */
    override fun onLockScreenUpdated(isOn: Boolean) {
        val views = binding
        val showNormalControl = !isOn
        views.monthAndWeekView.isInvisible = showNormalControl
        views.dateView.isInvisible = showNormalControl
        // isVisible uses GONE when false, so star3 gives up its layout space, unlike the date
        // texts.
        views.star3.isVisible = showNormalControl
        // Tablets move cloud2 instead of hiding point2. For example, on turns give it (110dp,
        // -74dp) and off turns give it (72dp, 0).
        if (ViewUtils.isTablet(context)) {
            if (isOn) {
                views.cloud2.translationY = ViewUtils.dp(-74)
                views.cloud2.translationX = ViewUtils.dp(110)
            } else {
                views.cloud2.translationY = 0f
                views.cloud2.translationX = ViewUtils.dp(72)
            }
        } else {
            // On non-tablets, point2 is removed whenever the lock screen is on.
            views.point2.isVisible = showNormalControl
        }
    }

    override fun bindClockData(
        timeChange: TimeChange,
        isMinuteChanged: Boolean,
    ) {
        val views = binding
        // Calendar.HOUR runs 0 to 11, and each hour is 30 degrees plus minutes as a fraction of an
        // hour. At 3:30 this gives (3 + 0.5) * 30 = 105 degrees.
        views.hourHand.rotation = (calendar[Calendar.HOUR].toFloat() + (calendar[Calendar.MINUTE] / 60f)) * 30f
        // Six degrees per minute, with seconds ignored, so the minute hand jumps once a minute. At
        // 30 minutes it sits at 180 degrees.
        views.minHand.rotation = calendar[Calendar.MINUTE] * 6f
        // Each second is 6 degrees, and the tick overshoots by 1.5 degrees and returns within the
        // 60 ms duration. At 15 seconds it animates 90 to 91.5 to 90 degrees.
        handAnimator.setFloatValues(
            calendar[Calendar.SECOND] * 6f,
            calendar[Calendar.SECOND] * 6f + 1.5f,
            calendar[Calendar.SECOND] * 6f,
        )
        handAnimator.start()
        // Calendar.MONTH is zero-based, so it indexes MONTHS directly. The text is month, dot,
        // line break, weekday, dot.
        views.monthAndWeekView.setTextOpt(
            WeekdayNames.MONTHS[calendar[Calendar.MONTH]] +
                ".\n" + WeekdayNames.WEEKDAYS[ViewUtils.weekdayIndex(calendar)] + '.',
        )
        val dateNum = calendar[Calendar.DAY_OF_MONTH]
        // Splitting into tens and units pads single-digit days with a zero: day 7 shows as "07"
        // and day 23 as "23".
        views.dateView.setTextOpt("${dateNum / 10}${dateNum % 10}")
    }
}
