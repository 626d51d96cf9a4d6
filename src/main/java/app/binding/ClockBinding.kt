package app.binding

/** The Nixie face's frame binding, under the name UiObserver casts it to. */
typealias ClockBinding = tech.solviria.mdclock_android.databinding.LayoutClockNixieFrameBinding
