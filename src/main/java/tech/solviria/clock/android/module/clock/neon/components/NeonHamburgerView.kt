package tech.solviria.clock.android.module.clock.neon.components

import kotlinx.coroutines.delay

/** 两组装饰交替闪烁，阶段衔接用 delay。 */
class NeonHamburgerView : BaseNeonObjectView() {

    /**
     * Never returns; cancel the caller to stop it. One pass takes 100+600+2800+800 = 4300 ms.
     */
    suspend fun startAnimation() {
        while (true) {
            delay(2 * 50L)
            applyDelayToViews(decoViews)
            applyDelayToViews(blueDecoViews)
            delay(12 * 50L)

            applyDecoDurationToViews(decoViews)
            delay(14 * 50L)

            // From here each 700 ms step gives the two groups opposite calls, so they swap each
            // step.
            applyDelayToViews(decoViews)
            applyDecoDurationToViews(blueDecoViews)
            delay(14 * 50L)

            applyDecoDurationToViews(decoViews)
            applyDelayToViews(blueDecoViews)
            delay(14 * 50L)

            applyDelayToViews(decoViews)
            applyDecoDurationToViews(blueDecoViews)
            delay(14 * 50L)

            applyDecoDurationToViews(decoViews)
            applyDelayToViews(blueDecoViews)
            delay(14 * 50L)

            applyDecoDurationToViews(blueDecoViews)
            delay(16 * 50L)
        }
    }
}
