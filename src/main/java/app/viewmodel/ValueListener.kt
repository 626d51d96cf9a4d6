package app.viewmodel

import androidx.lifecycle.ViewModel

/** The view model ViewModelFactory(0) builds; it holds no state of its own. */
class ValueListener : ViewModel()
