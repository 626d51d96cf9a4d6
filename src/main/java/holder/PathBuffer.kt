package holder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of dialog_system_overlay_permission (SystemOverlayPermissionDialog). */
class PathBuffer(val root: ConstraintLayout, val button: View)
