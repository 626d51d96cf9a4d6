/*
 * Draws the toolbox timer screen: the scene scaffold, the timer-type tabs, round action buttons,
 * the count-up display with its seconds dots, the focus and break countdown rings, the two-wheel
 * duration picker and the bottom settings card. Each private composable has a private slot lambda
 * and a public function taking a Composer and a changed value. That function casts the slot to
 * ComposableLambda and invokes it with the given composer and 0, so the caller's changed flags and
 * any defaults mask are dropped. Sub-content is handed on as ComposableLambda instances keyed with
 * negative integers.
 */
@file:JvmName("TimerComponentsKt")

package tech.solviria.clock.android.module.toolbox

import android.view.HapticFeedbackConstants
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import tech.solviria.mdclock_android.R

/*
 * The toolbox's own composables, written source-level. Each one the Composer-level classes call
 * with an explicit composer also has a bridge taking (..., composer, changed) that invokes it
 * through a composable lambda.
 */

private val TimerFont = FontFamily(Font(R.font.sfcompat_rounded_medium))
/**
 * Dark text for running times and for icons that are not highlighted.
 */
private val TextDark = Color(0xFF1C1C1E)
/**
 * Grey for paused times and for button labels.
 */
private val TextGrey = Color(0xFF8E8E93)
/**
 * Accent for highlighted buttons, lit seconds dots and the focus ring.
 */
private val Accent = Color(0xFF2F80ED)

/**
 * Reads the Long as ARGB, so 0x00000000L, used by the tab row, is fully transparent and the 0xFF
 * values are opaque.
 */
private fun colorOf(value: Long): Color = Color(value)

// ---- The screen ----

@Composable
fun ToolboxScreen(viewModel: ToolboxViewModel, activity: ToolboxUI) {
    // Action indices 0 to 7 go to ToolboxScene's callbacks in parameter order, matching the
    // numbering in its KDoc.
    ToolboxScene(
        viewModel,
        ToolboxTimerAction(activity, 0), ToolboxTimerAction(activity, 1), ToolboxTimerAction(activity, 2),
        ToolboxTimerAction(activity, 3), ToolboxTimerAction(activity, 4), ToolboxTimerAction(activity, 5),
        ToolboxTimerAction(activity, 6), ToolboxTimerAction(activity, 7),
    )
}

/**
 * Actions: 0 close, 1 start, 2 pause, 3 finish the count-up timer, 4 start, 5 pause, 6 stop the
 * countdown, 7 toggle the break.
 */
@Composable
fun ToolboxScene(
    viewModel: ToolboxViewModel,
    onClose: () -> Unit, onStartAdd: () -> Unit, onPauseAdd: () -> Unit, onFinishAdd: () -> Unit,
    onStartCountdown: () -> Unit, onPauseCountdown: () -> Unit, onStopCountdown: () -> Unit, onToggleBreak: () -> Unit,
) {
    // The Scaffold's padding is handed to ToolBoxSceneContent, which is built from the callbacks
    // and called with the current composer and 0.
    Scaffold(containerColor = Color(0xFFF0F5FB)) { padding ->
        ToolBoxSceneContent(
            onClose, viewModel, onStartAdd, onPauseAdd, onFinishAdd,
            onStartCountdown, onPauseCountdown, onStopCountdown, onToggleBreak,
        ).invoke(padding, currentComposer, 0)
    }
}

private val ToolboxSceneSlot: @Composable (ToolboxViewModel, () -> Unit, () -> Unit, () -> Unit, () -> Unit, () -> Unit, () -> Unit, () -> Unit, () -> Unit) -> Unit =
    { vm, a0, a1, a2, a3, a4, a5, a6, a7 -> ToolboxScene(vm, a0, a1, a2, a3, a4, a5, a6, a7) }

/** ToolboxScene for Composer-level callers. */
fun TimerActionSheet(
    viewModel: ToolboxViewModel,
    a0: () -> Unit, a1: () -> Unit, a2: () -> Unit, a3: () -> Unit,
    a4: () -> Unit, a5: () -> Unit, a6: () -> Unit, a7: () -> Unit,
    composer: Composer, changed: Int,
) {
    (ToolboxSceneSlot as ComposableLambda).invoke(viewModel, a0, a1, a2, a3, a4, a5, a6, a7, composer, 0)
}

