package tech.solviria.clock.android.module.toolbox;

public abstract class ToolboxComposables {
    /**
     * Lambda2 and lambda3 are the contents of the first and second SelectableCard in
     * TabSwitchContent.
     */
    public static final androidx.compose.runtime.internal.a_2 lambda1 =
            new androidx.compose.runtime.internal.a_2(-1460049076, false, TimerPreviewContent.zeroInstance);
    public static final androidx.compose.runtime.internal.a_2 lambda2 =
            new androidx.compose.runtime.internal.a_2(857970756, false, TimerPanelLambda.addTimeItem);
    public static final androidx.compose.runtime.internal.a_2 lambda3 =
            new androidx.compose.runtime.internal.a_2(-217534533, false, TimerPanelLambda.countdownItem);

    static {
        new androidx.compose.runtime.internal.a_2(1529584896, false, TimerPreviewContent.oneInstance);
    }
}
