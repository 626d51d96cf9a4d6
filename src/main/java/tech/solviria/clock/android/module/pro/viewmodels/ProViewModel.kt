/*
 * Holds a single shared billing repository and exposes its flows as LiveData for the purchase
 * screens. isProLive is built during object init, so the repository is created the first time the
 * object is touched. purchaseButtonTitle merges user, price and pro state into the button label.
 * start connects billing and keeps the pro and user LiveData active for the life of the process.
 */
package tech.solviria.clock.android.module.pro.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.Observer as ObserverWrapper
import kotlinx.coroutines.flow.combine
import tech.solviria.clock.android.module.billing.BillingRepository
import tech.solviria.clock.android.module.billing.DelegatingFlow
import tech.solviria.clock.android.module.database.model.User
import tech.solviria.clock.android.module.pro.PaidChannel
import tech.solviria.mdclock_android.R
import utils.ViewUtils

object ProViewModel : ViewModel() {
    /**
     * Lazy, so there is one repository instance, first forced by isProLive's initializer.
     */
    private val billingState = lazy { BillingRepository() }

    val isProLive: LiveData<Boolean> = getBillingModel().state.isPro.asLiveData()

    fun getBillingModel(): BillingRepository = billingState.value
    val billingModel: BillingRepository @JvmName("billingModel") get() = getBillingModel()
    val model get() = getBillingModel()

    /**
     * Converted on first access only, so every observer shares one LiveData.
     */
    val titleState: LiveData<User?> by lazy { getBillingModel().state.user.asLiveData() }
    /**
     * Starts at the default channel.
     */
    val paidChannel = MutableLiveData<PaidChannel>().apply { value = PaidChannel.DEFAULT }

    // Built anew on every access.
    val purchaseButtonTitle: LiveData<String>
        get() = combine(
            getBillingModel().state.user,
            DelegatingFlow(getBillingModel().client.productPrice),
            getBillingModel().state.isPro
        ) { user: User?, price: String, isPro: Boolean ->
            when {
                // Cases are checked in order: no user gives the login text whatever the pro state.
                // A signed-in non-pro user gets the price formatted into the lifetime string, so a
                // price of "9.99" fills that string's placeholder. Otherwise the already-pro text
                // shows. combine emits nothing until all three flows have emitted once.
                user == null -> String.format(ViewUtils.getString(R.string.loginNow))
                true != isPro -> String.format(
                    ViewUtils.getString(R.string.paid_for_life_member),
                    price
                )
                else -> ViewUtils.getString(R.string.you_are_already_pro)
            }
        }.asLiveData()

    fun start(context: Context) {
        getBillingModel().connect()

        // The empty observers keep both LiveData collecting with no lifecycle owner; they are
        // never removed.
        isProLive.observeForever(ObserverWrapper { })

        titleState.observeForever(ObserverWrapper { })
    }
}
