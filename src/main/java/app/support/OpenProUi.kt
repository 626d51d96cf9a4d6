/*
 * Stores the entry point in ProBaseUI.pageSource before starting the ProUI activity. The stored
 * value is set first, so it is already in place when the activity starts.
 */
package app.support

import android.content.Context
import android.content.Intent
import tech.solviria.clock.android.module.pro.ProBaseUI
import tech.solviria.clock.android.module.pro.ProUI
import utils.ProSource

fun openProUi(
    context: Context,
    from: ProSource,
) {
    ProBaseUI.pageSource = from
    val intent = Intent(context, ProUI::class.java)
    context.startActivity(intent)
}
