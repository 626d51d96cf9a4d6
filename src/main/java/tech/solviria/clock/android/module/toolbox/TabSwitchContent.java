package tech.solviria.clock.android.module.toolbox;

import android.view.View;

import androidx.compose.foundation.layout.p0_2;
import androidx.compose.runtime.i_2;
import androidx.compose.runtime.m_2;
import androidx.compose.ui.graphics.e0_2;
import androidx.compose.ui.k_2;
import androidx.compose.ui.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Draws two selectable cards, index 0 first and index 1 second. A selectedIndex outside 0 and 1
 * leaves both cards unselected.
 */
public final class TabSwitchContent implements Function2 {
    public final int selectedIndex;
    public final View view;
    public final Function1 onSelected;

    public TabSwitchContent(int selectedIndex, View view, TimerTypeSelectHandler onSelected) {
        this.selectedIndex = selectedIndex;
        this.view = view;
        this.onSelected = onSelected;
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
        int index = this.selectedIndex;
        boolean firstSelected = index == 0;
        long firstColor = e0_2.c(4281545523L);
        long secondColor = e0_2.c(4286877599L);
        k_2 base = k_2.a;
        n_2 firstModifier = androidx.compose.foundation.layout.n_2.o(10, 0.0f, 2, p0_2.d(base, 42));
        // This cast holds because the constructor only accepts a TimerTypeSelectHandler.
        TimerTypeSelectHandler handler = (TimerTypeSelectHandler) this.onSelected;
        // Each card gets a ViewSelectAction with its own index, the shared view and the handler.
        // The card index must match the selectedIndex test.
        TimerComponentsKt.SelectableCard(firstSelected, new ViewSelectAction(0, this.view, handler), firstModifier, false, firstColor, secondColor, null, ToolboxComposables.lambda2, composer, 12804480);
        // The second card repeats the first card's colors, modifier and flag value 12804480, so
        // change both together.
        TimerComponentsKt.SelectableCard(this.selectedIndex == 1, new ViewSelectAction(1, this.view, handler), androidx.compose.foundation.layout.n_2.o(10, 0.0f, 2, p0_2.d(base, 42)), false, e0_2.c(4281545523L), e0_2.c(4286877599L), null, ToolboxComposables.lambda3, composer, 12804480);
        return Unit.a;
    }
}
