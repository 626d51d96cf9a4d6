/*
 * Passes the reply to a payment request back to BillingDataSource as a coroutine in its scope. It
 * picks the Alipay handler when type is 0 and the Tenpay handler for any other value.
 */
package tech.solviria.clock.android.module.billing

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class PurchaseCallback<T>(
  private val dataSource: BillingDataSource,
  private val activity: AppCompatActivity,
  private val type: Int
) : Callback<T> {

  override fun onResponse(call: Call<T>, response: Response<T>) {
    when (type) {
      // Retrofit calls onResponse for any HTTP reply, error statuses included, so the handler must
      // check the response itself.
      0 -> dataSource.scope.launch { dataSource.purchaseWithAlipayOnResponse(response = response, activity = activity) }
      else -> dataSource.scope.launch { dataSource.purchaseWithTenpayOnResponse(response = response, activity = activity) }
    }
  }

  override fun onFailure(call: Call<T>, t: Throwable) {
    // The failure handlers take neither the activity nor the throwable, which is only logged here.
    Log.e("BillingDataSource", t.toString())
    when (type) {
      0 -> dataSource.scope.launch { dataSource.purchaseWithAlipayOnFailure() }
      else -> dataSource.scope.launch { dataSource.purchaseWithTenpayOnFailure() }
    }
  }

}
