/*
 * Routes the Retrofit reply for one billing or account request to the matching BillingDataSource
 * handler. Each handler is launched in the data source's coroutine scope, so the callback returns
 * at once. onResponse and onFailure branch on the same type, so one instance serves one kind of
 * request.
 */
package tech.solviria.clock.android.module.billing

import android.util.Log
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// type selects the request this callback answers: 0 payment result, 1 sku details, 2 purchases, 3 password reset, else code
internal class ResultCallback<T>(
  private val dataSource: BillingDataSource,
  private val type: Int
) : Callback<T> {

  override fun onResponse(call: Call<T>, response: Response<T>) {
    // Any type outside 0 to 3, such as 4 or -1, falls through to the code handler.
    when (type) {
      0 -> dataSource.scope.launch { dataSource.processPaymentResultOnResponse(response = response) }
      1 -> dataSource.scope.launch { dataSource.querySkuDetailsOnResponse(response = response) }
      2 -> dataSource.scope.launch { dataSource.refreshPurchasesOnResponse(response = response) }
      3 -> dataSource.scope.launch { dataSource.resetPasswordOnResponse(response = response) }
      else -> dataSource.scope.launch { dataSource.sendCodeOnResponse(response = response) }
    }
  }

  override fun onFailure(call: Call<T>, t: Throwable) {
    // The throwable is logged here and not passed on, so failure handlers cannot tell network
    // errors from others.
    Log.e("BillingDataSource", t.toString())
    when (type) {
      0 -> dataSource.scope.launch { dataSource.processPaymentResultOnFailure() }
      1 -> dataSource.scope.launch { dataSource.querySkuDetailsOnFailure() }
      2 -> dataSource.scope.launch { dataSource.refreshPurchasesOnFailure() }
      3 -> dataSource.scope.launch { dataSource.resetPasswordOnFailure() }
      else -> dataSource.scope.launch { dataSource.sendCodeOnFailure() }
    }
  }

}
