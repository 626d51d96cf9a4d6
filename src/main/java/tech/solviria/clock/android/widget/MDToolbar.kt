/*
 * Lays out a title bar as a row with a 48 dp square back glyph and a bold title that takes the
 * rest of the width. Until setup is called the title is empty and tapping back does nothing. The
 * companion form calls the same setup from Java as a static method.
 */
package tech.solviria.clock.android.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** The screens' title bar: a back button that runs the given action, and a title. */
class MDToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val backView = TextView(context).apply {
        text = "←"
        textSize = 24f
        gravity = Gravity.CENTER
        contentDescription = "Back"
    }

    private val titleView = TextView(context).apply {
        textSize = 18f
        setTypeface(typeface, Typeface.BOLD)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Converts 48 dp to pixels by density. For example, a density of 2.75 gives 132 px.
        val size = (48 * resources.displayMetrics.density).toInt()
        addView(backView, LayoutParams(size, size))
        // A width of 0 with weight 1 makes the title fill whatever space the back glyph leaves.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setup(title: String, onBack: () -> Any?) {
        titleView.text = title
        // Each call replaces the previous click listener, and whatever onBack returns is
        // discarded.
        backView.setOnClickListener { onBack() }
    }

    companion object {
        @JvmStatic
        fun setup(toolbar: MDToolbar, title: String, onBack: () -> Any?) = toolbar.setup(title, onBack)
    }
}
