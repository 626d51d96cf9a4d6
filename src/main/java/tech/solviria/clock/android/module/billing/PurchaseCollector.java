/*
 * Collects PayResultInfo values and passes each non-null one to
 * BillingDataSource.processPaymentResult along with the owning data source. Both kind branches run
 * the same code, so kind only tells instances apart. emit passes no continuation onward and
 * returns Unit directly, so collection never suspends here.
 */
package tech.solviria.clock.android.module.billing;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PurchaseCollector implements FlowCollector {
    public final int kind;
    public final BillingDataSource owner;

    public PurchaseCollector(BillingDataSource billingDataSource, int i) {
        this.kind = i;
        this.owner = billingDataSource;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        int i = this.kind;
        BillingDataSource billingDataSource = this.owner;
        switch (i) {
            case 0:
                PayResultInfo payResultInfo = (PayResultInfo) obj;
                // A null emission is skipped with no effect, and Unit is still returned.
                if (payResultInfo != null) {
                    BillingDataSource.processPaymentResult(billingDataSource, payResultInfo);
                }
                return Unit.INSTANCE;
            default:
                Unit unit = Unit.INSTANCE;
                PayResultInfo payResultInfo2 = (PayResultInfo) obj;
                if (payResultInfo2 != null) {
                    BillingDataSource.processPaymentResult(billingDataSource, payResultInfo2);
                }
                return unit;
        }
    }
}
