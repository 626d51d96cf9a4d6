@file:JvmName("AssetPainterKt")

package resources

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import assets.PainterResources

/** painterResource(id) for Composer-level code. */
fun loadPainter(composer: Composer, id: Int): Painter = PainterResources.painterResource(composer, id)
