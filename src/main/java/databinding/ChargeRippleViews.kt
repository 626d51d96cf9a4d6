package databinding

import android.view.ViewGroup

/** The neon face's character container, where the character view for the chosen NeonMeta goes. */
class ChargeRippleViews(val container: ViewGroup)
