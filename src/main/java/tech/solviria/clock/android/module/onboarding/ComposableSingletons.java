/*
 * Holds three composable lambda singletons for the onboarding screen. Each is built once at class
 * load by wrapping a shared Function2 instance under a fixed key with the tracked flag off.
 */
package tech.solviria.clock.android.module.onboarding;

public abstract class ComposableSingletons {
    public static final androidx.compose.runtime.internal.ComposableLambda lambda1 =
            androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(264438404, false, OnboardingSlotContent.pagerContentInstance);
    /**
     * Wraps the content that draws R.drawable.onboarding_widget_bg.
     */
    public static final androidx.compose.runtime.internal.ComposableLambda lambda2 =
            androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1601113019, false, OnboardingWidgetContent.instance);
    public static final androidx.compose.runtime.internal.ComposableLambda lambda3 =
            androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-447085732, false, OnboardingSlotContent.titleContentInstance);
}
