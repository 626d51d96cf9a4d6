/*
 * Builds a cocktail neon figure from its layout by finding thirteen NeonImageView children. It
 * groups them into a binding, seven decos, three bubbles, a light-up series for the glass, liquid
 * and lemon, and the full component list. startAnimation cancels any previous loop and launches
 * one that fades the bubbles in from bubble3 up to bubble1. The loop then alternates between
 * giving the deco group its delay and its duration, and ends each pass by giving the bubbles their
 * duration too. It stops on cancelAnimation, a new startAnimation or detach.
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
import tech.solviria.mdclock_android.databinding.LayoutClockNeonCocktailBinding

/**
 * Neon cocktail object built from `layout_clock_neon_cocktail`.
 *
 * The glass, liquid and lemon light up as given by [lightableSeries]; all thirteen
 * [NeonImageView]s are listed in [neonComponents].
 */
class NeonCocktailView(context: Context) : BaseNeonObjectView(context, null, 0) {
  /**
   * Inflated with this as parent for layout params but not attached; init adds it before looking
   * up children.
   */
  private val view = LayoutInflater.from(context).inflate(R.layout.layout_clock_neon_cocktail, this, false)
  val binding: LayoutClockNeonCocktailBinding

  private val decoGroupA: List<NeonAnimatable>
  private val decoGroupB: List<NeonAnimatable>

  override val lightableSeries: Array<Pair<NeonAnimatable, Long>>
  override val neonComponents: List<NeonAnimatable>

  init {
    addView(view)

    val bubble1 = findNeonImageView(R.id.bubble1)
    val bubble2 = findNeonImageView(R.id.bubble2)
    val bubble3 = findNeonImageView(R.id.bubble3)
    val cocktail = findNeonImageView(R.id.cocktail)
    val cocktailLemon = findNeonImageView(R.id.cocktailLemon)
    val cocktailLiquid = findNeonImageView(R.id.cocktailLiquid)
    val deco1 = findNeonImageView(R.id.deco1)
    val deco2 = findNeonImageView(R.id.deco2)
    val deco3 = findNeonImageView(R.id.deco3)
    val deco4 = findNeonImageView(R.id.deco4)
    val decoBlue1 = findNeonImageView(R.id.decoBlue1)
    val decoBlue2 = findNeonImageView(R.id.decoBlue2)
    val decoBlue3 = findNeonImageView(R.id.decoBlue3)

    binding = LayoutClockNeonCocktailBinding(
      bubble1 = bubble1,
      bubble2 = bubble2,
      bubble3 = bubble3,
      cocktail = cocktail,
      cocktailLemon = cocktailLemon,
      cocktailLiquid = cocktailLiquid,
      deco1 = deco1,
      deco2 = deco2,
      deco3 = deco3,
      deco4 = deco4,
      decoBlue1 = decoBlue1,
      decoBlue2 = decoBlue2,
      decoBlue3 = decoBlue3,
    )

    decoGroupA = listOf(deco1, deco2, deco3, deco4, decoBlue1, decoBlue2, decoBlue3)
    decoGroupB = listOf(bubble1, bubble2, bubble3)

    // The glass lights at once, and the liquid and lemon follow together 200 ms later, so
    // onComplete fires about 500 ms after turnOnInSeries, plus any turnOn suspension.
    lightableSeries = arrayOf(
      cocktail to 0L,
      cocktailLiquid to 200L,
      cocktailLemon to 200L,
    )
    neonComponents = listOf(
      cocktail,
      cocktailLiquid,
      cocktailLemon,
      bubble1,
      bubble2,
      bubble3,
      deco1,
      deco2,
      deco3,
      deco4,
      decoBlue1,
      decoBlue2,
      decoBlue3,
    )
  }

  /**
   * Throws with the resource name when an id is absent from the layout, surfacing layout
   * mismatches at construction.
   */
  private fun findNeonImageView(id: Int): NeonImageView =
    view.findViewById<NeonImageView>(id)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

  override fun startAnimation() {
    // Cancelling first ensures only one loop drives the bubbles and decos at a time.
    cancelAnimation()
    animationJob = launch {
      startAnimationLoop(view, decoGroupA, decoGroupB)
    }
  }

  private suspend fun startAnimationLoop(view: View, decoGroupA: List<NeonAnimatable>, decoGroupB: List<NeonAnimatable>) {
        // With the inherited decoAnimDuration of 200 ms, one pass lasts 100 + 200 + 200 + 4×700 +
        // 500 = 3800 ms.
        while (true) {
            delay(2 * 50L)
            binding.bubble3.animateAlpha(true, decoAnimDuration)
            // Waiting the full fade keeps bubble3, bubble2 and bubble1 one after another.
            delay(decoAnimDuration)

            binding.bubble2.animateAlpha(true, decoAnimDuration)
            delay(decoAnimDuration)

            binding.bubble1.animateAlpha(true, decoAnimDuration)
            delay(14 * 50L)

            // Both helpers pass the same 200 ms value to the deco group, first as a delay and then
            // as a duration, with 700 ms between each step.
            applyDelayToViews(this, decoGroupA)
            delay(14 * 50L)

            applyDecoDurationToViews(this, decoGroupA)
            delay(14 * 50L)

            applyDelayToViews(this, decoGroupA)
            delay(14 * 50L)

            applyDecoDurationToViews(this, decoGroupA)
            applyDecoDurationToViews(this, decoGroupB)
            delay(10 * 50L)
        }
  }
}
