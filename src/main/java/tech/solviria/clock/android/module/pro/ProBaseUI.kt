/*
 * Shows the purchase screen and routes its taps. onCreate inflates the layout, checks that each
 * required view exists, fills the binding and sets the content view. It then calls initViews and
 * logs a page-view event built from the shared pageSource. Every registered view reports to the
 * single onClick, which handles links and back itself and passes purchase and sign-out to
 * overridable hooks. initViews registers the listeners, shows the purchase button title from the
 * shared view model and installs an insets listener. Set pageSource before the activity starts so
 * the logged event carries the right source.
 */
package tech.solviria.clock.android.module.pro

import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.billing.ProBaseInsetsListener
import androidx.lifecycle.Observer as ObserverWrapper
import androidx.viewbinding.ViewBindings
import android.view.ViewGroup.MarginLayoutParams as InsetLayoutParams
import tech.solviria.mdclock_android.databinding.ActivityProBinding as ScifiBatteryBinding
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel
import tech.solviria.mdclock_android.R
import utils.AnalyticsEvent
import utils.AnalyticsEvents
import utils.ProSource
import utils.ViewUtils

abstract class ProBaseUI : AppCompatActivity(), View.OnClickListener {

    /**
     * This is the shared singleton object, not a per-activity instance, so every screen reads and
     * changes the same billing state.
     */
    val viewModel: ProViewModel = ProViewModel

    /**
     * Assigned in onCreate before initViews runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ScifiBatteryBinding

    /**
     * Ids with no branch are ignored, as is a null view; resumePro is registered in initViews but
     * has no branch here, so its tap does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.privacyView -> ViewUtils.openUrl(this, ViewUtils.getString(R.string.privacy_policy_url))
            R.id.useAgreementView -> ViewUtils.openUrl(this, ViewUtils.getString(R.string.terms_of_us_url))
            R.id.backIcon -> finish()
            R.id.paidPro -> onPaidProClick()
            R.id.signout -> onSignOutClick()
        }
    }

    /**
     * Both hooks default to doing nothing; subclasses override them to act on a purchase or
     * sign-out tap.
     */
    open fun onPaidProClick() {}
    open fun onSignOutClick() {}

    /**
     * Final, so subclasses adjust setup only through initViews and the click hooks.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.enableEdgeToEdge(this)

        val inflated = layoutInflater.inflate(R.layout.activity_pro, null, false)

        // Look up every required view; the id tried last names the missing one.
        var missingId = R.id.alreadyLifeMemberView
        // The do-while(false) with a labeled break is a single-exit block. A missing view breaks
        // out to the throw, and a complete set returns early. If paidPro is absent, missingId is
        // still R.id.paidPro, so the message names that id.
        bind@ do {
            if (ViewBindings.findChildViewById(inflated, missingId) as TextView? == null) break@bind
            missingId = R.id.backIcon
            val backIcon = ViewBindings.findChildViewById(inflated, missingId) as AppCompatImageView? ?: break@bind
            missingId = R.id.backgroundView
            if (ViewBindings.findChildViewById(inflated, missingId) as AppCompatImageView? == null) break@bind
            missingId = R.id.leftBottomArea
            val leftBottomArea = ViewBindings.findChildViewById(inflated, missingId) as LinearLayout? ?: break@bind
            missingId = R.id.paidPro
            val paidPro = ViewBindings.findChildViewById(inflated, missingId) as TextView? ?: break@bind
            missingId = R.id.privacyView
            val privacyView = ViewBindings.findChildViewById(inflated, missingId) as TextView? ?: break@bind
            missingId = R.id.proFeatureDescView
            if (ViewBindings.findChildViewById(inflated, missingId) as LinearLayout? == null) break@bind
            missingId = R.id.resumePro
            val resumePro = ViewBindings.findChildViewById(inflated, missingId) as TextView? ?: break@bind
            missingId = R.id.rightBottomArea
            val rightBottomArea = ViewBindings.findChildViewById(inflated, missingId) as LinearLayout? ?: break@bind
            missingId = R.id.signout
            val signout = ViewBindings.findChildViewById(inflated, missingId) as TextView? ?: break@bind
            missingId = R.id.unregister
            val unregister = ViewBindings.findChildViewById(inflated, missingId) as TextView? ?: break@bind
            missingId = R.id.useAgreementView
            val useAgreementView = ViewBindings.findChildViewById(inflated, missingId) as TextView? ?: break@bind

            // Assumes the layout root is a ConstraintLayout; any other root throws
            // ClassCastException.
            val root = inflated as ConstraintLayout
            val newBinding = ScifiBatteryBinding()
            newBinding.backIcon = backIcon
            newBinding.leftBottomArea = leftBottomArea
            newBinding.paidPro = paidPro
            newBinding.privacyView = privacyView
            newBinding.resumePro = resumePro
            newBinding.rightBottomArea = rightBottomArea
            newBinding.signout = signout
            newBinding.unregister = unregister
            newBinding.useAgreementView = useAgreementView
            // The binding must be set before initViews, which reads it.
            binding = newBinding

            this.setContentView(root)

            this.initViews()

            // pageSource is read only here, so a value set after onCreate does not reach this
            // event.
            ViewUtils.logEvent(AnalyticsEvent("purchase_page_view", pageSource.getTrackingParams()))
            return
        } while (false)
        throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(missingId))
    }

    /**
     * Runs on every stop, including a move to the background, so the leave event can be logged
     * more than once per screen.
     */
    final override fun onStop() {
        super.onStop()
        ViewUtils.logEvent(AnalyticsEvents.PAGE_LEAVE)
    }

    open fun initViews() {
        // The local copy is what the observer lambda below captures.
        val binding = binding

        (binding.backIcon as AppCompatImageView).setOnClickListener(this)
        (binding.paidPro as TextView).setOnClickListener(this)
        (binding.privacyView as TextView).setOnClickListener(this)
        (binding.useAgreementView as TextView).setOnClickListener(this)
        (binding.signout as TextView).setOnClickListener(this)
        (binding.resumePro as TextView).setOnClickListener(this)

        // The observation is tied to this activity's lifecycle. purchaseButtonTitle builds a new
        // LiveData on each access, so each call of initViews observes its own combined flow.
        viewModel.purchaseButtonTitle.observe(this, ObserverWrapper { title ->
            (binding.paidPro as TextView).text = title
        })

        ViewUtils.setInsetsListener(
            binding.backIcon as AppCompatImageView,
            ProBaseInsetsListener(binding, this)
        )
    }

    companion object {
        /**
         * Shared by every instance of the screen; it stays "unknown" until a caller sets it.
         */
        var pageSource: ProSource = ProSource("unknown")

        fun openProUi(context: android.content.Context, from: ProSource) = app.support.openProUi(context, from)

        /**
         * Sets the view's bottom margin to the system window's bottom inset, for example an inset
         * of 48 gives a bottom margin of 48. Views whose params are not MarginLayoutParams are
         * left unchanged. Reassigning layoutParams requests a new layout.
         */
        fun applyBottomInsetMargin(view: View, insets: WindowInsets) {
            val params = when (val p = view.layoutParams) {
                is InsetLayoutParams -> p
                else -> null
            } ?: return
            params.bottomMargin = insets.systemWindowInsetBottom
            view.layoutParams = params
        }
    }
}
