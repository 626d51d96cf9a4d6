/*
 * Draws a two-option switch as a Compose content lambda. It makes two SelectableCard calls, for
 * index 0 and index 1. Each card is selected when selectedIndex matches and gets a
 * ViewSelectAction carrying its index, the view and the TimerTypeSetter. Both cards share height
 * 42, horizontal padding 10 and one colour pair, and differ only in their content lambdas.
 */
package tech.solviria.clock.android.module.toolbox;

import android.view.View;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TabSwitchContent implements Function2 {
    public final int selectedIndex;
    /**
     * View passed to each ViewSelectAction together with that card's index.
     */
    public final View view;
    public final Function1 onSelected;

    public TabSwitchContent(int selectedIndex, View view, TimerTypeSetter onSelected) {
        this.selectedIndex = selectedIndex;
        this.view = view;
        this.onSelected = onSelected;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Leaves the previous cards in place when the masked changed bits equal 2 and the composer
        // is skipping.
        if ((((Number) changedArg).intValue() & 11) == 2) {
            Composer composerImpl = (Composer) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        int index = this.selectedIndex;
        // A selectedIndex other than 0 or 1 leaves both cards unselected; for example, 2 gives
        // false to each.
        boolean firstSelected = index == 0;
        long firstColor = ColorKt.Color(4281545523L);
        long secondColor = ColorKt.Color(4286877599L);
        Modifier base = Modifier.Companion;
        Modifier firstModifier = JavaModifiers.paddingHorizontal(JavaModifiers.height(base, 42), 10);
        // This cast holds because the constructor only accepts a TimerTypeSetter.
        TimerTypeSetter handler = (TimerTypeSetter) this.onSelected;
        TimerComponentsKt.SelectableCard(firstSelected, new ViewSelectAction(0, this.view, handler), firstModifier, false, firstColor, secondColor, null, ToolboxComposables.lambda2, composer, 12804480);
        // The second card rebuilds its modifier and colours inline instead of reusing the first
        // card's locals; the values match, so a style change must be made in both calls.
        TimerComponentsKt.SelectableCard(this.selectedIndex == 1, new ViewSelectAction(1, this.view, handler), JavaModifiers.paddingHorizontal(JavaModifiers.height(base, 42), 10), false, ColorKt.Color(4281545523L), ColorKt.Color(4286877599L), null, ToolboxComposables.lambda3, composer, 12804480);
        return Unit.INSTANCE;
    }
}
