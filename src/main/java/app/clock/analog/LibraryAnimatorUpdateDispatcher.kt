package app.clock.analog

import androidx.appcompat.app.t0_2
import app.anim.PathBuffer
import com.bumptech.glide.g
import com.google.android.material.textfield.i_2
import layouts.AirplaneClockViews
import math.MathUtils
import belrorex.view.BelroRexClockView
import viewbinding.CartoonFaceBinding
import viewbinding.ColorfulWatchViews
import viewbinding.ToyBlockDigitsBinding
import widget.ProgressView

import android.animation.ValueAnimator
import android.view.View

/**
 * Branches of AnimatorUpdateDispatcher moved here verbatim: kinds 2 and 9 copy library internals
 * (a Material text-field delegate and an AppCompat arc host, shrunk names with no public equivalent),
 * kind 14 and the ProgressView fallback name views that exist nowhere. Nothing creates these kinds;
 * the file is left out of the build (README, "Left out").
 */
class LibraryAnimatorUpdateDispatcher(private val kind: Int, private val target: Any) : ValueAnimator.AnimatorUpdateListener {
    constructor(buffer: PathBuffer, view: View) : this(9, buffer)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            2 -> {
                val delegate = target as i_2
                delegate.d.alpha = animation.animatedValue as Float
            }
            9 -> {
                val pb = target as PathBuffer
                // The animated value is not read here. Each frame only asks the parent of arc.d to
                // redraw.
                val arc = pb.host as t0_2
                (arc.d.parent as View).invalidate()
            }
            14 -> {
                val view = target as BelroRexClockView
                val angle = animation.animatedValue as Float
                val digits = view.bindings.digits as ToyBlockDigitsBinding
                // All four blocks get the same angle on every frame.
                for (block in listOf(digits.block1, digits.block2, digits.block3, digits.block4)) {
                    block.rotation = angle
                }
            }
            else -> {
                // Any kind not listed above, including negative ones, treats target as a
                // ProgressView. invalidate() redraws it with the new progress.
                val view = target as ProgressView
                view.progress = animation.animatedValue as Float
                view.invalidate()
            }
        }
    }
}
