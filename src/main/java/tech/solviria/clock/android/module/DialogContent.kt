/*
 * Builds the Compose content bodies that the dialogs and sheets hand to the composer as composable
 * lambdas, with one body per `kind`. Kind 0 emits the agreement dialog: a padded, rounded column
 * holding a title, a clickable message with two tagged links, and an agree and a disagree button.
 * Kinds 1 and 2 emit a column with a spacer, a rounded card whose content animates on a remembered
 * expanded flag, and a bottom spacer. Any other kind hands the target to `TimerActionSheet` with
 * eight action callbacks. Every body drives the Composer by hand, so each start of a node or group
 * must be matched by its end in the same order.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package tech.solviria.clock.android.module

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.Composer as m_2
import tech.solviria.clock.android.module.toolbox.AnimatedContentSlot
import androidx.compose.runtime.MutableState as w0_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.Modifier
import tech.solviria.clock.android.module.toolbox.RowColumnPolicies
import tech.solviria.clock.android.module.toolbox.LocalContextSlot
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clip
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.Updater
import androidx.compose.runtime.Applier
import tech.solviria.clock.android.module.toolbox.SpacerSlot
import tech.solviria.clock.android.module.toolbox.callComposable
import tech.solviria.clock.android.module.toolbox.composableLambdaOf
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
 * Pairs a body selector `kind` with one `target` whose expected type depends on the kind: a
 * `Function0` for kind 0, a `() -> Unit` for kinds 1 and 2, and a `ToolboxUI` otherwise. A wrong
 * target type fails at the cast inside `invoke`.
 */
