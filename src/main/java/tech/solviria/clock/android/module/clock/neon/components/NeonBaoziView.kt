/*
 * Builds a baozi neon figure by inflating its layout and looking up eight NeonImageView children.
 * Those children are wired into a binding, two deco groups, a timed light-up series and the full
 * component list. startAnimation replaces any running loop with a new one. That loop repeatedly
 * applies the deco duration to both groups, then fades the six deco views in one at a time with
 * fixed gaps. The loop runs until cancelAnimation, another startAnimation or detachment from the
 * window cancels it.
 */
package tech.solviria.clock.android.module.clock.neon.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tech.solviria.clock.android.module.clock.neon.NeonAnimatable
import tech.solviria.clock.android.module.clock.neon.NeonImageView
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.LayoutClockNeonBaoziBinding

/**
 * Neon baozi object built from `layout_clock_neon_baozi`.
 *
 * Its eight [NeonImageView]s light up in the order and with the delays of [lightableSeries];
 * the two deco groups are driven by the loop launched in [startAnimation].
 */
class NeonBaoziView(context: Context) : BaseNeonObjectView(context, null, 0) {
  /**
   * Inflated with this as parent so its layout params resolve, but not attached; init adds it
   * explicitly before any lookups.
   */
  private val view = LayoutInflater.from(context).inflate(R.layout.layout_clock_neon_baozi, this, false)
  val binding: LayoutClockNeonBaoziBinding

  private val decoGroupA: List<NeonAnimatable>
  private val decoGroupB: List<NeonAnimatable>

  override val lightableSeries: Array<Pair<NeonAnimatable, Long>>
  override val neonComponents: List<NeonAnimatable>

  init {
    addView(view)

    val baozi = findNeonImageView(R.id.baozi)
    val baoziDeco1 = findNeonImageView(R.id.baoziDeco1)
    val baoziDeco2 = findNeonImageView(R.id.baoziDeco2)
    val baoziDeco3 = findNeonImageView(R.id.baoziDeco3)
    val baoziZl = findNeonImageView(R.id.baoziZl)
    val deco2 = findNeonImageView(R.id.deco2)
    val deco3 = findNeonImageView(R.id.deco3)
    val deco5 = findNeonImageView(R.id.deco5)

    binding = LayoutClockNeonBaoziBinding(
      baozi = baozi,
      baoziDeco1 = baoziDeco1,
      baoziDeco2 = baoziDeco2,
      baoziDeco3 = baoziDeco3,
      baoziZl = baoziZl,
      deco2 = deco2,
      deco3 = deco3,
      deco5 = deco5,
    )

    decoGroupA = listOf(baoziDeco1, baoziDeco2, baoziDeco3)
    decoGroupB = listOf(deco2, deco3, deco5)

    // Start delays in ms from the turnOnInSeries call: baoziZl at once, the body at 200 ms, and
    // all six decos together at 400 ms.
    lightableSeries = arrayOf(
      baoziZl to 0L,
      baozi to 200L,
      deco3 to 400L,
      deco5 to 400L,
      deco2 to 400L,
      baoziDeco1 to 400L,
      baoziDeco2 to 400L,
      baoziDeco3 to 400L,
    )
    neonComponents = listOf(
      baozi,
      baoziZl,
      baoziDeco1,
      baoziDeco2,
      baoziDeco3,
      deco2,
      deco3,
      deco5,
    )
  }

  override val decoAnimDuration = 200L

  /**
   * Throws with the resource name when the layout lacks the id, so a mismatched layout fails at
   * construction rather than later in the loop.
   */
  private fun findNeonImageView(id: Int): NeonImageView =
    view.findViewById<NeonImageView>(id)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

  override fun startAnimation() {
    // Cancelling first keeps at most one loop running per view.
    cancelAnimation()
    animationJob = launch {
      startAnimationLoop(view, decoGroupA, decoGroupB)
    }
  }

  private suspend fun startAnimationLoop(view: View, decoGroupA: List<NeonAnimatable>, decoGroupB: List<NeonAnimatable>) {
        // One pass waits 500 + 3×300 + 2×200 + 400 = 2200 ms, so each deco is faded in once every
        // 2.2 s, and the six fades are spaced 200 to 300 ms apart.
        while (true) {
            applyDecoDurationToViews(this, decoGroupA)
            applyDecoDurationToViews(this, decoGroupB)
            delay(10 * 50L)

            binding.baoziDeco1.animateAlpha(true, decoAnimDuration)
            delay(6 * 50L)

            binding.baoziDeco2.animateAlpha(true, decoAnimDuration)
            delay(6 * 50L)

            binding.baoziDeco3.animateAlpha(true, decoAnimDuration)
            delay(6 * 50L)

            binding.deco2.animateAlpha(true, decoAnimDuration)
            delay(4 * 50L)

            binding.deco3.animateAlpha(true, decoAnimDuration)
            delay(4 * 50L)

            binding.deco5.animateAlpha(true, decoAnimDuration)
            delay(8 * 50L)
        }
  }
}
