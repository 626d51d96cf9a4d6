package sync

import tech.solviria.mdclock_android.databinding.LayoutClockScreensaverBinding

// TaskRunnable 1 recolours the screensaver block's text (label) and logo (icon).
internal val LayoutClockScreensaverBinding.label get() = dvdText
internal val LayoutClockScreensaverBinding.icon get() = dvdSolviria
