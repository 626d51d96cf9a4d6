package tech.solviria.clock.android.module.onboarding;

import androidx.compose.foundation.layout.n_2;
import androidx.compose.foundation.layout.p0_2;
import androidx.compose.runtime.i_2;
import androidx.compose.runtime.m_2;
import androidx.compose.ui.layout.i0;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import resources.AssetPainterKt;

import tech.solviria.mdclock_android.R;

/**
 * Draws the onboarding widget background image. A single shared instance is used, since it keeps
 * no state of its own.
 */
public final class OnboardingWidgetContent implements Function2 {
    public static final OnboardingWidgetContent instance = new OnboardingWidgetContent();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        i_2 composer = (i_2) composerArg;
        // Only flags whose bits under mask 11 equal 2 can end early. For example, 2 and 6 match,
        // while 3 and 10 always draw.
        if ((((Number) changedArg).intValue() & 11) == 2) {
            m_2 composerImpl = (m_2) composer;
            if (composerImpl.z()) {
                composerImpl.N();
                return Unit.a;
            }
        }
        androidx.compose.ui.graphics.painter.b_2 painter = AssetPainterKt.loadPainter(composer, R.drawable.onboarding_widget_bg);
        i0 contentScale = androidx.compose.ui.layout.h_2.b;
        // The two trailing integers are passed unchanged and must stay in step with the argument
        // list.
        androidx.compose.foundation.d_2.b(painter, null, p0_2.h(n_2.j(androidx.compose.ui.k_2.a, 250, 80), 960), null,
                contentScale, 0.0f, null, composer, 25016, 104);
        return Unit.a;
    }
}
