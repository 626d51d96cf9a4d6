package tech.solviria.clock.android.module.onboarding;

/**
 * Each field wraps one shared content object, so every composition reuses the same instance.
 * Lambda2 draws the widget background.
 */
public abstract class ComposableSingletons {
    public static final androidx.compose.runtime.internal.a_2 lambda1 =
            new androidx.compose.runtime.internal.a_2(264438404, false, OnboardingSlotContent.pagerContentInstance);
    public static final androidx.compose.runtime.internal.a_2 lambda2 =
            new androidx.compose.runtime.internal.a_2(1601113019, false, OnboardingWidgetContent.instance);
    public static final androidx.compose.runtime.internal.a_2 lambda3 =
            new androidx.compose.runtime.internal.a_2(-447085732, false, OnboardingSlotContent.titleContentInstance);
}
