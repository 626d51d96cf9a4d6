/*
 * Bottom-sheet dialog fragment for editing the screensaver's custom text while a live clock is
 * shown. onCreateView inflates and stores the binding, and onViewCreated then fills the field and
 * preview from settings. It also subscribes the time label to the per-second tick and wires the
 * close, finish and text listeners. The binding is read in onViewCreated, so it relies on the
 * fragment calling onCreateView first.
 */
package app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.clock.ui.ClickHandler
import app.clock.ui.ClickDispatcher
import app.runtime.ClockTicker
import app.settings.ClockSettings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import tech.solviria.mdclock_android.databinding.LayoutScreensaverCustomTextDialogBinding
import java.util.Calendar
import java.util.TimeZone

class ScreensaverTextDialog : BottomSheetDialogFragment() {
    /**
     * One instance is reused by the tick handler on every tick.
     */
    val calendar: Calendar = Calendar.getInstance(TimeZone.getDefault())
    /**
     * Set in onCreateView; reading it before that throws.
     */
    lateinit var binding: LayoutScreensaverCustomTextDialogBinding

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.setOnShowListener(BottomSheetShowListener(this))
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val etText = binding.etText

        etText.hint = "Acme"

        val preference = ClockSettings.dvdCustomText
        etText.setText(ClockSettings.getString2(preference, false))
        // The field and preview start from the same stored value, so the preview matches before
        // any edit.
        binding.dvdText.text = ClockSettings.getString2(preference, false)

        // Observing with viewLifecycleOwner stops tick updates when the view is destroyed, so the
        // binding is not written afterwards.
        ClockTicker.secondTicker.timeData.observe(
            viewLifecycleOwner,
            ObserverWrapper(
                DispatchFunction(this, 0, binding),
            ),
        )

        binding.close.setOnClickListener(
            ClickDispatcher(13, this)
        )

        binding.finish.setOnClickListener(
            ClickHandler(binding, 4, this)
        )

        // Added after setText, so the initial fill does not trigger the watcher.
        etText.addTextChangedListener(
            InputWatcher(0, binding)
        )
    }

    fun closeDialog() = dismiss()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = LayoutScreensaverCustomTextDialogBinding.inflate(inflater, container, false).run {
        // Stored before root is returned so that onViewCreated can use it.
        binding = this
        root
    }
}
