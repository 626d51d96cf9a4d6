package app.pricing

import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.models.Price

object PriceCatalog {

    /**
     * Only the flip clock is free. ClockObserver names every other type in its paid hint.
     */
    fun priceOf(type: ClockType): Price =
        if (type == ClockType.FLIP) Price.FREE else Price.PRO_EXCLUSIVE
}
