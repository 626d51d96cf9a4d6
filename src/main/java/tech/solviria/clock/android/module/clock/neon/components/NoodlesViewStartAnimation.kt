package tech.solviria.clock.android.module.clock.neon.components

import kotlinx.coroutines.delay
import tech.solviria.clock.android.module.clock.neon.components.BaseNeonObjectView.Companion.applyDecoDurationToViews
import tech.solviria.clock.android.module.clock.neon.components.BaseNeonObjectView.Companion.applyDelayToViews
import tech.solviria.clock.android.module.clock.neon.components.BaseNeonObjectView.Companion.applyDurationToViews

/** Endless animation loop launched by the startAnimation of [NeonNoodlesView]. */
internal suspend fun NeonNoodlesView.startAnimationLoop() {
  // Ends only when its job is cancelled; each delay is a cancellation point. One pass takes 500 +
  // 4000 + decoAnimDuration + 1900 ms, so 6600 with 200.
  while (true) {
    toggleNoodles()
    applyDelayToViews(this, decoViews)
    applyDelayToViews(this, blueDecoViews)
    delay(500L)
    // From here the two groups alternate: one gets the deco duration while the other gets the
    // delay, every 800 ms.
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
    applyDurationToViews(decoViews, 100L)
    toggleNoodles()
    delay(1900L)
  }
}
