/*
 * Fills a table once at class load, sized to TimerType's constants, where ADDTIME gives 1,
 * COUNTDOWN gives 2 and any other ordinal gives 0.
 */
package tech.solviria.clock.android.module.toolbox;

// Maps TimerType ordinals to switch case indices.
public abstract class TimerTypeMapping {
    public static final int[] $SwitchMap$tech$solviria$clock$android$module$toolbox$TimerType;

    static {
        int[] is = new int[TimerType.values().length];
        try {
            is[TimerType.ADDTIME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[TimerType.COUNTDOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$tech$solviria$clock$android$module$toolbox$TimerType = is;
    }
}
