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
import androidx.fragment.app.r_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clock.grow.SelectionAdapter
import app.clock.ui.ClickDispatcher
import binding.AirplaneSceneryWidgetBinding
import com.drakeet.multitype.a_2
import decoration.GridSpacingDecoration
import tech.solviria.mdclock_android.R
import utils.ViewUtils

class NeonSelectDialogFragment(
    private val selection: () -> Any?,
    private val callback: (Any?) -> Unit
) : r_2() {
    private val adapter = a_2().apply {
        p(NeonMeta.entries)
    }
    private lateinit var binding: AirplaneSceneryWidgetBinding

    override fun A(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before the dialog's content is attached, which is why it comes before
        // inflation.
        D0?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Basic window initialization.
        D0?.window?.run {
            ViewUtils.extendWindowIntoDisplayCutout(this)
            // No dimming, a transparent background and bottom gravity make the panel look attached
            // to the screen's lower edge.
            setDimAmount(0f)
            attributes?.apply {
                gravity = Gravity.BOTTOM
                setAttributes(this)
                setBackgroundDrawable(ColorDrawable())
            }
        }
        val view = inflater.inflate(R.layout.dialog_select_neon, container, false)

        // Look up the required child views; a missing one fails with its resource name.
        var id = R.id.closeView
        val closeView = com.bumptech.glide.c_2.g(view, id) as AppCompatImageView?
        if (closeView != null) {
            id = R.id.container
            val containerLayout = com.bumptech.glide.c_2.g(view, id) as ConstraintLayout?
            if (containerLayout != null) {
                id = R.id.gifRecyclerView
                val recyclerView = com.bumptech.glide.c_2.g(view, id) as RecyclerView?
                if (recyclerView != null) {
                    id = R.id.title
                    // The title is only checked for presence; the binding does not keep it.
                    if (com.bumptech.glide.c_2.g(view, id) as TextView? != null) {
                        val root = view as FrameLayout
                        binding = AirplaneSceneryWidgetBinding(root, closeView, containerLayout, recyclerView)
                        return root
                    }
                }
            }
        }
        // id is reassigned before each lookup, so it names the first view that was not found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun H() {
        super.H()
        // The full-size window lets bottom gravity and the container margins alone place the
        // panel.
        D0?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun J(view: View) {
        val params = (binding.container as ConstraintLayout).layoutParams as? FrameLayout.LayoutParams
        params?.run {
            val horizontalPadding: Int
            val verticalPadding: Int
            // In landscape a negative 16dp side margin widens the container past the window edges
            // with no bottom gap. In portrait it gets 82dp sides and a 36dp bottom.
            if (ViewUtils.isLandscape(l())) {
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
        l()
        // Large screens get 5 columns in landscape and 7 in portrait. Others get 3 and 5.
        val spanCount = if (ViewUtils.isLargeScreenDevice(o())) {
            if (ViewUtils.isLandscape(l())) 5 else 7
        } else {
            if (ViewUtils.isLandscape(l())) 3 else 5
        }
        val layoutManager = GridLayoutManager(spanCount, 1)
        val rv = (binding.gifRecyclerView as RecyclerView).apply {
            this.layoutManager = layoutManager
            g(GridSpacingDecoration(ViewUtils.dpToPx(8).toInt()))
        }
        // The NeonMeta binder is registered before the adapter is attached, so the first bind
        // finds it.
        adapter.o(
            NeonMeta::class,
            SelectionAdapter(callback, selection, 3)
        )
        rv.adapter = adapter
        adapter.d()
        (binding.closeView as AppCompatImageView).setOnClickListener(ClickDispatcher(15, this))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        a0 = true
        S()
    }
}
