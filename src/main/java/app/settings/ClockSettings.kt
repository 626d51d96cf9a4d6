/*
 * Keeps the clock app's settings in one SharedPreferences file and mirrors a chosen subset into
 * MutableLiveData entries so screens can react to changes. Every preference has a base key and a
 * scoped key. Reads and writes that take a scoped flag use the scoped key only when that flag is
 * true and the follow-in-app setting is off. Reads of the scoped key fall back to the stored base
 * value and then to the default. Writers store with apply and then push the new value into
 * settingObservers under the same key, and lookups find LiveData only for the prefs that init
 * registers.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData as k0_2
import androidx.lifecycle.Observer as l0_2

import alnemex.GifMetas

import app.clock.grow.GrowMetas

import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.clock.neon.NeonMeta
import tech.solviria.clock.android.module.toolbox.TimerSound

import utils.AppContextHolder

@Suppress("UNCHECKED_CAST", "KotlinConstantConditions", "PrivateApi")
object ClockSettings {

    /**
     * The scoped argument is only handed to PrefKey; the methods below branch on their own scoped
     * parameter and never read this flag.
     */
    val lastSessionClock: StringPref =
        StringPref("last_session_clock", ClockType.FLIP.value, scoped = false)

    val lastSessionClockTheme: StringPref =
        StringPref("last_session_clock_theme", ClockTheme.SYSTEM.identity, scoped = false)

    val displayGestureHint: BooleanPref =
        BooleanPref("display_gesture_hint", true, scoped = true)

    val displayLockScreen: BooleanPref =
        BooleanPref("display_lock_screen", false, scoped = true)

    val displayLockScreenAod: BooleanPref =
        BooleanPref("display_lock_screen_aod", true, scoped = true)

    val displayLockScreenPreferDark: BooleanPref =
        BooleanPref("display_lock_screen_prefer_dark", true, scoped = true)

    val displayLockScreenFollowInAppSettings: BooleanPref =
        BooleanPref("display_lock_screen_follow_in_app_settings", true, scoped = true)

    val hour24: BooleanPref =
        BooleanPref("hour_24", true, scoped = false)

    val displayDate: BooleanPref =
        BooleanPref("display_date", true, scoped = false)

    val displayBattery: BooleanPref =
        BooleanPref("display_battery", true, scoped = false)

    val sounds: BooleanPref =
        BooleanPref("sounds", true, scoped = false)

    // ValvaRex
    val displayValvaRexSec: BooleanPref =
        BooleanPref("display_flip_clock_sec", true, scoped = false)
    val displayValvaRexCard: BooleanPref =
        BooleanPref("display_flip_clock_card", true, scoped = false)
    val displayValvaRexUnit: BooleanPref =
        BooleanPref("display_flip_clock_unit", true, scoped = false)

    // GrowClock
    val displayGrowClockSec: BooleanPref =
        BooleanPref("display_grow_clock_sec", true, scoped = false)

    // SlimClock
    val displaySlimClockSec: BooleanPref =
        BooleanPref("display_slim_clock_sec", true, scoped = false)

    // AirplaneClock
    val displayAirplaneClockSec: BooleanPref =
        BooleanPref("display_airplane_clock_sec", true, scoped = false)

    // BelrorexClock
    val displayBelrorexClockSec: BooleanPref =
        BooleanPref("display_belrorex_clock_sec", true, scoped = false)

    val kasakiiLightOn: BooleanPref =
        BooleanPref("kasakii_light_on", false, scoped = false)

    // Nixie
    val displayNixieClockSec: BooleanPref =
        BooleanPref("display_nixie_clock_sec", true, scoped = false)

    val nixieFlashEffectEnabled: BooleanPref =
        BooleanPref("nixie_flash_effect_enabled", true, scoped = false)

    val ifanrPowerOn: BooleanPref =
        BooleanPref("ifanr_power_on", false, scoped = false)

    // Pixel
    val pixelGifType: StringPref =
        StringPref("pixel_gif_type", GifMetas.DEFAULT_GIF.name, scoped = false)

    // Grow
    val growBadgeType: StringPref =
        StringPref("grow_badge_type", GrowMetas.defaultMeta.name, scoped = false)

    // Neon
    val neonType: StringPref =
        StringPref("neon_type", NeonMeta.DEFAULT.bizName, scoped = false)
    val neonPluginState: BooleanPref =
        BooleanPref("neon_plugin_state", false, scoped = false)

    // DvdScreenSaver
    val dvdCustomText: StringPref =
        StringPref("dvd_custom_text", "Clockwork", scoped = false)

    val dvdLarge: BooleanPref =
        BooleanPref("dvd_large", false, scoped = false)

    // Countdown
    val toolsCountdownBreakEnabled: BooleanPref =
        BooleanPref("tools_countdown_break_enabled", true, scoped = true)
    val toolsCountdownBreakDuration: LongPref =
        LongPref("tools_countdown_break_duration", 300000L)
    val toolsCountdownLastDuration: LongPref =
        LongPref("tools_countdown_last_duration", 1500000L)
    val toolsCountdownAlarmEnabled: BooleanPref =
        BooleanPref("tools_countdown_alarm_enabled", true, scoped = true)
    val toolsCountdownAlarmSound: StringPref =
        StringPref("tools_countdown_alarm_sound", TimerSound.DEFAULT.name, scoped = true)

    val toolsCountdownAlarmVibrate: BooleanPref =
        BooleanPref("tools_countdown_alarm_vibrate", true, scoped = true)

    /**
     * Maps each storage key, base or scoped, to a MutableLiveData of that pref's value type;
     * values are typed Any and cast on every lookup, and a key that init did not register has no
     * entry.
     */
    val settingObservers: HashMap<String, Any> = HashMap()

    /**
     * Looks up the clock_setting file through AppContextHolder.context on every call; no instance
     * is cached here.
     */
    fun getPreferences(): SharedPreferences {
        return AppContextHolder.context.getSharedPreferences(
            "clock_setting",
            Context.MODE_MULTI_PROCESS
        )
    }

    /**
     * Always reads the unscoped key of the follow setting, default true, so until that pref is
     * stored as false every scoped read and write in this object resolves to the base key.
     */
    fun isFollowInAppSettings(): Boolean =
        getPreferences().getBoolean(
            displayLockScreenFollowInAppSettings.key,
            displayLockScreenFollowInAppSettings.defaultValue
        )

    fun getBoolean(key: BooleanPref, scoped: Boolean): Boolean {
        // Example: scoped = true with follow off picks scopedKey; if nothing is stored there, the
        // inner getBoolean supplies the stored base value, and only if that is absent too does
        // defaultValue win. With follow on, both lookups hit key.key.
        val actualKey = if (scoped && !isFollowInAppSettings()) key.scopedKey else key.key
        return getPreferences().getBoolean(
            actualKey,
            getPreferences().getBoolean(key.key, key.defaultValue)
        )
    }

    /**
     * Always writes the scoped key, ignoring the follow setting; with follow on, getBoolean(key,
     * true) reads the base key and does not see this value.
     */
    fun setBoolean(key: BooleanPref, value: Boolean) {
        putBoolean(key.scopedKey, value)
    }

    /**
     * 存入值，触发 LiveData 带有 scope 的观察者回调。
     */
    fun setBooleanForScope(key: BooleanPref, value: Boolean, scoped: Boolean) {
        // Resolves the key exactly as getBoolean does, so the matching getBoolean call reads back
        // the value written here.
        val actualKey = if (scoped && !isFollowInAppSettings()) key.scopedKey else key.key
        putBoolean(actualKey, value)
    }

    fun getString(key: StringPref, scoped: Boolean): String {
        val actualKey = if (scoped && !isFollowInAppSettings()) key.scopedKey else key.key
        // Same fallback chain as getBoolean; the elvis turns a null result from the platform
        // getString into defaultValue.
        return getPreferences().getString(actualKey, getPreferences().getString(key.key, key.defaultValue))
            ?: key.defaultValue
    }

    fun setString(key: StringPref, value: String) {
        // Like setBoolean, always targets the scoped key whatever the follow setting is, and
        // updates the LiveData only if init registered that key.
        val actualKey = key.scopedKey
        getPreferences().edit().putString(actualKey, value).apply()
        (settingObservers[actualKey] as? k0_2<String>)?.setValue(value)
    }

    fun setStringForScope(key: StringPref, value: String, scoped: Boolean) {
        val actualKey = if (scoped && !isFollowInAppSettings()) key.scopedKey else key.key
        // Resolves the key like getString, stores with apply, then updates any registered LiveData
        // under the same resolved key.
        getPreferences().edit().putString(actualKey, value).apply()
        (settingObservers[actualKey] as? k0_2<String>)?.setValue(value)
    }

    fun setLong(key: LongPref, value: Long) {
        // Long prefs use only the base key; init registers no LongPref, so the LiveData branch has
        // nothing to update for the prefs defined here.
        val actualKey = key.key
        getPreferences().edit().putLong(actualKey, value).apply()
        (settingObservers[actualKey] as? k0_2<Long>)?.setValue(value)
    }

    /**
     * Reads the base key only, matching setLong.
     */
    fun getLong(key: LongPref): Long =
        getPreferences().getLong(key.key, key.defaultValue)

    /**
     * apply updates the in-memory map at once and writes to disk later, so a read right after sees
     * the value; LiveData.setValue must run on the main thread, so every setter here needs to be
     * called there.
     */
    fun putBoolean(actualKey: String, value: Boolean) {
        getPreferences().edit().putBoolean(actualKey, value).apply()
        (settingObservers[actualKey] as? k0_2<Boolean>)?.setValue(value)
    }

    fun registerBooleanObservers(
        map: HashMap<String, Any>,
        key: BooleanPref,
    ) {
        // Example: base stored false and scoped key absent gives both entries a start value of
        // false, because the scoped read falls back to baseValue, not defaultValue. Calling this
        // again for the same pref replaces both entries, leaving observers on the old ones
        // detached from further updates.
        val baseValue = getPreferences().getBoolean(key.key, key.defaultValue)
        val baseLiveData = k0_2<Boolean>().apply { setValue(baseValue) }
        map[key.key] = baseLiveData

        val scopedValue = getPreferences().getBoolean(key.scopedKey, baseValue)
        val scopedLiveData = k0_2<Boolean>().apply { setValue(scopedValue) }
        map[key.scopedKey] = scopedLiveData
    }

    fun registerStringObservers(
        map: HashMap<String, Any>,
        key: StringPref,
    ) {
        // Same two-entry setup as registerBooleanObservers; each elvis guards against a null from
        // the platform getString.
        val baseValue = getPreferences().getString(key.key, key.defaultValue) ?: key.defaultValue
        val baseLiveData = k0_2<String>().apply { setValue(baseValue) }
        map[key.key] = baseLiveData

        val scopedValue = getPreferences().getString(key.scopedKey, baseValue) ?: baseValue
        val scopedLiveData = k0_2<String>().apply { setValue(scopedValue) }
        map[key.scopedKey] = scopedLiveData
    }

    /**
     * Runs once on first access to ClockSettings; because registration calls setValue, that first
     * access must be on the main thread. Prefs not listed here, such as displayLockScreen or
     * toolsCountdownAlarmSound, get no LiveData, so the find calls return null and the observe
     * calls do nothing for them.
     */
    init {
        registerBooleanObservers(settingObservers, hour24)
        registerBooleanObservers(settingObservers, displayDate)
        registerBooleanObservers(settingObservers, displayBattery)
        registerBooleanObservers(settingObservers, sounds)
        registerStringObservers(settingObservers, pixelGifType)
        registerStringObservers(settingObservers, growBadgeType)
        registerStringObservers(settingObservers, neonType)

        registerBooleanObservers(settingObservers, displayValvaRexSec)
        registerBooleanObservers(settingObservers, displayValvaRexCard)
        registerBooleanObservers(settingObservers, displayValvaRexUnit)

        registerBooleanObservers(settingObservers, displayGrowClockSec)

        registerBooleanObservers(settingObservers, displaySlimClockSec)

        registerBooleanObservers(settingObservers, displayAirplaneClockSec)

        registerBooleanObservers(settingObservers, displayBelrorexClockSec)

        registerBooleanObservers(settingObservers, displayNixieClockSec)
        registerBooleanObservers(settingObservers, nixieFlashEffectEnabled)

        registerBooleanObservers(settingObservers, dvdLarge)
        registerStringObservers(settingObservers, dvdCustomText)

        registerBooleanObservers(settingObservers, toolsCountdownAlarmEnabled)
        registerBooleanObservers(settingObservers, toolsCountdownBreakEnabled)
    }

    /**
     * 返回指定作用域的已注册的 LiveData。
     * [scoped] = true → 时钟屏独立值，false → 全局值
     */
    fun findBooleanLiveData(key: BooleanPref, scoped: Boolean): k0_2<Boolean>? {
        // Uses the same key resolution as the getters, so the returned entry tracks writes made to
        // the key that getBoolean reads for this scope.
        val actualKey = if (scoped && !isFollowInAppSettings()) key.scopedKey else key.key
        // The type argument is erased, so the cast checks only that the entry is a
        // MutableLiveData; the entries have the right element type because the register functions
        // create them.
        return settingObservers[actualKey] as? k0_2<Boolean>
    }

    fun findStringLiveData(key: StringPref, scoped: Boolean): k0_2<String>? {
        val actualKey = if (scoped && !isFollowInAppSettings()) key.scopedKey else key.key
        return settingObservers[actualKey] as? k0_2<String>
    }

    /**
     * 将观察者切换到指定作用域的 LiveData。
     * [scoped] = true → 时钟屏独立值，false → 全局值
     */
    fun observeBoolean(key: BooleanPref, scoped: Boolean, observer: l0_2<in Boolean>) {
        // Order matters: removeObserver runs on the other scope's entry first, observeForever on
        // this scope's entry last. With follow on, both resolve to key, so that entry gets both.
        findBooleanLiveData(key, !scoped)?.removeObserver(observer)
        // observeForever keeps the observer until it is removed and, since every registered entry
        // already holds a value, calls it right away with the current value.
        findBooleanLiveData(key, scoped)?.observeForever(observer)
    }

    fun observeString(key: StringPref, scoped: Boolean, observer: l0_2<in String>) {
        // Same switch for string prefs: detach from the other scope's entry, then attach forever
        // to this one.
        findStringLiveData(key, !scoped)?.removeObserver(observer)
        findStringLiveData(key, scoped)?.observeForever(observer)
    }

    /**
     * Applies removeObserver to both entries and never observeForever. Both entries are looked
     * up directly, whatever the follow setting is.
     */
    fun observeBooleanAllScopes(key: BooleanPref, observer: l0_2<in Boolean>) {
        (settingObservers[key.scopedKey] as? k0_2<Boolean>)?.removeObserver(observer)
        (settingObservers[key.key] as? k0_2<Boolean>)?.removeObserver(observer)
    }

    /**
     * String counterpart of observeBooleanAllScopes, with the same removal-only behaviour.
     */
    fun observeStringAllScopes(key: StringPref, observer: l0_2<in String>) {
        (settingObservers[key.scopedKey] as? k0_2<String>)?.removeObserver(observer)
        (settingObservers[key.key] as? k0_2<String>)?.removeObserver(observer)
    }

    // Names the callers use for the members above.
    val screenPowerOn: BooleanPref get() = ifanrPowerOn
    val screensaverText: StringPref get() = dvdCustomText
    val SCREENSAVER_DVD_TEXT: StringPref get() = dvdCustomText
    val SCREENSAVER_DVD_LARGE: BooleanPref get() = dvdLarge
    val soundEnabled: BooleanPref get() = sounds
    /**
     * Points at toolsCountdownLastDuration, not the break duration.
     */
    val longSetting: LongPref get() = toolsCountdownLastDuration

    /**
     * These read aliases pass the flag straight to getBoolean or getString, so they share the
     * follow-setting key resolution and base-value fallback.
     */
    fun getBoolean2(key: BooleanPref, screenMode: Boolean): Boolean = getBoolean(key, screenMode)
    fun getBooleanForScope(key: BooleanPref, scoped: Boolean): Boolean = getBoolean(key, scoped)
    fun get(key: BooleanPref, scoped: Boolean): Boolean = getBoolean(key, scoped)
    fun getString2(key: StringPref, scoped: Boolean): String = getString(key, scoped)
    fun readString(key: StringPref, scoped: Boolean): String = getString(key, scoped)
    /**
     * Despite the name, this subscribes observer via observeString and returns Unit rather than
     * reading a value.
     */
    fun getString(key: StringPref, scoped: Boolean, observer: l0_2<in String>) = observeString(key, scoped, observer)

    /**
     * The three-argument setters resolve the key against the follow setting, unlike the
     * two-argument setBoolean and setString, which always write the scoped key.
     */
    fun setBoolean(key: BooleanPref, value: Boolean, scoped: Boolean) = setBooleanForScope(key, value, scoped)
    fun setString(key: StringPref, value: String, scoped: Boolean) = setStringForScope(key, value, scoped)
    /**
     * Passes scoped = true, so with follow on this writes the base key; the String overload of
     * putBoolean writes the given key as is.
     */
    fun putBoolean(key: BooleanPref, value: Boolean) = setBooleanForScope(key, value, true)

    /**
     * The overload is picked by the pref type and leads to the Boolean or String scope switch.
     */
    fun observe(key: BooleanPref, scoped: Boolean, observer: l0_2<in Boolean>) = observeBoolean(key, scoped, observer)
    fun observe(key: StringPref, scoped: Boolean, observer: l0_2<in String>) = observeString(key, scoped, observer)

    /** Observes the unscoped entry for as long as owner is alive. */
    fun observeBoolean(key: BooleanPref, owner: LifecycleOwner, observer: l0_2<in Boolean>) {
        // Ignores the follow setting and always uses the base entry; LiveData removes the observer
        // when owner is destroyed and delivers values only while owner is at least started. An
        // observer already added through observeForever cannot also be added here.
        findBooleanLiveData(key, false)?.observe(owner, observer)
    }

    fun observeString(key: StringPref, owner: LifecycleOwner, observer: l0_2<in String>) {
        // String counterpart, also bound to the base entry.
        findStringLiveData(key, false)?.observe(owner, observer)
    }

    // The *AllScopes members above remove the observer from both entries.
    fun removeObserver(key: BooleanPref, observer: l0_2<in Boolean>) = observeBooleanAllScopes(key, observer)
    fun removeObserverAllScopes(key: StringPref, observer: l0_2<in String>) = observeStringAllScopes(key, observer)
    fun removeAllObservers(key: StringPref, observer: l0_2<in String>) = observeStringAllScopes(key, observer)
}
