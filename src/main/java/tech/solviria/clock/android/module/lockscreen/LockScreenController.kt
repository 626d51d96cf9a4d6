package tech.solviria.clock.android.module.lockscreen

/** Holds the screen-state receiver that ClockService registers for SCREEN_OFF/SCREEN_ON. */
class LockScreenController {
    val receiver: Any = ScreenStateReceiver()
}
