package tech.solviria.clock.android.module.clock.neon.components

import kotlinx.coroutines.delay

/** 依次点亮三张图后交替切换装饰组，循环往复，阶段衔接用 delay。 */
class NeonCocktailView : BaseNeonObjectView() {

    /**
     * Never returns; cancel the caller to stop it. One pass takes 3400 ms plus twice
     * decoAnimDuration.
     */
    suspend fun startAnimation() {
        while (true) {
            delay(2 * 50L)
            binding.image3.animateAlpha(true, decoAnimDuration)
            // Waiting the full fade keeps image3, image2 and image1 one after another.
            delay(decoAnimDuration)

            binding.image2.animateAlpha(true, decoAnimDuration)
            delay(decoAnimDuration)

            binding.image1.animateAlpha(true, decoAnimDuration)
            delay(14 * 50L)

            // Group A switches calls every 700 ms.
            applyDelayToViews(decoGroupA)
            delay(14 * 50L)

            applyDecoDurationToViews(decoGroupA)
            delay(14 * 50L)

            applyDelayToViews(decoGroupA)
            delay(14 * 50L)

            applyDecoDurationToViews(decoGroupA)
            applyDecoDurationToViews(decoGroupB)
            delay(10 * 50L)
        }
    }
}
