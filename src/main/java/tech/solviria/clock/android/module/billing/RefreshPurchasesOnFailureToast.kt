/*
 * Shows the login_status_expired string as a toast and changes no billing state.
 */
package tech.solviria.clock.android.module.billing

import tech.solviria.mdclock_android.R
import utils.ViewUtils

fun refreshPurchasesOnFailureToast() {
    ViewUtils.showToast(ViewUtils.getString(R.string.login_status_expired))
}
