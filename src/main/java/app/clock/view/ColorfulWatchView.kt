/*
 * Draws an analog watch face whose sizes follow the screen and whose colors follow the chosen
 * theme. Construction inflates the layout, binds the frame views, computes one scale factor from
 * the display, sets up a one-second linear animator, and then resizes the panel, hands, strap,
 * date texts, divider and date row by that factor. applyUiConfig swaps the palette and artwork,
 * bindClockData turns the calendar into hand angles and date text, and onLockScreenUpdated shows
 * or hides the date row. The binding and the animator are created in init and are then used by
 * these methods.
 */
package app.clock.view

import android.content.res.Configuration
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.clock.analog.AnimatorUpdateDispatcher
import app.clock.ui.BaseClockView
import androidx.viewbinding.ViewBindings
import app.base.RoundingUtils
import app.runtime.TimeChange
import app.skin.ClockSkin
import app.skin.WeekdayNames
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.clock.SettingButton
import tech.solviria.clock.android.module.clock.ToolboxButton
import tech.solviria.clock.android.module.clock.ToolboxFloatingCapsule
import tech.solviria.clock.android.module.clock.slim.SlimBatteryView
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.LayoutClockColorfulFrameBinding
import utils.ViewUtils
import java.util.Calendar
import java.util.Locale

class ColorfulWatchView(context: Context) : BaseClockView(context, null as AttributeSet?, 0) {

    /**
     * Binding over the frame container, not the inflated root, so it reaches only the face views
     * such as the hands, backgrounds, date row and optional strap.
     */
    val binding: LayoutClockColorfulFrameBinding
    /**
     * Drives the second hand through a six-degree step per bind. Its update listener is an
     * AnimatorUpdateDispatcher built with this view.
     */
    private val secondAnimator: ValueAnimator

    override val clockScale: Float
        get() = this.clockScale4

    /**
     * Computed once in init from the display metrics of the orientation at construction time, so
     * it is not recomputed later in this class.
     */
    private val clockScale4: Float

    /**
     * Assigned at the very end of init, to COLORFUL_WATCH.
     */
    override val type: ClockType

    init {
        val inflateRoot: View = LayoutInflater.from(context).inflate(R.layout.layout_clock_colorful_watch, this, false)
        addView(inflateRoot)
        requireViewById(
            inflateRoot,
            R.id.battery
        ) as SlimBatteryView
        val frameContainer = requireViewById(inflateRoot, R.id.frameContainer)

        requireViewById(frameContainer, R.id.bgAnchor)
        val clockPanel = requireViewById(frameContainer, R.id.clockPanel) as ImageView
        val dateBg = requireViewById(frameContainer, R.id.dateBg)
        val dayOfMonth = requireViewById(frameContainer, R.id.dayOfMonth) as TextView
        val divider = requireViewById(frameContainer, R.id.divider)
        val hourHand = requireViewById(frameContainer, R.id.hourHand)
        val llDate = requireViewById(frameContainer, R.id.llDate) as LinearLayout
        val minuteHand = requireViewById(frameContainer, R.id.minuteHand)
        val primaryBg = requireViewById(frameContainer, R.id.primaryBg)
        val secondHand = requireViewById(frameContainer, R.id.secondHand)
        val secondaryBg = requireViewById(frameContainer, R.id.secondaryBG)
        // The strap is optional in some layout variants
        val strap: View? = ViewBindings.findChildViewById(frameContainer, R.id.strap)
        val weekday = requireViewById(frameContainer, R.id.weekday) as TextView

        val cl = frameContainer as ConstraintLayout
        // Every face view is looked up first with requireViewById, so a layout lacking any
        // required id fails with a clear message before the binding is created.
        val views = LayoutClockColorfulFrameBinding.bind(frameContainer)

        requireViewById(
            inflateRoot,
            R.id.settingButton
        ) as SettingButton

        val constraintLayout2 = inflateRoot as ConstraintLayout
        requireViewById(
            inflateRoot,
            R.id.toolboxButton
        ) as ToolboxButton
        requireViewById(
            inflateRoot,
            R.id.toolboxCapsule
        ) as ToolboxFloatingCapsule

        this.binding = views

        // Scale factor derived from the display size in dp
        val density: Float
        val shortSideRatio: Float
        val longSidePixels: Int
        // The short side of the screen is width in portrait and height in landscape, so the same
        // two ratios come out whichever way the device is held.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val displayMetrics: DisplayMetrics = getResources().getDisplayMetrics()
            val widthPixels: Float = displayMetrics.widthPixels.toFloat()
            density = displayMetrics.density
            shortSideRatio = widthPixels / density / 355.0f
            longSidePixels = displayMetrics.heightPixels
        } else {
            val displayMetrics2: DisplayMetrics = getResources().getDisplayMetrics()
            val heightPixels: Float = displayMetrics2.heightPixels.toFloat()
            density = displayMetrics2.density
            shortSideRatio = heightPixels / density / 355.0f
            longSidePixels = displayMetrics2.widthPixels
        }
        // The smaller ratio wins, so the face fits both sides. Example: 1080x2340 px at density 3
        // in portrait gives 360/355 ≈ 1.014 and 780/532 ≈ 1.466, so the scale is about 1.014.
        this.clockScale4 = minOf(longSidePixels / density / 532.0f, shortSideRatio)

