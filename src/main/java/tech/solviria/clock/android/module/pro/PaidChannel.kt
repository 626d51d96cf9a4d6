package tech.solviria.clock.android.module.pro

import tech.solviria.mdclock_android.R
import utils.ViewUtils

/** The payment channels the Pro page offers, in the order the channel dialog lists them. */
enum class PaidChannel {
    TENPAY,
    ALIPAY;

    fun displayName(): String =
        ViewUtils.getString(if (this == TENPAY) R.string.paid_channel_tenpay else R.string.paid_channel_alipay)

    companion object {
        /** Selected when the page opens. */
        val DEFAULT = TENPAY
    }
}
