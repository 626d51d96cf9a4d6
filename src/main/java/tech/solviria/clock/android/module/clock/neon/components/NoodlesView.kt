/*
 * Builds a neon noodle-bowl clock component: init inflates a layout, finds fifteen NeonImageView
 * parts, and splits them into the decoration groups, the lightableSeries and neonComponents read
 * by BaseNeonObjectView, and a NeonNoodleViews holder for the two chopsticks and noodle2.
 * startAnimation replaces any running job with an endless loop. The loop combines the alternating
 * decoration steps also used in HamburgerView with toggleNoodles, which chooses its direction from
 * chopstick1's feast alone.
 */
package tech.solviria.clock.android.module.clock.neon.components

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tech.solviria.clock.android.module.clock.neon.NeonAnimatable
import tech.solviria.clock.android.module.clock.neon.NeonImageView
import tech.solviria.mdclock_android.R

class NoodlesView(context: Context) : BaseNeonObjectView(context, null, 0) {

    /**
     * toggleNoodles casts these fields back to NeonImageView, and init stores NeonImageView
     * instances in them.
     */
    val noodleViews: NeonNoodleViews
    val decoViews: List<NeonImageView>
    val blueDecoViews: List<NeonImageView>

    override val lightableSeries: Array<Pair<NeonAnimatable, Long>>

    override val neonComponents: List<NeonAnimatable>

