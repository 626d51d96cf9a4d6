/*
 * Shows clock themes in a bottom-anchored, full-screen dialog and reports which one is picked.
 * onCreateView styles the window and checks each required child view before storing them in
 * binding. onViewCreated then uses binding to set the card margins, wire both buttons and fill the
 * RecyclerView. The list, the selection supplier and the callback come only from the constructor,
 * so a restored instance or a configuration change closes the dialog.
 */
package tech.solviria.clock.android.module.appwidget.config

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.drakeet.multitype.MultiTypeAdapter
import tech.solviria.mdclock_android.databinding.DialogWidgetSelectThemeBinding as u_2
import app.clock.grow.SelectionAdapter
import utils.configureWindow
import utils.dpToPx
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.mdclock_android.R

/**
 * The defaults give an empty list, a null selection and a no-op callback, which is all an instance
 * recreated by the framework would have.
 */
class ThemeSelectDialog(
    private val lists: List<ClockTheme> = emptyList(),
    private val selection: () -> Any? = { null },
    private val onSelect: (ClockTheme) -> Unit = {},
) : DialogFragment() {

    // Assigned in onCreateView just before it returns; onViewCreated reads it, so nothing may
    // touch it earlier.
    private lateinit var binding: u_2
    val adapter = MultiTypeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance has lost the caller's selection and callback, so it is closed.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog?.window
        window?.configureWindow()
        window?.setDimAmount(0.7f) // 设置昏暗度为 0.7
        if (window != null) {
            val params = window.attributes
            if (params != null) {
                params.gravity = Gravity.BOTTOM
                window.attributes = params


                // A ColorDrawable built without a color replaces the window's default background.
                window.setBackgroundDrawable(ColorDrawable())
            }
        }

        val view = inflater.inflate(R.layout.dialog_widget_select_theme, container, false)
        // 逐个查找必需的子视图，缺失时抛出异常
        var id = R.id.closeView
        val closeView = ViewBindings.findChildViewById(view, id) as AppCompatImageView?
        if (closeView != null) {
            id = R.id.container
            val card = ViewBindings.findChildViewById(view, id) as ConstraintLayout?
            if (card != null) {
                id = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById(view, id) as RecyclerView?
                if (recyclerView != null) {
                    id = R.id.submitButton
                    val submitButton = ViewBindings.findChildViewById(view, id) as AppCompatButton?
                    if (submitButton != null) {
                        id = R.id.title
                        if (ViewBindings.findChildViewById(view, id) as TextView? != null) {
                            // The layout root must be a FrameLayout or this cast throws; the title
                            // view is checked but not kept in the binding.
                            val root = view as FrameLayout
                            val viewBinding = u_2()
                            viewBinding.closeView = closeView
                            viewBinding.container = card
                            viewBinding.recyclerView = recyclerView
                            viewBinding.submitButton = submitButton
                            binding = viewBinding
                            return root
                        }
                    }
                }
            }
        }
        // id still holds the last lookup tried, so the message names the first missing child, e.g.
        // recyclerView when closeView and container were found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onStart() {
        super.onStart()

        // Stretches the dialog window over the whole screen each time the dialog starts,
        // overriding the size the window would otherwise take.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    // Margins of 20 dp on every side are applied only when the card's layout params are
    // FrameLayout params; any other type is left unchanged.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ((binding.container as ConstraintLayout).layoutParams as? FrameLayout.LayoutParams)?.let { lp ->
            val marginPx = dpToPx(20).toInt()
            lp.setMargins(marginPx, marginPx, marginPx, marginPx)
        }

        (binding.closeView as AppCompatImageView).setOnClickListener(DismissClickListener(this, 0))
        (binding.submitButton as AppCompatButton).setOnClickListener(DismissClickListener(this, 1))


        super.onViewCreated(view, savedInstanceState)
        val manager = LinearLayoutManager(requireContext())
        val recyclerView = binding.recyclerView as RecyclerView
        recyclerView.layoutManager = manager

        // SelectionAdapter binds the rows; it gets the selection supplier and a callback that
        // casts each picked item back to ClockTheme before calling onSelect.
        adapter.register(ClockTheme::class, SelectionAdapter(selection, { it: Any? -> onSelect(it as ClockTheme) }))
        recyclerView.adapter = adapter

        // The whole list is set at once and notifyDataSetChanged redraws every row; an empty list
        // shows no rows.
        adapter.items = lists
        adapter.notifyDataSetChanged()
    }

    // Any configuration change closes the dialog instead of rebuilding it.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismiss()
    }
}
