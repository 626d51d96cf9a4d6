/*
 * Re-runs TimerComponentsKt.DurationPicker with the colour, modifier, click handler and changed
 * flags it was built with. The changed argument of invoke is read and discarded.
 */
package tech.solviria.clock.android.module.toolbox;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TimerLabelContent implements Function2 {
    /**
     * Colour as a packed long, passed to DurationPicker unchanged.
     */
    public final long color;
    public final Modifier modifier;
    public final Function1 onClick;
    public final int changed;

    public TimerLabelContent(long color, Modifier modifier, Function1 onClick, int changed) {
        this.color = color;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // ORing with 1 sets the low bit before conversion, so a stored 6 becomes 7.
        int i = ComposeBridgeKt.updateChangedFlags(this.changed | 1);
        long color = this.color;
        Modifier modifier = this.modifier;
        Function1 onClick = this.onClick;
        TimerComponentsKt.DurationPicker(color, modifier, onClick, composer, i);
        return Unit.INSTANCE;
    }
}
