/*
 * Builds a neon hamburger clock component by inflating a layout, finding five hamburger layers and
 * seven decoration images, and handing them to BaseNeonObjectView through lightableSeries and
 * neonComponents. startAnimation replaces any running job with a coroutine that repeats a fixed
 * 5000 ms pattern, in which the plain and blue decoration groups take turns between
 * applyDelayToViews and applyDecoDurationToViews. The loop ends only when the coroutine is
 * cancelled at one of its delay calls.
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

class HamburgerView(context: Context) : BaseNeonObjectView(context, null, 0) {

    /**
     * Assigned inside the let and run lambdas in init, which Kotlin allows for a val because those
     * lambdas run exactly once.
     */
    val decoViews: List<NeonImageView>
    val blueDecoViews: List<NeonImageView>

    override val lightableSeries: Array<Pair<NeonAnimatable, Long>>

    override val neonComponents: List<NeonAnimatable>

    init {
        // The layout is inflated with attachToRoot false and then added by hand, so its root
        // becomes a child of this view, and findViewById inside run searches that child.
        LayoutInflater.from(context).inflate(R.layout.layout_clock_neon_hamburger, this, false).let {
            addView(it)
            it.run {
                // Each lookup throws NullPointerException naming the resource, so a layout missing
                // any of these twelve IDs fails at construction rather than during animation.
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
                val hamburger1 = findViewById<NeonImageView>(R.id.hamburger1)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.hamburger1))
                val hamburger2 = findViewById<NeonImageView>(R.id.hamburger2)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.hamburger2))
                val hamburger3 = findViewById<NeonImageView>(R.id.hamburger3)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.hamburger3))
                val hamburger4 = findViewById<NeonImageView>(R.id.hamburger4)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.hamburger4))
                val hamburger5 = findViewById<NeonImageView>(R.id.hamburger5)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.hamburger5))
                val root: ConstraintLayout = this as ConstraintLayout

                decoViews = listOf(deco1, deco2, deco3)
                blueDecoViews = listOf(decoBlue1, decoBlue2, decoBlue3, decoBlue4)

                // The layers are listed from hamburger5 down to hamburger1 with Long values 0 to
                // 800, 200 apart, so hamburger1 carries the largest value.
                lightableSeries = arrayOf(
                    Pair(hamburger5, 0L),
                    Pair(hamburger4, 200L),
                    Pair(hamburger3, 400L),
                    Pair(hamburger2, 600L),
                    Pair(hamburger1, 800L),
                )

                neonComponents = listOf(
                    hamburger5, hamburger4, hamburger3, hamburger2, hamburger1,
                    deco1, deco2, deco3, decoBlue1, decoBlue2, decoBlue3, decoBlue4
                )
            }
        }
    }

    override fun startAnimation() {
        // Runs before animationJob is reassigned, because overwriting it first would lose the only
        // handle to an older loop that may still be running.
        cancelAnimation()
        animationJob = launch {
            startAnimationLoop()
        }
    }

    /**
     * The delays are written in 50 ms units: 2 + 12 + five 14s + 16 = 100 units, or 5000 ms per
     * pass.
     */
    private suspend fun startAnimationLoop() {
        while (true) {
            delay(2 * 50L)
            // Both groups begin each pass with applyDelayToViews. After that, each step swaps
            // which group gets applyDecoDurationToViews: deco at 700 ms, blue at 1400, deco at
            // 2100, blue at 2800 and deco at 3500.
            applyDelayToViews(this, decoViews)
            applyDelayToViews(this, blueDecoViews)
            delay(12 * 50L)

            applyDecoDurationToViews(this, decoViews)
            delay(14 * 50L)

            applyDelayToViews(this, decoViews)
            applyDecoDurationToViews(this, blueDecoViews)
            delay(14 * 50L)

            applyDecoDurationToViews(this, decoViews)
            applyDelayToViews(this, blueDecoViews)
            delay(14 * 50L)

            applyDelayToViews(this, decoViews)
            applyDecoDurationToViews(this, blueDecoViews)
            delay(14 * 50L)

            applyDecoDurationToViews(this, decoViews)
            applyDelayToViews(this, blueDecoViews)
            delay(14 * 50L)

            // Only the blue group is touched at 4200 ms, and the 800 ms wait brings the pass to
            // 5000 ms before both groups restart.
            applyDecoDurationToViews(this, blueDecoViews)
            delay(16 * 50L)
        }
    }
}
