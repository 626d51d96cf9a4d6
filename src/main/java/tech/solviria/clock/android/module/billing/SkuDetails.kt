/*
 * Holds a product's title, price and id; toString always prints description as null.
 */
package tech.solviria.clock.android.module.billing

data class SkuDetails(
  val title: String,
  val price: String,
  val id: String
) {

  override fun toString(): String {
    return "SkuDetails(" +
            "title=$title, " +
            "description=null, " +
            "price=$price, " +
            "id=$id" +
            ")"
  }

}
