/*
 * Runs one deferred UI action per instance, chosen by the integer kind given at construction,
 * against the single target object it holds. The action executes on whatever thread calls run(),
 * usually after the runnable is posted. Instances share no state.
 */
package app.clock.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.lockscreen.LockScreenBinding
import app.ui.dialog.ClockScreensaverView
import kotlin.random.Random
import tech.solviria.clock.android.module.clock.flip.ValvaRexNumView
import tech.solviria.clock.android.module.clock.flip.NumberView
import tech.solviria.clock.android.module.clock.screensaver.HitDirection
import tech.solviria.clock.android.module.lockscreen.LockScreenClockUI
import utils.ViewUtils

/**
 * Runs one of many deferred actions picked by kind. The target is cast to the type that kind
 * expects, so a mismatched target throws ClassCastException, and a kind not listed throws
 * IllegalArgumentException.
 */
class TaskRunnable(val kind: Int, val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val swipe = target as ClockSwipeLayout
                // A layout that is already translated keeps its clock shown, so the clock is only
                // hidden when the layout sits at rest.
                if (!swipe.isTranslated()) {
                    swipe.clockView.clockView.animateVisibility(false, false)
                }
            }
            6 -> (target as Function0<*>).invoke()
            23 -> {
                val numView = target as ValvaRexNumView
                val binding = numView.binding
                (binding.g as NumberView).visibility = View.INVISIBLE
                (binding.c as NumberView).visibility = View.INVISIBLE
                (binding.e as NumberView).visibility = View.INVISIBLE
            }
            25 -> {
                val view = target as ClockScreensaverView
                val binding = view.binding
                val frameWidth = (binding.b as ConstraintLayout).width
                val frameHeight = (binding.b as ConstraintLayout).height
                val clock: View = binding.c as ConstraintLayout
                val clockWidth = clock.width
                val clockHeight = clock.height
                // Integer width difference halved as a float centres the clock, e.g. frame 1080
                // wide and clock 400 gives translationX 340.
                clock.translationX = (frameWidth - clockWidth) / 2.0f
                clock.translationY = (frameHeight - clockHeight) / 2.0f
                // The clock is centred first so movement begins from the middle, in a direction
                // picked at random from all HitDirection entries.
                view.startMoving(HitDirection.entries.random(Random.Default))
            }
            26 -> (target as LockScreenClockUI).finish()
            27 -> {
                val binding = target as LockScreenBinding
                val screenHeight = ViewUtils.displayMetrics().heightPixels
                // Half the free vertical space, e.g. screen 2000 and content 1000 gives maxY 500.
                val maxY = (screenHeight - binding.displayContent.height) / 2
                // nextInt(maxY) yields 0 to maxY−1, so the offset lies in −maxY to −1 and always
                // shifts the content upward; nextInt throws if maxY is zero or negative.
                val offsetY = Random.Default.nextInt(maxY).toFloat() - maxY
                val body = binding.displayContent
                body.translationY = offsetY
                // Shown only after positioning, so the content never appears at its old offset.
                body.visibility = View.VISIBLE
            }
            // The library copies that shared this class are in LibraryTaskRunnable.
            else -> throw IllegalArgumentException("Unknown TaskRunnable kind $kind")
        }
    }
}
