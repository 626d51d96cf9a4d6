package api

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.merge
import tech.solviria.clock.android.module.billing.BillingDataSource2
import tech.solviria.clock.android.module.billing.WeChatPayClient
import tech.solviria.clock.android.module.database.model.User

/**
 * The app's server clients. The account client works without a user; the order and membership
 * clients need the signed-in user's token and are null without one.
 */
class ApiClient {
    val session = Session()

    val accountApi: AccountApi get() = ApiFactory.createAccountApi(session.user?.token ?: "")

    val orderApi: OrderApi? get() = session.user?.let { ApiFactory.createOrderApi(it.token) }

    val membershipApi: MembershipApi? get() = session.user?.let { ApiFactory.createMembershipApi(it.token) }

    /** The Alipay client. */
    val instance = BillingDataSource2.instance ?: BillingDataSource2().also { BillingDataSource2.instance = it }

    val weChatPayClient = WeChatPayClient.instance ?: WeChatPayClient().also { WeChatPayClient.instance = it }

    /** Payment results of both channels. */
    val payment = Payment()

    inner class Payment {
        val results get() = merge(instance.stateFlow, weChatPayClient.state)
    }

    /** The signed-in user whose token the clients send; loginChanges emits on every change. */
    class Session {
        val loginChanges = MutableStateFlow<User?>(null)

        val user: User? get() = loginChanges.value

        fun set(user: User?) {
            loginChanges.value = user
        }
    }
}
