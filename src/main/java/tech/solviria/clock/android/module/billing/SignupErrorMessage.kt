package tech.solviria.clock.android.module.billing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import utils.ViewUtils

// Shows the server's error text on the main thread.
internal suspend fun signupErrorMessage(errorMessage: String) {
    // withContext suspends the caller until the message call returns, then resumes on the caller's
    // dispatcher.
    withContext(Dispatchers.Main) {
        ViewUtils.showMessage(errorMessage)
    }
}
