/*
 * Fills two int arrays once, when the class loads. They are indexed by enum ordinal and give each
 * CountdownTimerStatus or TimerType constant a case number from 1, so a switch can branch on plain
 * ints.
 */
package tech.solviria.clock.android.module.toolbox;

// Ordinal lookup tables used by switches over the timer enums.
public abstract class TimerSwitchMaps {
    public static final int[] $SwitchMap$tech$solviria$clock$android$module$toolbox$CountdownTimerStatus;
    public static final int[] $SwitchMap$tech$solviria$clock$android$module$toolbox$TimerType;

    static {
        // Sized by values().length so every ordinal is a valid index; a slot left unset stays 0,
        // which matches no case.
        int[] statusMap = new int[CountdownTimerStatus.values().length];
        // If a constant is missing at run time, the NoSuchFieldError is caught and only that slot
        // stays 0; the rest still fill.
        try {
            statusMap[CountdownTimerStatus.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[CountdownTimerStatus.PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[CountdownTimerStatus.PAUSED_BREAKING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[CountdownTimerStatus.RUNNING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[CountdownTimerStatus.BREAKING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$tech$solviria$clock$android$module$toolbox$CountdownTimerStatus = statusMap;
        int[] typeMap = new int[TimerType.values().length];
        try {
            typeMap[TimerType.ADDTIME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[TimerType.COUNTDOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$tech$solviria$clock$android$module$toolbox$TimerType = typeMap;
    }
}
