/*
 * Activity that shows a digital clock, date and battery state over the lock screen. onCreate sets
 * window flags so the activity wakes the screen and shows above the keyguard. It then inflates the
 * layout, checks every child, builds the binding and sets the content. After that it styles the
 * two digit units and subscribes clockUpdater to the second ticker. In preview mode the controls
 * are shown at once; otherwise a task is posted to run once the content has been laid out.
 */
package tech.solviria.clock.android.module.lockscreen

import app.clock.ui.TaskRunnable
import app.clock.ui.UiObserver
import android.os.BatteryManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import utils.FontLoader
import utils.ViewUtils
import app.settings.ClockSettings
import androidx.viewbinding.ViewBindings
import app.skin.ClockUiConfig
import app.runtime.ClockTicker
import app.lockscreen.LockScreenBinding
import tech.solviria.clock.android.module.lockscreen.ActivityFinishListener as ActivityClickListener
import java.util.Calendar
import java.util.TimeZone
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.module.clock.digital.DigitalClockUnitView
import tech.solviria.clock.android.widget.MDTextView
import tech.solviria.mdclock_android.R

class LockScreenUI : AppCompatActivity() {
    lateinit var binding: LockScreenBinding
    /**
     * Looked up from the system battery service in onCreate, after the binding is built.
     */
    lateinit var batteryManager: BatteryManager
    /**
     * Created once, using the device's default time zone at construction time.
     */
    val calendar: Calendar = Calendar.getInstance(TimeZone.getDefault())
    /**
     * Registered on the second ticker in onCreate with this activity as lifecycle owner.
     */
    val clockUpdater = UiObserver(11, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON)
        // Together with the flags above, this lets the activity turn the screen on, keep it on and
        // appear above the lock screen.
        setShowWhenLocked(true)

        // Every child view is required; a missing one aborts with its resource name.
        val view = layoutInflater.inflate(R.layout.activity_lock_screen, null, false)
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val animDot = ViewBindings.findChildViewById(view, R.id.animDot) as AppCompatImageView? ?: throw missingView(R.id.animDot)
        val batteryText = ViewBindings.findChildViewById(view, R.id.batteryText) as MDTextView? ?: throw missingView(R.id.batteryText)
        val batteryView = ViewBindings.findChildViewById(view, R.id.batteryView) as BatteryView? ?: throw missingView(R.id.batteryView)
        val closeView = ViewBindings.findChildViewById<View>(view, R.id.closeView) ?: throw missingView(R.id.closeView)
        val dateText = ViewBindings.findChildViewById(view, R.id.dateText) as MDTextView? ?: throw missingView(R.id.dateText)
        val displayContent = ViewBindings.findChildViewById(view, R.id.displayContent) as ConstraintLayout?
            ?: throw missingView(R.id.displayContent)
        val hourRuleText = ViewBindings.findChildViewById(view, R.id.hourRuleText) as MDTextView? ?: throw missingView(R.id.hourRuleText)
        // Only checked for presence; it isn't passed to the binding.
        ViewBindings.findChildViewById(view, R.id.solviriaLogo) as AppCompatImageView? ?: throw missingView(R.id.solviriaLogo)
        val rootLayout = view as FrameLayout
        val unitHour = ViewBindings.findChildViewById(view, R.id.unitHour) as DigitalClockUnitView? ?: throw missingView(R.id.unitHour)
        val unitMin = ViewBindings.findChildViewById(view, R.id.unitMin) as DigitalClockUnitView? ?: throw missingView(R.id.unitMin)
        val weekText = ViewBindings.findChildViewById(view, R.id.weekText) as MDTextView? ?: throw missingView(R.id.weekText)

        // rootLayout is passed twice, so two binding fields refer to the same frame.
        binding = LockScreenBinding(
            rootLayout, animDot, batteryText, batteryView, closeView, dateText, displayContent,
            hourRuleText, rootLayout, unitHour, unitMin, weekText
        )
        setContentView(rootLayout)

        batteryManager = getSystemService(BATTERY_SERVICE) as BatteryManager

        binding.apply {
            // One font is loaded and shared by the battery, hour-rule and date texts.
            val font = FontLoader.load("MDClock-Classic-Font-Regular.ttf")
            batteryText.typeface = font
            hourRuleText.typeface = font
            dateText.typeface = font

            // The same four dp-derived sizes go to both digit units so that hour and minute look
            // identical.
            val hourRadius = ViewUtils.dpToPx(39).toInt()
            val radiusBottom = ViewUtils.dpToPx(64).toInt()
            val cornerRadius = ViewUtils.dpToPx(4).toInt()
            val fontSize = ViewUtils.dpToPx(65)
            unitHour.setUnitSize(hourRadius, radiusBottom, cornerRadius, fontSize)
            unitMin.setUnitSize(hourRadius, radiusBottom, cornerRadius, fontSize)

            // One config fixed to the DARK theme is shared by both units, whatever theme the user
            // chose elsewhere.
            val lockScreenConfig = ClockUiConfig().apply { theme = ClockTheme.DARK }
            unitHour.uiConfig = lockScreenConfig
            unitMin.uiConfig = lockScreenConfig

            ClockTicker.secondTicker.timeData.observe(this@LockScreenUI, clockUpdater)

            // Both listeners are the same imported class, differing only in the integer passed.
            container.setOnClickListener(ActivityClickListener(this@LockScreenUI, 0))
            closeView.setOnClickListener(ActivityClickListener(this@LockScreenUI, 1))

            // The hour-rule text is hidden in 24-hour mode; with the setting absent it reads
            // false, so the text is shown.
            hourRuleText.visibility = if (ClockSettings.getBoolean(ClockSettings.hour24, false)) View.GONE else View.VISIBLE

            // A missing extra counts as false, so a normal launch is not a preview.
            val isPreview = intent.getBooleanExtra("previewMode", false)

            if (!isPreview) {
                // Posting defers the task until displayContent has been attached and laid out.
                displayContent.post(TaskRunnable(27, this))
            } else {
                closeView.visibility = View.VISIBLE
                displayContent.visibility = View.VISIBLE
            }
        }

        ViewUtils.setupWindow(window)
    }

    companion object {
        const val NONE = 0
    }
}
