package decoration

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import tech.solviria.clock.android.models.ClockTheme
import utils.ViewUtils

/** A picker cell: the skin thumbnail with a selection border above it. */
class ThemePreviewView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {
    var theme: ClockTheme = ClockTheme.SYSTEM
    lateinit var imageView: ImageView
    lateinit var selectBorderView: FadeAnimationState
}

class ThemePreviewHolder(val previewView: ThemePreviewView) : RecyclerView.ViewHolder(previewView)

/** Rounds the outline of a view, and clips the view to it, with the given corner radius. */
class RoundOutlineProvider(val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        view.clipToOutline = true
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}

/** The selection border, which fades in and out. */
class FadeAnimationState(context: Context) : View(context) {
    private var animator: ValueAnimator? = null

    init {
        alpha = 0f
        background = GradientDrawable().apply {
            cornerRadius = ViewUtils.dpFloat(16)
            setStroke(ViewUtils.dpToPx(3), 0xFF2ECC71.toInt())
        }
    }

    fun setDisplay(display: Boolean) {
        val target = if (display) 1f else 0f
        if (alpha == target) return
        animator?.cancel()
        animator = ValueAnimator.ofFloat(alpha, target).apply {
            duration = 200
            addUpdateListener { alpha = it.animatedValue as Float }
            start()
        }
    }
}
