package tech.solviria.clock.android.module.billing

/** Tells the user the cached Pro status has expired. */
internal class ClearPurchaseStatus {
    fun execute() = refreshPurchasesOnFailureToast()
}
