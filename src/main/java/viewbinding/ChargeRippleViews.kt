package viewbinding

import android.view.View

/** The charging glow and the ripple around it, faded and grown by AnimatorUpdateDispatcher kind 15. */
class ChargeRippleViews(
    val chargeGlow: View,
    val chargeRipple: View,
)
