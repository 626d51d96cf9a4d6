package utils

/** A view's top margin from before the first window insets arrived (see ViewUtils.setInsetsListener). */
class SheetStateListener(val offset: Int)
