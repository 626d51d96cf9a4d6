/*
 * Binds picker rows for five item kinds through one MultiType ItemViewBinder, and type, fixed per
 * instance, chooses both the holder created and how an item is bound. Each bind calls selection()
 * and compares the result with the item's key (name, bizName, or the item itself) to show the
 * check marker and, for most kinds, a grey background. It then attaches an ItemClickListener that
 * carries the item and this adapter. onCreateViewHolder records the parent in list.
 */
package app.clock.grow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clock.ui.ItemClickListener
import com.drakeet.multitype.ItemViewBinder
import app.preview.previewResource
import app.theme.displayName
import alnemex.GifViewHolder
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.module.appwidget.config.ThemeViewHolder
import tech.solviria.clock.android.module.clock.grow.GrowMeta
import tech.solviria.clock.android.module.clock.neon.NeonItemViewHolder
import tech.solviria.clock.android.module.clock.neon.NeonMeta
import tech.solviria.mdclock_android.databinding.LayoutThemeSelectItemBinding
import tech.solviria.clock.android.module.clock.pixel.gif.GifMeta
import tech.solviria.clock.android.module.lockscreen.ClockPreviewViewHolder
import app.skin.ClockSkin
import tech.solviria.mdclock_android.R

// type picks the kind of item: 0 grow badge, 1 pixel gif, 2 clock theme, 3 neon, otherwise clock skin preview.
class SelectionAdapter<T : Any>(val customSelect: (Any?) -> Unit, val selection: () -> Any?, val type: Int) : ItemViewBinder<T, RecyclerView.ViewHolder>() {
    /** The list the rows go into, so that a pick can find the picker that holds it. */
    var list: ViewGroup? = null

    /**
     * The secondary constructors fix type by argument order and type. A ClickHandler first gives
     * type 1 for pixel gifs. selection first with a ClickHandler gives type 4 for clock skins, and
     * with any other function it gives type 2 for themes. Kotlin picks the more specific overload,
     * so a ClickHandler passed second always lands on type 4.
     */
    constructor(onClick: ClickHandler, selection: () -> Any?) : this(onClick, selection, 1)
    constructor(selection: () -> Any?, callback: ClickHandler) : this(callback, selection, 4)
    constructor(selection: () -> Any?, onSelect: (Any?) -> Unit) : this(onSelect, selection, 2)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: T) {
        when (type) {
            0 -> {
                val gifViewHolder = holder as PixelGifViewHolder
                val gif = item as GrowMeta
                val gifName = gif.name
                // selection() is called on every bind, so rebinding after a pick reflects the new
                // value.
                val isSelected = gifName == selection()

                gifViewHolder.gifImageView.setImageResource(gif.src)

                gifViewHolder.selectIcon.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
                gifViewHolder.background.run {
                    if (isSelected) {
                        setBackgroundResource(R.drawable.shape_rectangle_radius_4_grey)
                    } else {
                        // Unselected rows are given the holder's placeholder explicitly, because a
                        // recycled holder may still carry the grey shape from an earlier selected
                        // bind.
                        background = gifViewHolder.placeholderDrawable
                    }
                }

                gifViewHolder.root.setOnClickListener(ItemClickListener(gif, 1, this@SelectionAdapter))
            }

            1 -> {
                val gifViewHolder = holder as GifViewHolder
                val gif = item as GifMeta
                val gifName = gif.name
                val isSelected = gifName == selection()

                // GifViewHolder exposes these views as nullable, so a missing view throws
                // NullPointerException here at bind time.
                gifViewHolder.gifImage!!.setImageResource(gif.preview)

                gifViewHolder.selectIconView!!.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
                gifViewHolder.backgroundView!!.run {
                    if (isSelected) {
                        setBackgroundResource(R.drawable.shape_rectangle_radius_4_grey)
                    } else {
                        background = gifViewHolder.placeholder
                    }
                }

                gifViewHolder.root.setOnClickListener(ItemClickListener(this@SelectionAdapter, 3, gif))
            }

            2 -> {
                val themeViewHolder = holder as ThemeViewHolder
                val themeName = item as ClockTheme
                // The theme is compared as a whole with equals, not through a name key.
                val checked = selection() == themeName

                themeViewHolder.binding.titleText.text = themeName.displayName()
                themeViewHolder.binding.radioButton.isChecked = checked

                val clickHandler = ItemClickListener(this@SelectionAdapter, 5, themeName)
                // The row and the radio button share one listener, so tapping either reports the
                // pick, and the next bind resets the radio's checked state from selection().
                themeViewHolder.binding.itemRoot.setOnClickListener(clickHandler)
                themeViewHolder.binding.radioButton.setOnClickListener(clickHandler)
            }

            3 -> {
                val neonItemViewHolder = holder as NeonItemViewHolder
                val neonMeta = item as NeonMeta
                val bizName = neonMeta.bizName
                val checked = bizName == selection()

                neonItemViewHolder.previewImage!!.setImageResource(neonMeta.preview)
                // Neon rows only toggle the marker and have no background swap.
                neonItemViewHolder.selectIconView!!.visibility = if (checked) View.VISIBLE else View.INVISIBLE

                neonItemViewHolder.containerView.setOnClickListener(ItemClickListener(neonMeta, 7, this@SelectionAdapter))
            }

            else -> {
                val previewViewHolder = holder as ClockPreviewViewHolder
                val clockSkin = item as ClockSkin
                val checked = selection() == clockSkin
                // previewResource maps the skin's type to the drawable shown as its preview.
                val resourceId = previewResource(clockSkin.type)

                previewViewHolder.gifView.setImageResource(resourceId)

                previewViewHolder.selectIconView.visibility = if (checked) View.VISIBLE else View.INVISIBLE
                previewViewHolder.backgroundView.run {
                    if (checked) {
                        setBackgroundResource(R.drawable.shape_rectangle_radius_4_grey)
                    } else {
                        background = previewViewHolder.colorDrawable
                    }
                }

                previewViewHolder.rootView.setOnClickListener(ItemClickListener(this@SelectionAdapter, 8, clockSkin))
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // The parent is overwritten on every holder creation, so the last parent wins if the
        // binder serves more than one list.
        list = parent
        return when (type) {
            0 -> {
                // Types 0 and 1 share this item layout but wrap it in different holder classes.
                PixelGifViewHolder(inflater.inflate(R.layout.layout_pixel_gif_item, parent, false))
            }

            1 -> {
                GifViewHolder(inflater.inflate(R.layout.layout_pixel_gif_item, parent, false))
            }

            2 -> {
                // This is inflated without a parent, so the XML layout params of the root are not
                // applied, unlike the other types, which pass parent with attachToRoot false.
                val binding = LayoutThemeSelectItemBinding.inflate(LayoutInflater.from(parent.context))
                ThemeViewHolder(binding)
            }

            3 -> {
                NeonItemViewHolder(inflater.inflate(R.layout.layout_neon_item, parent, false))
            }

            else -> {
                ClockPreviewViewHolder(inflater.inflate(R.layout.layout_clock_preview_item, parent, false))
            }
        }
    }
}
