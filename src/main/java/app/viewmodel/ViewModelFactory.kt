/*
 * Creates view models for ViewModelProvider, and factoryKind sets the one class each instance can
 * build. Kinds 0 and 2, and any kind besides 0 to 2, check that the requested class can take the
 * type they build and throw IllegalArgumentException if not. Kind 1 skips the check, so a mismatch
 * only fails where the caller uses the result.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodel.ClockViewModel
import login.LoginViewModel
import preview.PreviewViewModel
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel

class ViewModelFactory(val factoryKind: Int) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (factoryKind) {
            0 -> {
                if (modelClass.isAssignableFrom(ValueListener::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    ValueListener() as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                PreviewViewModel() as T
            }
            2 -> {
                if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    LoginViewModel(ProViewModel.billingModel) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
            else -> {
                // Any kind other than 0, 1 and 2 lands here.
                if (modelClass.isAssignableFrom(ClockViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    ClockViewModel() as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
        }
    }
}
