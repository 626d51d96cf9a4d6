/*
 * Copies a switch's checked state into one of three ViewModel flags, chosen by the kind given at
 * construction.
 */
package tech.solviria.clock.android.module.appwidget.config

import android.widget.CompoundButton

// 按 kind 把开关状态写入对应的 ViewModel 字段
class CheckChangeListener(
        private val owner: ClockWidgetConfigureUI,
        private val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Kinds 0 and 1 pick size and background; every other kind, such as 2 or -1, writes
        // fontState.
        when (kind) {
            0 -> owner.viewModel.sizeState.value = isChecked
            1 -> owner.viewModel.backgroundState.value = isChecked
            else -> owner.viewModel.fontState.value = isChecked
        }
    }
}
