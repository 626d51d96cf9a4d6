package units

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object TextUnits {
    fun sp(value: Int): TextUnit = value.sp
}
