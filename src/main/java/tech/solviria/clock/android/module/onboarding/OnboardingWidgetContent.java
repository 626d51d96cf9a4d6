/*
 * Draws the onboarding widget background as a stateless Compose content lambda. It loads
 * R.drawable.onboarding_widget_bg, offsets it by 250 and 80, sets a width of 960 and scales it to
 * fit, with no content description.
 */
package tech.solviria.clock.android.module.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.layout.ContentScale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import resources.AssetPainterKt;

import tech.solviria.mdclock_android.R;

public final class OnboardingWidgetContent implements Function2 {
    /**
     * One shared object is enough because the class holds no state; ComposableSingletons.lambda2
     * wraps this instance.
     */
    public static final OnboardingWidgetContent instance = new OnboardingWidgetContent();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Skips the body when the masked changed bits show nothing new and the composer allows
        // skipping.
        if ((((Number) changedArg).intValue() & 11) == 2) {
            Composer composerImpl = composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        androidx.compose.ui.graphics.painter.Painter painter = AssetPainterKt.loadPainter(composer, R.drawable.onboarding_widget_bg);
        ContentScale contentScale = ContentScale.Companion.getFit();
        // The offset modifier is built first and the width is applied on top of it, so swapping
        // the two calls changes the modifier chain order.
        androidx.compose.foundation.ImageKt.Image(painter, null, OnboardingModifiers.width(OnboardingModifiers.offset(androidx.compose.ui.Modifier.Companion, 250, 80), 960), null,
                contentScale, 0.0f, null, composer, 25016, 104);
        return Unit.INSTANCE;
    }
}
