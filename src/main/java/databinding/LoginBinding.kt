/*
 * Binds the login layout's views in one step. inflate creates the layout with no parent, then bind
 * looks up each child by id and passes it to the constructor in declaration order. requireViewById
 * throws when an id is missing, so a layout change that drops or renames a view fails at bind time
 * instead of leaving a null field.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import tech.solviria.clock.android.widget.MDToolbar
import tech.solviria.mdclock_android.R

/** Binding of login, the layout of the sign-in, sign-up and reset screens. */
class LoginBinding(
    private val rootView: LinearLayout,
    val toolbar: MDToolbar,
    val phoneInput: EditText,
    val verifyCodeContainer: LinearLayout,
    val verifyCodeInput: EditText,
    val sendVerifyCode: TextView,
    val passwordInput: EditText,
    val passwordToggle: ImageView,
    val repeatPasswordContainer: LinearLayout,
    val repeatPasswordInput: EditText,
    val repeatPasswordToggle: ImageView,
    val errorView: ImageView,
    val tipsView: TextView,
    val submitButton: TextView,
    val loginView: TextView,
    val forgetPassword: TextView,
    val registerNowView: TextView,
    val policyCheckbox: CheckBox,
    val tvPolicy: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The root is inflated with no parent and attachToRoot false. The caller must place it
         * itself, e.g. with setContentView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LoginBinding = bind(inflater.inflate(R.layout.login, null, false))

        /**
         * The view passed in must be the LinearLayout root, and any other type throws
         * ClassCastException. Arguments follow constructor order, so adding a view means changing
         * the constructor and this call at the same position.
         */
        @JvmStatic
        fun bind(view: View): LoginBinding = LoginBinding(
            view as LinearLayout,
            view.requireViewById<MDToolbar>(R.id.toolbar),
            view.requireViewById<EditText>(R.id.phoneInput),
            view.requireViewById<LinearLayout>(R.id.verifyCodeContainer),
            view.requireViewById<EditText>(R.id.verifyCodeInput),
            view.requireViewById<TextView>(R.id.sendVerifyCode),
            view.requireViewById<EditText>(R.id.passwordInput),
            view.requireViewById<ImageView>(R.id.passwordToggle),
            view.requireViewById<LinearLayout>(R.id.repeatPasswordContainer),
            view.requireViewById<EditText>(R.id.repeatPasswordInput),
            view.requireViewById<ImageView>(R.id.repeatPasswordToggle),
            view.requireViewById<ImageView>(R.id.errorView),
            view.requireViewById<TextView>(R.id.tipsView),
            view.requireViewById<TextView>(R.id.submitButton),
            view.requireViewById<TextView>(R.id.loginView),
            view.requireViewById<TextView>(R.id.forgetPassword),
            view.requireViewById<TextView>(R.id.registerNowView),
            view.requireViewById<CheckBox>(R.id.policyCheckbox),
            view.requireViewById<TextView>(R.id.tvPolicy),
        )
    }
}
