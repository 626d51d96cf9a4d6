/*
 * Shows a full-screen dialog, anchored to the bottom, that lists every PaidChannel value so the
 * user can pick one and buy it. onCreateView sets up the window, inflates the layout and fills the
 * binding by hand. onViewCreated then connects the list to the shared ProViewModel, observes its
 * paidChannel, and sends the close and submit buttons to ProDialogClickListener with tags 0 and 1.
 * binding is lateinit, so onCreateView must succeed before onViewCreated reads it.
 */
package app.billing

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.MultiTypeAdapter

import androidx.viewbinding.ViewBindings
import tech.solviria.mdclock_android.databinding.DialogProPaidChannelBinding as AirplaneSmallBinding

import app.settings.recycler.ClockItemDelegate
import app.clock.ui.UiObserver

import tech.solviria.clock.android.module.pro.PaidChannel
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel

import tech.solviria.mdclock_android.R

import utils.ViewUtils

class PaidChannelDialogFragment : DialogFragment() {

    lateinit var binding: AirplaneSmallBinding
    /**
     * Holds all PaidChannel values in declaration order, but the delegate that draws them is
     * registered only in onViewCreated.
     */
    val adapter = MultiTypeAdapter().also {
        it.items = PaidChannel.values().toMutableList()
    }
    /**
     * Refers to the ProViewModel object itself, so this dialog, the item delegate and the click
     * listener share one paidChannel selection.
     */
    val viewModel = ProViewModel
    override fun onStart() {
        super.onStart()
        // Runs on every start and stretches the dialog window to match its parent in both
        // directions.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.apply {
            ViewUtils.edgeToEdge(this)
            setDimAmount(0.7f)
            // Bottom gravity and the transparent ColorDrawable background are set only when the
            // window has attributes; the 0.7 dim is applied either way.
            attributes?.let {
                it.gravity = Gravity.BOTTOM
                attributes = it
                setBackgroundDrawable(ColorDrawable())
            }
        }
        val view = inflater.inflate(R.layout.dialog_pro_paid_channel, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.closeView
        val closeView = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatImageView?
        if (closeView != null) {
            missingId = R.id.container
            val containerLayout = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout?
            if (containerLayout != null) {
                missingId = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<View>(view, missingId) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.submitButton
                    val submitButton = ViewBindings.findChildViewById<View>(view, missingId) as Button?
                    if (submitButton != null) {
                        missingId = R.id.title
                        // The title is only checked for presence and is not kept in the binding.
                        if (ViewBindings.findChildViewById<View>(view, missingId) as TextView? != null) {
                            val root = view as FrameLayout
                            binding = AirplaneSmallBinding().also {
                                it.closeView = closeView
                                it.container = containerLayout
                                it.recyclerView = recyclerView
                                it.submitButton = submitButton
                            }
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, a missing submitButton puts the
        // resource name of R.id.submitButton in the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            ((container as ConstraintLayout).layoutParams as? FrameLayout.LayoutParams)?.apply {
                val margin = ViewUtils.dp(20).toInt()
                setMargins(margin, margin, margin, margin)
            }
            (closeView as AppCompatImageView).setOnClickListener(ProDialogClickListener(this@PaidChannelDialogFragment, 0))
            (submitButton as Button).setOnClickListener(ProDialogClickListener(this@PaidChannelDialogFragment, 1))
            val list = recyclerView as RecyclerView
            list.layoutManager = LinearLayoutManager(requireContext())
            list.adapter = adapter.also {
                it.register(PaidChannel::class, ClockItemDelegate(viewModel))
            }
            with(viewModel.paidChannel) {
                // Tied to viewLifecycleOwner, so observation stops when the view is destroyed.
                observe(viewLifecycleOwner, UiObserver(12, this@PaidChannelDialogFragment))
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change that reaches this method closes the dialog.
        dismiss()
    }
}
