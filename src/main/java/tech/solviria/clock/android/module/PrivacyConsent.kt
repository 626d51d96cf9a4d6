package tech.solviria.clock.android.module

import android.content.Context
import android.content.SharedPreferences
import utils.AppContextHolder

/**
 * Whether the user agreed to the privacy terms. Nothing outside the app is started before that.
 */
object PrivacyConsent {
    const val privacyAgreedKey = "privacy_agreed"

    val prefs: SharedPreferences
        get() = AppContextHolder.get().getSharedPreferences("privacy_consent", Context.MODE_PRIVATE)

    val isAgreed: Boolean
        get() = prefs.getBoolean(privacyAgreedKey, false)

    /**
     * Runs at start-up and right after the user agrees. The app has no outside SDK to start here,
     * so this only reports whether the terms are agreed.
     */
    fun applyAgreedConsent(): Boolean = isAgreed
}