@Suppress("UNCHECKED_CAST")
class DialogContent(val kind: Int, val target: Any?) : Function2<Any?, Any?, Unit> {
    /**
     * `p1` must be the active Composer and `p2` the changed-flags integer; both are cast without
     * checks, so the caller has to pass them in that order.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val rectangleShape = RectangleShape
        val baseModifier: Modifier = Modifier
        // `Composer.Empty` is the sentinel that `rememberedValue()` returns for a slot that holds
        // nothing yet; the remember blocks below compare against it to decide whether to build and
        // store a value.
        val emptyValue = androidx.compose.runtime.Composer.Empty
        val composer = p1 as androidx.compose.runtime.Composer
        val changed = (p2 as Number).toInt()
        when (kind) {
            0 -> {
                // The body runs unless the masked flags equal 0b0010 while the composer can skip.
                // For example, changed = 2 gives 2 and 0b1011 = 2, so it skips during a skipping
                // recomposition, while changed = 0 gives 0 and always composes.
                if ((changed and 0b1011) != 0b0010 || !(composer as m_2).skipping) {
                    val composerImpl = composer as m_2
                    val fillWidth = Modifier.fillMaxWidth()
                    // The value 28 serves as both the corner radius of the clip and the left and
                    // right padding, so the content keeps clear of the rounded corners; the
                    // padding ends up as (28, 32, 28, 24) dp.
                    val sidePadding = 28f
                    val clipped = fillWidth.clip(RoundedShapes.rounded(sidePadding))
                    val colorSchemeLocal = ColorSchemeSlot
                    // The clip comes before the background so the fill follows the rounded
                    // outline, which is why the background itself can use `RectangleShape`. The
                    // colour is read from the theme's colour scheme through `ColorSchemeSlot`.
                    val background = clipped.background(
                        colorSchemeLocal.callComposable<androidx.compose.material3.ColorScheme>(composerImpl).background,
                        rectangleShape
                    )
                    val bottomPadding = 24f
                    val padded = background.padding(sidePadding.dp, 32f.dp, sidePadding.dp, bottomPadding.dp)
                    val alignment = androidx.compose.ui.Alignment.CenterHorizontally
                    // Column layout node
                    val columnPolicy = RowColumnPolicies.column(androidx.compose.foundation.layout.Arrangement.Top, alignment)
                    // The compound key hash and the composition-local map are captured before
                    // `startReusableNode`, because the new node receives them through the updaters
                    // below.
                    val compositeKey = composerImpl.compoundKeyHash
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materialized = composer.materialize(padded)
                    val constructor = ComposeUiNode.Constructor
                    if (composerImpl.applier !is Applier) {
                        androidx.compose.runtime.invalidApplier()
                    }
                    // Everything emitted between this call and the `endNode` at the end of this
                    // branch becomes a child of this column node.
                    composerImpl.startReusableNode()
                    // On first composition a new layout node is created with
                    // `ComposeUiNode.Constructor`; on later passes the existing node is reused in
                    // place.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is pushed to the node only on insert or when it differs from
                    // the remembered one, so steady recompositions skip that update. This check
                    // always reads a slot, so the order of slot reads must not change.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKey) {
                        composerImpl.updateRememberedValue(compositeKey)
                        composerImpl.apply(compositeKey, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // The context is captured here and passed to the click handler, which is built
                    // outside any composable scope.
                    val context = LocalContextSlot.callComposable<Context>(composerImpl)
                    val terms = StringResources.stringResource(composer, R.string.agreement_link_terms_of_service)
                    val privacy = StringResources.stringResource(composer, R.string.agreement_link_privacy_policy)
                    // The replace group encloses every `stringResource` read used to build the
                    // message, so these slot reads stay grouped as a unit.
                    composerImpl.startReplaceGroup(935925398)
                    // Message with the two tagged links
                    val builder = AnnotatedString.Builder()
                    // The message is assembled in five parts: prefix, terms link, middle text,
                    // privacy link and suffix, with each link carrying its own style and tag.
                    val prefix = StringResources.stringResource(composer, R.string.agreement_alert_message_prefix)
                    // `textBuilder` is the same builder viewed as an `Appendable`, and each
                    // `append` returns that builder again, so `afterTerms`, `afterMid` and
                    // `afterPrivacy` all write into `builder`.
                    val textBuilder: Appendable = builder.apply { append(prefix) }
                    // `pushStyle` returns the index of the pushed style. `pop(termsStyle)` in the
                    // `finally` block pops every item down to and including that index, which
                    // closes the string annotation pushed after the style as well as the style
                    // itself.
                    val termsStyle = builder.pushStyle(
                        SpanStyle(Color(4282082784L)
                        )
                    )
                    val afterTerms = try {
                        // The annotation tag "policy" spans exactly the terms text and carries the
                        // terms string as its item; "privacy" below does the same for the privacy
                        // text.
                        builder.pushStringAnnotation("policy", terms)
                        textBuilder.append(terms)
                    } finally {
                        builder.pop(termsStyle)
                    }
                    // The `stringResource` calls for the middle text and the suffix run after the
                    // earlier reads and inside the same replace group, so their slot positions
                    // stay fixed.
                    val afterMid = afterTerms.append(StringResources.stringResource(composer, R.string.account_protocol_mid))
                    val privacyStyle = builder.pushStyle(
                        SpanStyle(Color(4282082784L)
                        )
                    )
                    val afterPrivacy = try {
                        builder.pushStringAnnotation("privacy", privacy)
                        afterMid.append(privacy)
                    } finally {
                        builder.pop(privacyStyle)
                    }
                    afterPrivacy.append(StringResources.stringResource(composer, R.string.agreement_alert_message_suffix))
                    val text = builder.toAnnotatedString()
                    composerImpl.endReplaceGroup()
                    // The title is drawn at 16 sp with an 18 sp line height and bold weight, and
                    // is followed by a 16 dp spacer.
                    val title = StringResources.stringResource(composer, R.string.agreement_alert_title)
                    val titleSize = TextUnits.sp(16)
                    val titleLineHeight = TextUnits.sp(18)
                    (TitleTextSlot as ComposableLambda).invoke(title, Color(4281545523L), titleSize, FontWeight.Bold, titleLineHeight,
                        composer, 0)
                    (SpacerSlot as ComposableLambda).invoke(baseModifier.height(16.dp), composer, 0)
                    // The body text uses 13 sp with a 16 sp line height. The handler gets the full
                    // annotated string so that it can resolve a tapped offset against the tags set
                    // above.
                    val bodySize = TextUnits.sp(13)
                    val bodyLineHeight = TextUnits.sp(16)
                    val bodyColor = Color(4286877599L)
                    (ClickableTextSlot as ComposableLambda).invoke(text, TextStyle(color = bodyColor, fontSize = bodySize, lineHeight = bodyLineHeight),
                        AnnotatedTextClickHandler(text, 1, context), composer, 0)
                    (SpacerSlot as ComposableLambda).invoke(baseModifier.height(bottomPadding.dp), composer, 0)
                    // The button modifier is derived from `fillWidth` rather than from `padded`,
                    // so it carries no clip, background or padding of its own and gets a fixed
                    // height of 56 dp.
                    val buttonModifier = fillWidth.height(56.dp)
                    val transparent = Color.Transparent
                    // The arguments follow the Material 3 `ButtonColors` order: container,
                    // content, disabled container, disabled content. Both container colours are
                    // the same, and both content colours are transparent.
                    val buttonColors = androidx.compose.material3.ButtonColors(Color(4282082784L), transparent, Color(4282082784L), transparent)
                    composerImpl.startReplaceGroup(936001979)
                    // Kind 0 requires `target` to be the dismiss callback; the same instance feeds
                    // both button actions.
                    val onDismiss = target as Function0<*>
                    // The agree action is rebuilt only when `onDismiss` changes or the slot is
                    // still empty. Otherwise the remembered instance is reused, so the button does
                    // not receive a new lambda on every recomposition.
                    val filledChanged = composerImpl.changed(onDismiss)
                    var filledAction = composerImpl.rememberedValue()
                    if (filledChanged || filledAction == emptyValue) {
                        filledAction = PrivacyDialogAction(onDismiss, 0)
                        composerImpl.updateRememberedValue(filledAction)
                    }
                    val onFilledClick = filledAction as Function0<*>
                    composerImpl.endReplaceGroup()
                    (ButtonSlot as ComposableLambda).invoke(onFilledClick, buttonModifier, buttonColors,
                        PrivacyDialogContents.filledButtonContent, composer, 0)
                    // The disagree button uses action kind 1, so it only calls `onDismiss` without
                    // storing consent.
                    composerImpl.startReplaceGroup(936011244)
                    val textChanged = composerImpl.changed(onDismiss)
                    var textAction = composerImpl.rememberedValue()
                    if (textChanged || textAction == emptyValue) {
                        textAction = PrivacyDialogAction(onDismiss, 1)
                        composerImpl.updateRememberedValue(textAction)
                    }
                    val onTextClick = textAction as Function0<*>
                    composerImpl.endReplaceGroup()
                    (TextButtonSlot as ComposableLambda).invoke(onTextClick,
                        PrivacyDialogContents.textButtonContent, composer, 0)
                    // This closes the column node opened by `startReusableNode` above.
                    composerImpl.endNode()
                } else {
                    (composer as m_2).skipToGroupEnd()
                }
            }
            // `expandedState` starts as false and lives only in this composition's slot table; it
            // is not saveable, so it resets if this content leaves the composition.
            1 -> {
                if ((changed and 0b1011) != 0b0010 || !(composer as m_2).skipping) {
                    val composerImpl = composer as m_2
                    composerImpl.startReplaceGroup(-1615975505)
                    var expandedState = composerImpl.rememberedValue()
                    if (expandedState == emptyValue) {
                        expandedState = androidx.compose.runtime.mutableStateOf(false)
                        composerImpl.updateRememberedValue(expandedState)
                    }
                    val expanded = expandedState as w0_2<*>
                    composerImpl.endReplaceGroup()
                    // Column layout node
                    val columnPolicy = RowColumnPolicies.column(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start)
                    val compositeKey = composerImpl.compoundKeyHash
                    val localMap = composerImpl.currentCompositionLocalMap
                    // Kinds 1 and 2 give the outer column no modifier of their own, so its size
                    // comes from the layout policy and its children.
                    val materialized = composerImpl.materialize(baseModifier)
                    val constructor = ComposeUiNode.Constructor
                    // The applier result is computed once and reused for the nested box, because
                    // both nodes are emitted by the same composer.
                    val hasValidApplier = composerImpl.applier is Applier
                    if (!hasValidApplier) {
                        androidx.compose.runtime.invalidApplier()
                    }
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composerImpl).set(columnPolicy, setMeasurePolicy)
                    val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composerImpl).set(localMap, setLocalMap)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKey) {
                        composerImpl.updateRememberedValue(compositeKey)
                        composerImpl.apply(compositeKey, setCompositeKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composerImpl).set(materialized, setModifier)
                    (SpacerSlot as ComposableLambda).invoke(RowColumnPolicies.weight(baseModifier), composerImpl, 0)
                    // The value 20 is both the card's corner radius and an extra height added to
                    // the bottom spacer; if the navigation-bar bottom padding is 24, the spacer
                    // becomes 24 + 20 = 44 dp tall.
                    val cornerRadius = 20f
                    val cardModifier = (
                        baseModifier.clip(RoundedShapes.rounded(cornerRadius))
                    ).background(Color(4293981691L), rectangleShape)
                    // Box layout node
                    val boxPolicy = RowColumnPolicies.box(androidx.compose.ui.Alignment.TopStart)
                    // The box node is opened while the column is still open, so it nests inside
                    // the column after the spacer.
                    val boxKey = composerImpl.compoundKeyHash
                    val boxLocalMap = composerImpl.currentCompositionLocalMap
                    val boxMaterialized = composerImpl.materialize(cardModifier)
                    if (!hasValidApplier) {
                        androidx.compose.runtime.invalidApplier()
                    }
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    Updater<ComposeUiNode>(composerImpl).set(boxPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composerImpl).set(boxLocalMap, setLocalMap)
                    if (composerImpl.inserting || composerImpl.rememberedValue() != boxKey) {
                        composerImpl.updateRememberedValue(boxKey)
                        composerImpl.apply(boxKey, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composerImpl).set(boxMaterialized, setModifier)
                    // The flag is read here, inside this composition scope, so a change to
                    // `expanded` recomposes this block and lets `AnimatedContent` switch its
                    // target. The content lambda receives the same state object so that it can
                    // flip the flag.
                    val isExpanded = expanded.value as Boolean
                    (AnimatedContentSlot as ComposableLambda).invoke(isExpanded, baseModifier, TransitionSpecLambda(6), androidx.compose.ui.Alignment.TopStart, "",
                        composableLambdaOf(-1775460172, ExpandableCardContent(target as () -> Unit, expanded as w0_2<Boolean>, 0), composerImpl),
                        composerImpl, 0)
                    // The first `endNode` closes the box, and the one after the bottom spacer
                    // closes the outer column.
                    composerImpl.endNode()
                    // Spacer above the navigation bar inset
                    (SpacerSlot as ComposableLambda).invoke(
                        baseModifier.height((InsetPadding.calculateBottomPadding(InsetPadding.navigationBars(composerImpl), composerImpl) + cornerRadius).dp), composerImpl, 0)
                    composerImpl.endNode()
                } else {
                    (composer as m_2).skipToGroupEnd()
                }
            }
            // Kind 2 repeats kind 1 step for step, differing only in its group keys, its
            // transition spec argument 7, and content variant 1 in place of 0.
            2 -> {
                if ((changed and 0b1011) != 0b0010 || !(composer as m_2).skipping) {
                    val composerImpl = composer as m_2
                    composerImpl.startReplaceGroup(1457351670)
                    var expandedState = composerImpl.rememberedValue()
                    if (expandedState == emptyValue) {
                        expandedState = androidx.compose.runtime.mutableStateOf(false)
                        composerImpl.updateRememberedValue(expandedState)
                    }
                    val expanded = expandedState as w0_2<*>
                    composerImpl.endReplaceGroup()
                    // Column layout node
                    val columnPolicy = RowColumnPolicies.column(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start)
                    val compositeKey = composerImpl.compoundKeyHash
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materialized = composerImpl.materialize(baseModifier)
                    val constructor = ComposeUiNode.Constructor
                    val hasValidApplier = composerImpl.applier is Applier
                    if (!hasValidApplier) {
                        androidx.compose.runtime.invalidApplier()
                    }
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composerImpl).set(columnPolicy, setMeasurePolicy)
                    val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composerImpl).set(localMap, setLocalMap)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKey) {
                        composerImpl.updateRememberedValue(compositeKey)
                        composerImpl.apply(compositeKey, setCompositeKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composerImpl).set(materialized, setModifier)
                    (SpacerSlot as ComposableLambda).invoke(RowColumnPolicies.weight(baseModifier), composerImpl, 0)
                    val cornerRadius = 20f
                    val cardModifier = (
                        baseModifier.clip(RoundedShapes.rounded(cornerRadius))
                    ).background(Color(4293981691L), rectangleShape)
                    // Box layout node
                    val boxPolicy = RowColumnPolicies.box(androidx.compose.ui.Alignment.TopStart)
                    val boxKey = composerImpl.compoundKeyHash
                    val boxLocalMap = composerImpl.currentCompositionLocalMap
                    val boxMaterialized = composerImpl.materialize(cardModifier)
                    if (!hasValidApplier) {
                        androidx.compose.runtime.invalidApplier()
                    }
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    Updater<ComposeUiNode>(composerImpl).set(boxPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composerImpl).set(boxLocalMap, setLocalMap)
                    if (composerImpl.inserting || composerImpl.rememberedValue() != boxKey) {
                        composerImpl.updateRememberedValue(boxKey)
                        composerImpl.apply(boxKey, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composerImpl).set(boxMaterialized, setModifier)
                    val isExpanded = expanded.value as Boolean
                    (AnimatedContentSlot as ComposableLambda).invoke(isExpanded, baseModifier, TransitionSpecLambda(7), androidx.compose.ui.Alignment.TopStart, "",
                        composableLambdaOf(-625510606, ExpandableCardContent(target as () -> Unit, expanded as w0_2<Boolean>, 1), composerImpl),
                        composerImpl, 0)
                    composerImpl.endNode()
                    // Spacer above the navigation bar inset
                    (SpacerSlot as ComposableLambda).invoke(
                        baseModifier.height((InsetPadding.calculateBottomPadding(InsetPadding.navigationBars(composerImpl), composerImpl) + cornerRadius).dp), composerImpl, 0)
                    composerImpl.endNode()
                } else {
                    (composer as m_2).skipToGroupEnd()
                }
            }
            else -> {
                // This fallback branch covers every `kind` other than 0, 1 and 2. It requires
                // `target` to be a `ToolboxUI` and passes eight `ToolboxTimerAction` callbacks
                // numbered 0 to 7, which share that UI.
                if ((changed and 0b1011) != 0b0010 || !(composer as m_2).skipping) {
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
                    (composer as m_2).skipToGroupEnd()
                }
            }
        }
    }
}