// ---- Timer type tabs ----

@Composable
private fun TimerTypeSelectorUi(type: TimerType, onSelect: (TimerType) -> Unit, modifier: Modifier) {
    // Handed to TabSwitchContent together with the index and the setter.
    val view = LocalView.current
    // Tab positions follow the declaration order of TimerType.
    val index = type.ordinal
    // The container is transparent, the content colour dark and the edge padding 0; the indicator
    // and tab lambdas are keyed -1 and -2. onSelect must be a TimerTypeSetter, or the cast throws
    // ClassCastException.
    ToolboxTabRowUi(
        index,
        composableLambdaInstance(-1, true, TabIndicatorContent3(index)),
        modifier,
        0x00000000L,
        0xFF1C1C1EL,
        0f,
        ToolboxComposables.lambda1,
        composableLambdaInstance(-2, true, TabSwitchContent(index, view, onSelect as TimerTypeSetter)),
    )
}

/**
 * Reached through TimerTypeSelector; the changed value that function receives is not forwarded.
 */
private val TimerTypeSelectorSlot: @Composable (TimerType, (TimerType) -> Unit, Modifier) -> Unit =
    { type, onSelect, modifier -> TimerTypeSelectorUi(type, onSelect, modifier) }

fun TimerTypeSelector(type: TimerType, onSelect: (TimerType) -> Unit, modifier: Modifier, composer: Composer, changed: Int) {
    (TimerTypeSelectorSlot as ComposableLambda).invoke(type, onSelect, modifier, composer, 0)
}

/** A tab row: a surface holding the tabs, the indicator under the selected one and a divider. */
@Composable
private fun ToolboxTabRowUi(
    selectedIndex: Int, indicator: ComposableLambda, modifier: Modifier, containerColor: Long, contentColor: Long,
    edgePadding: Float, divider: Function2<Composer, Int, Any?>, tabs: ComposableLambda,
) {
    // Colours arrive as ARGB Longs from Composer-level callers and become Color here.
    Surface(modifier, color = colorOf(containerColor), contentColor = colorOf(contentColor)) {
        // TabIndicatorContent2 is built from the edge padding, tabs, indicator and divider, and is
        // invoked with the surface's composer.
        TabIndicatorContent2(edgePadding, tabs, indicator, divider).invoke(currentComposer, 0)
    }
}

private val ToolboxTabRowSlot: @Composable (Int, ComposableLambda, Modifier, Long, Long, Float, Function2<Composer, Int, Any?>, ComposableLambda) -> Unit =
    { i, indicator, modifier, container, content, edge, divider, tabs -> ToolboxTabRowUi(i, indicator, modifier, container, content, edge, divider, tabs) }

fun ToolboxTabRow(
    selectedIndex: Int, indicator: ComposableLambda, modifier: Modifier, containerColor: Long, contentColor: Long,
    edgePadding: Float, divider: Function2<Composer, Int, Any?>, tabs: ComposableLambda, composer: Composer, changed: Int,
) {
    (ToolboxTabRowSlot as ComposableLambda).invoke(selectedIndex, indicator, modifier, containerColor, contentColor, edgePadding, divider, tabs, composer, 0)
}

/** A tab: its content colour follows the selection, and the row is selectable as a tab. */
@Composable
private fun SelectableCardUi(
    selected: Boolean, onClick: () -> Unit, modifier: Modifier, disabled: Boolean, selectedColor: Long,
    unselectedColor: Long, interactionSource: MutableInteractionSource?, content: ComposableLambda,
) {
    // The colour surface picks between the two colours by selected; SelectableRow gets !disabled
    // as its enabled flag, along with onClick and the content.
    AnimatedColorSurfaceUi(
        selectedColor, unselectedColor, selected,
        composableLambdaInstance(-3, true, SelectableRow(modifier, selected, interactionSource, !disabled, onClick, content)),
    )
}

private val SelectableCardSlot: @Composable (Boolean, () -> Unit, Modifier, Boolean, Long, Long, MutableInteractionSource?, ComposableLambda) -> Unit =
    { s, c, m, d, a, b, i, content -> SelectableCardUi(s, c, m, d, a, b, i, content) }

