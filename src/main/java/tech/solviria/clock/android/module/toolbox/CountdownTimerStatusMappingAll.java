/*
 * Fills an array once at class load, sized to the number of CountdownTimerStatus constants. IDLE,
 * FINISHED, RUNNING, PAUSED, BREAKING and PAUSED_BREAKING get 1 through 6 in that order, and any
 * other constant stays 0.
 */
package tech.solviria.clock.android.module.toolbox;

// Maps CountdownTimerStatus ordinals to switch case indices.
public abstract class CountdownTimerStatusMappingAll {
    public static final int[] $SwitchMap$tech$solviria$clock$android$module$toolbox$CountdownTimerStatus;

    static {
        int[] is = new int[CountdownTimerStatus.values().length];
        // Each NoSuchFieldError is caught separately, so one missing constant leaves its slot 0
        // and the rest are still filled.
        try {
            is[CountdownTimerStatus.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[CountdownTimerStatus.FINISHED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[CountdownTimerStatus.RUNNING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[CountdownTimerStatus.PAUSED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[CountdownTimerStatus.BREAKING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[CountdownTimerStatus.PAUSED_BREAKING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$tech$solviria$clock$android$module$toolbox$CountdownTimerStatus = is;
    }
}
