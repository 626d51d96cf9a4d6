/*
 * Wraps LazyNumberItem.NUMBER_ITEM and NUMBER_ITEM_ALT as composable lambda singletons, made once
 * at class load with fixed keys and tracking off.
 */
package tech.solviria.clock.android.module.toolbox;

public abstract class TimerComposables {
    public static final androidx.compose.runtime.internal.ComposableLambda lambda1 =
            androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(194596215, false, LazyNumberItem.NUMBER_ITEM);
    public static final androidx.compose.runtime.internal.ComposableLambda lambda2 =
            androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1397903634, false, LazyNumberItem.NUMBER_ITEM_ALT);
}
