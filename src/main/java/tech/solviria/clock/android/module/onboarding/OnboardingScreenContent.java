/*
 * Re-invokes OnboardingUIKt.WidgetPreview with the two ints, the enabled flag, the modifier and
 * the changed flags captured at construction. The changed value given to invoke is read and then
 * ignored.
 */
package tech.solviria.clock.android.module.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OnboardingScreenContent implements Function2 {
    public final int first;
    public final int second;
    public final boolean enabled;
    public final Modifier modifier;
    /**
     * Captured changed flags; the low bit is set before they go to updateChangedFlags.
     */
    public final int changed;

    public OnboardingScreenContent(int first, int second, boolean enabled, Modifier modifier, int changed) {
        this.first = first;
        this.second = second;
        this.enabled = enabled;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The stored flags are ORed with 1 and then passed through updateChangedFlags, so a stored
        // 4 reaches the bridge as 5.
        int i = tech.solviria.clock.android.module.toolbox.ComposeBridgeKt.updateChangedFlags(this.changed | 1);
        int first = this.first;
        int second = this.second;
        boolean enabled = this.enabled;
        Modifier modifier = this.modifier;
        // Arguments keep WidgetPreview's order: first, second, enabled, modifier, then composer
        // and flags.
        OnboardingUIKt.WidgetPreview(first, second, enabled, modifier, composer, i);
        return Unit.INSTANCE;
    }
}
