/*
 * Signs out by emitting a null user on the purchase updates and then a sign-out success message.
 */
package tech.solviria.clock.android.module.billing

import tech.solviria.mdclock_android.R

internal suspend fun BillingDataSource.signOutAndNotify() {
    purchaseUpdates.emit(null)
    purchaseMessage.emit(R.string.signout_successfully)
}
