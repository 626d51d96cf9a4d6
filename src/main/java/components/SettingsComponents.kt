/*
 * Wraps six composable lambdas in plain functions that take a Composer, so callers working at the
 * Composer level can draw them. The six are a close X, a divider, a value row with a chevron, a
 * switch, a Done button and a radio button. Each public function casts its lambda to
 * ComposableLambda and invokes it with the composer. The caller's changed argument is not passed
 * on: 0 is passed instead, so Compose decides for itself whether the arguments changed.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tech.solviria.mdclock_android.R

/** Rows and buttons of the timer settings sheets, for Composer-level callers. */
object SettingsComponents {
    /**
     * A null modifier falls back to Modifier. The circle clip comes before clickable so the ripple
     * is round, and the padding added after clickable lies inside the tap area.
     */
    private val closeButton: @Composable (Modifier?, () -> Unit) -> Unit = { modifier, onClick ->
        Text("✕", (modifier ?: Modifier).clip(CircleShape).clickable(onClick = onClick).padding(6.dp), Color(0xFF8E8E93), 18.sp)
    }
    /**
     * Draws a 0.5 dp line in a fixed light grey, inset 20 dp on each side.
     */
    private val rowDivider: @Composable (Modifier?, Any?) -> Unit = { modifier, _ ->
        HorizontalDivider((modifier ?: Modifier).padding(horizontal = 20.dp), 0.5.dp, Color(0xFFE0E4EA))
    }
    /**
     * Shows the value, two spaces and a chevron, e.g. "Daily  ›". The padding after clickable
     * widens the tap area.
     */
    private val valueRow: @Composable (String, Modifier?, () -> Unit) -> Unit = { text, modifier, onClick ->
        Text("$text  ›", (modifier ?: Modifier).clickable(onClick = onClick).padding(8.dp), Color(0xFF8E8E93), 16.sp)
    }
    /**
     * Switch passes the new checked state to onChange, so the caller must feed it back through
     * checked for the toggle to move.
     */
    private val switchToggle: @Composable (Boolean, Modifier?, (Boolean) -> Unit) -> Unit = { checked, modifier, onChange ->
        Switch(checked, onChange, modifier ?: Modifier)
    }
    /**
     * Unlike the other lambdas, this one takes a non-null modifier. The label comes from the
     * common_done string and the fill colour is fixed.
     */
    private val doneButton: @Composable (Modifier, () -> Unit) -> Unit = { modifier, onClick ->
        Button(onClick, modifier, colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2F80ED))) {
            Text(stringResource(R.string.common_done))
        }
    }
    /**
     * The 40 dp size is added after the caller's modifier.
     */
    private val radioIndicator: @Composable (Boolean, Modifier?, () -> Unit) -> Unit = { selected, modifier, onClick ->
        RadioButton(selected, onClick, (modifier ?: Modifier).size(40.dp))
    }

    fun CloseButton(modifier: Modifier?, onClick: () -> Unit, composer: Composer, changed: Int) {
        (closeButton as ComposableLambda).invoke(modifier, onClick, composer, 0)
    }

    fun RowDivider(modifier: Modifier?, color: Any?, composer: Composer, changed: Int) {
        (rowDivider as ComposableLambda).invoke(modifier, color, composer, 0)
    }

    fun ValueRow(text: String, modifier: Modifier?, onClick: () -> Unit, composer: Composer, changed: Int) {
        (valueRow as ComposableLambda).invoke(text, modifier, onClick, composer, 0)
    }

    fun SwitchToggle(checked: Boolean, modifier: Modifier?, onChange: (Boolean) -> Unit, composer: Composer, changed: Int) {
        (switchToggle as ComposableLambda).invoke(checked, modifier, onChange, composer, 0)
    }

    fun DoneButton(modifier: Modifier, onClick: () -> Unit, composer: Composer, changed: Int) {
        (doneButton as ComposableLambda).invoke(modifier, onClick, composer, 0)
    }

    fun RadioIndicator(selected: Boolean, modifier: Modifier?, onClick: () -> Unit, composer: Composer, changed: Int) {
        (radioIndicator as ComposableLambda).invoke(selected, modifier, onClick, composer, 0)
    }
}
