/*
 * Makes part of the policy text clickable. Type 0 opens the terms URL and any other type opens the
 * privacy policy URL. Both types draw in the policy text's current color.
 */
package tech.solviria.clock.android.module.login

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import databinding.LoginBinding

import tech.solviria.mdclock_android.R
import utils.ViewUtils

class PolicyLinkSpan(
    val owner: LoginBaseUI,
    val binding: LoginBinding,
    val type: Int,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        when (type) {
            0 -> ViewUtils.openUrl(owner, ViewUtils.getString(R.string.terms_of_us_url))
            else -> ViewUtils.openUrl(owner, ViewUtils.getString(R.string.privacy_policy_url))

        }
    }

    override fun updateDrawState(ds: TextPaint) {
        when (type) {
            0 -> {
                // The super call applies the default link styling. The color is then replaced so
                // the link matches the surrounding text while keeping the rest of that styling.
                super.updateDrawState(ds)

                ds.color = binding.tvPolicy.currentTextColor
            }

            else -> {
                super.updateDrawState(ds)

                ds.color = binding.tvPolicy.currentTextColor
            }
        }
    }


}
