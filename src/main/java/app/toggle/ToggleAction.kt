/*
 * Flips one boolean display setting, chosen by mode, within the owner's lockScreenDisplay scope
 * and writes it back.
 */
package app.toggle

import app.settings.ClockSettings

/**
 * 按 [mode] 翻转 [owner] 所在作用域下对应的显示开关，并写回设置。
 */

class ToggleAction(val owner: IfanrClockView, val mode: Int) : Function0<Unit> {

	override fun invoke() {
		// Mode 0 flips hour24 and mode 1 flips displayDate, each based on the owner's current
		// state. Any other mode flips displayBattery based on its stored value.
		when (mode) {
			0 -> {
				val key = ClockSettings.hour24
				ClockSettings.setBooleanForScope(key, !owner.isHourEnabled(), owner.lockScreenDisplay)
			}

			1 -> {
				val key = ClockSettings.displayDate
				ClockSettings.setBooleanForScope(key, !owner.isTickEnabled(), owner.lockScreenDisplay)
			}

			else -> {
				val key = ClockSettings.displayBattery
				ClockSettings.setBooleanForScope(
					key,
					!ClockSettings.getBooleanForScope(key, owner.lockScreenDisplay),
					owner.lockScreenDisplay
				)
			}
		}
	}
}
