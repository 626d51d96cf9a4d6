package login

import androidx.lifecycle.ViewModel
import tech.solviria.clock.android.module.billing.BillingRepository

/** The sign-in, sign-up and reset screens reach the account through the shared repository. */
class LoginViewModel(val repository: BillingRepository) : ViewModel()
