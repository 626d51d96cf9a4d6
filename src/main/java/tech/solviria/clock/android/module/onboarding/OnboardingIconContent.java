package tech.solviria.clock.android.module.onboarding;

import androidx.compose.foundation.layout.p0_2;
import androidx.compose.runtime.i_2;
import androidx.compose.runtime.m_2;
import androidx.compose.ui.layout.i0;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import resources.AssetPainterKt;

/**
 * Draws one icon at size 160. Each icon resource needs its own instance, because iconRes is fixed
 * at construction.
 */
public final class OnboardingIconContent implements Function2 {
    public final int iconRes;

    public OnboardingIconContent(int iconRes) {
        this.iconRes = iconRes;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        i_2 composer = (i_2) composerArg;
        // A mask-11 value of 2, for example flags 6, may end early. Any other value, such as 3,
        // always draws the icon.
        if ((((Number) changedArg).intValue() & 11) == 2) {
            m_2 composerImpl = (m_2) composer;
            if (composerImpl.z()) {
                composerImpl.N();
                return Unit.a;
            }
        }
        androidx.compose.ui.graphics.painter.b_2 painter = AssetPainterKt.loadPainter(composer, this.iconRes);
        i0 contentScale = androidx.compose.ui.layout.h_2.b;
        androidx.compose.foundation.d_2.b(painter, null, p0_2.h(androidx.compose.ui.k_2.a, 160), null, contentScale, 0.0f,
                null, composer, 25016, 104);
        return Unit.a;
    }
}
