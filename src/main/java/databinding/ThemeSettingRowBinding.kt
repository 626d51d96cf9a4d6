package databinding

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView

/** Views of popup_menu_item_text. */
class ThemeSettingRowBinding(
    val root: LinearLayout,
    val itemTitle: AppCompatTextView,
    val itemContent: AppCompatTextView,
)
