/*
 * Binds three kinds of settings rows, picked once by the constructor used: a nested horizontal
 * grid of RecommendMeta entries, a clock-skin preview tile, or a payment-channel radio row. Each
 * constructor sets viewType and source together. createViewHolder and bindViewHolder both branch
 * on viewType and cast source to the matching type, so bound items must be a RecommendItem,
 * ClockSkin or PaidChannel to match. Selection state is read from the view model only while
 * binding, so a row's check or border changes only when it is rebound.
 */
package app.settings.recycler

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.ClockViewHolder
import com.drakeet.multitype.MultiTypeAdapter
import decoration.FadeAnimationState
import decoration.RoundOutlineProvider
import decoration.ThemePreviewHolder
import decoration.ThemePreviewView
import app.settings.recycler.DelegateBinder as ItemDelegate
import resources.SkinResources
import settingitems.RecommendItem as SettingsSheet
import app.skin.ClockSkin
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.mdclock_android.databinding.LayoutRecyclerItemSelectCommonBinding as SelectCommonItemBinding
import tech.solviria.clock.android.module.pro.PaidChannel
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel
import app.clock.ui.ClickHandler
import utils.ViewUtils
import viewmodel.ClockViewModel

class ClockItemDelegate<T> : ItemDelegate<T> {
    /**
     * Holds the grid's adapter or a view model, depending on viewType (0 grid, 1 skin tile,
     * anything else payment row); both are fixed at construction.
     */
    private val source: Any
    private val viewType: Int

    /** The view model this delegate was built with (ClockViewModel for the picker). */
    val viewModel: Any get() = source

    /**
     * Grid mode creates one MultiTypeAdapter, which renders RecommendMeta through
     * SettingsAdapter(4), and every grid holder this delegate makes shares it.
     */
    constructor() {
        viewType = 0
        val adapter = MultiTypeAdapter()
        adapter.register(RecommendMeta::class, SettingsAdapter(4))
        source = adapter
    }

    constructor(paidVM: ProViewModel) {
        viewType = 2
        source = paidVM
    }

    constructor(viewModel: ClockViewModel) {
        viewType = 1
        source = viewModel
    }

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> {
                val view =
                    RecyclerView(
                        parent.context,
                    ).apply {
                        // With two rows scrolling sideways, positions 0 and 1 fill the first
                        // column and odd positions sit in the lower row, which
                        // GridSpacingDecoration's offsets depend on.
                        layoutManager = GridLayoutManager(parent.context, 2, RecyclerView.HORIZONTAL, false)
                        adapter = source as MultiTypeAdapter
                        addItemDecoration(GridSpacingDecoration())
                    }
                RecyclerViewHolder(view)
            }

            1 -> {
                // Builds the tile in code: a dpFloat(104) square frame with an image and a border
                // of side dpFloat(80) centered in it, starting on ClockTheme.SYSTEM until bind
                // applies the current theme.
                val holder =
                    ThemePreviewView(parent.context, null, 0).apply {
                        theme = ClockTheme.SYSTEM
                        val size = ViewUtils.dpFloat(80).toInt()
                        // Image and selection border share the same centered square
                        val params = FrameLayout.LayoutParams(size, size)
                        params.gravity = Gravity.CENTER
                        imageView =
                            ImageView(context).also {
                                it.outlineProvider = RoundOutlineProvider(ViewUtils.dpFloat(16))
                                addView(it, params)
                            }
                        // Added after the image, so the border draws on top of it.
                        selectBorderView =
                            FadeAnimationState(parent.context).also {
                                addView(it, params)
                            }
                        layoutParams =
                            FrameLayout.LayoutParams(
                                ViewUtils.dpFloat(104).toInt(),
                                ViewUtils.dpFloat(104).toInt(),
                            )
                    }
                ThemePreviewHolder(holder)
            }

            else -> {
                // The else branch serves viewType 2 and any other value.
                val binding =
                    SelectCommonItemBinding
                        .inflate(
                            LayoutInflater.from(parent.context),
                        )
                ClockViewHolder(binding)
            }
        }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: Any,
    ) {
        when (viewType) {
            0 -> {
                holder as RecyclerViewHolder
                item as SettingsSheet
                val items = item.items
                val adapter = source as MultiTypeAdapter
                adapter.items = items
                // Every bind replaces the shared adapter's items, so all grid holders show the
                // most recently bound list, and the whole nested grid is redrawn.
                adapter.notifyDataSetChanged()
            }

            1 -> {
                holder as ThemePreviewHolder
                item as ClockSkin
                val viewModel = source as ClockViewModel
                // Read once per bind; when null, the tile keeps the theme it already had, which is
                // SYSTEM for a new view or the last applied theme for a recycled one.
                val themeState = viewModel.themeState.value
                holder.previewView.apply {
                    themeState?.let { theme = it.theme }
                    imageView.setImageResource(SkinResources.imageRes(item.type))
                    // A new listener replaces the old one on each bind, so a recycled tile reports
                    // the skin it now shows.
                    setOnClickListener(
                        ClickHandler(
                            item,
                            9,
                            this@ClockItemDelegate,
                        ),
                    )
                    // Uses equals, so the border shows on every tile whose skin equals the
                    // selected one.
                    selectBorderView.setDisplay(
                        viewModel.selectedSkin.value == item,
                    )
                }
            }

            else -> {
                holder as ClockViewHolder
                item as PaidChannel
                holder.binding.apply {
                    (tertiary as TextView).text = item.displayName()
                    (secondary as AppCompatRadioButton).isChecked =
                        (source as ProViewModel).paidChannel.value == item
                    // The row and its radio button get one shared listener, so tapping either
                    // reports the same channel.
                    val listener = ClickHandler(this@ClockItemDelegate, 10, item)
                    (primary as FrameLayout).setOnClickListener(listener)
                    (secondary as AppCompatRadioButton).setOnClickListener(listener)
                }
            }
        }
    }
}

// The payment row's views under the names bindViewHolder reads.
private val SelectCommonItemBinding.primary get() = root
private val SelectCommonItemBinding.secondary get() = radioButton
private val SelectCommonItemBinding.tertiary get() = titleText
