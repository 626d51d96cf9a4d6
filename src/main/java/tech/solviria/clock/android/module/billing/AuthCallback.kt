/*
 * Passes a Retrofit sign-in or sign-up reply to BillingDataSource as a coroutine in its scope,
 * adding the phone number on success.
 */
package tech.solviria.clock.android.module.billing

import android.util.Log
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class AuthCallback<T>(
  private val dataSource: BillingDataSource,
  private val phone: String,
  private val type: Int
) : Callback<T> {

  override fun onResponse(call: Call<T>, response: Response<T>) {
    // Type 0 means sign-in; any other value, negatives included, means sign-up.
    when (type) {
      0 -> dataSource.scope.launch { dataSource.signInOnResponse(response, phone) }
      else -> dataSource.scope.launch { dataSource.signUpOnResponse(response, phone) }
    }
  }

  override fun onFailure(call: Call<T>, t: Throwable) {
    // The error is only logged, and the failure handlers get no details.
    Log.e("BillingDataSource", t.toString())
    when (type) {
      0 -> dataSource.scope.launch { dataSource.signInOnFailure() }
      else -> dataSource.scope.launch { dataSource.signUpOnFailure() }
    }
  }

}
