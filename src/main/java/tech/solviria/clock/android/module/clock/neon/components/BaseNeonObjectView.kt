package tech.solviria.clock.android.module.clock.neon.components

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

/** 霓虹物件基类：lightableSeries 中各灯按自身延时并行点亮。 */
open class BaseNeonObjectView {
    suspend fun turnOnInSeries(onComplete: () -> Unit) {
        // coroutineScope returns only after every light finishes. If one turnOn throws, the others
        // are cancelled and onComplete never runs.
        coroutineScope {
            lightableSeries.map { (light, startDelay) ->
                async {
                    // Each startDelay counts from the same start, not from the previous light.
                    delay(startDelay)
                    light.turnOn()
                }
            }.awaitAll()
            // 全部点亮后再等 300ms 回调
            delay(300)
            onComplete()
        }
    }
}
