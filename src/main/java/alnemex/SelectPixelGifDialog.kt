/*
 * Shows every GifMeta in a grid in a dialog anchored to the bottom of the screen, and reports each
 * pick through the callback passed to the constructor. onCreateView styles the dialog window and
 * inflates the layout into the binding field. onViewCreated then reads that binding to set
 * margins, the column count and the adapter. The selection lambda and the callback are both handed
 * to the item binder, and the close icon dismisses the dialog. A restored instance or a
 * configuration change also dismisses it, because its lambdas and size choices cannot survive
 * either.
 */
package alnemex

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

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.drakeet.multitype.MultiTypeAdapter

import tech.solviria.mdclock_android.databinding.DialogSelectPixelGifBinding

import decoration.GridSpacingDecoration

import utils.displayMetrics
import utils.dp
import utils.isLandscape
import utils.isTablet
import utils.setEdgeToEdge

import tech.solviria.clock.android.module.clock.pixel.gif.GifMeta
import tech.solviria.mdclock_android.R

import android.content.res.Configuration

/**
 * Both lambdas default to no-ops: without arguments, selection reports null and picks go nowhere.
 */
class SelectPixelGifDialog(
  private val selection: () -> GifMeta? = { null },
  val callback: (GifMeta?) -> Unit = {},
) : DialogFragment() {

  private lateinit var binding: DialogSelectPixelGifBinding

  // Items are fixed to all GifMeta entries at construction; only the binder is registered later,
  // in onViewCreated.
  val adapter = MultiTypeAdapter().also { it.items = GifMeta.entries }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A restored instance has lost the caller's selection and callback, so it is closed.
    if (savedInstanceState != null) {
      dismiss()
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

    dialog?.window?.setEdgeToEdge()
    dialog?.window?.setDimAmount(0f)
    // Gravity is changed on the attributes object and then assigned back, because window attribute
    // changes take effect only through that setter.
    dialog?.window?.let {
      it.attributes?.apply {
        gravity = Gravity.BOTTOM
        it.attributes = this
        // A default ColorDrawable is transparent, so it replaces the dialog's framed background
        // and only the layout itself is drawn.
        it.setBackgroundDrawable(ColorDrawable())
      }
    }

    // Views are bound by hand: each required id is checked in order, and binding is assigned only
    // if all four are found. The title is checked but not kept.
    val view = inflater.inflate(R.layout.dialog_select_pixel_gif, container, false)
    // Tracks the view currently being looked up, for the error message
    var missingId = R.id.closeView
    val closeView = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
    if (closeView != null) {
      missingId = R.id.container
      val containerLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId)
      if (containerLayout != null) {
        missingId = R.id.gifRecyclerView
        val gifRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
        if (gifRecyclerView != null) {
          missingId = R.id.title
          if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
            val root = view as FrameLayout
            binding = DialogSelectPixelGifBinding(root, closeView, containerLayout, gifRecyclerView)
            return root
          }
        }
      }
    }
    // This is reached only when a lookup failed; missingId still holds the id that was not found,
    // so the message names that view.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  override fun onStart() {
    super.onStart()

    // Stretches the window to the full screen on every start; the visible card size then comes
    // from the container margins set in onViewCreated.
    dialog?.window?.let {
      it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding.apply {
      // Margins apply only when the container sits in a FrameLayout; otherwise params is null and
      // none are set. Landscape uses -16dp side margins, pulling the card past both edges.
      // Portrait insets it 82dp per side and lifts it 36dp from the bottom.
      val params = (container as ConstraintLayout).layoutParams as? FrameLayout.LayoutParams
      params?.let {
        if (requireContext().isLandscape()) {
          it.setMargins(-16.dp().toInt(), 0, -16.dp().toInt(), 0)
        } else {
          it.setMargins(82.dp().toInt(), 0, 82.dp().toInt(), 36.dp().toInt())
        }
      }

      (gifRecyclerView as RecyclerView).also {
        val isTablet = resources.isTablet()
        // Columns by device and orientation: tablet landscape 5, tablet portrait 7, phone
        // landscape 3, phone portrait 5.
        val spanCount = if (isTablet) {
          if (requireContext().isLandscape()) {
            5
          } else {
            7
          }
        } else {
          if (requireContext().isLandscape()) {
            3
          } else {
            5
          }
        }

        val layoutManager = GridLayoutManager(requireContext(), spanCount)

        it.layoutManager = layoutManager

        val itemSpacing = 8.dp().toInt()
        it.addItemDecoration(GridSpacingDecoration(itemSpacing))

        val width = ((displayMetrics().widthPixels - (params?.leftMargin ?: 0) * 2) - itemSpacing * (layoutManager.spanCount + 1)) / layoutManager.spanCount

        // The wrapper passes each picked meta to callback unchanged; the dialog itself does not
        // close on a pick.
        adapter.register(
          GifMeta::class,
          GifViewBinder(
            { meta -> callback(meta) },
            selection,
          )
        )
        it.adapter = adapter
        // Refreshes the grid after the adapter is attached, since its items were set before any
        // binder was registered.
        adapter.notifyDataSetChanged()
      }

      (closeView as AppCompatImageView).setOnClickListener {
        dismiss()
      }
    }
  }

  // Margins and column count are computed once in onViewCreated, so a rotation or resize closes
  // the dialog rather than leaving a stale layout.
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    dismiss()
  }
}