fun SelectableCard(
    selected: Boolean, onClick: Function0<*>, modifier: Modifier, disabled: Boolean, selectedColor: Long,
    unselectedColor: Long, interactionSource: MutableInteractionSource?, content: ComposableLambda, composer: Composer, changed: Int,
) {
    // The cast to () -> Unit is unchecked: only the erased Function0 type is checked, so a
    // different return type does not fail here.
    @Suppress("UNCHECKED_CAST")
    (SelectableCardSlot as ComposableLambda).invoke(selected, onClick as () -> Unit, modifier, disabled, selectedColor, unselectedColor, interactionSource, content, composer, 0)
}

@Composable
private fun AnimatedColorSurfaceUi(activeColor: Long, inactiveColor: Long, selected: Boolean, content: ComposableLambda) {
    // Animates to the new colour whenever selected flips, using the default animation spec.
    val color by animateColorAsState(colorOf(if (selected) activeColor else inactiveColor), label = "tab")
    // The content reads the colour from LocalContentColor, which Text and Icon use by default.
    CompositionLocalProvider(LocalContentColor provides color) {
        content.invoke(currentComposer, 0)
    }
}

private val AnimatedColorSurfaceSlot: @Composable (Long, Long, Boolean, ComposableLambda) -> Unit =
    { a, b, s, content -> AnimatedColorSurfaceUi(a, b, s, content) }

fun AnimatedColorSurface(activeColor: Long, inactiveColor: Long, selected: Boolean, content: ComposableLambda, composer: Composer, changed: Int) {
    (AnimatedColorSurfaceSlot as ComposableLambda).invoke(activeColor, inactiveColor, selected, content, composer, 0)
}

// ---- Buttons ----

/** A round icon button with its label under it; highlighted buttons are drawn in the accent colour. */
@Composable
private fun ToolActionButtonUi(text: String, icon: Painter, onClick: () -> Unit, highlighted: Boolean, modifier: Modifier?) {
    // Used only for the haptic tick on click.
    val view = LocalView.current
    // A null modifier becomes the empty Modifier; 8 dp on each side spaces neighbouring buttons.
    Column((modifier ?: Modifier).padding(horizontal = 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // A 64 dp circle; the clip comes before background and clickable, so both the fill and the
        // touch indication are round.
        Box(
            Modifier
                .size(64.dp)
                .clip(CircleShape)
                .background(if (highlighted) Color(0xFFE3EEFD) else Color.White)
                .clickable {
                    // The haptic tick fires before onClick runs.
                    view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                    onClick()
                },
            contentAlignment = Alignment.Center,
        ) {
            // text doubles as the icon's content description.
            Icon(icon, text, Modifier.size(28.dp), tint = if (highlighted) Accent else TextDark)
        }
        Spacer(Modifier.height(8.dp))
        Text(text, color = TextGrey, fontSize = 12.sp)
    }
}

private val ToolActionButtonSlot: @Composable (String, Painter, () -> Unit, Boolean, Modifier?) -> Unit =
    { t, i, c, h, m -> ToolActionButtonUi(t, i, c, h, m) }

/**
 * defaults and changed are ignored, and 0 is always passed on.
 */
fun ToolActionButton(text: String, icon: Painter, onClick: Function0<*>, highlighted: Boolean, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) {
    @Suppress("UNCHECKED_CAST")
    (ToolActionButtonSlot as ComposableLambda).invoke(text, icon, onClick as () -> Unit, highlighted, modifier, composer, 0)
}

/**
 * The same button as ToolActionButton under another name, with identical arguments.
 */
fun IconLabelButton(text: String, icon: Painter, onClick: Function0<*>, highlighted: Boolean, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) =
    ToolActionButton(text, icon, onClick, highlighted, modifier, composer, changed, defaults)


// ---- Timer displays ----

private val DisplayFont = FontFamily(Font(R.font.sfpro_rounded_bold))

/** The count-up time with a row of dots for the seconds. */
@Composable
private fun AddTimerDisplayUi(size: Float, status: AddTimerStatus, millis: Long, modifier: Modifier) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        // A square of size dp that centres the time and the dots.
        Box(Modifier.size(size.dp), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Grey while PAUSED and dark in every other status; the font size is size/5 sp, so
                // 250 gives 50 sp.
                Text(
                    formatTime(false, millis),
                    color = if (status == AddTimerStatus.PAUSED) TextGrey else TextDark,
                    fontSize = (size / 5f).sp,
                    fontFamily = DisplayFont,
                )
                // Gap between the time and the dots.
                Spacer(Modifier.height(12.dp))
                // Seconds into the minute, counted in fives: 37_400 ms is 37 s, giving index 7, so
                // dots 0 to 7 are lit; the first dot is lit from 0 to 4 s.
                SecondsIndicatorRowUi(millis / 1000 % 60 / 5, Modifier)
            }
        }
    }
}

