package utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

/**
 * The application context, set first thing in MDClockApp.onCreate, and the app's one general
 * preferences file (onboarding flag, open times, review flag, Instagram banner, Pro verify times).
 */
@SuppressLint("StaticFieldLeak")
object AppContextHolder {

    lateinit var context: Context

    val preferences: SharedPreferences
        get() = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    fun get(): Context = context

    fun context(): Context = context

    fun preferences(): SharedPreferences = preferences

    fun sharedPreferences(): SharedPreferences = preferences
}
