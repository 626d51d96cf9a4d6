/*
 * Reacts to two observed values for a GrowClockView and restyles its binding. A badge type is
 * looked up as a GrowMeta and the badge image is flipped in with a 3D turn. The root background,
 * digit tint and battery tint then move to the new meta's colors, and the meta is stored on the
 * owner so the next change animates from it. A seconds flag switches the two seconds views against
 * the bottom right dot.
 */
package app.clock.grow

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.Observer
import app.clock.binding.DigitBinding
import app.anim.animateColor

// kind 0 reacts to a new badge type, any other kind to the seconds display setting.
class ClockObserver(private val owner: GrowClockView, private val kind: Int) : Observer<Any?> {
    override fun onChanged(message: Any?) {
        Unit.run {
            when (kind) {
                0 -> {
                    val type = message as String
                    val meta = GrowMetas.findMeta(type)
                    val binding = owner.binding

                    val res = meta.src
                    val badgeView = binding.growBadge
                    // Centres the pivot so the turn and the 0.8 scale act around the middle;
                    // before layout, width and height are 0 and the pivot sits at the top left.
                    badgeView.pivotX = badgeView.width / 2f
                    badgeView.pivotY = badgeView.height / 2f

                    // A large camera distance weakens the perspective stretch of the rotationY
                    // turn.
                    badgeView.cameraDistance = 10000f

                    // Turns from face-on to edge-on at -90 degrees; inAnim then starts at +90, so
                    // the turn keeps one direction across the image swap.
                    val outAnim = ObjectAnimator.ofFloat(badgeView, "rotationY", 0f, -90f).apply {
                        duration = 250
                        interpolator = AccelerateInterpolator()
                    }
                    val inAnim = ObjectAnimator.ofFloat(badgeView, "rotationY", 90f, 0f).apply {
                        duration = 250
                        interpolator = DecelerateInterpolator()
                    }
                    val scaleDown = ObjectAnimator.ofFloat(badgeView, "scaleX", 1f, 0.8f).apply { duration = 250 }
                    val scaleDownY = ObjectAnimator.ofFloat(badgeView, "scaleY", 1f, 0.8f).apply { duration = 250 }
                    val scaleUp = ObjectAnimator.ofFloat(badgeView, "scaleX", 0.8f, 1f).apply { duration = 250 }
                    val scaleUpY = ObjectAnimator.ofFloat(badgeView, "scaleY", 0.8f, 1f).apply { duration = 250 }

                    // Swap the image while the badge is turned edge-on, then flip it back in.
                    outAnim.addListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                badgeView.setImageResource(res)
                                // The return set starts only after the swap, so the new image
                                // first appears edge-on: 250 ms out plus 250 ms in.
                                AnimatorSet().apply { playTogether(inAnim, scaleUp, scaleUpY) }.start()
                            }
                        }
                    )

                    val animSet = AnimatorSet().apply { playTogether(outAnim, scaleDown, scaleDownY) }

                    // With no image yet, the image is set directly, because there is nothing to
                    // turn away.
                    if (badgeView.drawable == null) {
                        badgeView.setImageResource(res)
                    } else {
                        animSet.start()
                    }

                    val prevMeta = owner.growMeta

                    // With no previous meta there is nothing to animate from: one color becomes a
                    // solid fill, and more colors become a gradient.
                    if (prevMeta == null) {
                        if (meta.backgroundColors.size == 1) {
                            binding.root.setBackgroundColor(meta.backgroundColors.first().toInt())
                        } else {
                            binding.root.background = GradientDrawable().apply { colors = meta.backgroundColors.map { it.toInt() }.toIntArray() }
                        }
                    } else if (prevMeta.backgroundColors.size == 1 && meta.backgroundColors.size == 1) {
                        // When both metas are solid colors, animateColor moves between the two
                        // ints and ActionHandler kind 1 paints each value onto the root.
                        animateColor(
                            prevMeta.backgroundColors.first().toInt(),
                            meta.backgroundColors.first().toInt(),
                            ActionHandler(owner, 1)
                        )
                    } else {
                        // If either side is a gradient, the current background is cross-faded into
                        // the new one over 300 ms by a TransitionDrawable that layers both.
                        val from = binding.root.background
                        val to =
                            if (meta.backgroundColors.size == 1) {
                                ColorDrawable().apply { color = meta.backgroundColors.first().toInt() }
                            } else {
                                GradientDrawable().apply { colors = meta.backgroundColors.map { it.toInt() }.toIntArray() }
                            }
                        TransitionDrawable(arrayOf(from, to)).apply {
                            binding.root.background = this
                            startTransition(300)
                        }
                    }

                    // This is null on the first change, when there is no previous tint.
                    val fromColor = prevMeta?.tintColor?.toInt()
                    val toColor = meta.tintColor.toInt()

                    animateColor(fromColor, toColor, ClickHandler(0, DigitBinding.of(binding)))

                    // The battery tint is set at once, not animated like the digits.
                    binding.growBattery.run {
                        val color = meta.tintColor.toInt()
                        batteryBinding.batteryIcon.setImageTintList(ColorStateList.valueOf(color))
                    }

                    // This must stay last, because the code above reads the previous meta from
                    // owner.growMeta to choose how to animate.
                    owner.growMeta = meta
                }

                else -> {
                    val showSeconds = message as Boolean
                    val binding = owner.binding

                    // The seconds views and the dot are exclusive: true shows both seconds views
                    // and hides the dot, and false does the reverse, with GONE freeing their
                    // layout space.
                    binding.tvTimeSEC.visibility = if (showSeconds) View.VISIBLE else View.GONE
                    binding.tvTimeSECDuplicate.visibility = if (showSeconds) View.VISIBLE else View.GONE
                    binding.ivGrowDotBottomRight.visibility = if (!showSeconds) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
