/*
 * Holds the activity_pro views in lateinit fields that stay unset until assigned. Reading any of
 * them before that throws UninitializedPropertyAccessException, so assignment must finish before
 * the screen uses them.
 */
package tech.solviria.mdclock_android.databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

/** Binding of activity_pro; ProBaseUI looks the views up and fills it. */
class ActivityProBinding {
    lateinit var backIcon: AppCompatImageView
    lateinit var leftBottomArea: LinearLayout
    lateinit var paidPro: TextView
    lateinit var privacyView: TextView
    lateinit var resumePro: TextView
    lateinit var rightBottomArea: LinearLayout
    lateinit var signout: TextView
    lateinit var unregister: TextView
    lateinit var useAgreementView: TextView
}
