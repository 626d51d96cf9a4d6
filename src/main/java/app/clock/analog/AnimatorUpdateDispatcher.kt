/*
 * Routes every frame of a ValueAnimator to one of several clock views, picking the branch by the
 * integer kind fixed at construction and casting target to the type that branch expects. Most
 * branches read animatedValue as a Float and turn it into a rotation, an alpha or a scale. A few
 * hand the whole animator to a static method on the target's class. Kind 16 passes an Int to a
 * callback. A kind with no branch makes every update do nothing.
 */
package app.clock.analog

import android.animation.ValueAnimator
import android.view.View
import app.clock.CartoonClockView
import app.clock.neumorphism.NeumorphismClockView
import app.clock.pixel.PixelWatchClockView
import app.clock.view.ColorfulWatchView
import androidx.core.math.MathUtils
import tech.solviria.clock.android.module.clock.flip.NumberView
import tech.solviria.clock.android.module.clock.ifanr.IfanrBatteryView
import tech.solviria.clock.android.module.clock.kasakii.KasakiiBatteryView
import tech.solviria.clock.android.module.clock.kasakii.KasakiiTurbtableView
import tech.solviria.clock.android.module.clock.scifi.ScifiFadableConstraintLayout
import tech.solviria.clock.android.module.clock.scifi.ScifiFadableImageView
import tech.solviria.clock.android.module.clock.scifi.ScifiFlashView
import utils.ViewUtils
import viewbinding.ChargeRippleViews

/**
 * Shared [ValueAnimator.AnimatorUpdateListener] for the clock views.
 *
 * [kind] tells what [target] is and how it reacts to the animated value.
 */
class AnimatorUpdateDispatcher(
    val kind: Int,
    val target: Any,
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Both casts run on every frame, so a target or animated value of the wrong type throws
     * ClassCastException here rather than at construction.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                // The animated Float is used as View.rotation in degrees, so the animator must run
                // over degree values, for example 0f to 360f.
                val hand = (target as AnalogWatchView).binding.secondHand
                hand.rotation = animation.animatedValue as Float
            }
            1 -> {
                val hand = (target as CartoonClockView).binding.secHand
                hand.rotation = animation.animatedValue as Float
            }
            3 -> {
                val hand = (target as ColorfulWatchView).binding.secondHand
                hand.rotation = animation.animatedValue as Float
            }
            // The animator itself is passed on, not its value, so the receiving method reads
            // whatever it needs from it.
            4 -> NumberView.flip(target as NumberView, animation)
            5 -> {
                val view = target as IfanrBatteryView
                val level = animation.animatedValue as Float
                // For example, a level of 2.5 lights cells 1 and 2 and dims cells 3 to 5 to 0.3; a
                // level below 1 dims all five.
                val levels = view.binding
                // Each segment is lit once the animated level reaches it.
                levels.cell1.alpha = if (level >= 1.0f) 1.0f else 0.3f
                levels.cell2.alpha = if (level >= 2.0f) 1.0f else 0.3f
                levels.cell3.alpha = if (level >= 3.0f) 1.0f else 0.3f
                levels.cell4.alpha = if (level >= 4.0f) 1.0f else 0.3f
                levels.cell5.alpha = if (level >= 5.0f) 1.0f else 0.3f
            }
            6 -> {
                val view = target as KasakiiBatteryView
                val level = animation.animatedValue as Float
                // This view has four cells, so any level of 4.0 or more lights them all.
                val levels = view.binding
                levels.cell1.alpha = if (level >= 1.0f) 1.0f else 0.3f
                levels.cell2.alpha = if (level >= 2.0f) 1.0f else 0.3f
                levels.cell3.alpha = if (level >= 3.0f) 1.0f else 0.3f
                levels.cell4.alpha = if (level >= 4.0f) 1.0f else 0.3f
            }
            7 -> KasakiiTurbtableView.onAnimationUpdate(target as KasakiiTurbtableView, animation)
            8 -> {
                val hand = (target as NeumorphismClockView).binding.frameContainer.secondHand
                hand.rotation = animation.animatedValue as Float
            }
            10 -> {
                val hand = (target as PixelWatchClockView).binding.views.secondHand
                hand.rotation = animation.animatedValue as Float
            }
            11 -> ScifiFadableConstraintLayout.onProgressAnimated(target as ScifiFadableConstraintLayout, animation)
            12 -> ScifiFadableImageView.onProgressAnimated(target as ScifiFadableImageView, animation)
            13 -> ScifiFlashView.onAnimationUpdate(target as ScifiFlashView, animation)
            15 -> {
                val views = target as ChargeRippleViews
                val progress = animation.animatedValue as Float
                // The glow fades in from 0.2 to 0.4, stays at 1 until 0.8, then fades out; at 0.9
                // it is (1 - 0.9) / 0.2 = 0.5.
                views.chargeGlow.alpha = if (progress >= 0.8f) {
                    MathUtils.clamp((1.0f - progress) / 0.2f, 0.0f, 1.0f)
                } else {
                    MathUtils.clamp((progress - 0.2f) / 0.2f, 0.0f, 1.0f)
                }
                // The ripple fades in from 0.2 to 0.4 and out from 0.4 to 0.6, and is 0 after
                // that; at 0.5 it is (0.6 - 0.5) / 0.2 = 0.5.
                val rippleAlpha = if (progress >= 0.4f) {
                    MathUtils.clamp((0.6f - progress) / 0.2f, 0.0f, 1.0f)
                } else {
                    MathUtils.clamp((progress - 0.2f) / 0.2f, 0.0f, 1.0f)
                }
                // At 0.5 the scale is (0.5 - 0.4) / 0.2 + 0.5 = 1.0; the 1.5 cap is reached at
                // 0.6, when the ripple alpha has already dropped to 0.
                val ripple = views.chargeRipple
                ripple.alpha = rippleAlpha
                // The ripple grows from half size once the progress passes 0.4.
                ViewUtils.setScale(
                    ripple,
                    if (progress >= 0.4f) MathUtils.clamp((progress - 0.4f) / 0.2f + 0.5f, 0.5f, 1.5f) else 0.5f
                )
            }
            16 -> {
                @Suppress("UNCHECKED_CAST")
                val block = target as (Int) -> Unit
                block.invoke(animation.getAnimatedValue() as Int)
            }
        }
    }
}
