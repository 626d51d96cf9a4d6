/*
 * Wraps TimerPanelLambda.animatedPanelBackground and TimerPanelLambda.decoImagePanel as composable
 * lambda singletons, made once at class load with fixed keys and tracking off.
 */
package tech.solviria.clock.android.module.toolbox;

public abstract class TimerSectionComposables {
    public static final androidx.compose.runtime.internal.ComposableLambda lambda1 =
            androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1912235915, false, TimerPanelLambda.animatedPanelBackground);
    public static final androidx.compose.runtime.internal.ComposableLambda lambda2 =
            androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(344729310, false, TimerPanelLambda.decoImagePanel);
}
