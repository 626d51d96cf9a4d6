package tech.solviria.clock.android.module.clock.neon.components

import kotlinx.coroutines.delay

/** 循环依次点亮各装饰图，阶段衔接用 delay。 */
class NeonBaoziView : BaseNeonObjectView() {

    /**
     * Never returns; stop it by cancelling the calling coroutine. One pass takes
     * 500+300+300+300+200+200+400 = 2200 ms.
     */
    suspend fun startAnimation() {
        while (true) {
            applyDecoDurationToViews(decoGroupA)
            applyDecoDurationToViews(decoGroupB)
            delay(10 * 50L)

            // Images start 500 ms after the group calls, each 200–300 ms after the one before.
            binding.image1.animateAlpha(true, decoAnimDuration)
            delay(6 * 50L)

            binding.image2.animateAlpha(true, decoAnimDuration)
            delay(6 * 50L)

            binding.image3.animateAlpha(true, decoAnimDuration)
            delay(6 * 50L)

            binding.image4.animateAlpha(true, decoAnimDuration)
            delay(4 * 50L)

            binding.image5.animateAlpha(true, decoAnimDuration)
            delay(4 * 50L)

            binding.image6.animateAlpha(true, decoAnimDuration)
            delay(8 * 50L)
        }
    }
}
