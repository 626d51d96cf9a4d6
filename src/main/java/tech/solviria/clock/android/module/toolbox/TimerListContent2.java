/*
 * Content lambda that hands a stored item list and the current composer to a stored three-argument
 * content function, unless the composer can skip this group.
 */
package tech.solviria.clock.android.module.toolbox;

import java.util.ArrayList;
import java.util.List;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimerListContent2 implements Function2 {
    public final kotlin.jvm.functions.Function3 content;
    public final List items;

    /**
     * The list is kept by reference, not copied, so changes made to it later are seen by the next
     * invocation.
     */
    public TimerListContent2(androidx.compose.runtime.internal.ComposableLambda content, ArrayList items) {
        this.content = content;
        this.items = items;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        if ((((Number) changedArg).intValue() & 11) == 2) {
            Composer composerImpl = (Composer) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // Order is list first, composer second, then the fixed flags value 8.
        this.content.invoke(this.items, composer, 8);
        return Unit.INSTANCE;
    }
}
