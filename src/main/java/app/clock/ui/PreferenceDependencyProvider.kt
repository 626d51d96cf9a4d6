package app.clock.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import utils.AppContextHolder

/** App-wide store, so every view asking for one view model class shares one instance. */
object AppViewModelStore : ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()
}

inline fun <reified T : ViewModel> preferenceDependencyProvider(): T =
    ViewModelProvider(
        AppViewModelStore,
        ViewModelProvider.AndroidViewModelFactory.getInstance(AppContextHolder.get().applicationContext as android.app.Application),
    )[T::class.java]
