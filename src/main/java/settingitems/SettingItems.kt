package settingitems

import app.settings.recycler.RecommendMeta

// The rows of SettingsUI's list, one class per card (SettingsAdapter's viewType registers each).
class InsBannerItem

class ProStatusItem(val isPro: Boolean)

class ClockSettingsItem(var hour24: Boolean = false, var displayDate: Boolean = false)

class UsageDescItem

class SupportItem

class RecommendItem(var recommends: List<RecommendMeta> = emptyList()) {
    val items: List<RecommendMeta> get() = recommends
}

class VersionItem
