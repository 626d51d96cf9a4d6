/*
 * Builds one lazy-list item: a labelled toggle button that is the repeat button when kind is 0 and
 * the alert button otherwise. checkedState picks between the plain icon and the alternate icon.
 * The click callback is a BooleanStateSetter over toggleState, kept in the composer's remembered
 * slot so it is reused across recompositions. Each conditional piece sits in its own replace
 * group. When the changed bits show nothing new and the composer is skipping, the body is skipped
 * and the earlier output stays.
 */
package tech.solviria.clock.android.module.toolbox

import androidx.compose.runtime.State

import kotlin.Unit

import assets.painterResource
import resources.stringResource
import tech.solviria.clock.android.module.BooleanStateSetter
import tech.solviria.mdclock_android.R

class LazyRepeatAlertButtonItem(
    checkedState: androidx.compose.runtime.MutableState<Boolean?>?,
    val toggleState: androidx.compose.runtime.MutableState<Boolean>,
    val kind: Int,
) : Function3<androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, Int, Unit> {
    /**
     * Kept only as a read-only State; this item reads it to pick an icon and never writes it.
     */
    val checkedState: State<Boolean?>? = checkedState

    override fun invoke(
        p1: androidx.compose.foundation.lazy.LazyItemScope,
        p2: androidx.compose.runtime.Composer,
        p3: Int,
    ) {
        // When none of the 0xe bits are set in p3, they are filled from composer.changed(p1): 4 if it
        // returns true, 2 otherwise. The skip test below can only pass when the masked bits equal
        // 18. For example, 18 stays 18, while 20 masks to 16 and always runs the body.
        val p3Resolved =
            if ((p3 and 0xe) == 0) {
                p3 or if (p2.changed(p1)) 4 else 2
            } else {
                p3
            }
        // Skip when nothing changed and the composer allows skipping.
        if ((p3Resolved and 0x5b) != 18 || !p2.skipping) {
            // Kind 0 builds the repeat button; every other value builds the alert button.
            if (kind == 0) {
                val label = stringResource(p2, R.string.tool_timer_button_repeat)
                // Only a true value selects recycle_b_20. A null checkedState, a null value or
                // false all fall through to recycle_20.
                val icon =
                    if (checkedState?.value == true) {
                        val composer = p2
                        // Each icon branch opens a replace group with its own key, so switching
                        // icons replaces that group's slots instead of matching one branch's slots
                        // against the other's.
                        composer.startReplaceGroup(-595107461)
                        val icon = painterResource(composer, R.drawable.recycle_b_20)
                        composer.endReplaceGroup()
                        icon
                    } else {
                        val composer = p2
                        composer.startReplaceGroup(-595104967)
                        val icon = painterResource(composer, R.drawable.recycle_20)
                        composer.endReplaceGroup()
                        icon
                    }
                val composer = p2
                composer.startReplaceGroup(-595102229)
                val toggle = toggleState
                // The callback is rebuilt only when composer.changed(toggle) returns true or the stored
                // value is h_2.a. Otherwise the stored BooleanStateSetter is reused, so the same
                // callback object is handed to the button.
                val changed = composer.changed(toggle)
                var remembered = composer.rememberedValue()
                if (changed || remembered === androidx.compose.runtime.Composer.Empty) {
                    // The argument 7 is passed to BooleanStateSetter unchanged. The alert branch
                    // passes 8, so the two buttons get different setters over the same
                    // toggleState.
                    remembered = BooleanStateSetter(toggle, 7)
                    composer.updateRememberedValue(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val callback = remembered as () -> Unit
                // The group closes before IconLabelButton is called, so the button's own slots lie
                // outside the remembered callback's group.
                composer.endReplaceGroup()
                // The fourth argument true and the flags 3136 and 0 are the same in both branches;
                // only the label, icon and callback differ.
                IconLabelButton(
                    label,
                    icon,
                    callback,
                    true,
                    animateItemModifier(p1),
                    composer,
                    3136,
                    0,
                )
            } else {
                val label = stringResource(p2, R.string.tool_timer_button_alert)
                val icon =
                    if (checkedState?.value == true) {
                        val composer = p2
                        composer.startReplaceGroup(-594997351)
                        val icon = painterResource(composer, R.drawable.alarm_b_20)
                        composer.endReplaceGroup()
                        icon
                    } else {
                        val composer = p2
                        composer.startReplaceGroup(-594994921)
                        val icon = painterResource(composer, R.drawable.alarm_20)
                        composer.endReplaceGroup()
                        icon
                    }
                val composer = p2
                composer.startReplaceGroup(-594992293)
                val toggle = toggleState
                // Same remember rule as the repeat branch, under a separate group key, so each
                // branch keeps its own setter.
                val changed = composer.changed(toggle)
                var remembered = composer.rememberedValue()
                if (changed || remembered === androidx.compose.runtime.Composer.Empty) {
                    remembered = BooleanStateSetter(toggle, 8)
                    composer.updateRememberedValue(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val callback = remembered as () -> Unit
                composer.endReplaceGroup()
                IconLabelButton(
                    label,
                    icon,
                    callback,
                    true,
                    animateItemModifier(p1),
                    composer,
                    3136,
                    0,
                )
            }
        } else {
            // Skipping leaves the button composed last time in place.
            p2.skipToGroupEnd()
        }
    }
}
