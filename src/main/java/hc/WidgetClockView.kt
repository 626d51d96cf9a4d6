/*
 * Renders an app widget by building its skin's full-screen clock face as its only child, feeding
 * the face the widget's time and settings, and shrinking it to fit. clockWidgetOf turns the
 * variant into a skin and size. applyTheme replaces the child and sets the background. updateTime,
 * or bind, pushes a calendar into the face and hides its controls. onMeasure measures the face at
 * screen size, and onLayout scales and centres it. Run applyTheme before updateTime: the face
 * updates read the child at index 0 and are skipped while there is none.
 */
package hc

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.clock.grow.GrowClockView
import app.clock.ui.BaseClockView
import app.clock.ui.ClockSwipeLayout
import app.clock.view2.BaseDigitalClockView
import app.runtime.TimeChange
import app.skin.ClockSkin
import app.skin.DateFormats
import app.skin.WeekdayNames
import app.widget.ClockWidgetView
import app.widget.WidgetDimens
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.module.appwidget.ClockWidget
import tech.solviria.clock.android.module.appwidget.WidgetStyleType
import tech.solviria.clock.android.module.appwidget.store.ClockTimeState
import tech.solviria.clock.android.module.clock.grow.GrowClockUnitView
import tech.solviria.clock.android.module.clock.neon.NeonClockView
import tech.solviria.clock.android.module.main.ClockRegistry
import utils.ViewUtils

/**
 * A widget drawn by the full-screen clock face of its skin, for the widgets that have no snapshot
 * view of their own. variant picks the widget (0 to 21).
 */
class WidgetClockView(context: Context, val variant: Int) : ClockWidgetView(context) {

    /**
     * Resolved once at construction; applyTheme, updateTime and onMeasure all read its skin or
     * style from here.
     */
    override val clockWidget: ClockWidget = clockWidgetOf(variant)

    companion object {
        // Indices 0 to 20 each pick one skin and size, and every other value, including 21 and
        // negatives, gives belroRex SMALL. Skins with both sizes list LARGE first, so 9 is neon
        // LARGE and 10 is neon SMALL.
        fun clockWidgetOf(variant: Int): ClockWidget = when (variant) {
            0 -> ClockWidget(ClockSkin.analogWatch, WidgetStyleType.SMALL)
            1 -> ClockWidget(ClockSkin.colorfulWatch, WidgetStyleType.SMALL)
            2 -> ClockWidget(ClockSkin.digitalFrame, WidgetStyleType.LARGE)
            3 -> ClockWidget(ClockSkin.digitalFrame, WidgetStyleType.SMALL)
            4 -> ClockWidget(ClockSkin.grow, WidgetStyleType.GROW_BADGE_SMALL)
            5 -> ClockWidget(ClockSkin.ifanr, WidgetStyleType.LARGE)
            6 -> ClockWidget(ClockSkin.ifanr, WidgetStyleType.SMALL)
            7 -> ClockWidget(ClockSkin.kasakii, WidgetStyleType.LARGE)
            8 -> ClockWidget(ClockSkin.kasakii, WidgetStyleType.SMALL)
            9 -> ClockWidget(ClockSkin.neon, WidgetStyleType.LARGE)
            10 -> ClockWidget(ClockSkin.neon, WidgetStyleType.SMALL)
            11 -> ClockWidget(ClockSkin.neumorphism, WidgetStyleType.SMALL)
            12 -> ClockWidget(ClockSkin.nixie, WidgetStyleType.LARGE)
            13 -> ClockWidget(ClockSkin.nixie, WidgetStyleType.SMALL)
            14 -> ClockWidget(ClockSkin.pixelWatch, WidgetStyleType.SMALL)
            15 -> ClockWidget(ClockSkin.sciFi, WidgetStyleType.SMALL)
            16 -> ClockWidget(ClockSkin.screensaver, WidgetStyleType.LARGE)
            17 -> ClockWidget(ClockSkin.screensaver, WidgetStyleType.SMALL)
            18 -> ClockWidget(ClockSkin.slim, WidgetStyleType.LARGE)
            19 -> ClockWidget(ClockSkin.slim, WidgetStyleType.SMALL)
            20 -> ClockWidget(ClockSkin.belroRex, WidgetStyleType.LARGE)
            else -> ClockWidget(ClockSkin.belroRex, WidgetStyleType.SMALL)
        }
    }

    /** Rebuilds the face with the current theme on the widget's rounded background. */
    override fun applyTheme() {
        // Drops the previous face so that index 0 always holds the newly created one, which
        // updateTime, onMeasure and onLayout read.
        removeAllViews()
        // A context that already owns a view-model store is passed as it is, and any other context
        // is wrapped in FaceContext. If createClock returns null, nothing is added and the widget
        // shows only its background.
        ClockRegistry.createClock(if (context is ViewModelStoreOwner) context else FaceContext(context), clockWidget.clock.type, uiConfig.resolve())?.let { addView(it) }
        // White for the LIGHT theme and 0xFF262626 for every other theme; the small flag of the
        // style is passed along with the colour.
        background = WidgetDimens.makeBackground(this, clockWidget.widgetStyleType.isSmall(), 
            if (uiConfig.resolve().theme == ClockTheme.LIGHT) 0xFFFFFFFF.toInt() else 0xFF262626.toInt())
    }

