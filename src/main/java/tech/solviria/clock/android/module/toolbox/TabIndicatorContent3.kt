/*
 * Draws the selected-tab indicator for a tab row. It receives the list of tab positions, a
 * composer and change flags, and picks the entry at indicatorIndex. It builds a modifier whose
 * offset and width animate toward that tab through ToolboxLambda function 0, then adds fill size,
 * vertical padding, a drop shadow, circular clipping, a background and an inner shadow. The
 * finished modifier is handed to BoxSlot.
 */
package tech.solviria.clock.android.module.toolbox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.unit.dp
import modifiers.ModifierExtensions

class TabIndicatorContent3(val indicatorIndex: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val tabPositions = o as List<*>
        val composer = o1 as androidx.compose.runtime.Composer
        (o2 as Number).toInt()
        val modifierCompanion = androidx.compose.ui.Modifier
        // Throws IndexOutOfBoundsException when indicatorIndex is outside the tab list, and
        // ClassCastException when the entry is not a TabPosition.
        val currentTabPosition = tabPositions[indicatorIndex] as TabPosition

        // composed defers building this part until composition, so ToolboxLambda can call
        // composable animation helpers for each use site.
        @Suppress("UNCHECKED_CAST")
        val indicatorModifier =
                modifierCompanion.composed(
                    NoInspectorInfo,
                    ToolboxLambda(0, currentTabPosition) as @Composable Modifier.() -> Modifier
                ).then(Modifier.fillMaxWidth()).fillMaxHeight(
                1.0f
            ).padding(
            vertical = 6.dp,
        )
        val shadowColor = Color(4290823884L)
        // shadowOffset is used as both the x and y shadow offset, and blurRadius is reused by the
        // inner shadow below.
        val shadowOffset = 2f
        val blurRadius = 15f

        // The drop shadow comes before clip(CircleShape) in the chain, so the clip does not cut
        // it. The background comes after the clip, so it is drawn inside the circle.
        val filledModifier =
                ModifierExtensions.dropShadow(indicatorModifier, shadowColor, blurRadius.dp, 4.dp, shadowOffset.dp, shadowOffset.dp).clip(
                CircleShape
            ).background(
            Color(4293587191L),
            RectangleShape
        )
        // The inner shadow reuses blurRadius and passes highlightWidth (0.5 dp) for each of its
        // last three arguments.
        val highlightColor = Color(2583691263L)
        val highlightWidth = 0.5f

        (BoxSlot as ComposableLambda).invoke(
            ModifierExtensions.innerShadow(filledModifier, highlightColor, blurRadius.dp, highlightWidth.dp, highlightWidth.dp, highlightWidth.dp),
            composer,
            0
        )
        // The body only emits UI, so Unit is returned to satisfy the Any? result of Function3.
        return Unit
    }
}
