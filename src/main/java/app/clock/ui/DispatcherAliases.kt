package app.clock.ui

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import app.clock.analog.DateSetup
import app.clock.grow.GrowMetas
import app.ui.dialog.ClockScreensaverView
import clock.nixie.NixieClockView
import com.drakeet.multitype.MultiTypeAdapter
import tech.solviria.clock.android.module.lockscreen.BatteryView
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel
import tech.solviria.mdclock_android.databinding.LayoutClockNixieBinding
import tech.solviria.mdclock_android.databinding.LayoutClockNixieFrameBinding
import tech.solviria.mdclock_android.databinding.LayoutClockScreensaverBinding
import tech.solviria.mdclock_android.databinding.LayoutValvaRexNumUnitBinding

// The names the dispatchers of this package (TaskRunnable, UiObserver, ClickHandler, ActionFunction)
// use for members that other classes hold under other names.

/** The pickers' adapter and the list delegate, whatever item type they were built for. */
typealias AnySelectionAdapter = app.clock.grow.SelectionAdapter<*>
typealias AnyClockItemDelegate = app.settings.recycler.ClockItemDelegate<*>

// TaskRunnable 23: the top, bottom and old halves of a flip card.
internal val LayoutValvaRexNumUnitBinding.g get() = topNumberView
internal val LayoutValvaRexNumUnitBinding.c get() = bottomNumberView
internal val LayoutValvaRexNumUnitBinding.e get() = oldNumberView

// TaskRunnable 25: the screensaver's frame (b) and the block that bounces in it (c).
internal val ClockScreensaverView.binding get() = views
internal val LayoutClockScreensaverBinding.b get() = root
internal val LayoutClockScreensaverBinding.c get() = dvd

// UiObserver 6: the Nixie frame; its layouts have no seconds groups.
internal val LayoutClockNixieBinding.primary get() = frameContainer
internal val LayoutClockNixieFrameBinding.guideline get() = topGuideline
internal val LayoutClockNixieFrameBinding.withoutSecondsGroup: View? get() = null
internal val LayoutClockNixieFrameBinding.withSecondsGroup: View? get() = null
internal fun NixieClockView.refreshLayout(showSeconds: Boolean) = refreshLayout(showSec = showSeconds)

// UiObserver 11 and 12.
internal fun BatteryView.setBettery(level: Int) {
    bettery = level
}

internal fun MultiTypeAdapter.refresh() = notifyDataSetChanged()

// ClickHandler: a pick goes to the adapter's callback, then the picker that holds its list closes.
internal fun AnySelectionAdapter.onSelect(item: Any?) = customSelect(item)
internal fun AnySelectionAdapter.panel() = FragmentManager.findFragment<DialogFragment>(list!!)
internal fun DialogFragment.close() = dismiss()

internal val GrowMetas.fallback get() = defaultMeta

internal val ProViewModel.selectedChannel get() = paidChannel

internal fun <T> MutableLiveData<T>.update(value: T) {
    this.value = value
}

// ActionFunction 0 takes its value and does nothing with it.
@Suppress("UNUSED_PARAMETER")
internal fun DateSetup.consume(value: Any?) = Unit
