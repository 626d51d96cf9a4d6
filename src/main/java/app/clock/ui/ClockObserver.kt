/*
 * Observes LiveData values for clock screens, with the kind code choosing one of three reactions.
 * Kind 0 takes the pro status and shows or hides the paid-clock hint with a localized clock name.
 * Kind 1 takes a neon object type name and swaps the object view inside the neon clock's ripple
 * container. Any other kind takes a first-show flag and plays a simulated swipe on the matching
 * clock. The view and extra must have the types each branch casts them to, and the Boolean
 * branches need a non-null value.
 */
package app.clock.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.models.Price
import tech.solviria.clock.android.module.clock.ClockPaidHintView
import tech.solviria.clock.android.module.clock.UIGestureParam
import tech.solviria.clock.android.module.clock.neon.NeonClockView
import tech.solviria.clock.android.module.clock.neon.NeonMetaFinder
import tech.solviria.clock.android.module.main.ClockFragment
import tech.solviria.mdclock_android.R
import databinding.ChargeRippleViews
import views.ViewFactory
import utils.ViewUtils

class ClockObserver(val kind: Int, val view: View, val extra: Any?) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val isProUser = value as Boolean
                val clockView = view as BaseClockView
                val context = extra as Context
                // Only pro-exclusive clocks carry the hint: for any other price this observer does
                // nothing, and a clock without a paidHintView is also skipped.
                if (clockView.getClockInfo().price != Price.PRO_EXCLUSIVE) return
                val paidHintView =
                    clockView.findViewById<ClockPaidHintView>(R.id.paidHintView) ?: return
                paidHintView.visibility = if (isProUser) View.GONE else View.VISIBLE

                val title = ViewUtils.getString(R.string.experience_clock_hint)
                // Clock types not listed here fall back to the flip clock name.
                val name = when (clockView.getClockInfo().type) {
                    ClockType.DIGITAL_FRAME -> ViewUtils.getString(R.string.clock_name_digital_frame)
                    ClockType.DIGITAL -> ViewUtils.getString(R.string.clock_name_digital)
                    ClockType.CARTOON -> ViewUtils.getString(R.string.clock_name_cartoon)
                    ClockType.BIT8 -> ViewUtils.getString(R.string.clock_name_8bit)
                    ClockType.GROW -> ViewUtils.getString(R.string.clock_name_grow)
                    ClockType.NEON -> ViewUtils.getString(R.string.clock_name_neon)
                    ClockType.SLIM -> ViewUtils.getString(R.string.clock_name_slim)
                    ClockType.AIRPLANE -> ViewUtils.getString(R.string.clock_name_airplane_window)
                    ClockType.BELROREX -> ViewUtils.getString(R.string.clock_name_belrorex)
                    ClockType.SCIFI -> ViewUtils.getString(R.string.clock_name_scifi)
                    ClockType.KASAKII -> ViewUtils.getString(R.string.clock_name_kasakii)
                    ClockType.NIXIE -> ViewUtils.getString(R.string.clock_name_nixie)
                    ClockType.IFANR -> ViewUtils.getString(R.string.clock_name_ifanr)
                    ClockType.NEUMORPHISM -> ViewUtils.getString(R.string.clock_name_neumorphism)
                    ClockType.SCREENSAVER -> ViewUtils.getString(R.string.clock_name_screensaver)
                    ClockType.ANALOG_WATCH -> ViewUtils.getString(R.string.clock_name_watch_wood)
                    ClockType.COLORFUL_WATCH -> ViewUtils.getString(R.string.clock_name_watch_red_blue)
                    ClockType.PIXEL_WATCH -> ViewUtils.getString(R.string.clock_name_pixel_watch)
                    else -> ViewUtils.getString(R.string.clock_name_flip)
                }
                // The hint title is a format string whose placeholder receives the clock name.
                val content = String.format(title, name)
                val action = ClickHandler(clockView, 0, context)
                val hintBinding = paidHintView.binding
                (hintBinding.hintTextView as TextView).text = content
                (hintBinding.container as ConstraintLayout).setOnClickListener(action)
            }
            1 -> {
                val type = value as String
                val clockView = view as NeonClockView
                val context = extra as Context

                val creator = NeonMetaFinder.findByBizName(type)
                // Inside this branch, view refers to the newly created object view and shadows the
                // observed clock view.
                val view = ViewFactory.create(creator, context)

                val container = (clockView.binding.rippleViews as ChargeRippleViews).container
                // Clearing the container first keeps a single object view in it, however often the
                // type changes.
                container.removeAllViews()
                container.addView(
                    view,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )

                // Re-applies the clock's current objectActive value after the swap, with false as
                // the second argument.
                clockView.setObjectActive(
                    clockView.objectActive,
                    false
                )
            }
            else -> {
                val isFirstShow = value as Boolean
                val fragment = extra as ClockFragment
                // Only a true first-show flag triggers the swipe, and only when the observed view
                // is a ClockSwipeLayout showing the same clock type as this fragment.
                if (!isFirstShow) return

                val swipeLayout = view as? ClockSwipeLayout ?: return
                if (fragment.type != swipeLayout.clockView.clockView.getClockInfo().type) return
                Log.d("MD-CLOCK", "fakeSlideNextTheme")

                // Opens the simulated swipe by handing the layout a gesture in the BEGAN state
                // with left-right orientation.
                val gestureState = GestureState().apply {
                    setState(UIGestureParam.State.BEGAN)
                    orientation = UIGestureParam.Orientation.LEFT_RIGHT
                }
                swipeLayout.handleGesture(gestureState)

                // The clip starts out covering the full width, which matches the animator's first
                // value.
                swipeLayout.clipRect.run {
                    left = 0
                    right = swipeLayout.width
                }
                // Animates from the full width down to 0 over 400 ms; on a 1080 px wide layout the
                // values run from 1080 to 0. They go to SwipeUpdateListener kind 2, and
                // SwipeAnimatorListener kind 1 is attached to the animation's lifecycle.
                val animator = ValueAnimator.ofFloat(swipeLayout.width.toFloat(), 0f).apply {
                    val mUpdater = SwipeUpdateListener(swipeLayout, 2)
                    addUpdateListener(mUpdater)
                    duration = 400
                    addListener(
                        SwipeAnimatorListener(
                            swipeLayout,
                            1
                        )
                    )
                    start()
                }
                // The running animator is kept on the layout as dragAnimator.
                swipeLayout.dragAnimator = animator
            }
        }
    }
}
