/*
 * Shows the settings screen as one RecyclerView list of mixed item types rendered by a
 * MultiTypeAdapter. onCreate builds the binding, caps the list width on large screens, and
 * registers one delegate per item class. It then fills the list once from the current value of
 * ProViewModel.isProLive and observes that LiveData. populateItems clears the shared items list
 * and rebuilds it in a fixed order each time, so the adapter always shows one full, fresh list.
 */
package tech.solviria.clock.android.module.setting

import app.clock.ui.ActionInvoker
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.SettingsBinding
import com.drakeet.multitype.MultiTypeAdapter
import app.clock.grow.ClickHandler
import app.ui.dialog.ObserverWrapper
import app.settings.recycler.ClockItemDelegate as AppRecommendAdapter
import app.settings.recycler.CategoryItem
import app.settings.recycler.SettingsAdapter as ClockItemDelegate
import settingitems.ClockSettingsItem
import settingitems.InsBannerItem
import settingitems.ProStatusItem
import settingitems.RecommendItem
import app.settings.recycler.RecommendMeta
import settingitems.SupportItem
import settingitems.UsageDescItem
import settingitems.VersionItem
import app.settings.ClockSettings
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel
import tech.solviria.clock.android.widget.MDToolbar
import tech.solviria.mdclock_android.R
import utils.AppContextHolder
import utils.ViewUtils
import viewmodel.SettingsViewModel

class SettingsUI : AppCompatActivity() {


    /**
     * Assigned in onCreate before anything reads it.
     */
    lateinit var binding: SettingsBinding

    // ---- Adapter ----
    val adapter = MultiTypeAdapter()
    /**
     * The adapter is given this same list, so populateItems refills it in place.
     */
    val items = ArrayList<Any>()

    /**
     * Created lazily on first access by the viewModels delegate and scoped to this activity, so it
     * outlives configuration changes.
     */
    val viewModel by viewModels<SettingsViewModel> { defaultViewModelProviderFactory }


    companion object {

        const val DEFAULT_INT = 0
    }


