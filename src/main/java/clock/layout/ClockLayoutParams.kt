/*
 * Bundles the shadow and number-container layout params with the shadow's x and y offsets.
 */
package clock.layout

import android.widget.FrameLayout

class ClockLayoutParams(
    val shadowLps: FrameLayout.LayoutParams,
    val numContainerLps: FrameLayout.LayoutParams,
    val shadowDx: Float,
    val shadowDy: Float,
)
