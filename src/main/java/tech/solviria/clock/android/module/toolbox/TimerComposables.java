package tech.solviria.clock.android.module.toolbox;

public abstract class TimerComposables {
    /**
     * Lambda1 wraps NUMBER_ITEM and lambda2 wraps NUMBER_ITEM_ALT.
     */
    public static final androidx.compose.runtime.internal.a_2 lambda1 =
            new androidx.compose.runtime.internal.a_2(194596215, false, LazyNumberItem.NUMBER_ITEM);
    public static final androidx.compose.runtime.internal.a_2 lambda2 =
            new androidx.compose.runtime.internal.a_2(-1397903634, false, LazyNumberItem.NUMBER_ITEM_ALT);
}
