package app.clock.ui

/**
 * A tap on a picker cell: the existing ClickHandler already holds these kinds (1 grow badge,
 * 3 pixel GIF, 5 theme, 7 neon, 8 clock skin) with the same argument order.
 */
typealias ItemClickListener = ClickHandler
