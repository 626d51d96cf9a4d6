/*
 * Maps an integer viewType, fixed at construction, to one card of a MultiType settings list, so
 * one SettingsAdapter instance is registered per card kind. onCreateViewHolder inflates that
 * card's layout, looks up each required child by id in a fixed order, and wraps them in a
 * generated binding and a holder. Some cards also wire their click listeners there, once per
 * holder. onBindViewHolder switches on the same viewType, casts the holder and the data to the
 * matching pair, then fills text, switches and click listeners. Any viewType outside 0–6 falls
 * through to the version card in both methods.
 */
package app.settings.recycler

import android.content.pm.PackageInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import androidx.viewbinding.ViewBindings
import com.drakeet.multitype.ItemViewBinder

import app.clock.ui.ClickDispatcher
import settingitems.ClockSettingsItem as GeneralItem
import settingitems.InsBannerItem as InsItem
import settingitems.ProStatusItem as ProItem
import settingitems.SupportItem
import settingitems.UsageDescItem as UsageItem
import settingitems.VersionItem
import tech.solviria.mdclock_android.databinding.SettingRecyclerItemGeneralBinding
import tech.solviria.mdclock_android.databinding.SettingRecyclerItemInsBinding
import tech.solviria.mdclock_android.databinding.SettingRecyclerItemProBinding
import tech.solviria.mdclock_android.databinding.SettingRecyclerItemSolviriaProductRcmdBinding
import tech.solviria.mdclock_android.databinding.SettingRecyclerItemSupportBinding
import tech.solviria.mdclock_android.databinding.SettingRecyclerItemUseageBinding
import tech.solviria.mdclock_android.databinding.SettingRecyclerItemVersionBinding
import tech.solviria.clock.android.module.setting.view.SwitchItem
import tech.solviria.clock.android.module.setting.view.TextItem
import tech.solviria.mdclock_android.R
import utils.ViewUtils

