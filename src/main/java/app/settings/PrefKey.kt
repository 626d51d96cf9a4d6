package app.settings

/**
 * A pref declared scoped already belongs to one scope, so its scopedKey is its key. Any other
 * pref keeps its lock-screen copy under "<key>_lock_screen".
 */
open class PrefKey(val key: String, scoped: Boolean) {
    val scopedKey: String = if (scoped) key else "${key}_lock_screen"
}
