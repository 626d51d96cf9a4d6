/*
 * Draws one onboarding icon as a Compose content lambda. It loads a painter for the stored
 * resource id and shows it scaled to fit, with no content description and a width modifier of 160
 * from OnboardingModifiers.
 */
package tech.solviria.clock.android.module.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.layout.ContentScale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import resources.AssetPainterKt;

public final class OnboardingIconContent implements Function2 {
    /**
     * Resource id passed to loadPainter on every invocation; it is fixed once the object is built.
     */
    public final int iconRes;

    public OnboardingIconContent(int iconRes) {
        this.iconRes = iconRes;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // If the changed bits masked with 11 equal 2 and the composer is skipping, the group is
        // skipped and the earlier output is kept; otherwise the image is emitted.
        if ((((Number) changedArg).intValue() & 11) == 2) {
            Composer composerImpl = composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        androidx.compose.ui.graphics.painter.Painter painter = AssetPainterKt.loadPainter(composer, this.iconRes);
        ContentScale contentScale = ContentScale.Companion.getFit();
        androidx.compose.foundation.ImageKt.Image(painter, null, OnboardingModifiers.width(androidx.compose.ui.Modifier.Companion, 160), null, contentScale, 0.0f,
                null, composer, 25016, 104);
        return Unit.INSTANCE;
    }
}
