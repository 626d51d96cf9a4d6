/*
 * Base for a small square theme icon whose subclasses build child views in layoutChildren (reached
 * through setupViews) and redraw in onThemeChanged. Assigning selectedTheme triggers that redraw.
 */
package app.clock.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import tech.solviria.clock.android.models.ClockTheme
import utils.ViewUtils

abstract class ThemeIconView(context: Context) : FrameLayout(context) {
    val size: Pair<Int, Int> = Pair(ViewUtils.dpToPx(20), ViewUtils.dpToPx(20))
    val lps = LayoutParams(size.first, size.second)

    abstract fun onThemeChanged()

    /** Builds the child views; called once before the first onThemeChanged. */
    open fun layoutChildren() {}

    fun setupViews() = layoutChildren()

    fun updateSelection() = onThemeChanged()

    var selectedTheme: ClockTheme = ClockTheme.SYSTEM
        set(value) {
            // The redraw runs on every assignment, even when the value is unchanged.
            field = value
            onThemeChanged()
        }

    var representedTheme: ClockTheme? = null

    fun centerPivot(icon: View) {
        // Pivot is the centre of the square, e.g. a 60 px side gives pivot 30.
        icon.pivotX = size.first / 2f
        icon.pivotY = size.second / 2f
    }
}
