package base

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import tech.solviria.mdclock_android.R

/**
 * A setting row: inflates [layoutId] (a merge layout) into itself. Its title is the view with id
 * text, taken from android:text in XML or set with [setTitleText].
 */
abstract class BaseSettingItem(context: Context, attrs: AttributeSet?, defStyle: Int) : LinearLayout(context, attrs, defStyle) {

    abstract fun layoutId(): Int

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(layoutId(), this, true)
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        a.getString(0)?.let { setTitleText(it) }
        a.recycle()
    }

    fun setTitleText(title: String) {
        findViewById<TextView>(R.id.text)?.text = title
    }

    /** Applies a row style's background, padding and minimum height, for rows made in code. */
    fun setTheme(styleRes: Int) {
        val a = context.obtainStyledAttributes(styleRes, intArrayOf(android.R.attr.background, android.R.attr.padding, android.R.attr.minHeight))
        a.getDrawable(0)?.let { background = it }
        val padding = a.getDimensionPixelSize(1, -1)
        if (padding >= 0) setPadding(padding, padding, padding, padding)
        minimumHeight = a.getDimensionPixelSize(2, minimumHeight)
        a.recycle()
    }
}