private val AddTimerDisplaySlot: @Composable (Float, AddTimerStatus, Long, Modifier) -> Unit =
    { s, st, ms, m -> AddTimerDisplayUi(s, st, ms, m) }

fun AddTimerDisplay(size: Float, status: AddTimerStatus, millis: Long, modifier: Modifier, composer: Composer, changed: Int) {
    (AddTimerDisplaySlot as ComposableLambda).invoke(size, status, millis, modifier, composer, 0)
}

/** One dot of the seconds row. */
class AddTimerIndicatorItemState(val index: Int, val active: Boolean)

@Composable
private fun AddTimerIndicatorItemUi(item: AddTimerIndicatorItemState, modifier: Modifier) {
    /**
     * A 6 dp dot, in the accent colour when active and grey otherwise.
     */
    Box(modifier.size(6.dp).clip(CircleShape).background(if (item.active) Accent else Color(0xFFD8DEE6)))
}

private val AddTimerIndicatorItemSlot: @Composable (AddTimerIndicatorItemState, Modifier) -> Unit =
    { item, m -> AddTimerIndicatorItemUi(item, m) }

fun AddTimerIndicatorItem(item: AddTimerIndicatorItemState, modifier: Modifier, composer: Composer, changed: Int) {
    (AddTimerIndicatorItemSlot as ComposableLambda).invoke(item, modifier, composer, 0)
}

/** Twelve dots, one per five seconds; the ones up to selectedIndex are lit. */
@Composable
private fun SecondsIndicatorRowUi(selectedIndex: Long?, modifier: Modifier) {
    // Dots sit 4 dp apart.
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        for (i in 0 until 12) {
            // Dots up to and including selectedIndex are lit; null lights none.
            AddTimerIndicatorItemUi(AddTimerIndicatorItemState(i, selectedIndex != null && i <= selectedIndex), Modifier)
        }
    }
}

private val SecondsIndicatorRowSlot: @Composable (Long?, Modifier) -> Unit = { i, m -> SecondsIndicatorRowUi(i, m) }

fun SecondsIndicatorRow(selectedIndex: Long?, modifier: Modifier, composer: Composer, changed: Int) {
    (SecondsIndicatorRowSlot as ComposableLambda).invoke(selectedIndex, modifier, composer, 0)
}

/** A small rounded gradient bar. */
@Composable
private fun GradientBoxUi(width: Float, height: Float, modifier: Modifier) {
    // The corner radius is half the height, so the ends are fully round: a 40 by 8 dp bar gets 4
    // dp corners.
    Box(
        modifier.size(width.dp, height.dp).clip(RoundedCornerShape(height.dp / 2))
            .background(Brush.horizontalGradient(listOf(Color(0xFFFFBCAD), Color(0xFFFF8162))))
    )
}

private val GradientBoxSlot: @Composable (Float, Float, Modifier) -> Unit = { w, h, m -> GradientBoxUi(w, h, m) }

fun GradientBox(width: Float, height: Float, modifier: Modifier, composer: Composer, changed: Int) {
    (GradientBoxSlot as ComposableLambda).invoke(width, height, modifier, composer, 0)
}

/**
 * A progress ring around a time and a label, shared by the focus and break displays.
 */
