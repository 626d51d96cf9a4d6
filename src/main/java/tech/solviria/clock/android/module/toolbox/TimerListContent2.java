package tech.solviria.clock.android.module.toolbox;

import java.util.ArrayList;
import java.util.List;

import androidx.compose.runtime.i_2;
import androidx.compose.runtime.m_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Passes the captured item list to content on each draw, using flag value 8.
 */
public final class TimerListContent2 implements Function2 {
    public final xa.c_2 content;
    public final List items;

    /**
     * The constructor takes only an a_2 and an ArrayList, though the fields are declared with
     * wider types.
     */
    public TimerListContent2(androidx.compose.runtime.internal.a_2 content, ArrayList items) {
        this.content = content;
        this.items = items;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        i_2 composer = (i_2) composerArg;
        if ((((Number) changedArg).intValue() & 11) == 2) {
            m_2 composerImpl = (m_2) composer;
            if (composerImpl.z()) {
                composerImpl.N();
                return Unit.a;
            }
        }
        this.content.invoke(this.items, composer, 8);
        return Unit.a;
    }
}
