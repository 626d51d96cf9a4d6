/*
 * Routes each animation frame to one of two static NeonTextView update methods, passing the view
 * and the animator. Kind 0 goes to onProgressAnimationUpdate, and any other kind goes to
 * onProgressAnimationUpdateAlt. One listener class therefore serves both text animations.
 */
package tech.solviria.clock.android.module.clock.neon;

import android.animation.ValueAnimator;

public final class NeonTextAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final NeonTextView this$0;

    public NeonTextAnimationListener(NeonTextView neonTextView, int i) {
        this.kind = i;
        this.this$0 = neonTextView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                NeonTextView.onProgressAnimationUpdate(this.this$0, valueAnimator);
                break;
            default:
                // Any kind other than 0 lands here, so for example kind 1 or 5 both use the Alt
                // update.
                NeonTextView.onProgressAnimationUpdateAlt(this.this$0, valueAnimator);
                break;
        }
    }
}
