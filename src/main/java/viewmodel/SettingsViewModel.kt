package viewmodel

import androidx.lifecycle.ViewModel

/** SettingsUI's view model; the list state lives in the activity. */
class SettingsViewModel : ViewModel()
