/*
 * Binds activity_lock_screen_setting from its root alone and finds every child in property
 * initializers. That means any missing id or wrong view type fails at construction, not on first
 * use. The fields cover a preview area (card, clockContainer, clockRootContainer) and the
 * lock-screen setting rows. styleItem and themeItem are second names for the select-clock and
 * clock-theme rows.
 */
package tech.solviria.mdclock_android.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import tech.solviria.clock.android.module.setting.view.SelectItem
import tech.solviria.clock.android.module.setting.view.SwitchItem
import tech.solviria.clock.android.module.setting.view.TextItem
import tech.solviria.clock.android.widget.MDToolbar
import tech.solviria.clock.android.widget.RoundedConstraintLayout
import tech.solviria.mdclock_android.R

/** View binding of activity_lock_screen_setting (LockScreenSettingUI and its preview helpers). */
class ActivityLockScreenSettingBinding(private val rootView: View) : ViewBinding {
    /**
     * The root stays a plain View, so no cast is applied and any root type is accepted.
     */
    override fun getRoot(): View = rootView

    /**
     * Initializers run in declaration order. Each requireViewById search covers rootView and all
     * its descendants, and returns the first view found with the id.
     */
    val toolbar: MDToolbar = ViewCompat.requireViewById(rootView, R.id.toolbar)
    /**
     * The generic result is cast to the declared type at assignment, so a view of another class
     * with this id throws ClassCastException.
     */
    val scrollView: ScrollView = ViewCompat.requireViewById(rootView, R.id.scrollView)
    val previewContainer: FrameLayout = ViewCompat.requireViewById(rootView, R.id.previewContainer)
    /**
     * The card is a RoundedConstraintLayout, so its corners are clipped only after setRadiusPx is
     * given a positive radius.
     */
    val card: RoundedConstraintLayout = ViewCompat.requireViewById(rootView, R.id.card)
    val clockContainer: FrameLayout = ViewCompat.requireViewById(rootView, R.id.clockContainer)
    /**
     * The same id is the only child that ActivityLockScreenClockBinding looks up.
     */
    val clockRootContainer: FrameLayout = ViewCompat.requireViewById(rootView, R.id.clockRootContainer)
    val displayLockScreenSwitch: SwitchItem = ViewCompat.requireViewById(rootView, R.id.displayLockScreenSwitch)
    val lockscreenSyncInAppTheme: SwitchItem = ViewCompat.requireViewById(rootView, R.id.lockscreenSyncInAppTheme)
    val lockscreenPreferDarkTheme: SwitchItem = ViewCompat.requireViewById(rootView, R.id.lockscreenPreferDarkTheme)
    val lockscreenDisplayMode: TextItem = ViewCompat.requireViewById(rootView, R.id.lockscreenDisplayMode)
    val lockscreenSelectClock: SelectItem = ViewCompat.requireViewById(rootView, R.id.lockscreenSelectClock)
    val lockscreenClockTheme: TextItem = ViewCompat.requireViewById(rootView, R.id.lockscreenClockTheme)
    val lockscreenHour24: SwitchItem = ViewCompat.requireViewById(rootView, R.id.lockscreenHour24)
    val lockscreenDisplayDate: SwitchItem = ViewCompat.requireViewById(rootView, R.id.lockscreenDisplayDate)
    val lockscreenShowBattery: SwitchItem = ViewCompat.requireViewById(rootView, R.id.lockscreenShowBattery)
    val lockscreenPlaySounds: SwitchItem = ViewCompat.requireViewById(rootView, R.id.lockscreenPlaySounds)
    val themeConfigs: LinearLayout = ViewCompat.requireViewById(rootView, R.id.themeConfigs)
    val keepAliveHint: View = ViewCompat.requireViewById(rootView, R.id.keepAliveHint)
    /**
     * Both getters return the objects already found above and do no new lookup.
     */
    val styleItem: SelectItem get() = lockscreenSelectClock
    val themeItem: TextItem get() = lockscreenClockTheme

    companion object {
        /**
         * The layout is inflated without a parent, so the root's XML layout attributes do not
         * become layout params.
         */
        fun inflate(inflater: LayoutInflater): ActivityLockScreenSettingBinding =
            bind(inflater.inflate(R.layout.activity_lock_screen_setting, null, false))

        /**
         * Unlike the other bind functions, this one does no cast and leaves all lookups to the
         * constructor.
         */
        fun bind(view: View): ActivityLockScreenSettingBinding = ActivityLockScreenSettingBinding(view)
    }
}
