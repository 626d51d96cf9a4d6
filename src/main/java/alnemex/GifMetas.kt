/*
 * Resolves a GifMeta by its exact name, falling back to HEART when no entry matches.
 */
package alnemex

import tech.solviria.clock.android.module.clock.pixel.gif.GifMeta

object GifMetas {
  @JvmField
  val DEFAULT_GIF = GifMeta.HEART

  val defaultMeta: GifMeta get() = DEFAULT_GIF

  @JvmStatic
  fun findByName(name: String) = GifMeta.entries.firstOrNull { it.name == name } ?: DEFAULT_GIF
}
