/*
 * Sends only the price of each non-null SkuDetails downstream; null values emit nothing.
 */
package tech.solviria.clock.android.module.billing

import kotlinx.coroutines.flow.FlowCollector

internal class PriceMapper(
  private val downstream: FlowCollector<String>
) : FlowCollector<SkuDetails?> {

  override suspend fun emit(value: SkuDetails?) {
    value?.price?.let { downstream.emit(value = it) }
  }

}