    /** Draws the face at the given time with the widget's 24-hour and date choices, its controls hidden. */
    override fun updateTime(calendar: Calendar, config: ClockTimeState?) {
        super.updateTime(calendar, config)
        ((getChildAt(0) as? ClockSwipeLayout)?.clockView?.clockView)?.apply {
            // The face's widget flags take the widget's 24-hour and date settings before the
            // bindings below read them.
            widgetHour24 = hour24Enable
            widgetDisplayDate = displayDateEnable
            // Sets the face's own calendar to the same instant, so bindDetached and the face's
            // listeners draw this time rather than the current one.
            this.calendar.time = calendar.time
            onClockAnimationChanged(hour24Enable)
            onLockScreenUpdated(displayDateEnable)
            bindClockData(TimeChange(calendar.time), false)
            // Runs after bindClockData, so DigitalFrame and Grow faces still get their digits,
            // date and AM/PM written.
            bindDetached()
            // Neon faces re-send their current neon type id to their state listener; a null id
            // skips the call.
            if (this is NeonClockView) neonTypeId?.let(stateListener::onChanged)
            // Widgets show only the clock, so the bottom bar, settings and toolbox buttons and the
            // paid hint are hidden; null references are skipped.
            listOf(clockBottomRef, settingButtonRef, toolboxButtonRef, toolboxCapsuleRef, paidHintView).forEach { it?.visibility = GONE }
        }
    }

    /**
     * Same as updateTime.
     */
    fun bind(calendar: Calendar, state: ClockTimeState?) = updateTime(calendar, state)

    /** DigitalFrame and Grow drop bindClockData while detached, as a widget's face always is: their time is set here as it would set it. */
    private fun BaseClockView.bindDetached() {
        // The hour goes through ViewUtils.hourValue with the face's 24-hour choice, and the minute
        // is read straight from the calendar.
        val hour = ViewUtils.hourValue(calendar, isHourEnabled())
        val minute = calendar[Calendar.MINUTE]
        when (this) {
            is BaseDigitalClockView -> centerBinding.run {
                // Compact screens get the short date format and all others the full one.
                dateText.setTextOpt((if (ViewUtils.isCompact(context)) DateFormats.dateCompact else DateFormats.dateFull).format(calendar.time))
                // Short weekday name followed by a period, picked through ViewUtils.weekdayIndex.
                weekText.setTextOpt("${WeekdayNames.shortNames[ViewUtils.weekdayIndex(calendar)]}.")
                hourUnit.setNumber(hour)
                minuteUnit.setNumber(minute)
                setHourRuleText(hourRuleText)
            }
            is GrowClockView -> binding.run {
                // Each value is split into tens and ones images: minute 47 shows 4 and 7, and hour
                // 9 shows 0 and 9.
                listOf(growHourUnit to hour, growMinuteUnit to minute).forEach { (unit, n) ->
                    unit.tensImage.setImageResource(GrowClockUnitView.digitResource(n / 10))
                    unit.onesImage.setImageResource(GrowClockUnitView.digitResource(n % 10))
                }
                // Each label is written to both the main and the duplicate text view.
                ViewUtils.amPm(calendar).let { tvTimeAMPM.text = it; tvTimeAMPMDuplicate.text = it }
                // Abbreviated month, two-digit day, an underscore and abbreviated weekday in US
                // English, then upper-cased.
                SimpleDateFormat("MMM dd_EEE", Locale.US).format(calendar.time).uppercase(Locale.ROOT).let { tvTimeDate.text = it; tvTimeDateDuplicate.text = it }
            }
        }
    }

    /** The face is laid out at the screen's size, as it is drawn full-screen, and scaled down into the widget. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val small = clockWidget.widgetStyleType.isSmall()
        // An EXACTLY spec keeps the parent's size, and any other mode falls back to the widget's
        // default size.
        fun size(spec: Int, widget: Int) = if (MeasureSpec.getMode(spec) == MeasureSpec.EXACTLY) MeasureSpec.getSize(spec) else widget
        // The default width is smallSize for small styles and largeSize otherwise, and the default
        // height is smallSize for both.
        setMeasuredDimension(size(widthMeasureSpec, if (small) WidgetDimens.smallSize else WidgetDimens.largeSize), size(heightMeasureSpec, WidgetDimens.smallSize))
        val screen = resources.displayMetrics
        // The face is measured at the full screen size whatever the widget's size, so it lays
        // itself out as it would full-screen; onLayout then scales it.
        getChildAt(0)?.measure(MeasureSpec.makeMeasureSpec(screen.widthPixels, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(screen.heightPixels, MeasureSpec.EXACTLY))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // There is nothing to place until applyTheme has added a face.
        val face = getChildAt(0) ?: return
        face.layout(0, 0, face.measuredWidth, face.measuredHeight)
        // The smaller ratio lets the whole face fit without distortion: a 1080x2400 face in a
        // 400x200 widget gives min(0.370, 0.0833) = 0.0833.
        val scale = minOf(width.toFloat() / face.measuredWidth, height.toFloat() / face.measuredHeight)
        // Scaling about the top-left corner keeps the scaled face at the origin, so the
        // translations below only need to centre it.
        face.pivotX = 0f
        face.pivotY = 0f
        face.scaleX = scale
        face.scaleY = scale
        // With the numbers above, the scaled width is 90, so translationX is (400 - 90) / 2 = 155
        // and translationY is 0.
        face.translationX = (width - face.measuredWidth * scale) / 2
        face.translationY = (height - face.measuredHeight * scale) / 2
    }

    /** The faces take a view-model store and a lifecycle from their context; a widget drawn by ClockService has neither. */
    private class FaceContext(base: Context) : ContextThemeWrapper(base, base.applicationInfo.theme), ViewModelStoreOwner, LifecycleOwner {
        /**
         * Each wrapper gets its own empty store, and nothing here clears it.
         */
        override val viewModelStore = ViewModelStore()
        /**
         * createUnsafe builds a registry without main-thread checks; it stays in its initial state
         * because nothing here moves it.
         */
        override val lifecycle = LifecycleRegistry.createUnsafe(this)
    }
}
