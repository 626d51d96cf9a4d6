package tech.solviria.clock.android.module.billing;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class DelegatingFlow implements Flow<String> {
    public final Flow $flow;

    public DelegatingFlow(StateFlow<SkuDetails> flow) {
        this.$flow = flow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public Object collect(FlowCollector<? super String> collector, Continuation<? super Unit> continuation) {
        // Each downstream collector is wrapped in PriceMapper. The suspension marker must go
        // back unchanged so the caller waits for resumption; any other result becomes Unit.
        Object result = this.$flow.collect(new PriceMapper((FlowCollector<String>) collector), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
