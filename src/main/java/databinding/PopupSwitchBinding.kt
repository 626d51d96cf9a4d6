package databinding

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView

/** Views of popup_menu_item_switch. */
class PopupSwitchBinding(
    val itemSwitch: AppCompatCheckBox,
    val itemTitle: AppCompatTextView,
)
