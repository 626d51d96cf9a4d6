package tech.solviria.clock.android.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view that skips setting text that is already shown.
 */
open class MDTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setTextOpt(value: CharSequence?) {
        if (text?.toString() != value?.toString()) text = value
    }
}
