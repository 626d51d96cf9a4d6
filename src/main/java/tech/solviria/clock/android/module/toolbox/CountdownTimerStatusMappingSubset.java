/*
 * Fills a table once at class load over every CountdownTimerStatus ordinal. RUNNING, PAUSED,
 * BREAKING and PAUSED_BREAKING get 1 to 4; IDLE, FINISHED and any other constant stay 0.
 */
package tech.solviria.clock.android.module.toolbox;

// Maps the active CountdownTimerStatus ordinals to switch case indices.
public abstract class CountdownTimerStatusMappingSubset {
    public static final int[] $SwitchMap$tech$solviria$clock$android$module$toolbox$CountdownTimerStatus;

    static {
        // Sized from values(), so any ordinal of the enum indexes inside the array.
        int[] is = new int[CountdownTimerStatus.values().length];
        try {
            is[CountdownTimerStatus.RUNNING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[CountdownTimerStatus.PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[CountdownTimerStatus.BREAKING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[CountdownTimerStatus.PAUSED_BREAKING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$tech$solviria$clock$android$module$toolbox$CountdownTimerStatus = is;
    }
}
