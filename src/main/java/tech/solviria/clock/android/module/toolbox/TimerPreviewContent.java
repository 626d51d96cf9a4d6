/*
 * One Function2 class whose behaviour depends on a fixed switch index. Index 0 draws nothing, and
 * index 1 draws the horizontal divider slot unless the group can be skipped. Any other index
 * returns a WindowInsets of zeros built inside a replace group. The three shared instances cover
 * indexes 0, 1 and 2.
 */
package tech.solviria.clock.android.module.toolbox;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimerPreviewContent implements Function2 {
    public static final TimerPreviewContent zeroInstance = new TimerPreviewContent(0);
    public static final TimerPreviewContent oneInstance = new TimerPreviewContent(1);
    public static final TimerPreviewContent twoInstance = new TimerPreviewContent(2);
    /**
     * Selects the branch in invoke; any value other than 0 or 1, negatives included, reaches the
     * default branch.
     */
    public final int switchIndex;

    public TimerPreviewContent(int switchIndex) {
        this.switchIndex = switchIndex;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.switchIndex) {
            case 0:
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 11) == 2) {
                    Composer composerImpl = (Composer) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        // The skip path and the normal path both end in break, so index 0 emits no
                        // content either way; only the skipToGroupEnd call differs.
                        break;
                    }
                }
                break;
            case 1:
                Composer composer2 = (Composer) composerArg;
                // The same skip test written inverted: the divider is drawn when the masked bits
                // are not 2 or the composer is not skipping.
                if ((((Number) changedArg).intValue() & 11) != 2 || !((Composer) composer2).getSkipping()) {
                    ((androidx.compose.runtime.internal.ComposableLambda) (Object) ComposeBridgeKt.getHorizontalDividerSlot()).invoke(composer2, 0);
                } else {
                    Composer composerImpl2 = (Composer) composer2;
                    composerImpl2.skipToGroupEnd();
                }
                break;
            // Reached by twoInstance and by any index other than 0 or 1.
            default:
                Composer composer3 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                Composer composerImpl3 = (Composer) composer3;
                // Keep S and p(false) paired around the construction. This branch returns the
                // built WindowInsets rather than Unit.
                composerImpl3.startReplaceGroup(-417335919);
                androidx.compose.foundation.layout.WindowInsets result = androidx.compose.foundation.layout.WindowInsetsKt.WindowInsets(0, 0, 0, 0);
                composerImpl3.endReplaceGroup();
                return result;
        }
        return Unit.INSTANCE;
    }
}
