/*
 * Lets code that holds a Composer directly load a painter by resource id.
 */
package assets

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import tech.solviria.clock.android.module.toolbox.PainterResourceSlot
import tech.solviria.clock.android.module.toolbox.callComposable

/** painterResource(id) for Composer-level code. */
object PainterResources {
    fun painterResource(composer: Composer, id: Int): Painter = PainterResourceSlot.callComposable(id, composer)
}

/**
 * Top-level shortcut to the same object method, with identical arguments.
 */
fun painterResource(composer: Composer, id: Int): Painter = PainterResources.painterResource(composer, id)
