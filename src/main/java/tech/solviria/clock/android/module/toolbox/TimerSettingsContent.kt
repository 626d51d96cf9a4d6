/*
 * Builds the timer settings sheets for an animated content slot by driving the Compose composer by
 * hand. Page 0 shows the alert screen (sound row, vibration switch) or, when the Boolean argument
 * is true, a timer sound picker; any other page shows the repeat screen (repeat switch, interval
 * row) or an interval duration picker. Each screen is one column layout node whose children are
 * row nodes, dividers, text, spacer and icon slot lambdas, and shared settings components.
 * Callbacks and local states are created once and kept in the composer's slot table, rebuilt only
 * when onClick changes or, for sound rows, when the row's sound changes. Every start call on the
 * composer must be closed by its matching end call in the same nesting order, and the file-level
 * suppression and opt-in are what let the code reach internal members such as ComposerImpl and
 * invalidApplier.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package tech.solviria.clock.android.module.toolbox

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableLongState as ParcelableSnapshotMutableLongState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.materialize as materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.Applier as o1_2
import androidx.compose.ui.unit.dp

import app.clock.ui.DeferredAction as PairCallback
import components.SettingsComponents
import handlers.StateCallback
import lambdas.ContentLambda
import modifiers.ModifierExtensions
import assets.PainterResources
import app.settings.ClockSettings
import shapes.CornerShapes
import resources.StringResources
import units.TextUnits

import tech.solviria.clock.android.module.BooleanStateSetter
import tech.solviria.clock.android.module.ConfirmActionLambda
import tech.solviria.mdclock_android.R

/**
 * Content lambda whose four untyped parameters are matched by position in invoke. onClick is
 * wrapped into every close and done callback that uses ConfirmActionLambda. state is handed to the
 * callbacks of the value rows, the back rows and the picker done buttons. page picks which pair of
 * screens invoke builds: 0 builds the alert pair and any other value builds the repeat pair.
 */
