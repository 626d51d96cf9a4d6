/*
 * Builds two composable lambda instances once, at class load, and shares them. They wrap the agree
 * and disagree button bodies from AgreementButtonLambda, each under its own fixed key.
 */
package tech.solviria.clock.android.module;

public abstract class ComposableSingletons {

    public static final androidx.compose.runtime.internal.ComposableLambda lambdaAgreeButton = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(758376980, false, AgreementButtonLambda.agreeButton);

    public static final androidx.compose.runtime.internal.ComposableLambda lambdaDisagreeButton = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-804532255, false, AgreementButtonLambda.disagreeButton);
}