@Composable
private fun CountdownRing(size: Float, timeMillis: Long, progress: Float, color: Color, label: String, paused: Boolean, modifier: Modifier?) {
    Box((modifier ?: Modifier).size(size.dp), contentAlignment = Alignment.Center) {
        // The ring is 86 % of the box, so a size of 200 gives 172 dp.
        Canvas(Modifier.size((size * 0.86f).dp)) {
            // A 10 dp stroke, converted to pixels for drawing.
            val stroke = 10.dp.toPx()
            // The arc is inset by half the stroke on every side, so the stroke stays inside the
            // canvas.
            val arcSize = Size(this.size.width - stroke, this.size.height - stroke)
            // A full-circle track drawn under the progress arc.
            drawArc(Color(0xFFE3E8EF), 0f, 360f, false, Offset(stroke / 2, stroke / 2), arcSize, style = Stroke(stroke))
            // Starts at the top (-90°) and runs clockwise; progress is clamped to 0..1, so 0.25
            // sweeps 90° and 1.4 sweeps a full circle.
            drawArc(color, -90f, 360f * progress.coerceIn(0f, 1f), false, Offset(stroke / 2, stroke / 2), arcSize, style = Stroke(stroke, cap = StrokeCap.Round))
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The time is drawn in size/6 sp, grey while paused.
            Text(formatTime(false, timeMillis), color = if (paused) TextGrey else TextDark, fontSize = (size / 6f).sp, fontFamily = DisplayFont)
            Text(label, color = color, fontSize = 13.sp, fontFamily = TimerFont)
        }
    }
}

/** The running or paused focus countdown. */
@Composable
private fun CountdownPausedDisplayUi(size: Float, status: CountdownTimerStatus, timeMillis: Long, progress: Float, modifier: Modifier?) {
    // Drawn as paused only in PAUSED.
    CountdownRing(size, timeMillis, progress, Accent, stringResource(R.string.tool_timer_countdown), status == CountdownTimerStatus.PAUSED, modifier)
}

/** The running or paused break. */
@Composable
private fun CountdownBreakDisplayUi(size: Float, status: CountdownTimerStatus, timeMillis: Long, progress: Float, modifier: Modifier?) {
    // Drawn as paused only in PAUSED_BREAKING; the ring and label are green.
    CountdownRing(size, timeMillis, progress, Color(0xFF27AE60), stringResource(R.string.tool_timer_break), status == CountdownTimerStatus.PAUSED_BREAKING, modifier)
}

private val CountdownPausedDisplaySlot: @Composable (Float, CountdownTimerStatus, Long, Float, Modifier?) -> Unit =
    { s, st, t, p, m -> CountdownPausedDisplayUi(s, st, t, p, m) }

private val CountdownBreakDisplaySlot: @Composable (Float, CountdownTimerStatus, Long, Float, Modifier?) -> Unit =
    { s, st, t, p, m -> CountdownBreakDisplayUi(s, st, t, p, m) }

fun CountdownPausedDisplay(size: Float, status: CountdownTimerStatus, timeMillis: Long, progress: Float, modifier: Modifier?, composer: Composer, changed: Int) {
    (CountdownPausedDisplaySlot as ComposableLambda).invoke(size, status, timeMillis, progress, modifier, composer, 0)
}

fun CountdownBreakDisplay(size: Float, status: CountdownTimerStatus, timeMillis: Long, progress: Float, modifier: Modifier?, composer: Composer, changed: Int) {
    (CountdownBreakDisplaySlot as ComposableLambda).invoke(size, status, timeMillis, progress, modifier, composer, 0)
}

// ---- Duration picker ----

/**
 * Two wheels, minutes and seconds, starting at initialMillis. When both stop, the picked duration
 * (at least 30 s) goes to onPick.
 */
