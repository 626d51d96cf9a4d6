/*
 * Forwards each ValueAnimator frame to an AirplaneSunVisorView, so one class serves both the open
 * and the close animator. Kind 0 goes to the close handler, and any other kind goes to the open
 * handler. The animator is passed through whole so the view can read the current value itself.
 */
package tech.solviria.clock.android.module.clock.airplane;

import android.animation.ValueAnimator;

public final class SunVisorAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final AirplaneSunVisorView this$0;

    public SunVisorAnimationListener(AirplaneSunVisorView airplaneSunVisorView, int i) {
        this.kind = i;
        this.this$0 = airplaneSunVisorView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                this.this$0.onCloseAnimationUpdate(valueAnimator);
                break;
            // Any kind other than 0 falls here, so an unexpected value drives the open animation.
            default:
                this.this$0.onOpenAnimationUpdate(valueAnimator);
                break;
        }
    }
}