        // Both values start at 0. bindClockData replaces them before each start.
        val ofFloat: ValueAnimator = ValueAnimator.ofFloat(0.0f, 0.0f)
        ofFloat.addUpdateListener(
            AnimatorUpdateDispatcher(
                3,
                this
            )
        )
        // Lasts 1000 ms with a linear curve, so the hand sweeps at a steady rate across one
        // second.
        ofFloat.setDuration(1000)
        ofFloat.setInterpolator(LinearInterpolator())
        secondAnimator = ofFloat

        super.findViews()

        val layoutParams: ConstraintLayout.LayoutParams =
            clockPanel.getLayoutParams() as ConstraintLayout.LayoutParams
        val floatValue: Float = ViewUtils.dpToPx(
            322
        ).toFloat()
        val clockScale: Float = this.clockScale
        // Panel width is 322 dp times the scale. With density 3 and scale 1.014 that is 966 ×
        // 1.014 ≈ 979.5 px, then rounded by RoundingUtils.
        layoutParams.width = RoundingUtils.round(clockScale * floatValue)
        clockPanel.setLayoutParams(layoutParams)


        val layoutParams2: ConstraintLayout.LayoutParams =
            hourHand.getLayoutParams() as ConstraintLayout.LayoutParams
        val floatValue2: Float = ViewUtils.dpToPx(12).toFloat()
        val clockScale1: Float = this.clockScale
        // Each hand gets a width of 12 dp times the scale. Only the width is set here, so the
        // height comes from the layout.
        layoutParams2.width = RoundingUtils.round(clockScale1 * floatValue2)
        hourHand.setLayoutParams(layoutParams2)


        val layoutParams3: ConstraintLayout.LayoutParams =
            minuteHand.getLayoutParams() as ConstraintLayout.LayoutParams
        val floatValue3: Float = ViewUtils.dpToPx(12).toFloat()
        val clockScale2: Float = this.clockScale
        layoutParams3.width = RoundingUtils.round(clockScale2 * floatValue3)
        minuteHand.setLayoutParams(layoutParams3)


        val layoutParams4: ConstraintLayout.LayoutParams =
            secondHand.getLayoutParams() as ConstraintLayout.LayoutParams
        val floatValue4: Float = ViewUtils.dpToPx(12).toFloat()
        val clockScale3: Float = this.clockScale
        layoutParams4.width = RoundingUtils.round(clockScale3 * floatValue4)
        secondHand.setLayoutParams(layoutParams4)


