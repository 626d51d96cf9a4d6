package tech.solviria.clock.android.module.billing;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.g0_2;

public final class DelegatingFlow implements Flow {
    public final Flow $flow;

    public DelegatingFlow(g0_2 flow) {
        this.$flow = flow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Each downstream collector is wrapped in DelegatingFlow2. The suspension marker must go
        // back unchanged so the caller waits for resumption; any other result becomes Unit.
        Object result = this.$flow.collect(new DelegatingFlow2(collector), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
