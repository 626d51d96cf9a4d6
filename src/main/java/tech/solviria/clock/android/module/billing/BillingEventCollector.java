/*
 * Collects values from one of two flows for a BillingRepository, with the behaviour chosen by
 * kind. Kind 0 takes numeric codes: every code except -9 is re-emitted on intFlow, while -9
 * triggers userRepo.refresh instead. Any other kind takes a User, stores it in the data source's
 * user holder and asks the data source to refresh purchases.
 */
package tech.solviria.clock.android.module.billing;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

import tech.solviria.clock.android.module.database.model.User;

public final class BillingEventCollector implements FlowCollector {
    public final int kind;
    public final BillingRepository this$0;

    public BillingEventCollector(BillingRepository billingRepository, int i) {
        this.kind = i;
        this.this$0 = billingRepository;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Object result;
        int i = this.kind;
        BillingRepository billingRepository = this.this$0;
        switch (i) {
            case 0:
                // The value is read as Number, so any boxed numeric type emitted upstream is
                // accepted.
                int code = ((Number) obj).intValue();
                if (code != -9) {
                    Object emitResult = billingRepository.intFlow.emit(new Integer(code), continuation);
                    // If emit suspends, the marker is passed up so this collector's caller
                    // suspends too. Any finished result collapses to Unit.
                    result = emitResult == CoroutineSingletons.COROUTINE_SUSPENDED ? emitResult : Unit.INSTANCE;
                } else {
                    result = billingRepository.userRepo.refresh(continuation);
                    // The refresh result gets the same treatment: the suspension marker passes
                    // through, and a completed refresh becomes Unit.
                    if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                        result = Unit.INSTANCE;
                    }
                }
                return result;
            default:
                User user = (User) obj;
                Unit unit = Unit.INSTANCE;
                // The user is stored in userHolder first, then refreshPurchases(true) is called.
                // This branch never suspends and returns Unit directly.
                billingRepository.dataSource.userHolder.set(user);
                billingRepository.dataSource.refreshPurchases(true);
                return unit;
        }
    }
}
