package tech.solviria.clock.android.module.clock.neon

import androidx.appcompat.app.AppCompatActivity
import app.clock.grow.ClickHandler
import app.settings.ClockSettings

class NeonSelectorCallback(
    private val host: NeonClockView,
    private val mode: Int
) : () -> Any? {
    /**
     * Mode 0 opens the selection dialog and hands it a mode-1 callback as its selection supplier.
     * Any other mode returns ClockSettings.readString of the stored neon type with host.lockScreenDisplay.
     */
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                // select
                val dialog = NeonSelectDialogFragment(
                    NeonSelectorCallback(host, 1),
                    ClickHandler(4, host)
                )
                dialog.show(
                    (host.context as AppCompatActivity).supportFragmentManager,
                    NeonSelectDialogFragment::class.java.simpleName
                )
            }

            else -> {
                // selected
                val mRawType = ClockSettings.neonType
                ClockSettings.readString(
                    mRawType,
                    host.lockScreenDisplay
                )
            }
        }
    }
}
