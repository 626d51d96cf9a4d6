/*
 * Base for neon object views that tie coroutine work to window attachment. Subclasses supply
 * neonComponents, which receive durations and delays in bulk, and lightableSeries, which
 * turnOnInSeries lights with a start delay per item before calling back. Every coroutine launches
 * in a SupervisorJob scope on the main dispatcher, and its children are cancelled on detach. A
 * running animation loop therefore ends when the view leaves the window, and it needs another
 * startAnimation call after reattaching.
 */
package tech.solviria.clock.android.module.clock.neon.components

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tech.solviria.clock.android.module.clock.neon.NeonAnimatable

abstract class BaseNeonObjectView(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr), NeonAnimatable, CoroutineScope {
  /**
   * A SupervisorJob keeps one failing child from cancelling its siblings or the scope itself.
   */
  private val scope = SupervisorJob()
  /**
   * The main dispatcher lets launched code touch views without switching threads.
   */
  override val coroutineContext get() = scope + Dispatchers.Main
  final override fun onReset() = Unit
  open val decoAnimDuration = 200L
  abstract val neonComponents: List<NeonAnimatable>
  final override fun applyDuration(duration: Long) = applyDurationToViews(neonComponents, duration)
  final override fun applyDelay(delayMs: Long) = neonComponents.forEach { it.applyDelay(delayMs) }
  abstract val lightableSeries: Array<Pair<NeonAnimatable, Long>>
  final override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    launch { onAttachedToWindowCoroutine() }
  }
  final override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Only the running children are cancelled; the Job itself stays active, so later launches from
    // this view, including on a second attach, still run.
    scope.cancelChildren()
  }
  /**
   * Holds the loop launched by startAnimation, so cancelAnimation can stop it without touching
   * coroutines started by turnOnInSeries.
   */
  var animationJob: Job? = null
  fun cancelAnimation() {
    animationJob?.cancel()
  }
  abstract fun startAnimation()
  fun turnOnInSeries(onComplete: () -> Unit) {
    launch { turnOnInSeriesCoroutine(onComplete) }
  }
  /** Lights of lightableSeries turn on in parallel, each after its own delay. */
  private suspend fun turnOnInSeriesCoroutine(onComplete: () -> Unit) {
        // coroutineScope returns only after every async child ends, so onComplete runs after the
        // longest start delay plus 300 ms: for the baozi series that is 400 + 300 = 700 ms, plus
        // any time turnOn suspends.
        coroutineScope {
            lightableSeries.map { (light, startDelay) ->
                async {
                    delay(startDelay)
                    light.turnOn()
                }
            }.awaitAll()
            // 全部点亮后再等 300ms 回调
            delay(300)
            onComplete()
        }
  }
  private fun onAttachedToWindowCoroutine() = onReset()
  companion object {
    fun applyDurationToViews(views: List<NeonAnimatable>, duration: Long) =
      views.forEach { it.applyDuration(duration) }

    // Uses the deco animation duration of the given view as duration.
    fun applyDecoDurationToViews(view: BaseNeonObjectView, views: List<NeonAnimatable>) =
      applyDurationToViews(views, view.decoAnimDuration)

    // The delay passed to each view is decoAnimDuration, 200 ms unless a subclass overrides it.
    fun applyDelayToViews(view: BaseNeonObjectView, views: List<NeonAnimatable>) {
      val delayMs = view.decoAnimDuration
      views.forEach { it.applyDelay(delayMs) }
    }
  }
}
