package utils

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/**
 * Typefaces from the app's assets (cached by file name) and from res/font.
 */
object FontLoader {

    private val cache = HashMap<String, Typeface>()

    fun load(assetName: String): Typeface =
        cache.getOrPut(assetName) { Typeface.createFromAsset(AppContextHolder.context.assets, assetName) }

    fun load(context: Context, @FontRes id: Int): Typeface =
        ResourcesCompat.getFont(context, id) ?: Typeface.DEFAULT

    fun loadFont(context: Context, @FontRes id: Int): Typeface = load(context, id)
}
