package tech.solviria.clock.android.module;

public abstract class ComposableSingletons {

    /**
     * Each field is built once at class load, so every use shares the same instance.
     */
    public static final androidx.compose.runtime.internal.a_2 lambdaAgreeButton = new androidx.compose.runtime.internal.a_2(758376980, false, AgreementButtonLambda.agreeButton);

    public static final androidx.compose.runtime.internal.a_2 lambdaDisagreeButton = new androidx.compose.runtime.internal.a_2(-804532255, false, AgreementButtonLambda.disagreeButton);
}