    /**
     * Rebuilds the whole list in order: optional banner, pro status, general settings, usage
     * description, support, four recommendations, version; repeated calls replace the old rows
     * rather than adding to them.
     */
    fun populateItems(isPro: Boolean) {

        val list = items
        // Clearing first is what keeps repeated calls from duplicating rows.
        list.clear()

        // The banner is shown while the preference is false or missing, so a fresh install shows
        // it.
        if (!AppContextHolder.sharedPreferences().getBoolean("clicked_ins_banner", false)) list += InsBannerItem()

        // ---- Pro Status ----
        list += ProStatusItem(isPro)

        // ---- Clock Settings ----
        list += CategoryItem(ViewUtils.getStr(R.string.genneral))
        // Both settings default to false when unset and are read only here, so the item keeps
        // these values until populateItems runs again.
        val hour24 = ClockSettings.getBoolean(ClockSettings.hour24, false)
        val displayDate = ClockSettings.getBoolean(ClockSettings.displayDate, false)
        list += ClockSettingsItem().apply {
            this.hour24 = hour24
            this.displayDate = displayDate
        }

        // ---- Usage Description ----
        list += CategoryItem(ViewUtils.getStr(R.string.setting_use_desc))
        list += UsageDescItem()


        // ---- Support ----
        list += CategoryItem(ViewUtils.getStr(R.string.support_us))
        list += SupportItem()


        // ---- Our Other Apps ----
        list += CategoryItem(ViewUtils.getStr(R.string.other_apps))
        // Each entry is built from string resources, a fixed string key and two drawables, and the
        // order added is the order passed to the item.
        list += RecommendItem().apply {
            recommends = ArrayList<RecommendMeta>().also {
                it.add(
                    RecommendMeta(
                        ViewUtils.getStr(R.string.offscreen_pkg),
                        ViewUtils.getStr(R.string.OffScreen),
                        "offScreen",
                        ViewUtils.getStr(R.string.offscreen_desc),
                        R.drawable.bg_rcmd_offscreen,
                        R.drawable.logo_offscreen
                    )
                )
                it.add(
                    RecommendMeta(
                        ViewUtils.getStr(R.string.utc_pkg),
                        ViewUtils.getStr(R.string.utc),
                        "fancyText",
                        ViewUtils.getStr(R.string.utc_desc),
                        R.drawable.bg_rcmd_fonts,
                        R.drawable.logo_fonts
                    )
                )
                it.add(
                    RecommendMeta(
                        ViewUtils.getStr(R.string.vinyl_pkg),
                        ViewUtils.getStr(R.string.md_vinyl),
                        "mdVinyl",
                        ViewUtils.getStr(R.string.vinyl_desc),
                        R.drawable.bg_rcmd_vinyl,
                        R.drawable.logo_vinyl
                    )
                )
                it.add(
                    RecommendMeta(
                        ViewUtils.getStr(R.string.playlist_pkg),
                        ViewUtils.getStr(R.string.dtd_playlist),
                        "dtdPlaylist",
                        ViewUtils.getStr(R.string.playlist_desc),
                        R.drawable.bg_rcmd_playlist,
                        R.drawable.logo_playlist
                    )
                )

            }
        }

        // The version row is always last and has no category header.
        list += VersionItem()

        // ---- Submit ----
        adapter.items = list
        // The list is rebuilt without diffing, so every row is rebound.
        adapter.notifyDataSetChanged()
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        ViewUtils.enableEdgeToEdge(this)

        val root = layoutInflater.inflate(R.layout.activity_settings, null, false)

        // Looks up a required child of the inflated layout and fails with its resource name when absent
        fun findRequiredView(id: Int): View =
            androidx.viewbinding.ViewBindings.findChildViewById<View>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val recyclerView = findRequiredView(R.id.recyclerView) as RecyclerView
        val toolbar = findRequiredView(R.id.toolbar) as MDToolbar
        val contentRoot = root as LinearLayout

        binding = SettingsBinding(contentRoot, recyclerView, toolbar)
        setContentView(contentRoot)
        ViewUtils.setLightStatusBar(window, true)


        // ---- MDToolbar ----
        (binding.toolbar as MDToolbar).also {

            MDToolbar.setup(it, getString(R.string.setting), ActionInvoker(this, 8))
        }


        // ---- RecyclerView ----
        (binding.recyclerView as RecyclerView).also {

            // Views inflated from XML normally carry layout params, so the throw covers only a
            // view that has none.
            val layoutParams = it.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            val configuration = resources.configuration
            val shortestSide = configuration.smallestScreenWidthDp

            // For example, smallestScreenWidthDp 411 gives a full-width list, while 800 caps it at
            // ViewUtils.dpSize(600).
            if (shortestSide >= 600) {

                layoutParams.width = ViewUtils.dpSize(600)
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }

            it.setLayoutParams(layoutParams)
            it.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            // Every item class added in populateItems needs a delegate, because MultiTypeAdapter
            // throws when it meets an unregistered type; ClockItemDelegate here names
            // SettingsAdapter, with the integer choosing the row kind.
            adapter.register(InsBannerItem::class, ClockItemDelegate(2))
            adapter.register(ProStatusItem::class, ClockItemDelegate(3))
            adapter.register(CategoryItem::class, ClockItemDelegate(0))
            adapter.register(UsageDescItem::class, ClockItemDelegate(6))
            adapter.register(ClockSettingsItem::class, ClockItemDelegate(1))
            adapter.register(SupportItem::class, ClockItemDelegate(5))
            // Recommendations use their own delegate instead of a SettingsAdapter variant.
            adapter.register(RecommendItem::class, AppRecommendAdapter())
            adapter.register(VersionItem::class, ClockItemDelegate(7))
            it.setAdapter(adapter)
        }

        // ---- Data + Pro ----
        viewModel
        val isPurchasedDonationLiveData = ProViewModel.isProLive

        // The list is filled at once from the current value, treating a not-yet-set value as
        // false.
        populateItems(isPurchasedDonationLiveData.value ?: false)


        viewModel
        // Bound to this activity's lifecycle, the observer gets updates only while the activity is
        // started and is removed on destroy; what it does is set by ClickHandler with code 6.
        isPurchasedDonationLiveData.observe(this, ObserverWrapper(ClickHandler(6, this)))

    }

}
