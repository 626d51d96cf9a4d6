package app.billing;

import tech.solviria.clock.android.module.pro.PaidChannel;

// Maps PaidChannel ordinals to switch case indices; constants missing at runtime are skipped.
public abstract class PaidChannelSwitchMap {
    public static final int[] $SwitchMap$tech$solviria$clock$android$module$pro$PaidChannel;

    static {
        // One slot per ordinal, so any constant indexes safely; unlisted channels stay 0 and match
        // no case.
        int[] ordinals = new int[PaidChannel.values().length];
        try {
            ordinals[PaidChannel.TENPAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // A separate try keeps ALIPAY mapped even when TENPAY is absent.
        try {
            ordinals[PaidChannel.ALIPAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$tech$solviria$clock$android$module$pro$PaidChannel = ordinals;
    }
}
