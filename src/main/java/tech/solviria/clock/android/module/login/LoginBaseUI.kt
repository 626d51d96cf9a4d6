/*
 * A shared activity for the login, register and password reset screens. onCreate inflates the
 * binding and then calls initViews, which subclasses override by calling super first and then
 * hiding or relabeling views. onClick validates the inputs in a fixed order and calls the
 * repository. Results come back through flows observed in initViews: toast message ids, and a user
 * whose arrival records privacy consent and closes the screen. The tips popup background uses
 * ArrowEdgeTreatment, and both it and PolicyLinkSpan read binding, so they only work after
 * onCreate has set it.
 */
package tech.solviria.clock.android.module.login

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.asLiveData

import app.viewmodel.ViewModelFactory as DependencyProvider

import databinding.LoginBinding

import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel

import tech.solviria.clock.android.module.PrivacyConsent
import tech.solviria.clock.android.widget.MDToolbar
import tech.solviria.mdclock_android.R

import utils.ViewUtils

import login.LoginViewModel

abstract class LoginBaseUI : AppCompatActivity(), View.OnClickListener {
    abstract val loginState: LoginState
    /**
     * Assigned in onCreate before initViews runs. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LoginBinding
    /**
     * Created lazily by viewModels the first time it is read, which happens inside initViews.
     */
    val viewModel: LoginViewModel by viewModels(factoryProducer = { DependencyProvider(2) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.initActivity(this)
        binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Called last, so that the binding is inflated and attached before any subclass override
        // touches its views.
        initViews()
    }

    open fun initViews() {
        ViewUtils.setupWindow(window, true)
        // The title comes from an exhaustive when over loginState, so adding a new state forces
        // this mapping to be updated. The toolbar's back action closes the activity.
        MDToolbar.setup(
            binding.toolbar,
            when (loginState) {
                LoginState.LOGIN -> getString(R.string.login)
                LoginState.REGISTER -> getString(R.string.register)
                LoginState.FORGET_PASSWORD -> getString(R.string.forgetPassword_title)
            }
        ) {
            finish()
        }

        // 输入变化监听
        binding.phoneInput.doAfterTextChanged {
            // Any edit to the phone number hides both error markers that the failed phone checks
            // in onClick make visible.
            binding.tipsView.visibility = View.GONE
            binding.errorView.visibility = View.GONE
        }

        // 密码可见切换
        binding.passwordToggle.setOnClickListener(this)
        binding.repeatPasswordToggle.setOnClickListener(this)
        // isSelected false means the password is masked. togglePasswordVisibility reads this flag
        // to decide which way to switch.
        binding.passwordToggle.isSelected = false
        binding.repeatPasswordToggle.isSelected = false

        // 按钮
        binding.submitButton.setOnClickListener(this)
        binding.loginView.setOnClickListener(this)
        binding.forgetPassword.setOnClickListener(this)
        binding.registerNowView.setOnClickListener(this)
        binding.sendVerifyCode.setOnClickListener(this)

        binding.tvPolicy.apply {
            movementMethod = LinkMovementMethod.getInstance()
            // A highlight color of 0 is fully transparent, so tapping a link shows no highlight.
            highlightColor = 0
        }
        // 协议的点击
        SpannableStringBuilder().apply {
            append(getString(R.string.login_policy))
            // These are character offsets 11–15 and 16–20 of login_policy, so the string must have
            // at least 20 characters or setSpan throws. Type 0 opens the terms and type 1 opens
            // the privacy policy. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's edges
            // out of the link.
            setSpan(PolicyLinkSpan(this@LoginBaseUI, binding, 0), 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(PolicyLinkSpan(this@LoginBaseUI, binding, 1), 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }.apply {
            binding.tvPolicy.text = SpannedString(this)
        }


        // 提示框
        val radius = ViewUtils.dpToPxF(8)
        // Plain EdgeTreatment draws straight edges, so only the top edge carries the arrow.
        val rightEdge = EdgeTreatment()
        val bottomEdge = EdgeTreatment()
        val leftEdge = EdgeTreatment()
        val cornerTreatment = RoundedCornerTreatment()
        val topLeftSize = AbsoluteCornerSize(radius)
        val topRightSize = AbsoluteCornerSize(radius)
        val bottomRightSize = AbsoluteCornerSize(radius)
        val bottomLeftSize = AbsoluteCornerSize(radius)
        // The corner radius is passed as offsetX because the top edge path starts after the
        // top-left rounded corner. The 6dp value is the arrow's height.
        val topEdge = ArrowEdgeTreatment(this, radius, ViewUtils.dpToPxF(6))
        val shapeModel = ShapeAppearanceModel.builder().apply {
            setTopLeftCorner(cornerTreatment)
            setTopRightCorner(cornerTreatment)
            setBottomRightCorner(cornerTreatment)
            setBottomLeftCorner(cornerTreatment)
            setTopLeftCornerSize(topLeftSize)
            setTopRightCornerSize(topRightSize)
            setBottomRightCornerSize(bottomRightSize)
            setBottomLeftCornerSize(bottomLeftSize)
            setTopEdge(topEdge)
            setRightEdge(rightEdge)
            setBottomEdge(bottomEdge)
            setLeftEdge(leftEdge)
        }.build()
        val errorViewBackground = MaterialShapeDrawable(shapeModel)
        // The shape model only sets the outline, so the tint supplies the fill color.
        errorViewBackground.setTint(resources.getColor(R.color.popup_bg))
        binding.tipsView.background = errorViewBackground


        // 提示信息
        viewModel.repository.toastMessages.asLiveData().observe(this) {
            Toast.makeText(this, getString(it), Toast.LENGTH_LONG).show()
        }

        // 状态监听
        viewModel.repository.session.status.asLiveData().observe(this) { }

        // 登录结果
        viewModel.repository.userStore.user.asLiveData().observe(this) {
            // Null emissions are ignored. A non-null user means the login or registration
            // succeeded, so privacy agreement is saved and applied before the screen closes.
            it?.let {
                PrivacyConsent.prefs.edit().putBoolean(PrivacyConsent.privacyAgreedKey, true).apply()
                PrivacyConsent.applyAgreedConsent()
                finish()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.registerNowView -> {
                startActivity(Intent(this, RegisterUI::class.java))
            }

            R.id.forgetPassword -> {
                startActivity(Intent(this, ForgetPasswordUI::class.java))
            }

            R.id.submitButton -> {
                // 判断同意协议
                if (loginState == LoginState.LOGIN ||
                    loginState == LoginState.REGISTER
                ) {
                    if (!binding.policyCheckbox.isChecked) {
                        Toast.makeText(this, getString(R.string.policy_fail), Toast.LENGTH_SHORT).show()
                        return
                    }
                }

                // Login checks network, then phone, then password, and never reads the
                // verification code or repeat password fields.
                if (loginState == LoginState.LOGIN) {
                    // 检查网络连接
                    if (!ViewUtils.isNetworkAvailable()) {
                        Toast.makeText(this, getString(R.string.network_fail), Toast.LENGTH_SHORT).show()
                        return
                    }
                    // 判断手机号码
                    val phoneDigits = binding.phoneInput.text.toString()
                    // The phone check is length only: 10 characters fails and 12 passes. On
                    // failure, tipsView appears with its arrow pointing at errorView until the
                    // phone input changes.
                    if (TextUtils.isEmpty(phoneDigits) || phoneDigits.length < 11) {
                        binding.errorView.visibility = View.VISIBLE
                        binding.tipsView.visibility = View.VISIBLE
                        return
                    }
                    // 密码长度是否合法
                    val password = binding.passwordInput.text.toString()
                    // Valid lengths are 6 to 30 inclusive: 5 fails, and both 6 and 30 pass.
                    if (TextUtils.isEmpty(password) || password.length < 6 || password.length > 30) {
                        Toast.makeText(this, getString(R.string.password_length_fail), Toast.LENGTH_SHORT).show()
                        return
                    }
                    // 请求登录
                    viewModel.repository.login(phoneDigits, password)
                } else {
                    // 检查网络连接
                    if (!ViewUtils.isNetworkAvailable()) {
                        Toast.makeText(this, getString(R.string.network_fail), Toast.LENGTH_SHORT).show()
                        return
                    }
                    // 判断手机号码
                    val phoneDigits = binding.phoneInput.text.toString()
                    if (TextUtils.isEmpty(phoneDigits) || phoneDigits.length < 11) {
                        binding.errorView.visibility = View.VISIBLE
                        binding.tipsView.visibility = View.VISIBLE
                        return
                    }
                    // 验证码是否为空
                    val verifyCode = binding.verifyCodeInput.text.toString()
                    if (TextUtils.isEmpty(verifyCode)) {
                        Toast.makeText(this, getString(R.string.code_empty_fail), Toast.LENGTH_SHORT).show()
                        return
                    }
                    // 密码长度是否合法
                    val password = binding.passwordInput.text.toString()
                    if (TextUtils.isEmpty(password) || password.length < 6 || password.length > 30) {
                        Toast.makeText(this, getString(R.string.password_length_fail), Toast.LENGTH_SHORT).show()
                        return
                    }
                    // 两次密码是否一致
                    val repeatPassword = binding.repeatPasswordInput.text.toString()
                    // An exact, case-sensitive string comparison, so "abc123" and "ABC123" do not
                    // match.
                    if (password != repeatPassword) {
                        Toast.makeText(this, getString(R.string.password_confirm_fail), Toast.LENGTH_SHORT).show()
                        return
                    }
                    when (loginState) {
                        LoginState.REGISTER -> {
                            viewModel.repository.register(phoneDigits, verifyCode, password)
                        }

                        LoginState.FORGET_PASSWORD -> {
                            viewModel.repository.resetPassword(phoneDigits, verifyCode, password)
                        }

                        else -> {}
                    }
                }

            }

            R.id.sendVerifyCode -> {
                // Network is checked before the phone number. Only a phone that passes the length
                // check sends a code and starts a VerifyCodeTimer bound to this activity.
                if (!ViewUtils.isNetworkAvailable()) {
                    Toast.makeText(this, getString(R.string.network_fail), Toast.LENGTH_SHORT).show()
                } else {
                    // 手机号
                    val phoneNumber = binding.phoneInput.text.toString()
                    // 判断手机号码是否有效
                    if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length < 11) {
                        binding.errorView.visibility = View.VISIBLE
                        binding.tipsView.visibility = View.VISIBLE
                    } else {
                        // 共用发送获取验证码接口
                        viewModel.repository.sendVerifyCode(phoneNumber)
                        // 启动计时
                        VerifyCodeTimer(this).start()
                    }
                }
            }

            R.id.passwordToggle -> {
                togglePasswordVisibility(binding.passwordInput, binding.passwordToggle)
            }

            R.id.repeatPasswordToggle -> {
                togglePasswordVisibility(binding.repeatPasswordInput, binding.repeatPasswordToggle)
            }

            R.id.loginView -> {
                // This closes the current screen. RegisterUI and ForgetPasswordUI show this view
                // as the way back.
                finish()
            }
        }
    }

    companion object {
        @JvmStatic
        fun togglePasswordVisibility(editText: EditText, imageView: ImageView) {
            val selectionStart = editText.selectionStart
            val selectionEnd = editText.selectionEnd

            if (imageView.isSelected) {
                editText.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }

            imageView.isSelected = !imageView.isSelected

            editText.setSelection(selectionStart, selectionEnd)
        }
    }
}
