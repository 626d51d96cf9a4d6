/*
 * Click listener that runs the given action on each click; only kind 1 tolerates a null action,
 * and every other kind requires one.
 */
package app.clock.ui

import android.view.View

class ActionClickListener(
    val action: (() -> Any?)?,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> action!!.invoke()
            1 -> action?.invoke()
            2 -> action!!.invoke()
            3 -> action!!.invoke()
            4 -> action!!.invoke()
            else -> action!!.invoke()
        }
    }
}