@Composable
private fun DurationPickerUi(initialMillis: Long, modifier: Modifier, onPick: (Long) -> Unit) {
    // Whole seconds: 1_500_750 ms gives 1500.
    val initialSeconds = initialMillis / 1000
    // Minutes are clamped to 0..240, the 241 rows of the minute wheel, so 1500 s starts the wheel
    // at 25.
    val minState = rememberLazyListState((initialSeconds / 60).toInt().coerceIn(0, 240))
    // Seconds 0 to 59 match the 60 rows of the second wheel.
    val secState = rememberLazyListState((initialSeconds % 60).toInt())
    // A row that is partly scrolled off counts as passed: index 24 with an offset above 0 reads as
    // 25.
    val minValue = remember { derivedStateOf { minState.firstVisibleItemIndex + if (minState.firstVisibleItemScrollOffset > 0) 1 else 0 } }
    val secValue = remember { derivedStateOf { secState.firstVisibleItemIndex + if (secState.firstVisibleItemScrollOffset > 0) 1 else 0 } }
    val view = LocalView.current
    // Starts true, so nothing is committed before the first scroll.
    val settled = remember { mutableStateOf(true) }
    // Keyed on Unit and fed by a flow: the snap below scrolls too, and must not restart (cancel) itself.
    LaunchedEffect(Unit) { snapshotFlow { minState.isScrollInProgress || secState.isScrollInProgress }.collect { scrolling ->
        if (scrolling) {
            // A scroll on either wheel marks the pick as pending.
            settled.value = false
        } else if (!settled.value) {
            // The wheels snap to whole items, then the picked duration is committed once.
            if (minState.firstVisibleItemScrollOffset != 0) minState.animateScrollToItem(minValue.value)
            // Each wheel snaps only if it rests between rows.
            if (secState.firstVisibleItemScrollOffset != 0) secState.animateScrollToItem(secValue.value)
            // Set before the commit; only a new scroll sets it false again.
            settled.value = true
            // Called once per settle, after both wheels sit on whole rows, with the states, the
            // values, onPick and the view.
            timerDurationPickerEffect(minState, secState, onPick, view, minValue, secValue)
        }
    } }
    Row(modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
        // Each wheel is 45 dp tall and 55 dp wide.
        LazyColumn(Modifier.height(45.dp).width(55.dp), state = minState) {
            // Rows 0 to 240 are drawn by ToolboxLists.longRangeItem, invoked with the item scope,
            // the index, the current composer and 0.
            items(241) { index -> ToolboxLists.longRangeItem.invoke(this, index, currentComposer, 0) }
        }
        Text(":", fontSize = 25.sp, fontFamily = DisplayFont)
        LazyColumn(Modifier.height(45.dp).width(55.dp), state = secState) {
            // Rows 0 to 59 are drawn by shortRangeItem.
            items(60) { index -> ToolboxLists.shortRangeItem.invoke(this, index, currentComposer, 0) }
        }
    }
}

private val DurationPickerSlot: @Composable (Long, Modifier, (Long) -> Unit) -> Unit = { i, m, p -> DurationPickerUi(i, m, p) }

fun DurationPicker(initialMillis: Long, modifier: Modifier, onPick: Function1<*, *>, composer: Composer, changed: Int) {
    // onPick is cast unchecked to (Long) -> Unit; the erased check accepts any one-argument
    // function.
    @Suppress("UNCHECKED_CAST")
    (DurationPickerSlot as ComposableLambda).invoke(initialMillis, modifier, onPick as (Long) -> Unit, composer, 0)
}

/**
 * The same picker as DurationPicker under another name, with identical arguments.
 */
fun GradientBoxProgress(initialMillis: Long, modifier: Modifier, onPick: Function1<*, *>, composer: Composer, changed: Int) =
    DurationPicker(initialMillis, modifier, onPick, composer, changed)

/** A duration as minutes and seconds, e.g. "25:00". */
fun formatDuration(ms: Long, composer: Composer?): String = formatTime(false, ms)

/**
 * Members that forward to the top-level functions of the same names.
 */
object DurationComponents {
    fun formatDuration(ms: Long, composer: Composer?): String = formatTime(false, ms)

    // Goes through GradientBoxProgress, which reaches the top-level DurationPicker.
    fun DurationPicker(initialMillis: Long, modifier: Modifier, onPick: Function1<*, *>, composer: Composer, changed: Int) =
        GradientBoxProgress(initialMillis, modifier, onPick, composer, changed)
}

// ---- Settings sheets ----

/**
 * The alert (page 0) or repeat (page 1) settings in a card at the bottom of the screen: the list,
 * or its picker while the flag is set.
 */
