/*
 * Lays out a row of tabs as a Compose content lambda. It builds a modifier that wraps content
 * aligned center-start, marks a selectable group and clips to bounds. It then runs a
 * SubcomposeLayout whose measure policy is a TabRowMeasure built from the tab width, tab content,
 * indicator and divider. The policy is remembered inside a replace group and rebuilt only when one
 * of those four inputs changes, so recompositions with equal inputs reuse the same object.
 */
package tech.solviria.clock.android.module.toolbox;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TabIndicatorContent2 implements Function2 {
    public final float tabWidth;
    public final Function2 tabContent;
    public final kotlin.jvm.functions.Function3 indicator;
    public final Function2 divider;

    /**
     * Content and indicator arrive as ComposableLambda, which is why the policy construction can
     * cast the stored fields back to that type.
     */
    public TabIndicatorContent2(float tabWidth, androidx.compose.runtime.internal.ComposableLambda tabContent,
            androidx.compose.runtime.internal.ComposableLambda indicator, Function2 divider) {
        this.tabWidth = tabWidth;
        this.tabContent = tabContent;
        this.indicator = indicator;
        this.divider = divider;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Returns early without layout when the masked changed bits equal 2 and the composer is
        // skipping.
        if ((((Number) changedArg).intValue() & 11) == 2) {
            Composer composerImpl = (Composer) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        Modifier modifier = androidx.compose.ui.draw.ClipKt.clipToBounds(androidx.compose.foundation.selection.SelectableGroupKt.selectableGroup(
                androidx.compose.foundation.layout.SizeKt.wrapContentSize(Modifier.Companion, androidx.compose.ui.Alignment.Companion.getCenterStart(), false)));
        Composer composerImpl2 = (Composer) composer;
        composerImpl2.startReplaceGroup(-146318423);
        // The non-short-circuit | keeps every changed call running, so the composer compares the
        // same four values in the same order on every pass.
        boolean changed = composerImpl2.changed(this.tabWidth);
        Function2 tabContent = this.tabContent;
        boolean changedWithContent = changed | composerImpl2.changed(tabContent);
        kotlin.jvm.functions.Function3 indicator = this.indicator;
        boolean changedWithIndicator = changedWithContent | composerImpl2.changed(indicator);
        Function2 divider = this.divider;
        boolean changedWithDivider = changedWithIndicator | composerImpl2.changed(divider);
        Object cached = composerImpl2.rememberedValue();
        // Empty means nothing has been remembered yet, so on the first pass a TabRowMeasure is
        // created and stored even when no input changed.
        if (changedWithDivider || cached == androidx.compose.runtime.Composer.Companion.getEmpty()) {
            Object measurePolicy = new TabRowMeasure(this.tabWidth, (androidx.compose.runtime.internal.ComposableLambda) tabContent,
                    (androidx.compose.runtime.internal.ComposableLambda) indicator, divider);
            composerImpl2.updateRememberedValue(measurePolicy);
            cached = measurePolicy;
        }
        Function2 measureFunction = (Function2) cached;
        // The group opened above is closed before SubcomposeLayout, so the remembered policy sits
        // in its own group apart from the layout call.
        composerImpl2.endReplaceGroup();
        androidx.compose.ui.layout.SubcomposeLayoutKt.SubcomposeLayout(modifier, measureFunction, composerImpl2, 6, 0);
        return Unit.INSTANCE;
    }
}
