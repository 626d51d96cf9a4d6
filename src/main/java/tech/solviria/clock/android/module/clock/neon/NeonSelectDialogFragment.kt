/*
 * Shows a dialog that fills the window and is anchored to the bottom, with a grid of every
 * NeonMeta entry for the user to pick from. The caller supplies two functions: one reports the
 * current selection and one receives the picked item. Both are passed to the SelectionAdapter
 * registered for NeonMeta. onCreateView builds the binding by hand from the inflated layout.
 * onViewCreated then relies on that binding to set the container margins, choose the column count
 * and attach the adapter. A restore from saved state or a configuration change dismisses the
 * dialog instead of rebuilding it.
 */
package tech.solviria.clock.android.module.clock.neon

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment as r_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.clock.grow.SelectionAdapter
import app.clock.ui.ClickDispatcher
import com.drakeet.multitype.MultiTypeAdapter as a_2
import decoration.GridSpacingDecoration
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.DialogSelectNeonBinding
import utils.ViewUtils

/**
 * By default, selection reports nothing selected and callback ignores the pick. Both live only in
 * this instance's memory, so a recreated fragment does not have them.
 */
class NeonSelectDialogFragment(
    private val selection: () -> Any? = { null },
    private val callback: (Any?) -> Unit = {}
) : r_2() {
    // The item list is fixed here to all NeonMeta entries, but the binder for them is registered
    // only in onViewCreated. The adapter must not be given to the RecyclerView before that
    // registration.
    private val adapter = a_2().apply {
        items = NeonMeta.entries
    }
    private lateinit var binding: DialogSelectNeonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance has lost the caller's selection and callback, so it is closed.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Window features must be requested before content is added to the dialog, so this runs
        // before the view is returned.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Basic window initialization.
        dialog?.window?.run {
            ViewUtils.extendWindowIntoDisplayCutout(this)
            // A dim amount of 0 leaves the screen behind the dialog undarkened.
            setDimAmount(0f)
            // Changes to the attributes object take effect only when they are passed back through
            // setAttributes.
            attributes?.apply {
                gravity = Gravity.BOTTOM
                setAttributes(this)
                // A ColorDrawable with no color is transparent, so the window's default background
                // is replaced and only the inflated layout is visible.
                setBackgroundDrawable(ColorDrawable())
            }
        }
        val view = inflater.inflate(R.layout.dialog_select_neon, container, false)

        // Look up the required child views; a missing one fails with its resource name.
        var id = R.id.closeView
        val closeView = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
        if (closeView != null) {
            id = R.id.container
            val containerLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
            if (containerLayout != null) {
                id = R.id.gifRecyclerView
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
                if (recyclerView != null) {
                    id = R.id.title
                    // The title only has to be present; it is not kept in the binding.
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        // The layout root is cast to FrameLayout; a different root type throws
                        // ClassCastException here.
                        val root = view as FrameLayout
                        binding = DialogSelectNeonBinding(root, closeView, containerLayout, recyclerView)
                        return root
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()
        // The window is stretched to full size in onStart, after the dialog has applied its own
        // layout. The container's margins then decide where the content sits inside it.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The as? cast gives null when the container's layout params are not FrameLayout params,
        // and then the margins from the layout are kept.
        val params = (binding.container as ConstraintLayout).layoutParams as? FrameLayout.LayoutParams
        params?.run {
            val horizontalPadding: Int
            val verticalPadding: Int
            // In landscape the container gets a negative 16dp margin on both sides and no bottom
            // margin. In portrait it is inset 82dp on each side and 36dp from the bottom, so at a
            // density of 2 that is 164px and 72px.
            if (ViewUtils.isLandscape(requireContext())) {
                horizontalPadding = -ViewUtils.dpToPx(16).toInt()
                verticalPadding = 0
            } else {
                horizontalPadding = ViewUtils.dpToPx(82).toInt()
                verticalPadding = ViewUtils.dpToPx(36).toInt()
            }
            setMargins(
                horizontalPadding,
                0,
                horizontalPadding,
                verticalPadding
            )
        }
        requireContext()
        // Large screens get more columns: 5 in landscape and 7 in portrait, against 3 and 5 on
        // other devices.
        val spanCount = if (ViewUtils.isLargeScreenDevice(requireActivity())) {
            if (ViewUtils.isLandscape(requireContext())) 5 else 7
        } else {
            if (ViewUtils.isLandscape(requireContext())) 3 else 5
        }
        val layoutManager = GridLayoutManager(requireContext(), spanCount)
        val rv = (binding.gifRecyclerView as RecyclerView).apply {
            this.layoutManager = layoutManager
            addItemDecoration(GridSpacingDecoration(ViewUtils.dpToPx(8).toInt()))
        }
        // The caller's callback and selection supplier are passed straight to the binder, so
        // picking and highlighting are handled there and not in this fragment.
        adapter.register(
            NeonMeta::class,
            SelectionAdapter(callback, selection, 3)
        )
        rv.adapter = adapter
        adapter.notifyDataSetChanged()
        (binding.closeView as AppCompatImageView).setOnClickListener(ClickDispatcher(15, this))
    }

    // Any configuration change closes the dialog, because onViewCreated computes margins and
    // columns only once.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismiss()
    }
}
