/*
 * Hosts the clock preview and lets the user swipe sideways to switch its theme. Raw touches go to
 * a GestureDetector whose listener reports gesture phases back through handleGesture. On BEGAN the
 * neighbouring theme's view is built and inserted beneath the current one. On CHANGED the top
 * child is clipped by the scroll offset to reveal it, on ENDED the preview replaces the current
 * view, and on CANCELLED it is removed. Lifting a finger after a scroll resets the shared gesture
 * state, animates the clip to one side and reschedules a delayed task; while lockScreenDisplay is
 * set, touches bypass all of this.
 */
package app.clock.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.skin.ClockUiConfig
import tech.solviria.clock.android.module.clock.UIGestureParam
import tech.solviria.clock.android.module.main.ClockChangeCallback
import tech.solviria.clock.android.module.main.ClockCreator
import tech.solviria.clock.android.module.main.ClockFragment
import viewmodel.ThemeState
import utils.AnalyticsEvent
import utils.logEvent

class ClockSwipeLayout(context: Context) : FrameLayout(context, null, 0) ,GestureCallback{
    var clockChange: ClockChangeListener? = null
    var dragAnimator: ValueAnimator? = null
    private var translateAnimator: ObjectAnimator? = null
    var clockCreate: ClockCreator? = null
    private var previewClockView: ClockPreviewLayout? = null
    lateinit var clockView: ClockPreviewLayout
    var verticalTranslateValue = 0F
    /**
     * clockView must be initialized before this is set, because the setter pushes the flag
     * straight into it.
     */
    var lockScreenDisplay = false
        set(value) {
            field = value
            clockView.clockView.lockScreenDisplay = value

        }

    /**
     * Milliseconds the hide task waits after the last touch before it runs.
     */
    private val hideDelay = 5_000L

    /**
     * Shared between the CHANGED clipping and the release animation, which reads its left, right
     * and width to decide where to animate.
     */
    val clipRect = Rect()
    /**
     * The listener reports back to this layout through GestureCallback and holds the gesture state
     * and scrollDistance that dispatchTouchEvent later resets.
     */
    private val gestureListener = ClockGestureListener().apply {
        gestureState = GestureState()
        callback= this@ClockSwipeLayout
    }
    private val gestureDetector = GestureDetector(context, gestureListener)
    private val handler = Handler()
    private val hideButtonsTask = TaskRunnable(0, this)
    override fun handleGesture(param:GestureState) {
        when(param.state){
            UIGestureParam.State.BEGAN->{
                Log.d("MD-CLOCK", "began")
                // A new gesture cancels any pending hide task and makes the clock's controls
                // visible again.
                handler.removeCallbacks(hideButtonsTask)
                clockView.clockView.animateVisibility(true,false)
                clockCreate?.let { creator ->
                    val config = findNextTheme(param.orientation)
                    // A preview is built only when the neighbouring theme differs. At either end
                    // of the list findNextTheme returns the current theme, so previewClockView is
                    // cleared and nothing is added.
                    if (config != clockView.clockView.uiConfig) {
                        val preview = creator.createView(context,config)
                        preview.clockView.clockBottom?.let {
                            it.binding.themeSelector.uiConfig = config
                            it.binding.themeSelector.selectedTheme = config.theme
                        }
                        logEvent(AnalyticsEvent("select_clock_theme", mapOf(
                            "clock" to preview.clockView.type.value,
                            "theme" to config.theme.identity,
                        )))
                        previewClockView = preview
                        // Index 0 places the preview below the current clock, so it stays hidden
                        // until the top child is clipped.
                        addView(preview,0)

                    } else {
                        previewClockView = null
                    }
                }

            }
            UIGestureParam.State.ENDED->{
                Log.d("MD-CLOCK", "end")
                previewClockView?.let {
                    // The preview becomes the top child and the current clockView, so the next
                    // gesture clips it; its theme is then published to the fragment's view model
                    // flagged true, whereas CANCELLED passes false.
                    it.bringToFront()
                    removeView(clockView)
                    clockView = it
                    clockChange?.let { listener ->
                        val theme = it.clockView.uiConfig.theme
                        ((listener as ClockChangeCallback).fragment as ClockFragment).viewModel.themeState.value = ThemeState(theme, true)
                    }
                }
            }
            UIGestureParam.State.CHANGED->{
                val config = findNextTheme(param.orientation)
                if (config != clockView.clockView.uiConfig) {
                    val progress = param.scrollOffset
                    if (progress < 0) {
                        // A negative offset clips from the left and a positive one from the right.
                        // For example, with width 1000 an offset of -200 gives a clip of 200..1000
                        // and 300 gives 0..700, revealing the preview under the cleared strip.
                        clipRect.set(-progress.toInt(), 0, clockView.width, clockView.height)
                    } else {
                        clipRect.set(0, 0, (clockView.width - progress).toInt(), clockView.height)
                    }
                    // The last child is the one drawn on top, which is the current clock because
                    // previews are added at index 0.
                    getChildAt(childCount-1).clipBounds = clipRect
                }
            }
            UIGestureParam.State.CANCELLED->{
                // The preview is dropped and the unchanged current theme is republished with
                // false.
                previewClockView?.let { removeView(it) }
                clockChange?.let { listener ->
                    val theme = clockView.clockView.uiConfig.theme
                    ((listener as ClockChangeCallback).fragment as ClockFragment).viewModel.themeState.value = ThemeState(theme, false)
                }
            }

            else -> {}
        }
    }