        // The strap is resized to 200 dp times the scale only when the layout contains it.
        if (strap != null) {
            val layoutParams5: ConstraintLayout.LayoutParams =
                strap.getLayoutParams() as ConstraintLayout.LayoutParams
            val floatValue5: Float = ViewUtils.dpToPx(
                200
            ).toFloat()
            val strapScale: Float = this.clockScale
            layoutParams5.width = RoundingUtils.round(strapScale * floatValue5)
            strap.setLayoutParams(layoutParams5)
        }

        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so both date texts are 13 dp times the scale.
        weekday.setTextSize(
            1,
            this.clockScale * 13.0f
        )
        dayOfMonth.setTextSize(
            1,
            this.clockScale * 13.0f
        )

        val marginLayoutParams: ViewGroup.MarginLayoutParams =
            divider.getLayoutParams() as ViewGroup.MarginLayoutParams
        val layoutParams6: ViewGroup.MarginLayoutParams? =
            marginLayoutParams
        // The divider becomes a 2 by 8 dp bar with 3 dp start and end margins, all multiplied by
        // the scale.
        layoutParams6!!.width = RoundingUtils.round(
            this.clockScale * ViewUtils.dpToPx(2).toFloat()
        )
        layoutParams6.height = RoundingUtils.round(
            this.clockScale * ViewUtils.dpToPx(8).toFloat()
        )
        val clockScale5: Float = this.clockScale
        layoutParams6.setMarginStart(
            RoundingUtils.round(
                clockScale5 * ViewUtils.dpToPx(
                    3
                ).toFloat()
            )
        )
        val clockScale6: Float = this.clockScale
        layoutParams6.setMarginEnd(
            RoundingUtils.round(
                clockScale6 * ViewUtils.dpToPx(
                    3
                ).toFloat()
            )
        )
        divider.setLayoutParams(layoutParams6)


        val b: Int =
            RoundingUtils.round(this.clockScale * ViewUtils.dpToPx(4).toFloat())
        val b2: Int =
            RoundingUtils.round(this.clockScale * ViewUtils.dpToPx(1).toFloat())
        val b3: Int =
            RoundingUtils.round(this.clockScale * ViewUtils.dpToPx(4).toFloat())
        // The date row gets 4 dp horizontal and 1 dp vertical padding, scaled and rounded.
        llDate.setPadding(
            b,
            b2,
            b3,
            RoundingUtils.round(this.clockScale * ViewUtils.dpToPx(1).toFloat())
        )

