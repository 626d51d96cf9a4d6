package tech.solviria.clock.android.module.toolbox;

import androidx.compose.runtime.i_2;
import androidx.compose.runtime.m_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One class serves three content bodies, picked by switchIndex. Any index other than 0 or 1 takes
 * the default branch.
 */
public final class TimerPreviewContent implements Function2 {
    public static final TimerPreviewContent zeroInstance = new TimerPreviewContent(0);
    public static final TimerPreviewContent oneInstance = new TimerPreviewContent(1);
    public static final TimerPreviewContent twoInstance = new TimerPreviewContent(2);
    public final int switchIndex;

    public TimerPreviewContent(int switchIndex) {
        this.switchIndex = switchIndex;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.switchIndex) {
            // Index 0 draws nothing on either path; it only calls N() when the flag test and z()
            // both hold.
            case 0:
                i_2 composer = (i_2) composerArg;
                if ((((Number) changedArg).intValue() & 11) == 2) {
                    m_2 composerImpl = (m_2) composer;
                    if (composerImpl.z()) {
                        composerImpl.N();
                        break;
                    }
                }
                break;
            case 1:
                i_2 composer2 = (i_2) composerArg;
                // Index 1 calls g.b unless the mask-11 value is 2 and z() is true.
                if ((((Number) changedArg).intValue() & 11) != 2 || !((m_2) composer2).z()) {
                    androidx.compose.material3.g.b(null, 0.0f, 0L, composer2, 0, 7);
                } else {
                    m_2 composerImpl2 = (m_2) composer2;
                    composerImpl2.N();
                }
                break;
            default:
                i_2 composer3 = (i_2) composerArg;
                ((Number) changedArg).intValue();
                m_2 composerImpl3 = (m_2) composer3;
                // Keep S and p(false) paired around the construction. This branch returns the
                // built w_2 rather than Unit.
                composerImpl3.S(-417335919);
                androidx.compose.foundation.layout.w_2 result = new androidx.compose.foundation.layout.w_2();
                composerImpl3.p(false);
                return result;
        }
        return Unit.a;
    }
}
