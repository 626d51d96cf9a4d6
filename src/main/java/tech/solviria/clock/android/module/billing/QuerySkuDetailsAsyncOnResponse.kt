/*
 * Maps a product info reply into SkuDetails (title, formatted price, product id) and emits it on
 * payResult, after clearing the verifying flag. A failed reply's error body is only logged, so the
 * user sees no message.
 */
package tech.solviria.clock.android.module.billing

import android.util.Log
import retrofit2.Response
import tech.solviria.clock.android.module.api.model.GetProductInfoResponse

suspend fun querySkuDetailsAsyncOnResponse(
    billingDataSource: BillingDataSource,
    response: Response<GetProductInfoResponse>,
) {
        billingDataSource.verifying.emit(false)
        response.body()?.let {
            val productDetail = SkuDetails(
                title = it.title,
                price = it.formattedPrice,
                id = it.productId,
            )
            billingDataSource.payResult.emit(productDetail)
        }
        response.errorBody()?.string()?.let {
            Log.e("BillingDataSource", it)
        }
}
