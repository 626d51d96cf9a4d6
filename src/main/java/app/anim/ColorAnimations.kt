package app.anim

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator

/**
 * Animates a colour from [from] to [to] in 300 ms, handing every frame's colour to [onUpdate].
 * Without a start colour the end colour is applied at once.
 */
fun animateColor(from: Int?, to: Int, onUpdate: (Any?) -> Unit) {
    if (from == null) {
        onUpdate(to)
        return
    }
    ValueAnimator.ofObject(ArgbEvaluator(), from, to).apply {
        duration = 300L
        addUpdateListener { onUpdate(it.animatedValue as Int) }
        start()
    }
}
