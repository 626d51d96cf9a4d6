package tech.solviria.clock.android.module.toolbox;

import androidx.compose.runtime.i_2;
import androidx.compose.runtime.m_2;
import androidx.compose.ui.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Lays out a tab row from tabWidth, tab content, indicator and divider through a cached
 * TabRowMeasure.
 */
public final class TabIndicatorContent2 implements Function2 {
    public final float tabWidth;
    public final Function2 tabContent;
    public final xa.c_2 indicator;
    public final Function2 divider;

    public TabIndicatorContent2(float tabWidth, androidx.compose.runtime.internal.a_2 tabContent,
            androidx.compose.runtime.internal.a_2 indicator, Function2 divider) {
        this.tabWidth = tabWidth;
        this.tabContent = tabContent;
        this.indicator = indicator;
        this.divider = divider;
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
        n_2 modifier = androidx.compose.ui.draw.f.c(androidx.compose.foundation.selection.a_2.b(
                androidx.compose.foundation.layout.p0_2.j(androidx.compose.ui.k_2.a, androidx.compose.ui.a_2.d, false)));
        m_2 composerImpl2 = (m_2) composer;
        // S and p(false) enclose the cache lookup and must stay paired.
        composerImpl2.S(-146318423);
        // Using | rather than || makes every c and f call run on each pass. The calls then happen
        // in the same number and order whatever earlier ones return.
        boolean changed = composerImpl2.c(this.tabWidth);
        Function2 tabContent = this.tabContent;
        boolean changedWithContent = changed | composerImpl2.f(tabContent);
        xa.c_2 indicator = this.indicator;
        boolean changedWithIndicator = changedWithContent | composerImpl2.f(indicator);
        Function2 divider = this.divider;
        boolean changedWithDivider = changedWithIndicator | composerImpl2.f(divider);
        Object cached = composerImpl2.I();
        // A new TabRowMeasure is built when any of the four inputs reports a change, or when the
        // slot still holds h_2.a. Otherwise the cached one is reused.
        if (changedWithDivider || cached == androidx.compose.runtime.h_2.a) {
            // The casts back to a_2 hold because the constructor only accepts a_2 for these two
            // fields.
            Object measurePolicy = new TabRowMeasure(this.tabWidth, (androidx.compose.runtime.internal.a_2) tabContent,
                    (androidx.compose.runtime.internal.a_2) indicator, divider);
            composerImpl2.c0(measurePolicy);
            cached = measurePolicy;
        }
        // TabRowMeasure must be usable as a Function2, or this cast throws.
        Function2 measureFunction = (Function2) cached;
        composerImpl2.p(false);
        androidx.compose.ui.layout.r_2.b(modifier, measureFunction, composerImpl2, 6, 0);
        return Unit.a;
    }
}
