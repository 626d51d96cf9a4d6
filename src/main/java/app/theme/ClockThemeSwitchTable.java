package app.theme;

import tech.solviria.clock.android.models.ClockTheme;

// Maps ClockTheme ordinals to switch case indices; constants missing at runtime are skipped.
public abstract class ClockThemeSwitchTable {
    public static final int[] $SwitchMap$tech$solviria$clock$android$models$ClockTheme;

    static {
        // One slot per ordinal, so any constant indexes safely; unlisted constants stay 0 and
        // match no case.
        int[] ordinals = new int[ClockTheme.values().length];
        try {
            ordinals[ClockTheme.BELROREX_ORANGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // A separate try keeps GREEN mapped even when ORANGE is absent.
        try {
            ordinals[ClockTheme.BELROREX_GREEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$tech$solviria$clock$android$models$ClockTheme = ordinals;
    }
}
