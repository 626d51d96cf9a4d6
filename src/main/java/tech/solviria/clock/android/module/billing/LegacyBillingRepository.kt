package tech.solviria.clock.android.module.billing

import android.util.Log
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import tech.solviria.clock.android.module.database.ProStatusModel

/**
 * The older, store-billing half of BillingRepository (BillingRepository.kt before it was joined
 * with its .2 piece), kept verbatim: it reads a RevenueCat integration, purchase updates and
 * monthly/yearly/lifetime prices that nothing in the project provides, so it is left out of the
 * build (README, "Left out"). BillingRepository.kt holds the account and Alipay/WeChat Pay half.
 */
internal class BillingRepository(
    private val billingDataSource: BillingDataSource,
    private val membershipModel: ProStatusModel,
) {
    /**
     * Blocks the calling thread until the stored flag is read.
     */
    fun peekIsPro(): Boolean = runBlocking { membershipModel.peekIsPro() }

    /**
     * Suspends until all four children finish; three collect flows, so this returns only when
     * those flows end or the scope is cancelled. A failing child cancels its siblings.
     */
    suspend fun start(): Unit = coroutineScope {
        try {
            launch {
                // The user is set from the first value before the forced refresh, so purchases are
                // fetched for the current user.
                billingDataSource.revenueCatIntegration.setUser(membershipModel.userFlow.first())
                billingDataSource.refreshPurchases(forceRefresh = true)
            }

            launch {
                membershipModel.userFlow.collect {
                    // Update user id
                    billingDataSource.revenueCatIntegration.setUser(it)
                }
            }

            launch {
                // Only yearly or lifetime purchases grant Pro; a monthly one does not.
                billingDataSource.purchaseUpdates.collect {
                    // Update user state
                    membershipModel.updateIsPro(it.isYearlyPro || it.isLifetimePro)
                }
            }

            launch {
                billingDataSource.priceUpdates.collect { result ->
                    membershipModel.updateMembership(result.monthly, result.yearly, result.lifetime)
                }
            }
        } catch (e: Throwable) {
            Log.d(TAG, "Collection complete")
        }
        Log.d(TAG, "Collection Coroutine Scope Exited")
    }
    /**
     * Each message sets only the price it matches.
     */
    suspend fun postMessagesFromBillingFlow(): Unit = coroutineScope {
        try {
            billingDataSource.purchaseMessage.collect { message ->
                when (message) {
                    is BillingMessage.FetchMonthlyPriceSuccess -> {
                        billingDataSource.updateProPrice(monthly = Price(message.skuDetails))
                    }

                    is BillingMessage.FetchYearlyPriceSuccess -> {
                        billingDataSource.updateProPrice(yearly = Price(message.skuDetails))
                    }

                    is BillingMessage.FetchLifetimePriceSuccess -> {
                        billingDataSource.updateProPrice(lifetime = Price(message.skuDetails))
                    }
                }
            }
        } catch (e: Throwable) {
            Log.d(TAG, "Collection complete")
        }
        Log.d(TAG, "Collection Coroutine Scope Exited")
    }

    companion object {
        private val TAG = BillingRepository::class.java.simpleName
    }
}
