package utils

import android.view.View
import android.view.WindowInsets

/**
 * Passes each inset dispatch, with the padding from before the first one, to [apply] and hands the
 * insets on unchanged.
 */
class ActivityClickListener(
    val apply: (View, WindowInsets, PaddingHolder) -> Unit,
    val initialPadding: PaddingHolder,
    val kind: Int,
) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        apply(v, insets, initialPadding)
        return insets
    }
}
