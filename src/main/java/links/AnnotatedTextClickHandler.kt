package links

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import tech.solviria.mdclock_android.R
import utils.ViewUtils

/** Opens the page of the link tapped in the text: tag "policy" the terms, "privacy" the privacy policy. */
class AnnotatedTextClickHandler(val text: AnnotatedString, val kind: Int, val context: Context) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        val tag = text.getStringAnnotations(offset, offset).firstOrNull()?.tag ?: return
        when (tag) {
            "policy" -> ViewUtils.openUrl(context, context.getString(R.string.terms_of_us_url))
            "privacy" -> ViewUtils.openUrl(context, context.getString(R.string.privacy_policy_url))
        }
    }
}
