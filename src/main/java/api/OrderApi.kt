/*
 * Declares the Retrofit order endpoints: placing an order with one of two payment bodies and
 * confirming a purchase, each a JSON POST returning a Call.
 */
package api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST as PostPath
import tech.solviria.clock.android.module.api.model.ConfirmPurchaseRequestBody
import tech.solviria.clock.android.module.api.model.MakeOrderWithAlipayRequestBody
import tech.solviria.clock.android.module.api.model.MakeOrderWithAlipayResponse
import tech.solviria.clock.android.module.api.model.MakeOrderWithTenpayRequestBody
import tech.solviria.clock.android.module.api.model.MakeOrderWithTenpayResponse

interface OrderApi {
    @PostPath("orders")
    fun makeOrderWithTenpay(@Body body: MakeOrderWithTenpayRequestBody): Call<MakeOrderWithTenpayResponse>

    /**
     * This uses the same path as makeOrderWithTenpay, and the two differ only in their request and
     * response types.
     */
    @PostPath("orders")
    fun makeOrderWithAlipay(@Body body: MakeOrderWithAlipayRequestBody): Call<MakeOrderWithAlipayResponse>

    @PostPath("orders/confirm")
    fun confirmPurchase(@Body body: ConfirmPurchaseRequestBody): Call<Void>
}
