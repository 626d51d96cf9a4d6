/*
 * Re-runs one of two countdown displays with arguments captured at construction. Kind 0 calls
 * CountdownBreakDisplay and any other kind calls CountdownPausedDisplay. Both receive size,
 * status, time in milliseconds, progress, modifier and the adjusted changed flags. The changed
 * argument given to invoke is discarded in both branches.
 */
package tech.solviria.clock.android.module.toolbox;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimerStatusContent implements Function2 {
    /**
     * Only 0 is matched, so 1, -1 or any other value selects CountdownPausedDisplay.
     */
    public final int kind;
    public final float size;
    public final CountdownTimerStatus status;
    public final long timeMillis;
    public final float progress;
    public final Modifier modifier;
    public final int changed;

    /**
     * kind is the last constructor parameter; the order is size, status, timeMillis, progress,
     * modifier, changed, kind.
     */
    public TimerStatusContent(float size, CountdownTimerStatus status, long timeMillis, float progress, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.size = size;
        this.status = status;
        this.timeMillis = timeMillis;
        this.progress = progress;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // The flags get the low bit set before updateChangedFlags, so a stored 2 becomes
                // 3.
                int i = ComposeBridgeKt.updateChangedFlags(this.changed | 1);
                float size = this.size;
                CountdownTimerStatus status = this.status;
                long timeMillis = this.timeMillis;
                float progress = this.progress;
                Modifier modifier = this.modifier;
                TimerComponentsKt.CountdownBreakDisplay(size, status, timeMillis, progress, modifier, composer, i);
                break;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int i2 = ComposeBridgeKt.updateChangedFlags(this.changed | 1);
                float size2 = this.size;
                CountdownTimerStatus status2 = this.status;
                long timeMillis2 = this.timeMillis;
                float progress2 = this.progress;
                Modifier modifier2 = this.modifier;
                // Takes the same arguments as the kind 0 branch, so a change to one branch's
                // argument list needs the same change in the other.
                TimerComponentsKt.CountdownPausedDisplay(size2, status2, timeMillis2, progress2, modifier2, composer2, i2);
        }
        return Unit.INSTANCE;
    }
}
