package binding

/** The screensaver face's binding (layout_clock_screensaver), under the name sync.TaskRunnable casts it to. */
typealias AirplaneLargeWidgetBinding = tech.solviria.mdclock_android.databinding.LayoutClockScreensaverBinding