        type = ClockType.COLORFUL_WATCH
    }

    /**
     * Resolves a child by id through ViewBindings.findChildViewById. If the child is absent, it
     * throws a NullPointerException that names the resource, e.g. "Missing required view with ID:
     * <package>:id/hourHand".
     */
    private fun requireViewById(
        parent: View,
        id: Int,
    ): View {
        return ViewBindings.findChildViewById(parent, id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + parent.getResources()
                    .getResourceName(id)
            )
    }

    /**
     * The base configuration is applied first, and then this view's own palette is layered on top,
     * chosen from uiConfig.theme.
     */
    override fun applyUiConfig() {
        super.applyUiConfig()
        val views: LayoutClockColorfulFrameBinding = binding
        // Only COLORFUL_RED_BLUE gets this palette. Every other theme falls through to the grey
        // one below.
        if (uiConfig.theme == ClockTheme.COLORFUL_RED_BLUE) {
            (views.primaryBg as View).setBackgroundColor(-37324)
            (views.secondaryBg as View).setBackgroundColor(-11306774)
            (views.strap as View?)?.setBackgroundColor(-15923198)
            (views.clockPanel as ImageView).setImageResource(R.drawable.img_colorful_clock_panel_redblue)
            (views.hourHand as View).setBackgroundResource(R.drawable.img_colorful_hour_hand_redblue)
            (views.minuteHand as View)
                .setBackgroundResource(R.drawable.img_colorful_minute_hand_redblue)
            (views.secondHand as View)
                .setBackgroundResource(R.drawable.img_colorful_second_hand_redblue)
            (views.dateBg as View)
                .setBackgroundResource(R.drawable.img_colorful_reb_blue_date_bg)
            (views.weekday as TextView).setTextColor(-2317)
            (views.dayOfMonth as TextView).setTextColor(-16951)
            // The divider gets a solid-color GradientDrawable with a 1 dp corner radius, giving it
            // softly rounded ends.
            val gradientDrawable: GradientDrawable = GradientDrawable()
            gradientDrawable.setColor(ColorStateList.valueOf(-1148529))
            gradientDrawable.setCornerRadius(ViewUtils.dpToPxFloat(1))
            (views.divider as View).setBackground(gradientDrawable)
            // Returning here keeps the grey palette below from overwriting the red-blue one.
            return
        }
        (views.primaryBg as View).setBackgroundColor(-10263709)
        (views.secondaryBg as View).setBackgroundColor(-11053482)
        (views.strap as View?)?.setBackgroundColor(-14606045)
        (views.clockPanel as ImageView).setImageResource(R.drawable.img_colorful_clock_panel_grey)
        (views.hourHand as View).setBackgroundResource(R.drawable.img_colorful_hour_hand_grey)
        (views.minuteHand as View).setBackgroundResource(R.drawable.img_colorful_minute_hand_grey)
        (views.secondHand as View).setBackgroundResource(R.drawable.img_colorful_second_hand_grey)
        (views.dateBg as View)
            .setBackgroundResource(R.drawable.img_colorful_black_date_bg)
        (views.weekday as TextView).setTextColor(-1315861)
        (views.dayOfMonth as TextView).setTextColor(-8749421)
        val gradientDrawable2: GradientDrawable = GradientDrawable()
        gradientDrawable2.setColor(ColorStateList.valueOf(-14276032))
        gradientDrawable2.setCornerRadius(ViewUtils.dpToPxFloat(1))
        (views.divider as View).setBackground(gradientDrawable2)
    }

    override fun getClockInfo(): ClockSkin =
        ClockSkin.colorfulWatch

    /**
     * Visibility 0 is VISIBLE and 8 is GONE, so when hidden the date row and its background also
     * give up their layout space.
     */
    override fun onLockScreenUpdated(visible: Boolean) {
        val viewsVar: LayoutClockColorfulFrameBinding = binding
        val visibility: Int
        (viewsVar.llDate as LinearLayout).visibility = if (visible) 0 else 8
        visibility = if (visible) 0 else 8
        (viewsVar.dateBg as View).visibility = visibility
    }

    override fun bindClockData(timeChange: TimeChange, isClockInit: Boolean) {
        val views = binding

        // Calendar fields 12 and 13 are MINUTE and SECOND. The hour comes from ViewUtils.hourOf.
        val orAtHour12: Float = ViewUtils.hourOf(calendar, false).toFloat()
        val orAtMinute: Float = calendar.get(12).toFloat()
        val orAtSecond: Float = calendar.get(13).toFloat()

        (views.hourHand as View).setRotation((orAtMinute * 0.5f) + orAtHour12 * 30.0f)

        (views.minuteHand as View).setRotation((orAtSecond * 0.1f) + (orAtMinute * 6.0f))

        // The animation runs from the previous second's angle to the current one, e.g. second 10
        // goes from 54 to 60 degrees, and second 0 goes from -6 to 0.
        secondAnimator.setFloatValues(
            *floatArrayOf(
                (orAtSecond * 6.0f) - 6.0f,
                orAtSecond * 6.0f
            )
        )
        // Starting the animator again on each bind restarts the sweep from the new start value.
        secondAnimator.start()

        // The name is taken from WeekdayNames.names at the index given by dayOfWeekIndex.
        // Uppercasing with Locale.ROOT keeps the result independent of the device's language
        // rules.
        val orAtDay: String =
            (WeekdayNames.names.get(ViewUtils.dayOfWeekIndex(calendar))).uppercase(Locale.ROOT)
        (views.weekday as TextView).setText(orAtDay)


        // The day of the month is padded to two digits, so 7 shows as "07".
        val orAtMonth2: String =
            (calendar.get(Calendar.DAY_OF_MONTH)).toString().padStart(2, '0')
        (views.dayOfMonth as TextView).setText(orAtMonth2)
    }
}
