package tech.solviria.clock.android.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/** An image clipped to rounded corners. */
class RoundedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    fun setRadiusPx(radiusPx: Int) {
        outlineProvider = RoundedOutline(radiusPx)
        clipToOutline = radiusPx > 0
    }
}

/** Outline with corners of [radiusPx], shared by the rounded views. */
internal class RoundedOutline(private val radiusPx: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radiusPx.toFloat())
    }
}
