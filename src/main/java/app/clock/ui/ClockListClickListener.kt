package app.clock.ui

import alnemex.GifMetas
import clock.view.PixelClockView
import tech.solviria.clock.android.module.clock.pixel.gif.GifMeta

/** The current selection of the 8-bit character picker: the GIF that ActionInvoker [kind] reads for [owner]. */
class ClockListClickListener(private val owner: PixelClockView, private val kind: Int) : () -> GifMeta? {
    override fun invoke(): GifMeta? = GifMetas.findByName(ActionInvoker(owner, kind).invoke() as String)
}
