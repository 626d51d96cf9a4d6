package preview

import androidx.lifecycle.ViewModel

/** The view model ViewModelFactory(1) builds; it holds no state of its own. */
class PreviewViewModel : ViewModel()
