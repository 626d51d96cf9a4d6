/*
 * Feeds each animation frame's value to NeonImageView.setProgress. Both kind branches run
 * identical code, so the kind value changes nothing about behaviour and only tells instances
 * apart.
 */
package tech.solviria.clock.android.module.clock.neon;

import android.animation.ValueAnimator;

public final class NeonImageAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final NeonImageView this$0;

    public NeonImageAnimationListener(NeonImageView neonImageView, int i) {
        this.kind = i;
        this.this$0 = neonImageView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                // getAnimatedValue is cast to Float, so the animator must produce floats, as
                // ValueAnimator.ofFloat does. An int animator would throw ClassCastException here.
                this.this$0.setProgress((Float) valueAnimator.getAnimatedValue());
                break;
            default:
                this.this$0.setProgress((Float) valueAnimator.getAnimatedValue());
                break;
        }
    }
}
