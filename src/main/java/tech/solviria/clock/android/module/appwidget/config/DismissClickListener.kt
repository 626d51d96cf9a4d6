/*
 * Click listener whose onClick closes the owning ThemeSelectDialog, whichever view was clicked.
 */
package tech.solviria.clock.android.module.appwidget.config

import android.view.View

// 关闭按钮与提交按钮都只关闭对话框
class DismissClickListener(
        private val owner: ThemeSelectDialog,
        private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.dismiss()
    }
}
