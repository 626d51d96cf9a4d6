/*
 * Defines a Boolean preference: a PrefKey plus its fallback default value.
 */
package app.settings

class BooleanPref(
    key: String,
    val defaultValue: Boolean,
    scoped: Boolean
) : PrefKey(key, scoped)