    /**
     * Overrides the base value with 400. startAnimationLoop also waits exactly this long before
     * its final applyDurationToViews step.
     */
    override val decoAnimDuration: Long = 400

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_clock_neon_noodle, this, false).let {
            addView(it)
            it.run {
                val bowl = findViewById<NeonImageView>(R.id.bowl)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.bowl))
                val bowl2 = findViewById<NeonImageView>(R.id.bowl2)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.bowl2))
                val chopstick1 = findViewById<NeonImageView>(R.id.chopstick1)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.chopstick1))
                val chopstick2 = findViewById<NeonImageView>(R.id.chopstick2)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.chopstick2))
                val deco1 = findViewById<NeonImageView>(R.id.deco1)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.deco1))
                val deco2 = findViewById<NeonImageView>(R.id.deco2)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.deco2))
                val deco3 = findViewById<NeonImageView>(R.id.deco3)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.deco3))
                val decoBlue1 = findViewById<NeonImageView>(R.id.decoBlue1)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.decoBlue1))
                val decoBlue2 = findViewById<NeonImageView>(R.id.decoBlue2)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.decoBlue2))
                val decoBlue3 = findViewById<NeonImageView>(R.id.decoBlue3)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.decoBlue3))
                val decoBlue4 = findViewById<NeonImageView>(R.id.decoBlue4)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.decoBlue4))
                val dumplings = findViewById<NeonImageView>(R.id.dumplings)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.dumplings))
                val noodle1 = findViewById<NeonImageView>(R.id.noodle1)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.noodle1))
                val noodle2 = findViewById<NeonImageView>(R.id.noodle2)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.noodle2))
                val noodleAndEgg = findViewById<NeonImageView>(R.id.noodleAndEgg)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.noodleAndEgg))
                val root: ConstraintLayout = this as ConstraintLayout

                // Only the three views that toggleNoodles swaps are kept here. The other parts are
                // reached through the lists below.
                noodleViews = NeonNoodleViews().apply {
                    this.chopstick1 = chopstick1
                    this.chopstick2 = chopstick2
                    this.noodle2 = noodle2
                }

                decoViews = listOf(deco1, deco2, deco3)
                blueDecoViews = listOf(decoBlue1, decoBlue2, decoBlue3, decoBlue4)

                // chopstick2 and noodle2 are left out of this series, so only toggleNoodles brings
                // them up. The values step by 100 except for the 200 gap between dumplings and
                // chopstick1.
                lightableSeries = arrayOf(
                    Pair(bowl, 0L),
                    Pair(bowl2, 100L),
                    Pair(noodleAndEgg, 200L),
                    Pair(dumplings, 300L),
                    Pair(chopstick1, 500L),
                    Pair(noodle1, 600L),
                )

                neonComponents = listOf(
                    bowl, bowl2, noodleAndEgg, dumplings, chopstick1, chopstick2, noodle1, noodle2,
                    decoBlue1, decoBlue2, decoBlue3, decoBlue4, deco1, deco2, deco3
                )
            }
        }
    }

    override fun startAnimation() {
        // Runs before animationJob is reassigned so that the handle to an older loop is not lost
        // while that loop may still run.
        cancelAnimation()
        animationJob = launch {
            startAnimationLoop()
        }
    }

    // Switches the lit chopstick; noodle2 is lit together with chopstick2.
    suspend fun toggleNoodles() {
        // Any feast at or below 0.9, including a value partway through a fade, takes the else
        // branch. Setting z to 9 for the chopstick being shown and to 0 for the other keeps the
        // shown one drawn above its sibling.
        if ((noodleViews.chopstick1 as NeonImageView).feast > 0.9f) {
            (noodleViews.chopstick1 as NeonImageView).animateAlpha(false, duration = 100)
            (noodleViews.noodle2 as NeonImageView).animateAlpha(true, duration = 100)
            (noodleViews.chopstick2 as NeonImageView).animateAlpha(true, duration = 100)
            (noodleViews.chopstick2 as NeonImageView).z = 9f
            (noodleViews.chopstick1 as NeonImageView).z = 0f
        } else {
            (noodleViews.chopstick2 as NeonImageView).animateAlpha(false, duration = 100)
            (noodleViews.noodle2 as NeonImageView).animateAlpha(false, duration = 100)
            (noodleViews.chopstick1 as NeonImageView).animateAlpha(true, duration = 100)
            (noodleViews.chopstick1 as NeonImageView).z = 9f
            (noodleViews.chopstick2 as NeonImageView).z = 0f
        }
        // Matches the 100 ms passed to each animateAlpha call, so the caller's next step starts no
        // earlier than the fade length.
        delay(100)
    }

  /** Endless animation loop launched by [startAnimation]. */
  private suspend fun startAnimationLoop() {
    // The explicit waits per pass add up to 7000 ms: 100 in toggleNoodles, 500, five 800s, 400
    // from decoAnimDuration, another 100 in toggleNoodles, then 1900.
    while (true) {
      // toggleNoodles runs twice per pass, so the two states are shown for different spans.
      // Counting delays only and starting with chopstick1 lit, this call shows chopstick2 and
      // noodle2 for about 5000 ms (100 + 500 + 4000 + 400). The later call returns to chopstick1
      // for about 2000 ms (100 + 1900).
      toggleNoodles()
      // Each 800 ms step after this gives applyDecoDurationToViews to one group and
      // applyDelayToViews to the other, swapping them each step.
      applyDelayToViews(this, decoViews)
      applyDelayToViews(this, blueDecoViews)
      delay(500L)
      applyDecoDurationToViews(this, decoViews)
      delay(800L)
      applyDelayToViews(this, decoViews)
      applyDecoDurationToViews(this, blueDecoViews)
      delay(800L)
      applyDecoDurationToViews(this, decoViews)
      applyDelayToViews(this, blueDecoViews)
      delay(800L)
      applyDelayToViews(this, decoViews)
      applyDecoDurationToViews(this, blueDecoViews)
      delay(800L)
      applyDecoDurationToViews(this, decoViews)
      applyDelayToViews(this, blueDecoViews)
      delay(800L)
      applyDelayToViews(this, decoViews)
      applyDecoDurationToViews(this, blueDecoViews)
      delay(decoAnimDuration)
      // Only the deco group gets applyDurationToViews with 100 ms, after the 400 ms wait that
      // follows the blue group's last duration call.
      applyDurationToViews(decoViews, 100L)
      toggleNoodles()
      delay(1900L)
    }
  }
}
