package tech.solviria.clock.android.module

import android.content.Context
import androidx.compose.foundation.layout.p0_2
import androidx.compose.foundation.layout.p_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.material3.j_2
import androidx.compose.material3.s0_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r0
import androidx.compose.runtime.w0_2
import androidx.compose.ui.graphics.e0_2
import androidx.compose.ui.graphics.w_2
import androidx.compose.ui.k_2
import androidx.compose.ui.node.o1_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.text.f0_2
import androidx.compose.ui.text.font.v_2
import androidx.compose.ui.text.z_2
import common.TransitionSpecLambda
import insets.InsetPadding
import links.AnnotatedTextClickHandler
import resources.StringResources
import shapes.RoundedShapes
import tech.solviria.clock.android.module.toolbox.ExpandableCardContent
import tech.solviria.clock.android.module.toolbox.TimerActionSheet
import tech.solviria.clock.android.module.toolbox.ToolboxTimerAction
import tech.solviria.clock.android.module.toolbox.ToolboxUI
import tech.solviria.mdclock_android.R
import units.TextUnits

/**
 * One renderer for four contents, chosen by kind. Kind 0 is the agreement dialog and 1 and 2 are
 * expandable cards; in each of these, target must be a Function0. Any other kind is the timer
 * action sheet, and target must be a ToolboxUI. A target of the wrong type fails with
 * ClassCastException at its cast.
 */
