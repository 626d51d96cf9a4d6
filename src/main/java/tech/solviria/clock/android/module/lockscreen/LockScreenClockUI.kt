/*
 * Shows the last-used clock on top of the lock screen and lets a drag dismiss it. onCreate sets
 * the window flags, reads the saved clock type and theme from ClockSettings, builds the clock
 * through ClockRegistry, and registers a screen receiver that onDestroy unregisters. onTouchEvent
 * fades the root view by total drag distance. On release it either finishes the activity or
 * restores full opacity.
 */
package tech.solviria.clock.android.module.lockscreen

import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.clock.ui.ClockSwipeLayout
import app.runtime.ClockTicker
import app.ui.dialog.ObserverWrapper
import utils.ViewUtils
import app.settings.ClockSettings
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.main.ClockRegistry
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel
import tech.solviria.clock.android.utils.ScreenReceiver
import tech.solviria.mdclock_android.databinding.ActivityLockScreenClockBinding
import kotlin.math.sqrt

class LockScreenClockUI : AppCompatActivity() {

    companion object {
        const val INITIAL_STATE: Int = 0
    }

    lateinit var binding: ActivityLockScreenClockBinding

    /**
     * Pointer position and accumulated path length for the current drag; down, up and cancel all
     * reset them.
     */
    var lastX = 0.0f
    var lastY = 0.0f
    var moveDistance = 0.0f
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private val screenReceiver = ScreenReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                Color.TRANSPARENT, Color.TRANSPARENT
            )
        )
        // With the always-on option the screen is turned on and kept on while this activity shows.
        if (ClockSettings.getBoolean2(ClockSettings.displayLockScreenAod, false)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON)
        setShowWhenLocked(true)
        ProViewModel.start(this)
        binding = ActivityLockScreenClockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val lastClock = ClockSettings.getString2(ClockSettings.lastSessionClock, true)
        // A stored value that matches no entry falls back to FLIP.
        val clockType = ClockType.entries.find { it.value == lastClock } ?: ClockType.FLIP
        val lastClockTheme = ClockSettings.getString2(ClockSettings.lastSessionClockTheme, true)
        val clockTheme =
            ClockTheme.entries.find { it.identity == lastClockTheme }
                ?: ClockTheme.SYSTEM
        // Null when the type has no factory or the factory lacks the saved theme.
        val themeStyle = ClockRegistry.factories[clockType]?.themes?.find { it.theme == clockTheme }
        // A lock-screen theme replaces the saved one only when both settings are on; the first
        // such theme offered by the factory wins.
        val specificTheme = if (ClockSettings.getBoolean2(ClockSettings.displayLockScreenFollowInAppSettings, false) &&
            ClockSettings.getBoolean2(ClockSettings.displayLockScreenPreferDark, false)
        ) {
            ClockRegistry.factories[clockType]?.themes?.find {
                it.theme in ClockTheme.lockScreenThemes
            }
        } else {
            null
        }
        // Clearing keeps the new clock as child 0, which the delayed animation below looks up.
        binding.clockRootContainer.removeAllViews()
        val clockView = ClockRegistry.createClock(this, clockType, specificTheme ?: themeStyle)?.apply {
            this.clockView.clockView.update(moveAnimate = false, limitFrame = false)
            this.lockScreenDisplay = true
        }
        binding.clockRootContainer.addView(clockView)
        ClockTicker.secondTicker.timeData.observe(this, ObserverWrapper(ClockTypeSetter(clockType)))
        binding.root.postDelayed({
            // After one second, the scale-up runs only if the saved clock is still the one shown
            // here.
            if (ClockSettings.getString2(ClockSettings.lastSessionClock, true) == clockType.value) {
                (binding.clockRootContainer.getChildAt(0) as? ClockSwipeLayout)?.startScaleUpAnimation(null)
            }
        }, 1000L)
        ViewUtils.setupWindow(this.window)
        // Not exported, so other apps cannot send broadcasts to this receiver.
        ContextCompat.registerReceiver(
            this,
            screenReceiver,
            ScreenReceiver.intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(screenReceiver)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event is still reported as handled.
        if (event == null) return true
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                moveDistance = 0.0f
                lastX = event.x
                lastY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                // The further the finger travels, the more the content fades out
                moveDistance += sqrt(
                    (event.x - lastX) * (event.x - lastX) + (event.y - lastY) * (event.y - lastY)
                )
                // Example: after 250 px of travel alpha is 0.75; at 1000 px or more it reaches 0.
                val alpha = (1.0f - moveDistance / 1000f).coerceIn(0f, 1f)
                binding.root.alpha = alpha
                // Moving the reference point each step makes the distance a path length, so
                // back-and-forth motion also fades the view.
                lastX = event.x
                lastY = event.y
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                moveDistance = 0.0f
                lastX = 0.0f
                lastY = 0.0f
                binding.root.apply {
                    // Below half opacity the release dismisses; otherwise it springs back.
                    if (this.alpha < 0.5f) {
                        // Duration scales with the opacity left: at alpha 0.4 the fade takes 120
                        // ms before finish() runs.
                        val animationDuration = (300 * this.alpha).toLong()
                        this.animate().alpha(0f).setDuration(animationDuration)
                            .withEndAction { finish() }.start()
                    } else {
                        // At alpha 0.8 the return to full opacity takes 60 ms.
                        val animationDuration = (300 * (1f - this.alpha)).toLong()
                        this.animate().alpha(1f).setDuration(animationDuration).start()
                    }
                }
            }
        }
        // Every event is consumed so the whole gesture reaches this handler.
        return true
    }

}
