package tech.solviria.clock.android.module.main

import androidx.fragment.app.Fragment
import app.clock.ui.ClockChangeListener

/** Lets a page's ClockSwipeLayout reach its fragment's view model. */
class ClockChangeCallback(val fragment: Fragment) : ClockChangeListener
