/*
 * Draws a fixed-height widget preview whose drawable comes from a MutableState, so writing a new
 * resource id into that state (as toggleDisplayResource does) recomposes it with the other image.
 */
package tech.solviria.clock.android.module.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

// Shows the widget preview drawable that is currently selected.
@Composable
internal fun WidgetPreviewImage(displayRes: MutableState<Int>) {
    // Fit scales the drawable to the 205dp height while keeping its aspect ratio, and the null
    // description makes accessibility services skip it.
    Image(
        painter = painterResource(id = displayRes.value),
        contentDescription = null,
        modifier = Modifier.height(205.dp),
        contentScale = ContentScale.Fit,
    )
}
