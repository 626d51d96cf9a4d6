/*
 * Pairs each ClockType with a Price that is looked up in PriceCatalog once, when the skin is
 * built. The companion builds one skin for each of nineteen types on its first access, so all of
 * those price lookups run at that moment. It also gathers the same instances into all for callers
 * that iterate over every skin.
 */
package app.skin

import app.pricing.PriceCatalog
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.models.Price

class ClockSkin(val type: ClockType) {

    val price: Price = PriceCatalog.priceOf(type)

    companion object {
        val flip = ClockSkin(ClockType.FLIP)
        val bit8 = ClockSkin(ClockType.BIT8)
        val neon = ClockSkin(ClockType.NEON)
        val slim = ClockSkin(ClockType.SLIM)
        val grow = ClockSkin(ClockType.GROW)
        val kasakii = ClockSkin(ClockType.KASAKII)
        val airplane = ClockSkin(ClockType.AIRPLANE)
        val belroRex = ClockSkin(ClockType.BELROREX)
        val sciFi = ClockSkin(ClockType.SCIFI)
        val nixie = ClockSkin(ClockType.NIXIE)
        val ifanr = ClockSkin(ClockType.IFANR)
        val digital = ClockSkin(ClockType.DIGITAL)
        val digitalFrame = ClockSkin(ClockType.DIGITAL_FRAME)
        val screensaver = ClockSkin(ClockType.SCREENSAVER)
        val cartoon = ClockSkin(ClockType.CARTOON)
        val neumorphism = ClockSkin(ClockType.NEUMORPHISM)
        val pixelWatch = ClockSkin(ClockType.PIXEL_WATCH)
        val analogWatch = ClockSkin(ClockType.ANALOG_WATCH)
        val colorfulWatch = ClockSkin(ClockType.COLORFUL_WATCH)

        // Holds each of the 19 companion skins once; its order differs from the declarations only
        // in that ifanr comes before nixie.
        val all: List<ClockSkin> = listOf(
            flip, bit8, neon, slim, grow, kasakii, airplane, belroRex, sciFi,
            ifanr, nixie, digital, digitalFrame, screensaver, cartoon,
            neumorphism, pixelWatch, analogWatch, colorfulWatch
        )
    }
}
