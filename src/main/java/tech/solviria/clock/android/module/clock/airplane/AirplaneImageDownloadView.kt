/*
 * An image button that overlays a download progress ring, plus a press-scale effect. Callers
 * report progress through setDownloading, setComplete and setFailed. These post to the UI thread,
 * show a toast where needed, and call transitionTo. transitionTo starts an endless spin when
 * leaving Idle and animates the arc's sweep from the current progress to the target state's
 * progress. Reaching DownloadComplete returns to Idle once the sweep animation ends. draw combines
 * the spin angle as the arc's start and the progress as its sweep.
 */
package tech.solviria.clock.android.module.clock.airplane

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import utils.ViewUtils
import tech.solviria.mdclock_android.R

@SuppressLint("ViewConstructor")
class AirplaneImageDownloadView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs, 0) {
    private val arcBounds = RectF()
    private val arcPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = ViewUtils.dpToPxF(2).toFloat()
        strokeCap = Paint.Cap.ROUND
    }
    /**
     * Animates progress toward the current target state; it is replaced on every non-idle
     * transition.
     */
    private var transitionAnimator: ValueAnimator? = null
    /**
     * Runs only while the state is not Idle, rotating the arc's start angle endlessly.
     */
    private var spinAnimator: ValueAnimator? = null

    private var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    private var rotateDegree: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var state: DownloadState = DownloadProgress.Idle
        private set

    /**
     * Posting makes the toast and the animator work run on the view's UI thread, whichever thread
     * reports the result.
     */
    fun setFailed() {
        post {
            Toast.makeText(
                context,
                R.string.airplane_download_failed,
                Toast.LENGTH_LONG,
            ).show()
            transitionTo(DownloadProgress.Idle)
        }
    }

    fun setComplete() {
        post {
            Toast.makeText(
                context,
                R.string.airplane_download_succeed,
                Toast.LENGTH_LONG,
            ).show()
            // The ring animates to the complete state's progress first; the end listener in
            // transitionTo then resets it to Idle.
            transitionTo(DownloadComplete())
        }
    }

    fun setDownloading() {
        post {
            transitionTo(DownloadProgress.Initial)
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // At zero progress nothing is drawn. The sweep is progress / 100 * 360, so 50 gives a 180
        // degree arc starting at the current spin angle.
        if (progress > 0) {
            canvas.drawArc(
                arcBounds,
                rotateDegree,
                progress / 100 * 360,
                false,
                arcPaint
            )
        }
    }

    fun transitionTo(nextState: DownloadState) {
        ViewUtils.log("update state from $state to $nextState")
        // Idle stops both animators and clears the arc at once, without animating back down.
        if (nextState == DownloadProgress.Idle) {
            transitionAnimator?.cancel()
            spinAnimator?.cancel()
            spinAnimator = null
            progress = 0f
        } else {
            // from idle to spin
            if (this.state == DownloadProgress.Idle) {
                spinAnimator?.cancel()
                spinAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
                    duration = 1500
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = ValueAnimator.INFINITE
                    addUpdateListener {
                        rotateDegree = it.animatedValue as Float
                    }   // listener is must, otherwise ui does not refresh
                    start()
                }
            }

            // progress value animator
            transitionAnimator?.removeAllListeners()
            transitionAnimator?.cancel()
            // Starting from the current animated progress makes an interrupted sweep continue
            // smoothly from where it stopped.
            transitionAnimator = ValueAnimator.ofFloat(progress, nextState.progress).apply {
                duration = 200
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (nextState is DownloadComplete) {
                            transitionTo(DownloadProgress.Idle)
                        }
                    }
                })
                addUpdateListener {
                    progress = it.animatedValue as Float
                }   // listener is must, otherwise ui does not refresh
                start()
            }

        }
        // Assigned last so the Idle check above sees the previous state. The reset to Idle after
        // completion runs later, from the animator's end callback.
        state = nextState
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Insetting by 1dp, half the 2dp stroke, keeps the stroke, which is centred on the oval's
        // edge, inside the view bounds.
        arcBounds.set(
            ViewUtils.dpToPxF(1).toFloat(),
            ViewUtils.dpToPxF(1).toFloat(),
            (w - ViewUtils.dpToPxF(1)).toFloat(),
            (h - ViewUtils.dpToPxF(1)).toFloat()
        )
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            // On press the view shrinks to 90% around its centre.
            MotionEvent.ACTION_DOWN -> {
                // Scale down the view when pressed
                val scaleDownAnimation = ScaleAnimation(
                    scaleX, // Start scale X
                    0.9f, // End scale X
                    scaleY, // Start scale Y
                    0.9f, // End scale Y
                    Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot X at center
                    Animation.RELATIVE_TO_SELF, 0.5f // Pivot Y at center
                ).apply {
                    duration = 100  // Duration in milliseconds
                    fillAfter = true  // Keeps the final state after animation
                }
                startAnimation(scaleDownAnimation)
            }

            // On release or cancel the view grows back from 90% to full size.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Scale up the view when released
                val scaleUpAnimation = ScaleAnimation(
                    0.9f, // Start scale X
                    1f, // End scale X
                    0.9f, // Start scale Y
                    1f, // End scale Y
                    Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot X at center
                    Animation.RELATIVE_TO_SELF, 0.5f // Pivot Y at center
                ).apply {
                    duration = 100  // Duration in milliseconds
                    fillAfter = true  // Keeps the final state after animation
                }
                startAnimation(scaleUpAnimation)
            }
        }
        // Delegating to super keeps normal click handling, since the scale effect only adds visual
        // feedback.
        return super.onTouchEvent(event)
    }
}
