/*
 * Calls TimerComponentsKt.GradientBox again with the width, height, modifier and changed flags
 * captured at construction. The changed value passed to invoke is ignored.
 */
package tech.solviria.clock.android.module.toolbox;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimerCardContent implements Function2 {
    public final float width;
    public final float height;
    public final Modifier modifier;
    public final int changed;

    /**
     * Parameter order differs from the call: changed comes before modifier here, while GradientBox
     * takes the modifier first.
     */
    public TimerCardContent(float width, float height, int changed, Modifier modifier) {
        this.width = width;
        this.height = height;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The low bit is forced on before updateChangedFlags, so a stored 0 is passed in as 1.
        int i = ComposeBridgeKt.updateChangedFlags(this.changed | 1);
        float width = this.width;
        float height = this.height;
        Modifier modifier = this.modifier;
        TimerComponentsKt.GradientBox(width, height, modifier, composer, i);
        return Unit.INSTANCE;
    }
}