class DialogContent(val kind: Int, val target: Any?) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val rectangleShape = e0_2.a
        val baseModifier = k_2.a
        val emptyValue = androidx.compose.runtime.h_2.a
        val composer = p1 as androidx.compose.runtime.i_2
        // p2 must be a Number. Each branch tests its low bits against the mask 0b1011.
        val changed = (p2 as Number).toInt()
        when (kind) {
            0 -> {
                // The body is skipped only when the masked bits equal 0b0010 and z() returns true.
                // In every other case it is emitted in full.
                if ((changed and 0b1011) != 0b0010 || !(composer as m_2).z()) {
                    val composerImpl = composer as m_2
                    val fillWidth = p0_2.a
                    val sidePadding = 28f
                    val clipped = androidx.compose.ui.draw.f.b(fillWidth, RoundedShapes.rounded(sidePadding))
                    val colorSchemeLocal = j_2.a
                    val background = androidx.compose.foundation.d_2.d(
                        clipped,
                        (composerImpl.k(colorSchemeLocal) as androidx.compose.material3.h_2).n,
                        rectangleShape
                    )
                    val bottomPadding = 24f
                    // Padding is 28 on the left and right, 32 on top and 24 on the bottom.
                    // bottomPadding is reused as the gap above the buttons, so both spaces stay
                    // equal.
                    val padded = androidx.compose.foundation.layout.n_2.p(background, sidePadding, 32f, sidePadding, bottomPadding)
                    val alignment = androidx.compose.ui.a_2.m
                    // Column layout node
                    val columnPolicy = p_2.a(androidx.compose.foundation.layout.g.c, alignment, composer, 48)
                    val compositeKey = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = androidx.compose.ui.j_2.d(composer, padded)
                    val constructor = androidx.compose.ui.node.g.b
                    if (composerImpl.a !is o1_2) {
                        androidx.compose.runtime.c_2.G()
                    }
                    composerImpl.W()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.f0()
                    }
                    androidx.compose.runtime.c_2.U(composer, columnPolicy, androidx.compose.ui.node.g.e)
                    androidx.compose.runtime.c_2.U(composer, localMap, androidx.compose.ui.node.g.d)
                    val setCompositeKeyHash = androidx.compose.ui.node.g.f
                    // The key hash is written only when O is set or the stored slot differs from
                    // compositeKey. An unchanged key skips the call.
                    if (composerImpl.O || composerImpl.I() != compositeKey) {
                        androidx.privacysandbox.ads.adservices.java.internal.a_2.v(compositeKey, composerImpl, compositeKey, setCompositeKeyHash)
                    }
                    androidx.compose.runtime.c_2.U(composer, materialized, androidx.compose.ui.node.g.c)
                    val context = composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context
                    val terms = StringResources.stringResource(composer, R.string.agreement_link_terms_of_service)
                    val privacy = StringResources.stringResource(composer, R.string.agreement_link_privacy_policy)
                    // Every S(...) in this file is closed by a matching p(false) before the next
                    // sibling. Keep each pair together when editing.
                    composerImpl.S(935925398)
                    // Message with the two tagged links
                    val builder = androidx.compose.ui.text.d_2()
                    val prefix = StringResources.stringResource(composer, R.string.agreement_alert_message_prefix)
                    val textBuilder = builder.a.append(prefix)
                    // The link spans use the same color constant as the filled button below.
                    // Change them together to keep the look consistent.
                    val termsStyle = builder.e(
                        z_2(e0_2.c(4282082784L), 0L, null, null, null, null, null, 0L, null, null,
                            null, 0L, null, null, 65534)
                    )
                    // The finally makes c(termsStyle) run even if d or the append throws.
                    val afterTerms = try {
                        // The terms text is tagged "policy", and the privacy text below is tagged
                        // "privacy". The click handler receives the finished text with both tags.
                        builder.d("policy", terms)
                        textBuilder.append(terms)
                    } finally {
                        builder.c(termsStyle)
                    }
                    val afterMid = afterTerms.append(StringResources.stringResource(composer, R.string.account_protocol_mid))
                    val privacyStyle = builder.e(
                        z_2(e0_2.c(4282082784L), 0L, null, null, null, null, null, 0L, null, null,
                            null, 0L, null, null, 65534)
                    )
                    // Same shape as the terms span: the finally always passes privacyStyle to c.
                    val afterPrivacy = try {
                        builder.d("privacy", privacy)
                        afterMid.append(privacy)
                    } finally {
                        builder.c(privacyStyle)
                    }
                    afterPrivacy.append(StringResources.stringResource(composer, R.string.agreement_alert_message_suffix))
                    val text = builder.f()
                    composerImpl.p(false)
                    val title = StringResources.stringResource(composer, R.string.agreement_alert_title)
                    val titleSize = TextUnits.sp(16)
                    val titleLineHeight = TextUnits.sp(18)
                    s0_2.a(title, null, e0_2.c(4281545523L), titleSize, null, v_2.g, null, 0L, null, null, titleLineHeight, 0, false, 0, 0,
                        null, null, composer, 200064, 6, 130002)
                    // Gap of 16 between the title and the message.
                    androidx.compose.foundation.layout.n_2.e(composer, p0_2.d(baseModifier, 16f))
                    val bodySize = TextUnits.sp(13)
                    val bodyLineHeight = TextUnits.sp(16)
                    val bodyColor = e0_2.c(4286877599L)
                    androidx.compose.foundation.text.c_2.c(text, null, f0_2(bodyColor, bodySize, bodyLineHeight, 16646140), false, 0, 0,
                        null, AnnotatedTextClickHandler(text, 1, context), composer, 0, 122)
                    androidx.compose.foundation.layout.n_2.e(composer, p0_2.d(baseModifier, bottomPadding))
                    // Full width and 56 high. Both buttons are the last children of the column.
                    val buttonModifier = p0_2.d(fillWidth, 56f)
                    val transparent = w_2.c
                    val buttonColors = androidx.compose.material3.c_2(e0_2.c(4282082784L), transparent, e0_2.c(4282082784L), transparent)
                    composerImpl.S(936001979)
                    // The same onDismiss is wrapped twice: index 0 for the filled button and index
                    // 1 for the text button.
                    val onDismiss = target as Function0<*>
                    val filledChanged = composerImpl.f(onDismiss)
                    var filledAction = composerImpl.I()
                    // A new PrivacyDialogAction is built only when f(onDismiss) is true or the
                    // slot still holds emptyValue. Otherwise the stored instance is used again.
                    if (filledChanged || filledAction == emptyValue) {
                        filledAction = PrivacyDialogAction(onDismiss, 0)
                        composerImpl.c0(filledAction)
                    }
                    val onFilledClick = filledAction as Function0<*>
                    composerImpl.p(false)
                    androidx.compose.material3.g.a(onFilledClick, buttonModifier, false, null, buttonColors, null, null, null,
                        PrivacyDialogContents.filledButtonContent, composer, 805330992, 492)
                    composerImpl.S(936011244)
                    val textChanged = composerImpl.f(onDismiss)
                    var textAction = composerImpl.I()
                    if (textChanged || textAction == emptyValue) {
                        textAction = PrivacyDialogAction(onDismiss, 1)
                        composerImpl.c0(textAction)
                    }
                    val onTextClick = textAction as Function0<*>
                    composerImpl.p(false)
                    androidx.compose.material3.g.d(onTextClick, null, false, null, null, null, null, null,
                        PrivacyDialogContents.textButtonContent, composer, 805306368, 510)
                    composerImpl.p(true)
                } else {
                    (composer as m_2).N()
                }
            }
            1 -> {
                if ((changed and 0b1011) != 0b0010 || !(composer as m_2).z()) {
                    val composerImpl = composer as m_2
                    composerImpl.S(-1615975505)
                    // The expanded state is created only when the slot holds emptyValue, and it
                    // starts as false. Later passes read back the same state object, so the card
                    // keeps its open or closed value.
                    var expandedState = composerImpl.I()
                    if (expandedState == emptyValue) {
                        expandedState = androidx.compose.runtime.c_2.M(false, r0.f)
                        composerImpl.c0(expandedState)
                    }
                    val expanded = expandedState as w0_2<*>
                    composerImpl.p(false)
                    // Column layout node
                    val columnPolicy = p_2.a(androidx.compose.foundation.layout.g.c, androidx.compose.ui.a_2.l, composerImpl, 0)
                    val compositeKey = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = androidx.compose.ui.j_2.d(composerImpl, baseModifier)
                    val constructor = androidx.compose.ui.node.g.b
                    // Computed once and reused for both the column and the box nodes.
                    val hasValidApplier = composerImpl.a is o1_2
                    if (!hasValidApplier) {
                        androidx.compose.runtime.c_2.G()
                    }
                    composerImpl.W()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.f0()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.g.e
                    androidx.compose.runtime.c_2.U(composerImpl, columnPolicy, setMeasurePolicy)
                    val setLocalMap = androidx.compose.ui.node.g.d
                    androidx.compose.runtime.c_2.U(composerImpl, localMap, setLocalMap)
                    val setCompositeKeyHash = androidx.compose.ui.node.g.f
                    if (composerImpl.O || composerImpl.I() != compositeKey) {
                        androidx.privacysandbox.ads.adservices.java.internal.a_2.v(compositeKey, composerImpl, compositeKey, setCompositeKeyHash)
                    }
                    val setModifier = androidx.compose.ui.node.g.c
                    androidx.compose.runtime.c_2.U(composerImpl, materialized, setModifier)
                    androidx.compose.foundation.layout.n_2.e(composerImpl, r_2.a(baseModifier))
                    // Used for the card corners and added to the bottom inset spacer. For example,
                    // an inset of 24 gives a spacer of 44.
                    val cornerRadius = 20f
                    val cardModifier = androidx.compose.foundation.d_2.d(
                        androidx.compose.ui.draw.f.b(baseModifier, RoundedShapes.rounded(cornerRadius)),
                        e0_2.c(4293981691L), rectangleShape
                    )
                    // Box layout node
                    val boxPolicy = androidx.compose.foundation.layout.j_2.e(androidx.compose.ui.a_2.a, false)
                    val boxKey = composerImpl.P
                    val boxLocalMap = composerImpl.m()
                    val boxMaterialized = androidx.compose.ui.j_2.d(composerImpl, cardModifier)
                    if (!hasValidApplier) {
                        androidx.compose.runtime.c_2.G()
                    }
                    composerImpl.W()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.f0()
                    }
                    androidx.compose.runtime.c_2.U(composerImpl, boxPolicy, setMeasurePolicy)
                    androidx.compose.runtime.c_2.U(composerImpl, boxLocalMap, setLocalMap)
                    if (composerImpl.O || composerImpl.I() != boxKey) {
                        androidx.privacysandbox.ads.adservices.java.internal.a_2.v(boxKey, composerImpl, boxKey, setCompositeKeyHash)
                    }
                    androidx.compose.runtime.c_2.U(composerImpl, boxMaterialized, setModifier)
                    // Reading the value here ties the visibility to expanded. The same state
                    // object is passed into ExpandableCardContent.
                    val isExpanded = expanded.value as Boolean
                    // Kinds 1 and 2 differ only in the S key, the TransitionSpecLambda index (6 or
                    // 7), the group key and the ExpandableCardContent index (0 or 1).
                    androidx.compose.animation.d_2.b(isExpanded, null, TransitionSpecLambda(6), null, null, null,
                        androidx.compose.runtime.internal.f.b(-1775460172, ExpandableCardContent(target as Function0<*>, expanded, 0), composerImpl),
                        composerImpl, 1573248, 58)
                    composerImpl.p(true)
                    // Spacer above the navigation bar inset
                    androidx.compose.foundation.layout.n_2.e(composerImpl,
                        p0_2.d(baseModifier, InsetPadding.calculateBottomPadding(androidx.compose.foundation.layout.m_2.f(composerImpl).g, composerImpl) + cornerRadius))
                    composerImpl.p(true)
                } else {
                    (composer as m_2).N()
                }
            }
            2 -> {
                if ((changed and 0b1011) != 0b0010 || !(composer as m_2).z()) {
                    val composerImpl = composer as m_2
                    // Mirrors kind 1. Keep both branches in step when changing layout or colors.
                    composerImpl.S(1457351670)
                    var expandedState = composerImpl.I()
                    if (expandedState == emptyValue) {
                        expandedState = androidx.compose.runtime.c_2.M(false, r0.f)
                        composerImpl.c0(expandedState)
                    }
                    val expanded = expandedState as w0_2<*>
                    composerImpl.p(false)
                    // Column layout node
                    val columnPolicy = p_2.a(androidx.compose.foundation.layout.g.c, androidx.compose.ui.a_2.l, composerImpl, 0)
                    val compositeKey = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = androidx.compose.ui.j_2.d(composerImpl, baseModifier)
                    val constructor = androidx.compose.ui.node.g.b
                    val hasValidApplier = composerImpl.a is o1_2
                    if (!hasValidApplier) {
                        androidx.compose.runtime.c_2.G()
                    }
                    composerImpl.W()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.f0()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.g.e
                    androidx.compose.runtime.c_2.U(composerImpl, columnPolicy, setMeasurePolicy)
                    val setLocalMap = androidx.compose.ui.node.g.d
                    androidx.compose.runtime.c_2.U(composerImpl, localMap, setLocalMap)
                    val setCompositeKeyHash = androidx.compose.ui.node.g.f
                    if (composerImpl.O || composerImpl.I() != compositeKey) {
                        androidx.privacysandbox.ads.adservices.java.internal.a_2.v(compositeKey, composerImpl, compositeKey, setCompositeKeyHash)
                    }
                    val setModifier = androidx.compose.ui.node.g.c
                    androidx.compose.runtime.c_2.U(composerImpl, materialized, setModifier)
                    androidx.compose.foundation.layout.n_2.e(composerImpl, r_2.a(baseModifier))
                    val cornerRadius = 20f
                    val cardModifier = androidx.compose.foundation.d_2.d(
                        androidx.compose.ui.draw.f.b(baseModifier, RoundedShapes.rounded(cornerRadius)),
                        e0_2.c(4293981691L), rectangleShape
                    )
                    // Box layout node
                    val boxPolicy = androidx.compose.foundation.layout.j_2.e(androidx.compose.ui.a_2.a, false)
                    val boxKey = composerImpl.P
                    val boxLocalMap = composerImpl.m()
                    val boxMaterialized = androidx.compose.ui.j_2.d(composerImpl, cardModifier)
                    if (!hasValidApplier) {
                        androidx.compose.runtime.c_2.G()
                    }
                    composerImpl.W()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.f0()
                    }
                    androidx.compose.runtime.c_2.U(composerImpl, boxPolicy, setMeasurePolicy)
                    androidx.compose.runtime.c_2.U(composerImpl, boxLocalMap, setLocalMap)
                    if (composerImpl.O || composerImpl.I() != boxKey) {
                        androidx.privacysandbox.ads.adservices.java.internal.a_2.v(boxKey, composerImpl, boxKey, setCompositeKeyHash)
                    }
                    androidx.compose.runtime.c_2.U(composerImpl, boxMaterialized, setModifier)
                    val isExpanded = expanded.value as Boolean
                    androidx.compose.animation.d_2.b(isExpanded, null, TransitionSpecLambda(7), null, null, null,
                        androidx.compose.runtime.internal.f.b(-625510606, ExpandableCardContent(target as Function0<*>, expanded, 1), composerImpl),
                        composerImpl, 1573248, 58)
                    composerImpl.p(true)
                    // Spacer above the navigation bar inset
                    androidx.compose.foundation.layout.n_2.e(composerImpl,
                        p0_2.d(baseModifier, InsetPadding.calculateBottomPadding(androidx.compose.foundation.layout.m_2.f(composerImpl).g, composerImpl) + cornerRadius))
                    composerImpl.p(true)
                } else {
                    (composer as m_2).N()
                }
            }
            else -> {
                if ((changed and 0b1011) != 0b0010 || !(composer as m_2).z()) {
                    // All eight actions, indices 0 to 7, are bound to the same ui. The sheet
                    // receives them in index order.
                    val ui = target as ToolboxUI
                    TimerActionSheet(
                        ui.viewModel,
                        ToolboxTimerAction(ui, 0),
                        ToolboxTimerAction(ui, 1),
                        ToolboxTimerAction(ui, 2),
                        ToolboxTimerAction(ui, 3),
                        ToolboxTimerAction(ui, 4),
                        ToolboxTimerAction(ui, 5),
                        ToolboxTimerAction(ui, 6),
                        ToolboxTimerAction(ui, 7),
                        composer,
                        8
                    )
                } else {
                    (composer as m_2).N()
                }
            }
        }
    }
}
