package tech.solviria.clock.android.module

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.analytics.FirebaseAnalytics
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
     * Runs at start-up and right after the user agrees: analytics collects only while the terms are agreed
     * (the manifest keeps it off until then). Returns whether they are.
     */
    fun applyAgreedConsent(): Boolean = isAgreed.also {
        FirebaseAnalytics.getInstance(AppContextHolder.get()).setAnalyticsCollectionEnabled(it)
    }
}