class TimerSettingsContent(
    val onClick: () -> Unit,
    val state: MutableState<Boolean>,
    val page: Int
) : ContentLambda
{
    // Expects p1 to be an AnimatedContentScope, p2 a Boolean, p3 a Composer that is also a
    // ComposerImpl, and p4 a Number; a value of any other runtime type throws ClassCastException
    // at its cast. The unchecked-cast suppression covers the casts of remembered slot values to
    // function and state types, whose type arguments are not checked at runtime. Every path emits
    // exactly one column node inside one replace group and returns Unit.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?, p2: Any?, p3: Any?, p4: Any?
    ): Any
    {
        // onBack and isVisible are the values captured by the callbacks built below.
        // composer.changed(onBack) compares this reference with the one recorded at the same slot
        // in the previous composition.
        val onBack = onClick
        val isVisible = state
        val rectangleShape = RectangleShape
        // Composer.Empty is the sentinel that rememberedValue returns for a slot that has not been
        // written since its group was created. Each "=== empty" test below is therefore true on
        // first composition and again after the enclosing group has been discarded and
        // re-inserted.
        val empty = Composer.Empty

        // Only the exact value 0 selects the alert screens. Every other value, negative ones
        // included, falls to the repeat screens in the else branch.
        when (page)
        {
            0 ->
            {
                val scope = p1 as AnimatedContentScope
                // The Boolean argument decides which of the two screens below is emitted: false
                // gives the alert list and true gives the sound picker.
                val showSounds = p2 as Boolean
                val composerArg = p3 as Composer
                (p4 as Number).toInt()
                val centerHorizontally = Alignment.CenterHorizontally
                val start = Alignment.Start
                val centerVertically = Alignment.CenterVertically
                val modifier = Modifier

                // Each branch opens its own replace group under a distinct key (457871751 versus
                // 461466108). When showSounds flips, the composer discards the other branch's
                // slots and nodes instead of trying to reuse them by position, so the remembered
                // states in the new branch start fresh.
                if (!showSounds)
                {
                    // Alert settings: sound, vibration
                    val composer = composerArg as ComposerImpl
                    // This group is closed by the final endReplaceGroup of the branch, after the
                    // column's endNode. Every startReusableNode, startReplaceGroup, endNode and
                    // endReplaceGroup inside must pair up in nesting order, otherwise the
                    // composer's group stack falls out of step.
                    composer.startReplaceGroup(457871751)
                    // Column modifier: a fixed background color under RectangleShape, without
                    // clipping or padding.
                    val columnBackground = modifier.background(Color(4293981691L), rectangleShape)
                    // Measure policy for a top-arranged column whose children align to the start
                    // edge; it is written to the node below through SetMeasurePolicy.
                    val columnPolicy = RowColumnPolicies.column(Arrangement.Top, start)
                    // The compound key hash identifies this position in the composition. The node
                    // receives it through SetCompositeKeyHash, but only when it is first inserted
                    // or when the hash differs from the last one stored.
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    // materializeModifier resolves the modifier chain against the composer's
                    // current composition locals before the result is set on the node.
                    val columnModifier = composer.materializeModifier(columnBackground)
                    val constructor = ComposeUiNode.Constructor
                    val applier = composer.applier
                    // invalidApplier throws if the composer's applier is not of the expected type,
                    // so a node is never created for a tree it cannot be attached to.
                    if (applier !is o1_2) invalidApplier()
                    composer.startReusableNode()
                    // When inserting, which happens on first composition or after a group was
                    // replaced, a new layout node is created from the constructor. On
                    // recomposition, useNode steps onto the existing node at this position, and
                    // the Updater calls that follow touch it only where values changed.
                    if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    // Updater.set writes through the setter only when inserting or when the value
                    // differs from the one remembered last time. Recompositions that produce an
                    // equal policy or equal locals therefore do no node work.
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // This is the same remembered-value check as Updater.set, written out for the
                    // key hash. The slot holds the last hash, and apply runs only when the hash
                    // moves, for example when this column ends up at a different position in the
                    // composition.
                    if (composer.inserting || composer.rememberedValue() != columnHash)
                    {
                        composer.updateRememberedValue(columnHash)
                        composer.apply(columnHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    // The modifier is applied last, after the measure policy, locals and key hash.
                    // Every node in this file follows that same order.
                    Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)

                    // Header row
                    val horizontalPadding = 20.dp
                    // Header row: 20 dp horizontal and 16 dp vertical padding around a
                    // start-arranged, vertically centred row holding the title, a weighted spacer
                    // and the close button.
                    val headerPadding = modifier.padding(horizontal = horizontalPadding, vertical = 16.dp)
                    val rowArrangement = Arrangement.Start
                    val headerPolicy = RowColumnPolicies.row(rowArrangement, centerVertically)
                    val headerHash = composer.compoundKeyHash
                    val headerLocals = composer.currentCompositionLocalMap
                    val headerModifier = composer.materializeModifier(headerPadding)
                    // Nested row nodes repeat the column's emission steps, reusing the constructor
                    // and setters captured above. This row's endNode comes after the close button.
                    if (applier !is o1_2) invalidApplier()
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                    Updater<ComposeUiNode>(composer).set(headerPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(headerLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != headerHash)
                    {
                        composer.updateRememberedValue(headerHash)
                        composer.apply(headerHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(headerModifier, setModifier)
                    (TextSlot as ComposableLambda).invoke(
                        StringResources.stringResource(composer, R.string.tool_timer_alert), Modifier,
                        Color(4280032284L), TextUnits.sp(18), FontWeight.SemiBold, null, null, composer, 0
                    )
                    (SpacerSlot as ComposableLambda).invoke(RowColumnPolicies.weight(modifier), composer, 0)
                    // The close callback lives in its own replace group. changed(onBack) records
                    // onBack in the slot, so a different onClick rebuilds the ConfirmActionLambda,
                    // while an equal one keeps the stored instance and CloseButton sees the same
                    // callback object.
                    composer.startReplaceGroup(882425454)
                    val onBackChanged = composer.changed(onBack)
                    var closeAction = composer.rememberedValue()
                    if (onBackChanged || closeAction === empty)
                    {
                        // The integer argument differs at each call site: 2 here, 3 for this
                        // screen's done button, and 4 to 7 on the other screens. What it selects
                        // is defined by ConfirmActionLambda.
                        closeAction = ConfirmActionLambda(onBack, 2)
                        composer.updateRememberedValue(closeAction)
                    }
                    val onCloseClick = closeAction as () -> Unit
                    composer.endReplaceGroup()
                    SettingsComponents.CloseButton(null, onCloseClick, composer, 0)
                    // Closes the header row. The divider that follows is a sibling inside the
                    // column, not a child of the row.
                    composer.endNode()
                    SettingsComponents.RowDivider(null, null, composer, 0)

                    // Sound row
                    val rowHeight = 64.dp
                    // Value rows are a fixed 64 dp tall and keep the same 20 dp side padding as
                    // the header, so labels line up with the title.
                    val soundPadding = modifier.height(rowHeight).padding(horizontal = horizontalPadding)
                    val soundPolicy = RowColumnPolicies.row(rowArrangement, centerVertically)
                    val soundHash = composer.compoundKeyHash
                    val soundLocals = composer.currentCompositionLocalMap
                    val soundModifier = composer.materializeModifier(soundPadding)
                    // Same emission steps as the header row; this row's node is closed after
                    // ValueRow.
                    if (applier !is o1_2) invalidApplier()
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                    Updater<ComposeUiNode>(composer).set(soundPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(soundLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != soundHash)
                    {
                        composer.updateRememberedValue(soundHash)
                        composer.apply(soundHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(soundModifier, setModifier)
                    (TextSlot as ComposableLambda).invoke(
                        StringResources.stringResource(composer, R.string.tool_timer_alert_sound), Modifier,
                        Color(4280032284L), TextUnits.sp(16), null, null, null, composer, 0
                    )
                    (SpacerSlot as ComposableLambda).invoke(RowColumnPolicies.weight(modifier), composer, 0)
                    // The current sound's label is looked up from TimerSound.current() on every
                    // composition of this screen and is not remembered. It therefore reflects
                    // whatever TimerSound.current() returns when this screen composes again.
                    val soundName = StringResources.stringResource(composer, TimerSound.current().stringRes)
                    // There is no changed() check here. The callback captures only isVisible,
                    // which is the same state object for the life of this instance, so it is built
                    // once per slot.
                    composer.startReplaceGroup(882454768)
                    var openSounds = composer.rememberedValue()
                    if (openSounds === empty)
                    {
                        // Tag 1 distinguishes this call site from the other BooleanStateSetter
                        // uses (2 on the sound picker's back row, 3 on the interval row, 4 on the
                        // interval picker's back row).
                        openSounds = BooleanStateSetter(isVisible, 1)
                        composer.updateRememberedValue(openSounds)
                    }
                    val onSoundClick = openSounds as () -> Unit
                    composer.endReplaceGroup()
                    // ValueRow receives the sound label, null for its second argument, and the
                    // remembered BooleanStateSetter callback.
                    SettingsComponents.ValueRow(soundName, null, onSoundClick, composer, 384)
                    composer.endNode()
                    SettingsComponents.RowDivider(null, null, composer, 0)

                    // Vibration row
                    val vibrationPadding = modifier.height(rowHeight).padding(horizontal = horizontalPadding)
                    val vibrationPolicy = RowColumnPolicies.row(rowArrangement, centerVertically)
                    val vibrationHash = composer.compoundKeyHash
                    val vibrationLocals = composer.currentCompositionLocalMap
                    val vibrationModifier = composer.materializeModifier(vibrationPadding)
                    if (applier !is o1_2) invalidApplier()
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                    Updater<ComposeUiNode>(composer).set(vibrationPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(vibrationLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != vibrationHash)
                    {
                        composer.updateRememberedValue(vibrationHash)
                        composer.apply(vibrationHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(vibrationModifier, setModifier)
                    (TextSlot as ComposableLambda).invoke(
                        StringResources.stringResource(composer, R.string.tool_timer_alert_vibration), Modifier,
                        Color(4280032284L), TextUnits.sp(16), null, null, null, composer, 0
                    )
                    (SpacerSlot as ComposableLambda).invoke(RowColumnPolicies.weight(modifier), composer, 0)
                    // The vibration state and its toggle sit in two separate replace groups so
                    // each remembered value has its own stable slot.
                    composer.startReplaceGroup(882480306)
                    var vibrationValue = composer.rememberedValue()
                    if (vibrationValue === empty)
                    {
                        // The state is seeded once from the stored vibration flag, with false
                        // passed as the fallback. Later compositions keep the remembered state, so
                        // the setting is read again only after this screen's group is discarded
                        // and recreated.
                        vibrationValue = mutableStateOf(
                            ClockSettings.getBoolean(ClockSettings.toolsCountdownAlarmVibrate, false),
                            structuralEqualityPolicy()
                        )
                        composer.updateRememberedValue(vibrationValue)
                    }
                    val vibrationState = vibrationValue as MutableState<Boolean>
                    composer.endReplaceGroup()
                    // Reading value during composition subscribes this scope, so any write to
                    // vibrationState recomposes the switch with the new position.
                    val vibrate = vibrationState.value
                    composer.startReplaceGroup(882489669)
                    var vibrationToggle = composer.rememberedValue()
                    if (vibrationToggle === empty)
                    {
                        // The toggle wraps the same state object that drives the switch. Tag 0
                        // distinguishes it from the repeat screen's toggle, which uses tag 1.
                        vibrationToggle = BooleanSettingToggle(vibrationState, 0)
                        composer.updateRememberedValue(vibrationToggle)
                    }
                    val onVibrationChange = vibrationToggle as (Boolean) -> Unit
                    composer.endReplaceGroup()
                    // SwitchToggle gets the current flag and the remembered (Boolean) -> Unit
                    // toggle as its first and third arguments.
                    SettingsComponents.SwitchToggle(vibrate, null, onVibrationChange, composer, 384)
                    composer.endNode()
                    SettingsComponents.RowDivider(null, null, composer, 0)

                    // Done button
                    val doneModifier = RowColumnPolicies.align(Modifier, centerHorizontally).padding(vertical = 24.dp)
                    // The done button has a separate group and a separate ConfirmActionLambda (tag
                    // 3) from the close button, and it is rebuilt under the same onBack change
                    // rule.
                    composer.startReplaceGroup(-999722649)
                    val onBackChangedForDone = composer.changed(onBack)
                    var doneAction = composer.rememberedValue()
                    if (onBackChangedForDone || doneAction === empty)
                    {
                        doneAction = ConfirmActionLambda(onBack, 3)
                        composer.updateRememberedValue(doneAction)
                    }
                    val onDoneClick = doneAction as () -> Unit
                    composer.endReplaceGroup()
                    // The done button is not wrapped in a row node. Its modifier centres it
                    // horizontally within the column and adds 24 dp of vertical padding.
                    SettingsComponents.DoneButton(doneModifier, onDoneClick, composer, 0)
                    // Closes the column node opened at the top of this branch; the done button is
                    // its last child.
                    composer.endNode()
                    // Matches startReplaceGroup(457871751), closing the alert branch's group.
                    composer.endReplaceGroup()
                }
                else
                {
                    // Timer sound picker
                    val composer = composerArg as ComposerImpl
                    // Same column shell as the alert screen, under a different group key, so
                    // switching between the two screens swaps the whole subtree.
                    composer.startReplaceGroup(461466108)
                    val columnBackground = modifier.background(Color(4293981691L), rectangleShape)
                    val columnPolicy = RowColumnPolicies.column(Arrangement.Top, start)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materializeModifier(columnBackground)
                    val constructor = ComposeUiNode.Constructor
                    val applier = composer.applier
                    if (applier !is o1_2) invalidApplier()
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnHash)
                    {
                        composer.updateRememberedValue(columnHash)
                        composer.apply(columnHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
                    composer.startReplaceGroup(-999712190)
                    var selectedValue = composer.rememberedValue()
                    if (selectedValue === empty)
                    {
                        // The picker's current choice is seeded from TimerSound.current() on the
                        // first composition of this slot. Because the branch's group is replaced
                        // whenever p2 flips, leaving the picker and opening it again seeds the
                        // state afresh from TimerSound.current().
                        selectedValue = mutableStateOf(TimerSound.current(), structuralEqualityPolicy())
                        composer.updateRememberedValue(selectedValue)
                    }
                    // Exposed as read-only State for rendering. The underlying MutableState object
                    // is the one handed to each row's callback and to the done callback.
                    val selectedSound: State<TimerSound> = selectedValue as MutableState<TimerSound>
                    composer.endReplaceGroup()

                    // Header row with back navigation
                    val horizontalPadding = 20.dp
                    val headerPadding = modifier.padding(horizontal = horizontalPadding, vertical = 16.dp)
                    val rowArrangement = Arrangement.Start
                    val headerPolicy = RowColumnPolicies.row(rowArrangement, centerVertically)
                    val headerHash = composer.compoundKeyHash
                    val headerLocals = composer.currentCompositionLocalMap
                    val headerModifier = composer.materializeModifier(headerPadding)
                    if (applier !is o1_2) invalidApplier()
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                    Updater<ComposeUiNode>(composer).set(headerPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(headerLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != headerHash)
                    {
                        composer.updateRememberedValue(headerHash)
                        composer.apply(headerHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(headerModifier, setModifier)
                    // The back callback is built once from isVisible with tag 2, for the same
                    // reason as the sound row's callback: it has no captured value that can
                    // change.
                    composer.startReplaceGroup(882539065)
                    var backAction = composer.rememberedValue()
                    if (backAction === empty)
                    {
                        backAction = BooleanStateSetter(isVisible, 2)
                        composer.updateRememberedValue(backAction)
                    }
                    val onBackClick = backAction as () -> Unit
                    composer.endReplaceGroup()
                    // The clickable target is an inner row nested inside the header and has no
                    // ripple. Only the back icon and title respond to taps; the spacer and close
                    // button do not.
                    val backClickable = ModifierExtensions.noRippleClickable(modifier, onBackClick)
                    val backPolicy = RowColumnPolicies.row(rowArrangement, centerVertically)
                    val backHash = composer.compoundKeyHash
                    val backLocals = composer.currentCompositionLocalMap
                    val backModifier = composer.materializeModifier(backClickable)
                    // Emission of the inner back row, a child of the header row; its node is
                    // closed right after the title text.
                    if (applier !is o1_2) invalidApplier()
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                    Updater<ComposeUiNode>(composer).set(backPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(backLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != backHash)
                    {
                        composer.updateRememberedValue(backHash)
                        composer.apply(backHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(backModifier, setModifier)
                    (IconSlot as ComposableLambda).invoke(PainterResources.painterResource(composer, R.drawable.ic_icon_back_28), Modifier, Color.Unspecified, composer, 0)
                    (TextSlot as ComposableLambda).invoke(
                        StringResources.stringResource(composer, R.string.tool_timer_alert_sound), Modifier,
                        Color(4280032284L), TextUnits.sp(18), FontWeight.SemiBold, null, null, composer, 0
                    )
                    // Closes the inner back row. The spacer and close button that follow belong to
                    // the outer header row, which is closed at the next endNode.
                    composer.endNode()
                    (SpacerSlot as ComposableLambda).invoke(RowColumnPolicies.weight(modifier), composer, 0)
                    composer.startReplaceGroup(882567310)
                    val onBackChanged = composer.changed(onBack)
                    var closeAction = composer.rememberedValue()
                    if (onBackChanged || closeAction === empty)
                    {
                        // Tag 4 for the picker's close button, rebuilt whenever onBack changes.
                        closeAction = ConfirmActionLambda(onBack, 4)
                        composer.updateRememberedValue(closeAction)
                    }
                    val onCloseClick = closeAction as () -> Unit
                    composer.endReplaceGroup()
                    SettingsComponents.CloseButton(null, onCloseClick, composer, 0)
                    composer.endNode()

                    // One selectable row per sound
                    composer.startReplaceGroup(-999659817)
                    // The surrounding replace group holds all rows, so the number of rows can
                    // change between compositions without shifting the slots of the trailing
                    // divider and done button.
                    val sounds = TimerSound.all
                    val size = sounds.size
                    var index = 0
                    // Index loop over TimerSound.all. With an empty list no rows are emitted, and
                    // only the trailing divider follows the header. Rows are identified by
                    // position, not by sound, so reordering the list makes each row slot render a
                    // different sound.
                    while (index < size)
                    {
                        // Each row is preceded by its own divider; the divider after the loop
                        // closes the list. For three sounds the order is divider, row, divider,
                        // row, divider, row, divider.
                        val sound = sounds[index]
                        SettingsComponents.RowDivider(null, null, composer, 0)
                        // Item rows are 64 dp tall, with 20 dp start padding and only 10 dp end
                        // padding, which leaves the trailing radio indicator closer to the edge
                        // than the labels are.
                        val itemPadding = modifier.height(64.dp).padding(
                            horizontalPadding, 0.dp, 10.dp, 0.dp
                        )
                        val itemPolicy = RowColumnPolicies.row(Arrangement.Start, centerVertically)
                        val itemHash = composer.compoundKeyHash
                        val itemLocals = composer.currentCompositionLocalMap
                        val itemModifier = composer.materializeModifier(itemPadding)
                        val itemConstructor = ComposeUiNode.Constructor
                        // Each iteration repeats the applier check and node emission, so every
                        // sound produces one row node, closed by the endNode just before index++.
                        if (applier !is o1_2) invalidApplier()
                        composer.startReusableNode()
                        if (composer.inserting) composer.createNode(itemConstructor) else composer.useNode()
                        Updater<ComposeUiNode>(composer).set(itemPolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(itemLocals, ComposeUiNode.SetResolvedCompositionLocals)
                        val itemSetKeyHash = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != itemHash)
                        {
                            composer.updateRememberedValue(itemHash)
                            composer.apply(itemHash, itemSetKeyHash)
                        }
                        Updater<ComposeUiNode>(composer).set(itemModifier, ComposeUiNode.SetModifier)
                        (TextSlot as ComposableLambda).invoke(
                            StringResources.stringResource(composer, sound.stringRes), Modifier,
                            Color(4280032284L), TextUnits.sp(16), null, null, null, composer, 0
                        )
                        (SpacerSlot as ComposableLambda).invoke(RowColumnPolicies.weight(modifier), composer, 0)
                        // Structural equality against the current selection. Reading value here
                        // ties each row's indicator to the selection state. Example: with three
                        // sounds and the second one selected, the rows pass false, true, false to
                        // RadioIndicator.
                        val selected = selectedSound.value == sound
                        // Every iteration opens a group with the same key; the composer tells the
                        // iterations apart only by their order inside the surrounding loop group.
                        composer.startReplaceGroup(28650968)
                        // changed(sound) compares the row's sound with the one recorded in this
                        // row's slot on the previous composition. If the row at this position now
                        // shows a different sound, its callback is rebuilt with the new sound
                        // instead of keeping the old capture.
                        val soundChanged = composer.changed(sound)
                        var selectAction = composer.rememberedValue()
                        if (soundChanged || selectAction === empty)
                        {
                            // Built from the row's sound, tag 4 and the selection state, so each
                            // row's callback has both the sound it stands for and the state it is
                            // compared against.
                            selectAction = PairCallback(sound, 4, selectedSound)
                            composer.updateRememberedValue(selectAction)
                        }
                        val onSelect = selectAction as () -> Unit
                        composer.endReplaceGroup()
                        // RadioIndicator gets the selected flag and the row's callback as its
                        // first and third arguments.
                        SettingsComponents.RadioIndicator(selected, null, onSelect, composer, 0)
                        composer.endNode()
                        index++
                    }
                    // Closes the loop group; it must come after the last row's endNode and before
                    // the trailing divider.
                    composer.endReplaceGroup()
                    SettingsComponents.RowDivider(null, null, composer, 0)

                    // Done button
                    val doneModifier = RowColumnPolicies.align(Modifier, centerHorizontally).padding(vertical = 24.dp)
                    composer.startReplaceGroup(-999619939)
                    var doneAction = composer.rememberedValue()
                    // Built once, with no changed() check, because selectedSound and isVisible
                    // stay the same objects for as long as this branch's slots live.
                    if (doneAction === empty)
                    {
                        // Tag 5 distinguishes this PairCallback from the sound rows (tag 4) and
                        // the interval picker's done button (tag 6).
                        doneAction = PairCallback(selectedSound, 5, isVisible)
                        composer.updateRememberedValue(doneAction)
                    }
                    val onDoneClick = doneAction as () -> Unit
                    composer.endReplaceGroup()
                    SettingsComponents.DoneButton(doneModifier, onDoneClick, composer, 48)
                    // Closes the picker column. The endReplaceGroup after it matches the branch's
                    // opening group key 461466108.
                    composer.endNode()
                    composer.endReplaceGroup()
                }
                return Unit
            }

            else ->
            {
                val scope = p1 as AnimatedContentScope
                val showInterval = p2 as Boolean
                val composerArg = p3 as Composer
                (p4 as Number).toInt()
                val centerHorizontally = Alignment.CenterHorizontally
                val centerVertically = Alignment.CenterVertically
                val start = Alignment.Start
                val modifier = Modifier

                // Same two-screen split as page 0, with group keys 713867339 and 717394178, so
                // flipping showInterval replaces the whole subtree and resets its remembered
                // states.
                if (!showInterval)
                {
                    // Repeat settings: repeat switch, interval
                    val composer = composerArg as ComposerImpl
                    // This group is closed after the column's endNode at the end of the branch,
                    // mirroring the alert screen.
                    composer.startReplaceGroup(713867339)
                    val columnBackground = modifier.background(Color(4293981691L), rectangleShape)
                    val columnPolicy = RowColumnPolicies.column(Arrangement.Top, start)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materializeModifier(columnBackground)
                    val constructor = ComposeUiNode.Constructor
                    val applier = composer.applier
                    if (applier !is o1_2) invalidApplier()
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnHash)
                    {
                        composer.updateRememberedValue(columnHash)
                        composer.apply(columnHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)

                    // Header row
                    val horizontalPadding = 20.dp
                    val headerPadding = modifier.padding(horizontal = horizontalPadding, vertical = 16.dp)
                    val rowArrangement = Arrangement.Start
                    val headerPolicy = RowColumnPolicies.row(rowArrangement, centerVertically)
                    val headerHash = composer.compoundKeyHash
                    val headerLocals = composer.currentCompositionLocalMap
                    val headerModifier = composer.materializeModifier(headerPadding)
                    // Header row emission, with the same padding and order as the alert screen's
                    // header.
                    if (applier !is o1_2) invalidApplier()
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                    Updater<ComposeUiNode>(composer).set(headerPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(headerLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != headerHash)
                    {
                        composer.updateRememberedValue(headerHash)
                        composer.apply(headerHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(headerModifier, setModifier)
                    (TextSlot as ComposableLambda).invoke(
                        StringResources.stringResource(composer, R.string.tool_timer_repeat), Modifier,
                        Color(4280032284L), TextUnits.sp(18), FontWeight.SemiBold, null, null, composer, 0
                    )
                    (SpacerSlot as ComposableLambda).invoke(RowColumnPolicies.weight(modifier), composer, 0)
                    // Close callback with tag 5, rebuilt only when onBack changes.
                    composer.startReplaceGroup(34046645)
                    val onBackChanged = composer.changed(onBack)
                    var closeAction = composer.rememberedValue()
                    if (onBackChanged || closeAction === empty)
                    {
                        closeAction = ConfirmActionLambda(onBack, 5)
                        composer.updateRememberedValue(closeAction)
                    }
                    val onCloseClick = closeAction as () -> Unit
                    composer.endReplaceGroup()
                    SettingsComponents.CloseButton(null, onCloseClick, composer, 0)
                    composer.endNode()
                    SettingsComponents.RowDivider(null, null, composer, 0)

                    // Repeat switch row
                    val rowHeight = 64.dp
                    // The repeat switch row uses the same 64 dp height and 20 dp side padding as
                    // the other value rows.
                    val repeatPadding = modifier.height(rowHeight).padding(horizontal = horizontalPadding)
                    val repeatPolicy = RowColumnPolicies.row(rowArrangement, centerVertically)
                    val repeatHash = composer.compoundKeyHash
                    val repeatLocals = composer.currentCompositionLocalMap
                    val repeatModifier = composer.materializeModifier(repeatPadding)
                    if (applier !is o1_2) invalidApplier()
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                    Updater<ComposeUiNode>(composer).set(repeatPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(repeatLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != repeatHash)
                    {
                        composer.updateRememberedValue(repeatHash)
                        composer.apply(repeatHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(repeatModifier, setModifier)
                    (TextSlot as ComposableLambda).invoke(
                        StringResources.stringResource(composer, R.string.tool_timer_repeat_repeat), Modifier,
                        Color(4280032284L), TextUnits.sp(16), null, null, null, composer, 0
                    )
                    (SpacerSlot as ComposableLambda).invoke(RowColumnPolicies.weight(modifier), composer, 0)
                    composer.startReplaceGroup(34072057)
                    var repeatValue = composer.rememberedValue()
                    if (repeatValue === empty)
                    {
                        // Seeded once from the stored repeat flag, with false as the fallback. The
                        // stored value is read again only when this screen's group is recreated.
                        repeatValue = mutableStateOf(
                            ClockSettings.getBoolean(ClockSettings.toolsCountdownBreakEnabled, false),
                            structuralEqualityPolicy()
                        )
                        composer.updateRememberedValue(repeatValue)
                    }
                    val repeatState = repeatValue as MutableState<Boolean>
                    composer.endReplaceGroup()
                    // Reading the state here subscribes this scope, so a write from the toggle
                    // recomposes the switch.
                    val repeat = repeatState.value
                    composer.startReplaceGroup(34081275)
                    var repeatToggle = composer.rememberedValue()
                    if (repeatToggle === empty)
                    {
                        // Repeat toggle, tag 1, wrapping the same state that drives the switch.
                        repeatToggle = BooleanSettingToggle(repeatState, 1)
                        composer.updateRememberedValue(repeatToggle)
                    }
                    val onRepeatChange = repeatToggle as (Boolean) -> Unit
                    composer.endReplaceGroup()
                    // SwitchToggle receives the current repeat flag and its toggle callback.
                    SettingsComponents.SwitchToggle(repeat, null, onRepeatChange, composer, 384)
                    composer.endNode()
                    SettingsComponents.RowDivider(null, null, composer, 0)

                    // Interval row
                    val intervalPadding = modifier.height(rowHeight).padding(horizontal = horizontalPadding)
                    val intervalPolicy = RowColumnPolicies.row(rowArrangement, centerVertically)
                    val intervalHash = composer.compoundKeyHash
                    val intervalLocals = composer.currentCompositionLocalMap
                    val intervalModifier = composer.materializeModifier(intervalPadding)
                    if (applier !is o1_2) invalidApplier()
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                    Updater<ComposeUiNode>(composer).set(intervalPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(intervalLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != intervalHash)
                    {
                        composer.updateRememberedValue(intervalHash)
                        composer.apply(intervalHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(intervalModifier, setModifier)
                    (TextSlot as ComposableLambda).invoke(
                        StringResources.stringResource(composer, R.string.tool_timer_repeat_interval), Modifier,
                        Color(4280032284L), TextUnits.sp(16), null, null, null, composer, 0
                    )
                    (SpacerSlot as ComposableLambda).invoke(RowColumnPolicies.weight(modifier), composer, 0)
                    // The interval label is formatted from the stored break duration on each
                    // composition of this screen and is not kept in remembered state. It shows
                    // whatever duration is stored when the screen composes, for example when it is
                    // re-inserted after the picker's group is replaced.
                    val intervalText = DurationComponents.formatDuration(
                        ClockSettings.getLong(ClockSettings.toolsCountdownBreakDuration), composer
                    )
                    // The interval row's callback is built once from isVisible with tag 3.
                    composer.startReplaceGroup(34114906)
                    var openInterval = composer.rememberedValue()
                    if (openInterval === empty)
                    {
                        openInterval = BooleanStateSetter(isVisible, 3)
                        composer.updateRememberedValue(openInterval)
                    }
                    val onIntervalClick = openInterval as () -> Unit
                    composer.endReplaceGroup()
                    // ValueRow gets the formatted duration and the remembered callback, in the
                    // same argument positions as the alert screen's sound row.
                    SettingsComponents.ValueRow(intervalText, null, onIntervalClick, composer, 384)
                    composer.endNode()
                    SettingsComponents.RowDivider(null, null, composer, 0)

                    // Done button
                    val doneModifier = RowColumnPolicies.align(Modifier, centerHorizontally).padding(vertical = 24.dp)
                    // Done button callback with tag 6, rebuilt whenever onBack changes, exactly
                    // like this screen's close button.
                    composer.startReplaceGroup(121789102)
                    val onBackChangedForDone = composer.changed(onBack)
                    var doneAction = composer.rememberedValue()
                    if (onBackChangedForDone || doneAction === empty)
                    {
                        doneAction = ConfirmActionLambda(onBack, 6)
                        composer.updateRememberedValue(doneAction)
                    }
                    val onDoneClick = doneAction as () -> Unit
                    composer.endReplaceGroup()
                    SettingsComponents.DoneButton(doneModifier, onDoneClick, composer, 0)
                    composer.endNode()
                    // Matches startReplaceGroup(713867339).
                    composer.endReplaceGroup()
                }
                else
                {
                    // Repeat interval picker
                    val composer = composerArg as ComposerImpl
                    // Same column shell as the repeat screen, under a different key, so the
                    // picker's own state starts fresh each time it is shown.
                    composer.startReplaceGroup(717394178)
                    val columnBackground = modifier.background(Color(4293981691L), rectangleShape)
                    val columnPolicy = RowColumnPolicies.column(Arrangement.Top, start)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materializeModifier(columnBackground)
                    val constructor = ComposeUiNode.Constructor
                    val applier = composer.applier
                    if (applier !is o1_2) invalidApplier()
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnHash)
                    {
                        composer.updateRememberedValue(columnHash)
                        composer.apply(columnHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
                    composer.startReplaceGroup(121799735)
                    var intervalValue = composer.rememberedValue()
                    if (intervalValue === empty)
                    {
                        // A long state seeded once from the stored break duration.
                        // mutableLongStateOf stores the primitive value without boxing it.
                        intervalValue = mutableLongStateOf(ClockSettings.getLong(ClockSettings.toolsCountdownBreakDuration))
                        composer.updateRememberedValue(intervalValue)
                    }
                    // The alias ParcelableSnapshotMutableLongState refers to MutableLongState;
                    // this cast gives the remembered slot value back its type.
                    val intervalState = intervalValue as ParcelableSnapshotMutableLongState
                    composer.endReplaceGroup()

                    // Header row with back navigation
                    val horizontalPadding = 20.dp
                    val headerPadding = modifier.padding(horizontal = horizontalPadding, vertical = 16.dp)
                    val rowArrangement = Arrangement.Start
                    val headerPolicy = RowColumnPolicies.row(rowArrangement, centerVertically)
                    val headerHash = composer.compoundKeyHash
                    val headerLocals = composer.currentCompositionLocalMap
                    val headerModifier = composer.materializeModifier(headerPadding)
                    if (applier !is o1_2) invalidApplier()
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                    Updater<ComposeUiNode>(composer).set(headerPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(headerLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != headerHash)
                    {
                        composer.updateRememberedValue(headerHash)
                        composer.apply(headerHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(headerModifier, setModifier)
                    composer.startReplaceGroup(34158403)
                    var backAction = composer.rememberedValue()
                    if (backAction === empty)
                    {
                        // Back callback with tag 4, built once.
                        backAction = BooleanStateSetter(isVisible, 4)
                        composer.updateRememberedValue(backAction)
                    }
                    val onBackClick = backAction as () -> Unit
                    composer.endReplaceGroup()
                    // As on the sound picker, only the inner icon-and-title row is clickable, and
                    // it has no ripple.
                    val backClickable = ModifierExtensions.noRippleClickable(modifier, onBackClick)
                    val backPolicy = RowColumnPolicies.row(rowArrangement, centerVertically)
                    val backHash = composer.compoundKeyHash
                    val backLocals = composer.currentCompositionLocalMap
                    val backModifier = composer.materializeModifier(backClickable)
                    if (applier !is o1_2) invalidApplier()
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                    Updater<ComposeUiNode>(composer).set(backPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(backLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != backHash)
                    {
                        composer.updateRememberedValue(backHash)
                        composer.apply(backHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(backModifier, setModifier)
                    (IconSlot as ComposableLambda).invoke(PainterResources.painterResource(composer, R.drawable.ic_icon_back_28), Modifier, Color.Unspecified, composer, 0)
                    (TextSlot as ComposableLambda).invoke(
                        StringResources.stringResource(composer, R.string.tool_timer_repeat_interval), Modifier,
                        Color(4280032284L), TextUnits.sp(18), FontWeight.SemiBold, null, null, composer, 0
                    )
                    composer.endNode()
                    (SpacerSlot as ComposableLambda).invoke(RowColumnPolicies.weight(modifier), composer, 0)
                    composer.startReplaceGroup(34186869)
                    val onBackChanged = composer.changed(onBack)
                    var closeAction = composer.rememberedValue()
                    if (onBackChanged || closeAction === empty)
                    {
                        // Close callback with tag 7, rebuilt whenever onBack changes.
                        closeAction = ConfirmActionLambda(onBack, 7)
                        composer.updateRememberedValue(closeAction)
                    }
                    val onCloseClick = closeAction as () -> Unit
                    composer.endReplaceGroup()
                    SettingsComponents.CloseButton(null, onCloseClick, composer, 0)
                    // Closes the header row; the divider after it belongs to the column.
                    composer.endNode()
                    SettingsComponents.RowDivider(null, null, composer, 0)

                    // Duration picker with layered shadows and a rounded border
                    val initialInterval = ClockSettings.getLong(ClockSettings.toolsCountdownBreakDuration)
                    val sectionPadding = 24.dp
                    // 24 dp top padding only, followed by horizontal centring within the column.
                    val pickerPlacement = modifier.padding(
                        0.dp, sectionPadding, 0.dp, 0.dp
                    ).then(RowColumnPolicies.align(Modifier, centerHorizontally))
                    val outerShadowColor = Color(474181589)
                    val cornerRadius = 28.dp
                    val shadowOffset = 10.dp
                    // Modifier order matters here. Both drop shadows come before size and clip,
                    // and clip only affects what later modifiers draw, so the shadows are not cut
                    // off by it. The border and inner shadows come after clip and stay inside the
                    // 205 by 143 dp rounded box. The fourth argument reuses the 20 dp horizontal
                    // padding value.
                    val outerShadow = ModifierExtensions.dropShadow(
                        pickerPlacement, outerShadowColor, cornerRadius, horizontalPadding, shadowOffset, shadowOffset
                    )
                    val highlightColor = Color(2164260863L)
                    // Negated, so the second drop shadow takes -10 dp on both of the last two
                    // arguments where the first took +10 dp.
                    val negativeOffset = -shadowOffset
                    val pickerSurface = 
                        ModifierExtensions.dropShadow(
                            outerShadow, highlightColor, cornerRadius, horizontalPadding, negativeOffset, negativeOffset
                        ).size(
                        205.dp, 143.dp
                    ).clip(CornerShapes.rounded(cornerRadius))
                    val borderColor = Color.White
                    // Border and clip use equal 28 dp rounded shapes, so the 1 dp white border
                    // follows the clipped edge.
                    val borderShape = CornerShapes.rounded(cornerRadius)
                    val borderedSurface = pickerSurface.border(1.dp, SolidColor(borderColor), borderShape)
                    val innerHighlightColor = Color(2164260863L)
                    val innerOffset = 4.dp
                    val negativeInnerOffset = -innerOffset
                    val innerBlur = 8.dp
                    // Two nested inner shadows: the inner call gets -4 dp on both offset
                    // arguments, and the outer call gets +4 dp with a different color. Both use 8
                    // dp and the 28 dp radius.
                    val pickerModifier = ModifierExtensions.innerShadow(
                        ModifierExtensions.innerShadow(
                            borderedSurface, innerHighlightColor, cornerRadius, innerBlur,
                            negativeInnerOffset, negativeInnerOffset
                        ),
                        Color(4291944431L), cornerRadius, innerBlur, innerOffset, innerOffset
                    )
                    composer.startReplaceGroup(121921691)
                    var intervalChange = composer.rememberedValue()
                    if (intervalChange === empty)
                    {
                        // StateCallback with tag 7 wraps intervalState and is typed as (Long) ->
                        // Unit. It is the picker's change callback and is built once.
                        intervalChange = StateCallback(7, intervalState)
                        composer.updateRememberedValue(intervalChange)
                    }
                    val onIntervalChange = intervalChange as (Long) -> Unit
                    composer.endReplaceGroup()
                    // DurationPicker receives the stored duration as its start value, the shadowed
                    // and bordered surface modifier, and the change callback.
                    DurationComponents.DurationPicker(initialInterval, pickerModifier, onIntervalChange, composer, 384)

                    // Done button
                    val doneModifier = RowColumnPolicies.align(Modifier, centerHorizontally).padding(vertical = sectionPadding)
                    composer.startReplaceGroup(121934119)
                    var doneAction = composer.rememberedValue()
                    if (doneAction === empty)
                    {
                        // The done callback gets intervalState, tag 6 and isVisible. PairCallback
                        // tags 4, 5 and 6 each appear at exactly one call site.
                        doneAction = PairCallback(intervalState, 6, isVisible)
                        composer.updateRememberedValue(doneAction)
                    }
                    val onDoneClick = doneAction as () -> Unit
                    composer.endReplaceGroup()
                    SettingsComponents.DoneButton(doneModifier, onDoneClick, composer, 48)
                    // Closes the interval picker column; the last endReplaceGroup matches group
                    // key 717394178.
                    composer.endNode()
                    composer.endReplaceGroup()
                }
                return Unit
            }
        }
    }
}
