/*
 * Defines a Long preference, always passing scoped = true to PrefKey.
 */
package app.settings

class LongPref(key: String, val defaultValue: Long) : PrefKey(key, scoped = true)
