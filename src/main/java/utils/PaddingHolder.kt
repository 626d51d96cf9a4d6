package utils

/** A view's padding as it was before any window insets were applied. */
class PaddingHolder(val left: Int, val top: Int, val right: Int, val bottom: Int)
