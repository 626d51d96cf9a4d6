/*
 * Defines a String preference whose helpers forward to ClockSettings' scoped string read and
 * write.
 */
package app.settings

class StringPref(
    key: String,
    val defaultValue: String,
    scoped: Boolean
) : PrefKey(key, scoped) {
    fun getStringForScope(scoped: Boolean): String = ClockSettings.getString(this, scoped)
    fun setStringForScope(value: String, scoped: Boolean) = ClockSettings.setStringForScope(this, value, scoped)
}