// ANNOTATED: settings list delegate for all cards
class SettingsAdapter<T>(
    val viewType: Int
) : ItemViewBinder<T, RecyclerView.ViewHolder>() {
    /**
     * Works only because the holder came from this instance's onCreateViewHolder, which switches
     * on the same viewType. The item class registered with this instance must be the one cast
     * below, or the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: T) {
        when (viewType) {
            0 -> {  // ANNOTATED: category title binding
                val vh = holder as CategoryViewHolder
                val item = data as CategoryItem
                // Category headers carry nothing but a name, copied straight into the TextView the
                // holder cast its root to.
                vh.titleView.text = item.name
            }

            5 -> {  // ANNOTATED: support list actions
                val vh = holder as SettingsViewHolder
                // Listeners are set again on every bind, replacing whatever a recycled holder had.
                // MenuClickListener receives this adapter plus an index that picks the feedback or
                // share action.
                val item = data as SupportItem
                (vh.binding.devOptionView as TextItem).visibility = View.GONE  // ANNOTATED: hide dev options
                (vh.binding.devOptionView as TextItem).setOnClickListener(
                    ClickDispatcher(4, vh)
                )
                (vh.binding.feedbackView as TextItem).setOnClickListener(MenuClickListener(this, 0))  // ANNOTATED: feedback entry
                (vh.binding.shareAppView as TextItem).setOnClickListener(MenuClickListener(this, 1))  // ANNOTATED: share entry
            }

            1 -> {  // ANNOTATED: general toggles and links
                // Each bind creates new SwitchChangeListener objects holding the current item, so
                // a toggle writes its value back into this item and not into one the holder showed
                // earlier.
                val vh = holder as GeneralViewHolder
                val item = data as GeneralItem
                (vh.binding.displayDate as SwitchItem).bindSwitch(
                    item.displayDate,
                    SwitchChangeListener(item, 0)
                )  // ANNOTATED: date toggle
                (vh.binding.hour24 as SwitchItem).bindSwitch(item.hour24, SwitchChangeListener(item, 1))  // ANNOTATED: 24-hour toggle
                (vh.binding.keepAlive as TextItem).setOnClickListener(ItemClickListener(0))  // ANNOTATED: keep-alive link
                (vh.binding.lockDisplay as TextItem).setOnClickListener(ItemClickListener(1))  // ANNOTATED: lock display link
            }

            6 -> {  // ANNOTATED: usage guidance shortcuts
                // Nothing is bound from the item here, because this card's clicks are wired once
                // in onCreateViewHolder and do not depend on the data.
                val vh = holder as UsageViewHolder
                val item = data as UsageItem
            }

            2 -> {  // ANNOTATED: Instagram banner handling
                // As with the usage card, the banner's caption and click listener are set at
                // creation, so binding only performs the casts.
                val vh = holder as InsViewHolder
                val item = data as InsItem
            }

            3 -> {  // ANNOTATED: Pro entry hint
                val vh = holder as ActionViewHolder
                // The title switches between two strings on item.isPro, so the same card reads as
                // a status line for Pro users and as an upgrade prompt for everyone else.
                val item = data as ProItem
                (vh.binding.title as TextView).text =
                    if (item.isPro) ViewUtils.getString(R.string.you_are_already_pro) else ViewUtils.getString(R.string.upgrade_to_pro)  // ANNOTATED: adjust CTA copy based on Pro status
            }

            4 -> {  // ANNOTATED: product recommendation tile
                val vh = holder as ItemViewHolder
                // Text and images come from the RecommendMeta fields, and the installed state is
                // worked out again on every bind.
                val item = data as RecommendMeta
                (vh.binding.titleView as TextView).text = item.appName
                (vh.binding.descView as TextView).text = item.description
                (vh.binding.backgroundView as ImageView).setImageResource(item.backgroundResId)
                (vh.binding.productLogoView as AppCompatImageView).setImageResource(item.iconResId)
                val installedView = vh.binding.installedView as AppCompatImageView
                // ANNOTATED: look the recommended package up among the installed apps
                val context = vh.itemView.context.applicationContext
                // The safe call on packageManager lets a null manager give a null list. That null
                // then leaves info null below, so the tile is treated as not installed.
                val installedPackages: List<PackageInfo>? = context.packageManager?.getInstalledPackages(0)
                // The match is on the exact package name. For example, if item.packageName does
                // not appear in the returned list, info is null and the installed mark is hidden.
                val info = installedPackages?.firstOrNull { it.packageName == item.packageName }
                installedView.visibility =
                    if (info != null) View.VISIBLE else View.GONE  // ANNOTATED: show installed mark if already installed
                val actionButton = vh.binding.actionButton as TextView
                // This is the reverse of the installed mark, so exactly one of the two shows: the
                // mark when the app was found, the button when it was not.
                actionButton.visibility =
                    if (installedView.visibility != View.VISIBLE) View.VISIBLE else View.GONE  // ANNOTATED: show action button only when not installed
                val root = vh.binding.root as ConstraintLayout
                // Passing null matters on recycled holders: a tile that now shows an installed app
                // must not keep the click listener left from an earlier binding of a different
                // item.
                if (actionButton.visibility == View.VISIBLE) root.setOnClickListener(
                    ClickDispatcher(3, item)
                ) else root.setOnClickListener(null)  // ANNOTATED: tile is clickable only while the action button shows
            }

            else -> {  // ANNOTATED: version layout binding
                // Reached for every viewType not matched above, which pairs with the version
                // layout that onCreateViewHolder inflates by default.
                val vh = holder as ListViewHolder
                val item = data as VersionItem
                (vh.binding.versionText as TextView).text =
                    String.format(ViewUtils.getString(R.string.app_current_version), "1.7.1(17)")  // ANNOTATED: display current version string
                // The filing row is forced visible whatever the layout declares, and tapping it
                // runs ItemClickListener action 4.
                val icpNo = vh.binding.icpNo as TextView
                icpNo.visibility = View.VISIBLE  // ANNOTATED: show ICP info
                icpNo.setOnClickListener(ItemClickListener(4))  // ANNOTATED: open ICP filing link
            }
        }
    }

    /**
     * Every matched branch either returns a holder or throws. Control leaves the when only for a
     * viewType outside 0–6, and then the version card below is built.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {  // ANNOTATED: inflate category heading
                return CategoryViewHolder(
                    inflater.inflate(
                        R.layout.setting_recycler_item_category, parent, false
                    )
                )
            }

            5 -> {  // ANNOTATED: inflate support card binding
                val view = inflater.inflate(R.layout.setting_recycler_item_support, parent, false)
                // missingId always holds the id currently being looked up. On the first lookup
                // that returns null, the throw after the nested checks reports exactly that id.
                var missingId = R.id.devOptionView
                val devOptionView = ViewBindings.findChildViewById(view, missingId) as TextItem?
                if (devOptionView != null) {
                    missingId = R.id.feedbackView
                    val feedbackView = ViewBindings.findChildViewById(view, missingId) as TextItem?
                    if (feedbackView != null) {
                        missingId = R.id.shareAppView
                        val shareAppView = ViewBindings.findChildViewById(view, missingId) as TextItem?
                        if (shareAppView != null) {
                            return SettingsViewHolder(
                                SettingRecyclerItemSupportBinding(view as LinearLayout, devOptionView, feedbackView, shareAppView)
                            )
                        }
                    }
                }
                // Example: if devOptionView exists but feedbackView does not, missingId was
                // already set to R.id.feedbackView, so the message names that resource, in
                // getResourceName's package:type/entry form.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            1 -> {  // ANNOTATED: inflate general card binding
                // Same lookup chain for the general card: two SwitchItem rows, then two TextItem
                // rows, all required before the binding is built.
                val view = inflater.inflate(R.layout.setting_recycler_item_general, parent, false)
                var missingId = R.id.displayDate
                val displayDate = ViewBindings.findChildViewById(view, missingId) as SwitchItem?
                if (displayDate != null) {
                    missingId = R.id.hour24
                    val hour24 = ViewBindings.findChildViewById(view, missingId) as SwitchItem?
                    if (hour24 != null) {
                        missingId = R.id.keepAlive
                        val keepAlive = ViewBindings.findChildViewById(view, missingId) as TextItem?
                        if (keepAlive != null) {
                            missingId = R.id.lockDisplay
                            val lockDisplay = ViewBindings.findChildViewById(view, missingId) as TextItem?
                            if (lockDisplay != null) {
                                return GeneralViewHolder(
                                    SettingRecyclerItemGeneralBinding(view as LinearLayout, displayDate, hour24, keepAlive, lockDisplay)
                                )
                            }
                        }
                    }
                }
                // Names whichever of displayDate, hour24, keepAlive or lockDisplay was looked up
                // last and came back null.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            6 -> {  // ANNOTATED: inflate usage tips binding
                val view = inflater.inflate(R.layout.setting_recycler_item_useage, parent, false)
                // The usage card needs both rows, looked up in the order useSmallWidget then
                // viewGestureHint.
                var missingId = R.id.useSmallWidget
                val useSmallWidget = ViewBindings.findChildViewById(view, missingId) as TextItem?
                if (useSmallWidget != null) {
                    missingId = R.id.viewGestureHint
                    val viewGestureHint = ViewBindings.findChildViewById(view, missingId) as TextItem?
                    if (viewGestureHint != null) {
                        val layout = view as FrameLayout
                        val binding = SettingRecyclerItemUseageBinding(layout, useSmallWidget, viewGestureHint)
                        // The holder wraps the FrameLayout root directly, not the binding. That is
                        // why both click listeners are attached here, once per holder, instead of
                        // during binding.
                        val holder = UsageViewHolder(layout)
                        // ClickDispatcher receives the holder itself, so it can reach the holder's
                        // view when the gesture hint row is tapped.
                        viewGestureHint.setOnClickListener(ClickDispatcher(5, holder))
                        useSmallWidget.setOnClickListener(ItemClickListener(3))  // ANNOTATED: open widget guide
                        return holder
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            2 -> {  // ANNOTATED: inflate Instagram banner binding
                val view = inflater.inflate(R.layout.setting_recycler_item_ins, parent, false)
                var missingId = R.id.insAvatar
                // The avatar, follow and title views are only checked for presence and are not
                // kept. Of the children, only the subtitle is passed into the binding.
                if (ViewBindings.findChildViewById(view, missingId) as ImageView? != null) {
                    missingId = R.id.insFollow
                    if (ViewBindings.findChildViewById(view, missingId) as TextView? != null) {
                        missingId = R.id.insSubtitle
                        val subtitle = ViewBindings.findChildViewById(view, missingId) as TextView?
                        if (subtitle != null) {
                            missingId = R.id.insTitle
                            if (ViewBindings.findChildViewById(view, missingId) as TextView? != null) {
                                val binding = SettingRecyclerItemInsBinding(view as ConstraintLayout, subtitle)
                                // The root comes back through the binding, and the whole banner
                                // becomes one click target that runs ItemClickListener action 2.
                                val root = binding.root as ConstraintLayout
                                val holder = InsViewHolder(root)
                                root.setOnClickListener(
                                    ItemClickListener(
                                        2
                                    )
                                )  // ANNOTATED: open Instagram profile
                                (
                                        binding.insSubtitle as TextView
                                        ).text = (ViewUtils.getString(R.string.ins_just_now) + " · Instagram")  // ANNOTATED: banner caption text
                                // The caption is set once here, from a localized string plus a
                                // fixed suffix, because binding never updates this card.
                                return holder
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            3 -> {  // ANNOTATED: inflate Pro CTA binding
                val view = inflater.inflate(R.layout.setting_recycler_item_pro, parent, false)
                var missingId = R.id.title
                // The Pro card requires a title and a viewMore view, and only title is written
                // later during binding.
                val title = ViewBindings.findChildViewById(view, missingId) as TextView?
                if (title != null) {
                    missingId = R.id.viewMore
                    val viewMore = ViewBindings.findChildViewById(view, missingId) as TextView?
                    if (viewMore != null) {
                        return ActionViewHolder(SettingRecyclerItemProBinding(view as ConstraintLayout, title, viewMore))
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            4 -> {  // ANNOTATED: inflate product recommendation binding
                val view = inflater.inflate(R.layout.setting_recycler_item_solviria_product_rcmd, parent, false)
                var missingId = R.id.actionButton
                // The recommendation tile has the longest chain: six required children, each
                // looked up in the order shown, before the binding is built.
                val actionButton = ViewBindings.findChildViewById(view, missingId) as TextView?
                if (actionButton != null) {
                    missingId = R.id.backgroundView
                    val backgroundView = ViewBindings.findChildViewById(view, missingId) as ImageView?
                    if (backgroundView != null) {
                        missingId = R.id.descView
                        val descView = ViewBindings.findChildViewById(view, missingId) as TextView?
                        if (descView != null) {
                            missingId = R.id.installedView
                            val installedView = ViewBindings.findChildViewById(view, missingId) as AppCompatImageView?
                            if (installedView != null) {
                                missingId = R.id.productLogoView
                                val productLogoView = ViewBindings.findChildViewById(view, missingId) as AppCompatImageView?
                                if (productLogoView != null) {
                                    missingId = R.id.titleView
                                    val titleView = ViewBindings.findChildViewById(view, missingId) as TextView?
                                    if (titleView != null) {
                                        val root = view as ConstraintLayout
                                        val binding = SettingRecyclerItemSolviriaProductRcmdBinding(
                                            root, actionButton, backgroundView, descView,
                                            installedView, productLogoView, titleView
                                        )
                                        // inflate with a parent and attachToRoot false still gives
                                        // the root layout params generated by that parent. The
                                        // safe cast skips the resize when those params are not
                                        // margin params.
                                        val layoutParams = root.layoutParams as? ViewGroup.MarginLayoutParams  // ANNOTATED: adjust container width
                                        if (layoutParams != null) {
                                            // Takes the smaller of 90% of the screen width and
                                            // ViewUtils.dpToPx(400). For example, on a
                                            // 1080-pixel-wide screen with dpToPx(400) returning
                                            // 1100, the width is min(972, 1100) = 972 pixels.
                                            layoutParams.width = Math.min(
                                                (ViewUtils.displayMetrics().widthPixels * 0.9f).toInt(),
                                                ViewUtils.dpToPx(
                                                    400
                                                )
                                            )  // ANNOTATED: limit width to ~90% screen but cap at 400dp
                                            // Assigning the params back makes the view take the
                                            // new width when it is next laid out.
                                            root.layoutParams = layoutParams
                                        }
                                        return ItemViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                // Reports the first of the six required children that was not found.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
        // ANNOTATED: default to version info card
        val view = inflater.inflate(R.layout.setting_recycler_item_version, parent, false)
        // The default version card needs icpNo first, then versionText, and the binding wraps a
        // LinearLayout root.
        var missingId = R.id.icpNo
        val icpNo = ViewBindings.findChildViewById(view, missingId) as TextView?
        if (icpNo != null) {
            missingId = R.id.versionText
            val versionText = ViewBindings.findChildViewById(view, missingId) as TextView?
            if (versionText != null) {
                return ListViewHolder(
                    SettingRecyclerItemVersionBinding(view as LinearLayout, icpNo, versionText)
                )
            }
        }
        // Reached only when one of the two version card children is missing, and it names that
        // child through missingId.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
