package tech.solviria.clock.android.module.clock.neon

import androidx.appcompat.app.k_2
import app.clock.grow.ClickHandler
import app.settings.ClockSettings

class NeonSelectorCallback(
    private val host: NeonClockView,
    private val mode: Int
) : () -> Any? {
    /**
     * Mode 0 opens the selection dialog and hands it a mode-1 callback as its selection supplier.
     * Any other mode returns ClockSettings.readString of the stored neon type with host.defaultOn.
     */
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                // select
                val dialog = NeonSelectDialogFragment(
                    NeonSelectorCallback(host, 1),
                    ClickHandler(4, host)
                )
                dialog.W(
                    (host.context as k_2).x(),
                    NeonSelectDialogFragment::class.java.simpleName
                )
            }

            else -> {
                // selected
                val mRawType = ClockSettings.neonType
                ClockSettings.readString(
                    mRawType,
                    host.defaultOn
                )
            }
        }
    }
}
