/*
 * Builds a table once at class load that gives PAUSED case 1, RUNNING case 2 and every other
 * AddTimerStatus ordinal 0.
 */
package tech.solviria.clock.android.module.toolbox;

// Maps AddTimerStatus ordinals to switch case indices.
public abstract class AddTimerStatusMapping {
    public static final int[] $SwitchMap$tech$solviria$clock$android$module$toolbox$AddTimerStatus;

    static {
        int[] is = new int[AddTimerStatus.values().length];
        try {
            is[AddTimerStatus.PAUSED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[AddTimerStatus.RUNNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$tech$solviria$clock$android$module$toolbox$AddTimerStatus = is;
    }
}