    fun isTranslated(): Boolean {
        val target = parent?.parent as? View
        val translate = target?.translationY
        // Returns true unless the grandparent exists and sits at translation 0; a missing
        // grandparent also counts as translated.
        return !(translate != null && translate ==0F)
    }

    /**
     * Steps one place through supportThemes: RIGHT_LEFT moves forward and any other orientation
     * moves back, both clamping at the ends so the current theme comes back there. If the current
     * theme is not in the list, index -1 yields the first theme either way. The list must be
     * non-empty, since first() and last() throw otherwise.
     */
    fun findNextTheme(orientation: UIGestureParam.Orientation): ClockUiConfig {
        val themeList = clockView.clockView.supportThemes
        val currentIndex = themeList.indexOfFirst { it.theme == clockView.clockView.uiConfig.theme }

        return if (orientation == UIGestureParam.Orientation.RIGHT_LEFT) {
            val nextIndex = currentIndex + 1
            if (nextIndex > themeList.size - 1) {
                themeList.last()
            } else {
                themeList[nextIndex]
            }
        } else {
            val prevIndex = currentIndex - 1
            if (prevIndex < 0) {
                themeList.first()
            } else {
                themeList[prevIndex]
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (lockScreenDisplay) {
            // On the lock screen, gesture handling and hide scheduling are skipped entirely.
            return super.dispatchTouchEvent(event)
        }
        // A touch on a translated layout first slides it back into place.
        if(event?.action == MotionEvent.ACTION_DOWN && isTranslated()) {
            animateShow()
        }
        val action = event?.action

        if(event?.action == MotionEvent.ACTION_UP) {
            // A non-zero scroll distance means this UP ends a swipe rather than a tap.
            if (gestureListener.scrollDistance != 0F) {
                // While a release animation is still running, a second UP neither starts another
                // animation nor resets the state.
                if (dragAnimator?.isRunning != true) {
                    gestureListener.also {
                        // Resets the shared gesture state so the next touch starts a fresh
                        // gesture.
                        it.gestureState.orientation = UIGestureParam.Orientation.UNKNOWN
                        it.gestureState.state = UIGestureParam.State.UNKNOWN
                        it.gestureState.scrollOffset = 0F
                        it.gestureState.started = false
                        it.scrollDistance = 0F
                    }
                    // A clip wider than 90% of the layout snaps back to cover it, and anything
                    // narrower animates out to the far edge. With width 1000, target is 900: a
                    // clip of 200..1000 is 800 wide, so its left edge animates from 200 to 1000,
                    // while 50..1000 is 950 wide and animates back to 0.
                    val target = width * 0.9F
                    clipRect.also {
                        if (it.left > 0) {
                            val left = it.left.toFloat()
                            dragAnimator = ValueAnimator.ofFloat(
                                left, if (it.width() > target) {
                                    0F
                                } else {
                                    width.toFloat()
                                }
                            ).apply {
                                addUpdateListener(SwipeUpdateListener(this@ClockSwipeLayout, 0))
                            }
                        } else {
                            // Here the clip is anchored at the left, so its right edge is animated
                            // instead, toward width or 0 by the same rule.
                            val right = it.right.toFloat()
                            dragAnimator = ValueAnimator.ofFloat(
                                right, if (it.width() > target) {
                                    width.toFloat()
                                } else {
                                    0F
                                }
                            ).apply {
                                addUpdateListener(SwipeUpdateListener(this@ClockSwipeLayout, 1))
                            }
                        }
                    }
                    dragAnimator?.also {
                        // Duration scales with the clip width, up to 600 ms for a full-width clip;
                        // the 800-wide example gives 800 * 600 / 1000 = 480 ms.
                        it.duration = (clipRect.width() * 600 * 1.0F / width).toLong().coerceAtLeast(0)
                        it.addListener(SwipeAnimatorListener(this, 0))
                        it.start()
                    }

                }

                scheduleHideButtons()
                // Returning false without calling super keeps the UP from reaching children, so a
                // swipe does not also register as a click on them.
                return false
            } else {
                scheduleHideButtons()
            }


        }
        return super.dispatchTouchEvent(event)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The pending task is cancelled so it cannot run after detachment, and the controls are
        // left visible.
        handler.removeCallbacks(hideButtonsTask)
        clockView.clockView.animateVisibility(true,false)
    }

    fun animateHide() {
        // The vertical slide acts on the grandparent view, so this layout must be nested two
        // levels deep.
        val target = parent.parent as View
        // Skips while a slide is running or when the target already has a negative translation.
        if (translateAnimator?.isRunning == true || target.translationY < 0F) {
            return
        }
        translateAnimator = ObjectAnimator.ofFloat(target, "translationY", 0F, verticalTranslateValue).apply {
            start()
        }
    }

    fun animateShow() {
        val target = parent.parent as View
        // Skips while a slide is running or when the target is already at 0.
        if (translateAnimator?.isRunning == true || target.translationY == 0F) {
            return
        }
        translateAnimator = ObjectAnimator.ofFloat(target, "translationY", verticalTranslateValue, 0F).apply {
            start()
        }
    }

    /** Lets the clock grow to full size when the lock-screen clock opens, then runs [endAction]. */
    fun startScaleUpAnimation(endAction: Runnable?) {
        // Scale is reset to 0.9 before animating, so each call starts from the same size whatever
        // an earlier animation left behind.
        scaleX = 0.9F
        scaleY = 0.9F
        animate().scaleX(1F).scaleY(1F).setDuration(300L).withEndAction { endAction?.run() }.start()
    }

    fun scheduleHideButtons() {
        Log.d("MD-CLOCK", "pendingHideClockButtons")
        // Removing the task first keeps at most one pending copy, so each touch restarts the
        // five-second countdown.
        handler.removeCallbacks(hideButtonsTask)
        handler.postDelayed(hideButtonsTask, hideDelay)
    }

    fun cancelHideButtons() {
        handler.removeCallbacks(hideButtonsTask)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (lockScreenDisplay) {
            return super.onTouchEvent(ev)
        }
        // Returning true claims the gesture stream from ACTION_DOWN onward, so the detector sees
        // every move and the final UP.
        gestureDetector.onTouchEvent(ev)
        return true
    }
}
