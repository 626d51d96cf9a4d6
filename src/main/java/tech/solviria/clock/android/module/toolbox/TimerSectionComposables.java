package tech.solviria.clock.android.module.toolbox;

public abstract class TimerSectionComposables {
    /**
     * Lambda1 wraps animatedPanelBackground and lambda2 wraps decoImagePanel.
     */
    public static final androidx.compose.runtime.internal.a_2 lambda1 =
            new androidx.compose.runtime.internal.a_2(-1912235915, false, TimerPanelLambda.animatedPanelBackground);
    public static final androidx.compose.runtime.internal.a_2 lambda2 =
            new androidx.compose.runtime.internal.a_2(344729310, false, TimerPanelLambda.decoImagePanel);
}
