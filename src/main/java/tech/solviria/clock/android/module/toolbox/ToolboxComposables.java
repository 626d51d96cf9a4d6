/*
 * Creates composable lambda singletons once at class load. lambda1 wraps TimerPreviewContent index
 * 0, which emits nothing. lambda2 and lambda3 wrap TimerPanelLambda.addTimeItem and countdownItem,
 * which TabSwitchContent passes to its two cards.
 */
package tech.solviria.clock.android.module.toolbox;

public abstract class ToolboxComposables {
    public static final androidx.compose.runtime.internal.ComposableLambda lambda1 =
            androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1460049076, false, TimerPreviewContent.zeroInstance);
    public static final androidx.compose.runtime.internal.ComposableLambda lambda2 =
            androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(857970756, false, TimerPanelLambda.addTimeItem);
    public static final androidx.compose.runtime.internal.ComposableLambda lambda3 =
            androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-217534533, false, TimerPanelLambda.countdownItem);

    static {
        androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1529584896, false, TimerPreviewContent.oneInstance);
    }
}