@Composable
private fun TimerSettingsCard(onDismiss: () -> Unit, page: Int) {
    // A full-width dialog drawn edge to edge; the card below adds the navigation bar inset itself.
    Dialog(onDismiss, DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)) {
        // A tap anywhere on the full-screen column outside the card dismisses the dialog, with no
        // indication.
        Column(Modifier.fillMaxSize().clickable(interactionSource = null, indication = null, onClick = onDismiss)) {
            // Pushes the card to the bottom of the screen.
            Spacer(Modifier.weight(1f))
            // false shows the list and true shows the picker; the value resets to false each time
            // the card enters composition.
            val expanded = remember { mutableStateOf(false) }
            // The inner clickable with an empty action takes taps on the card, so they do not
            // reach the dismissing column.
            Box(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp)).background(Color(0xFFF1F4FB))
                    .clickable(interactionSource = null, indication = null) {}
                    .windowInsetsPadding(WindowInsets.navigationBars)
            ) {
                // Switches on expanded; TimerSettingsContent receives the MutableState itself
                // along with page, and is invoked with the AnimatedContent scope and the target.
                AnimatedContent(expanded.value, label = "settings") { picking ->
                    TimerSettingsContent(onDismiss, expanded, page).invoke(this, picking, currentComposer, 0)
                }
            }
        }
    }
}

private val TimerSettingsCardSlot: @Composable (() -> Unit, Int) -> Unit = { d, p -> TimerSettingsCard(d, p) }

/** The repeat settings. */
fun TimerDismissOverlay(onDismiss: Function0<*>, composer: Composer, changed: Int) {
    // Page 1.
    @Suppress("UNCHECKED_CAST")
    (TimerSettingsCardSlot as ComposableLambda).invoke(onDismiss as () -> Unit, 1, composer, 0)
}

/** The alert settings. */
fun TimerDismissSheet(onDismiss: Function0<*>, composer: Composer, changed: Int) {
    // Page 0.
    @Suppress("UNCHECKED_CAST")
    (TimerSettingsCardSlot as ComposableLambda).invoke(onDismiss as () -> Unit, 0, composer, 0)
}

// ---- The finish sheet for Composer-level callers ----

private val FinishSheetSlot: @Composable (TimerStatisticInfo, () -> Unit) -> Unit = { info, done -> ToolboxTimerFinishSheet(info, done) }

/**
 * Shows ToolboxTimerFinishSheet with info; onDismiss is cast unchecked, and changed is not
 * forwarded.
 */
fun TimerFinishSheetContent(info: TimerStatisticInfo, onDismiss: Function0<*>, composer: Composer, changed: Int) {
    @Suppress("UNCHECKED_CAST")
    (FinishSheetSlot as ComposableLambda).invoke(info, onDismiss as () -> Unit, composer, 0)
}

/**
 * Invoked through drawTimerDecorationsContent.
 */
private val TimerDecorationsSlot: @Composable (Rect, Rect, Boolean) -> Unit = { a, b, top -> drawTimerDecorations(a, b, top) }

/**
 * A null composer throws at the !!.
 */
fun drawTimerDecorationsContent(leftHand: Rect, rightHand: Rect, isTop: Boolean, composer: Composer?, changed: Int) {
    (TimerDecorationsSlot as ComposableLambda).invoke(leftHand, rightHand, isTop, composer!!, 0)
}

/**
 * Further names for existing types; each alias is identical to its target and adds no new type.
 */
typealias TimerModel = ToolboxViewModel
typealias TimerFinishState = TimerStatisticInfo
typealias TimerFinishInfo = TimerStatisticInfo
typealias TimerAction = ResetFlagAction
typealias TimerPlayPauseAction = TimerClickDispatcher
typealias TimerDialLambda = AnimatedVisibilityContent
typealias TimerPanelContent = TimerAnimatedContent
typealias ExpandableCardContent = TimerSettingsContent
typealias TabIndicatorContent3Wrapper = TimerListContent2
typealias TabRowPlacement = TabRowLayoutBlock
typealias BooleanSettingToggle = ToolboxStateSetter

/** The item contents of the duration picker's minute (0 to 240) and second wheels. */
object ToolboxLists {
    @JvmField val longRangeItem: ComposableLambda = TimerComposables.lambda1
    @JvmField val shortRangeItem: ComposableLambda = TimerComposables.lambda2
}

/** The slots of the tab row's SubcomposeLayout. */
enum class TabSlots { Tabs, Divider, Indicator }
