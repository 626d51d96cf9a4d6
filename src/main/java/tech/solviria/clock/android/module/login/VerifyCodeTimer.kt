/*
 * Counts down 60 s in 1 s ticks once started and drives the owner's sendVerifyCode button through
 * its binding.
 */
package tech.solviria.clock.android.module.login

import android.os.CountDownTimer
import tech.solviria.mdclock_android.R

/** Disables the send-code button for 60 s, counting the seconds down on it. */
class VerifyCodeTimer(private val owner: LoginBaseUI) : CountDownTimer(60_000L, 1_000L) {
    /**
     * Disabled again on every tick.
     */
    override fun onTick(millisUntilFinished: Long) {
        owner.binding.sendVerifyCode.isEnabled = false
        // Rounded up to whole seconds: 59_001 ms left shows 60, and 1 ms shows 1.
        owner.binding.sendVerifyCode.text = owner.getString(R.string.verify_code_countdown, (millisUntilFinished + 999) / 1000)
    }

    override fun onFinish() {
        owner.binding.sendVerifyCode.isEnabled = true
        owner.binding.sendVerifyCode.text = owner.getString(R.string.send_verify_code)
    }
}
