package app.labels

import app.settings.PrefKey
import catalog.SettingCatalog

/** The title a setting row shows. */
fun PrefKey.label(): String = SettingCatalog.getTitle(this)
