/*
 * Gives code that holds a Composer access to stringResource by running StringResourceSlot through
 * callComposable.
 */
package resources

import androidx.compose.runtime.Composer
import tech.solviria.clock.android.module.toolbox.StringResourceSlot
import tech.solviria.clock.android.module.toolbox.callComposable

/** stringResource(id) for Composer-level code. */
object StringResources {
    fun stringResource(composer: Composer, id: Int): String = StringResourceSlot.callComposable(id, composer)
}

/**
 * Forwards to StringResources.stringResource, so callers need no object qualifier.
 */
fun stringResource(composer: Composer, id: Int): String = StringResources.stringResource(composer, id)
