/*
 * Computes a lazily created value chosen by type. Type 0 reads the system screen brightness as a
 * 0..1 fraction. Any other type fetches AirplaneSceneryViewModel from the view tree's
 * ViewModelStoreOwner.
 */
package tech.solviria.clock.android.module.clock.airplane

import android.content.Context
import android.provider.Settings
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner

class AirplaneLazyInitializer(
    private val type: Int,
    private val source: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                val context = source as Context
                val res = Settings.System.getInt(
                    context.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS
                ) / 255f

                // For example, a setting of 51 gives 0.2, while a setting of 0 gives 0.5 instead
                // of 0.
                if (res == 0f) 0.5f else res
            }
            else -> {
                val fragment = source as AirplaneClockView
                ViewModelProvider(
                    fragment.findViewTreeViewModelStoreOwner()!!
                )[AirplaneSceneryViewModel::class]
            }
        }
    }
}
