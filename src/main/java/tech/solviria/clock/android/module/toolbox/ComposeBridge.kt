/*
 * Wraps library composables as typed @Composable lambda values, so code that holds a Composer can
 * run them by casting them to ComposableLambda or through callComposable, which appends that
 * composer and a changed value of 0. RowColumnPolicies supplies box, row and column measure
 * policies whose children carry Weight and Align parent data. ToolboxColumnScope maps
 * ColumnScope's weight and align onto that data, so column content written against ColumnScope
 * works with the column policy. updateChangedFlags rewrites the change bits of each argument, and
 * JavaModifiers takes plain Float dp values.
 */
package tech.solviria.clock.android.module.toolbox

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.graphics.Shape
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import android.content.Context
import android.content.res.Configuration
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember

/*
 * Public stand-ins for the compiler-internal helpers the Composer-level classes of this package
 * call, and source-level composable lambdas through which they reach library composables
 * (invoked as ComposableLambda with an explicit composer).
 */

private const val changedLowBitMask = 0b001_001_001_001_001_001_001_001_001_001_0
/**
 * Each argument owns three bits starting at bit 1; the low mask marks the first of the three, and
 * this shifted copy marks the second.
 */
private const val changedHighBitMask = changedLowBitMask shl 1
/**
 * Keeps bit 0, the third bit of each three-bit slot and bits 30 and 31, all of which the rewrite
 * below passes through untouched.
 */
private const val changedMask = (changedLowBitMask or changedHighBitMask).inv()

/** Turns "same" argument bits into "unknown" for a restarted call, as the runtime does. */
fun updateChangedFlags(flags: Int): Int {
    val lowBits = flags and changedLowBitMask
    val highBits = flags and changedHighBitMask
    // For each slot the two low bits map 10 to 01 and keep 00, 01 and 11. For example, flags 0b100
    // (slot 0 holding 10) give 0b010, and 0b110 (slot 0 holding 11) stay 0b110, because the second
    // term moves the high bit down and the third term keeps it only where the low bit was set as
    // well.
    return ((flags and changedMask) or (lowBits or (highBits shr 1)) or ((lowBits shl 1) and highBits))
}


/**
 * fontWeight, fontFamily and textAlign are passed by name because Text takes other parameters
 * between fontSize and them; the first four arguments fill text, modifier, color and fontSize by
 * position.
 */
val TextSlot: @Composable (String, Modifier, Color, TextUnit, FontWeight?, FontFamily?, TextAlign?) -> Unit =
    { text, modifier, color, fontSize, fontWeight, fontFamily, textAlign ->
        Text(text, modifier, color, fontSize, fontWeight = fontWeight, fontFamily = fontFamily, textAlign = textAlign)
    }

/**
 * A Spacer draws nothing; its size comes only from the modifier.
 */
val SpacerSlot: @Composable (Modifier) -> Unit = { Spacer(it) }

/**
 * No colour is passed, so Text's default colour applies; lineHeight is passed by name with the
 * rest after modifier.
 */
val NumberTextSlot: @Composable (String, Modifier, TextUnit, FontFamily?, TextAlign?, TextUnit) -> Unit =
    { text, modifier, fontSize, fontFamily, textAlign, lineHeight ->
        Text(text, modifier, fontSize = fontSize, fontFamily = fontFamily, textAlign = textAlign, lineHeight = lineHeight)
    }

/**
 * Reads LocalDensity at the call site, so the result is the density of the composition the lambda
 * runs in.
 */
val LocalDensitySlot: @Composable () -> Density = { androidx.compose.ui.platform.LocalDensity.current }

/**
 * A Box with no content, showing only what its modifier draws, such as a background.
 */
val BoxSlot: @Composable (Modifier) -> Unit = { Box(it) }

/**
 * contentDescription is null, so accessibility services skip the image; colorFilter is passed by
 * name, and null leaves the pixels unchanged.
 */
val ImageSlot: @Composable (Painter, Modifier, ColorFilter?) -> Unit =
    { painter, modifier, colorFilter -> Image(painter, null, modifier, colorFilter = colorFilter) }

/**
 * Also has no content description; the tint colours the whole painter.
 */
val IconSlot: @Composable (Painter, Modifier, Color) -> Unit =
    { painter, modifier, tint -> Icon(painter, null, modifier, tint) }

/**
 * The content runs in the library Column's ColumnScope, so weight and align inside it belong to
 * that Column and not to RowColumnPolicies.
 */
val ColumnSlot: @Composable (Modifier, Arrangement.Vertical, Alignment.Horizontal, @Composable ColumnScope.() -> Unit) -> Unit =
    { modifier, arrangement, alignment, content -> Column(modifier, arrangement, alignment, content) }

/**
 * Arguments go in the same order as Row's own first four parameters: modifier, horizontal
 * arrangement, vertical alignment and content.
 */
val RowSlot: @Composable (Modifier, Arrangement.Horizontal, Alignment.Vertical, @Composable RowScope.() -> Unit) -> Unit =
    { modifier, arrangement, alignment, content -> Row(modifier, arrangement, alignment, content) }

/**
 * Only content is passed; inside it the incoming constraints are readable through
 * BoxWithConstraintsScope.
 */
val BoxWithConstraintsSlot: @Composable (@Composable BoxWithConstraintsScope.() -> Unit) -> Unit =
    { content -> BoxWithConstraints(content = content) }

/**
 * The content stays composed while visible and while the exit transition runs.
 */
val AnimatedVisibilitySlot: @Composable (Boolean, Modifier, EnterTransition, ExitTransition, @Composable AnimatedVisibilityScope.() -> Unit) -> Unit =
    { visible, modifier, enter, exit, content -> AnimatedVisibility(visible, modifier, enter, exit, content = content) }

/**
 * The target is typed Any?, so the transition spec must be written for
 * AnimatedContentTransitionScope<Any?>, as FadeTransitionSpec is. The content receives the target
 * it is drawing, which during a change can be the old one.
 */
val AnimatedContentSlot: @Composable (Any?, Modifier, AnimatedContentTransitionScope<Any?>.() -> ContentTransform, Alignment, String, @Composable AnimatedContentScope.(Any?) -> Unit) -> Unit =
    { target, modifier, transitionSpec, alignment, label, content ->
        AnimatedContent(target, modifier, transitionSpec, alignment, label, content = content)
    }

/**
 * Only the horizontal arrangement is given, so the list state and padding keep LazyRow's defaults,
 * and the scroll position is remembered inside this call only.
 */
val LazyRowSlot: @Composable (Modifier, Arrangement.Horizontal, LazyListScope.() -> Unit) -> Unit =
    { modifier, arrangement, content -> LazyRow(modifier, horizontalArrangement = arrangement, content = content) }

/**
 * Uses the library's default thickness and colour.
 */
val HorizontalDividerSlot: @Composable () -> Unit = { HorizontalDivider() }

/**
 * Intercepts system back while this stays in composition; onBack runs instead of the default back
 * handling.
 */
val BackHandlerSlot: @Composable (() -> Unit) -> Unit = { onBack -> BackHandler(onBack = onBack) }

/**
 * The block is cancelled and relaunched whenever key changes between compositions, and cancelled
 * when the call leaves composition.
 */
val LaunchedEffectSlot: @Composable (Any?, suspend CoroutineScope.() -> Unit) -> Unit =
    { key, block -> LaunchedEffect(key, block) }

/**
 * measurePolicy runs in a SubcomposeMeasureScope, so it can compose slots while measuring and
 * measure them against the incoming constraints.
 */
val SubcomposeLayoutSlot: @Composable (Modifier, SubcomposeMeasureScope.(Constraints) -> MeasureResult) -> Unit =
    { modifier, measurePolicy -> SubcomposeLayout(modifier, measurePolicy) }

/**
 * insets arrives as a Composer-level function and is called inside the sheet's own
 * contentWindowInsets lambda, with the composer current there and 0 as changed flags; state and
 * shape are passed by name.
 */
@OptIn(ExperimentalMaterial3Api::class)
val ModalBottomSheetSlot: @Composable (() -> Unit, SheetState, Shape, Function2<Composer, Int, WindowInsets>, @Composable ColumnScope.() -> Unit) -> Unit =
    { onDismiss, state, shape, insets, content ->
        ModalBottomSheet(onDismiss, sheetState = state, shape = shape, contentWindowInsets = { insets.invoke(currentComposer, 0) }, content = content)
    }

/* Value-returning composable lambdas: compiled as FunctionN taking (args..., Composer, Int). */

val StringResourceSlot: @Composable (Int) -> String = { stringResource(it) }

/**
 * Resolves the drawable id through the resources of the current composition.
 */
val PainterResourceSlot: @Composable (Int) -> Painter = { painterResource(it) }

/**
 * Animates toward the float with the default animation spec; the label is empty.
 */
val AnimateFloatSlot: @Composable (Float) -> State<Float> = { animateFloatAsState(it, label = "") }

/**
 * Unlike AnimateFloatSlot, this lets the caller pick the animation spec.
 */
val AnimateDpSlot: @Composable (Dp, AnimationSpec<Dp>) -> State<Dp> = { target, spec -> animateDpAsState(target, spec, label = "") }

/**
 * init runs only when nothing is stored under key. A null result throws at the !!, and the value
 * must be one the default saver can put in a Bundle.
 */
val RememberSaveableSlot: @Composable (String, () -> Any?) -> Any = { key, init -> rememberSaveable(key = key) { init()!! } }

/**
 * The Int is the first visible item index used only when the state is first created; later calls
 * return the remembered state.
 */
val RememberLazyListStateSlot: @Composable (Int) -> LazyListState = { rememberLazyListState(it) }

/**
 * skipPartiallyExpanded makes the sheet move straight between hidden and fully expanded.
 */
@OptIn(ExperimentalMaterial3Api::class)
val SheetStateSlot: @Composable () -> SheetState = { rememberModalBottomSheetState(skipPartiallyExpanded = true) }

/** LiveData observed as State (runtime-livedata is not served for this Compose version). */
val ObserveLiveDataSlot: @Composable (LiveData<Boolean>) -> MutableState<Boolean?> = { liveData ->
    val state = remember(liveData) { mutableStateOf<Boolean?>(liveData.value) }
    DisposableEffect(liveData) {
        // The state starts from liveData.value, so it holds null until the LiveData has a value;
        // each later emission is written into it and recomposes its readers.
        val observer = Observer<Boolean> { state.value = it }
        // observeForever is not tied to any lifecycle, so the observer stays attached until it is
        // removed below.
        liveData.observeForever(observer)
        // Runs when liveData changes or the slot leaves composition; without it the LiveData would
        // keep the observer and the state reachable.
        onDispose { liveData.removeObserver(observer) }
    }
    state
}

/**
 * Casts the receiver to a function taking the composer and an Int, the same form as
 * ComposableLambda's invoke(Composer, Int), and passes 0 as changed flags; a receiver of any other
 * type throws ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
fun <R> Any.callComposable(composer: Composer): R =
    (this as Function2<Composer, Int, R>).invoke(composer, 0)

/**
 * Takes one argument before the composer, like the (Int) -> Painter or (Int) -> LazyListState
 * slots above.
 */
@Suppress("UNCHECKED_CAST")
fun <A, R> Any.callComposable(a: A, composer: Composer): R =
    (this as Function3<A, Composer, Int, R>).invoke(a, composer, 0)

/**
 * Takes two arguments before the composer, like AnimateDpSlot and RememberSaveableSlot.
 */
@Suppress("UNCHECKED_CAST")
fun <A, B, R> Any.callComposable(a: A, b: B, composer: Composer): R =
    (this as Function4<A, B, Composer, Int, R>).invoke(a, b, composer, 0)

/**
 * Row and column measure policies for the hand-emitted layout nodes of this package (the library's
 * rowMeasurePolicy/columnMeasurePolicy are not public API). Children keep their order, are placed
 * by the arrangement along the main axis and by the alignment across it; a child with a weight
 * (RowColumnPolicies.weight) shares the space left by the others.
 */
object RowColumnPolicies {
    // Parent data for a weighted child. Applied over an existing Align, it keeps that Align;
    // applied over an earlier Weight, it keeps that Weight's align. Weight and alignment therefore
    // survive in either order, while the newer weight value wins.
    private class Weight(val weight: Float, val fill: Boolean = true, val align: Align? = null) : ParentDataModifier {
        override fun Density.modifyParentData(parentData: Any?): Any =
            Weight(weight, fill, (parentData as? Align) ?: (parentData as? Weight)?.align)
    }

    // Mirror of Weight: a new Align keeps any weight already in the parent data, while its own
    // horizontal, vertical and box values replace earlier ones.
    private class Align(val horizontal: Alignment.Horizontal?, val vertical: Alignment.Vertical?, val box: Alignment? = null, val weight: Weight? = null) : ParentDataModifier {
        override fun Density.modifyParentData(parentData: Any?): Any =
            Align(horizontal, vertical, box, (parentData as? Weight) ?: (parentData as? Align)?.weight)
    }

    // fill defaults to true, so the child is measured at exactly its share of the space.
    fun weight(modifier: Modifier, weight: Float = 1f): Modifier = modifier.then(Weight(weight))

    // With fill false the child may take less than its share, but its whole share is still counted
    // as used.
    fun weight(modifier: Modifier, weight: Float, fill: Boolean): Modifier = modifier.then(Weight(weight, fill))

    /** Places this child of a column by its own alignment instead of the column's. */
    fun align(modifier: Modifier, alignment: Alignment.Horizontal): Modifier = modifier.then(Align(alignment, null))

    /** Places this child of a box by its own alignment instead of the box's. */
    fun alignInBox(modifier: Modifier, alignment: Alignment): Modifier = modifier.then(Align(null, null, alignment))

    /** Children stacked, each placed by the alignment (or its own alignInBox). */
    fun box(alignment: Alignment): MeasurePolicy = MeasurePolicy { measurables, constraints ->
        val loose = constraints.copy(minWidth = 0, minHeight = 0)
        // Minimums are dropped so a child can be smaller than the box and still be positioned by
        // its alignment.
        val placeables = measurables.map { it.measure(loose) }
        // The box is as wide as its widest child, clamped to the constraints: children 40 and 60
        // wide under a 0 to 50 range give 50, and with no children the width is minWidth.
        val width = (placeables.maxOfOrNull { it.width } ?: 0).coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = (placeables.maxOfOrNull { it.height } ?: 0).coerceIn(constraints.minHeight, constraints.maxHeight)
        layout(width, height) {
            // Children are placed in list order, so a later child draws over an earlier one.
            placeables.forEachIndexed { i, p ->
                val own = (measurables[i].parentData as? Align)?.box ?: alignment
                // The offset comes from the child and box sizes; layoutDirection lets start and
                // end alignments flip in right-to-left layouts.
                p.place(own.align(IntSize(p.width, p.height), IntSize(width, height), layoutDirection))
            }
        }
    }

    // A row reads only horizontalArrangement and verticalAlignment; the other two stay null and
    // are never dereferenced for a row.
    fun row(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical): MeasurePolicy =
        Linear(false, arrangement, null, null, alignment)

    // A column sets the opposite pair.
    fun column(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal): MeasurePolicy =
        Linear(true, null, arrangement, alignment, null)

    // Measures along one axis in two passes: unweighted children first, in list order, then
    // weighted children sharing what is left.
    private class Linear(
        val vertical: Boolean,
        val horizontalArrangement: Arrangement.Horizontal?,
        val verticalArrangement: Arrangement.Vertical?,
        val horizontalAlignment: Alignment.Horizontal?,
        val verticalAlignment: Alignment.Vertical?,
    ) : MeasurePolicy {
        override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
            val mainMax = if (vertical) constraints.maxHeight else constraints.maxWidth
            val crossMax = if (vertical) constraints.maxWidth else constraints.maxHeight
            // An unbounded main axis, such as inside a scroller, gives unweighted children
            // unlimited room and weighted children none.
            val bounded = mainMax != Constraints.Infinity
            // Filled by index in either pass, so placement keeps the original child order.
            val placeables = arrayOfNulls<Placeable>(measurables.size)
            var used = 0
            var totalWeight = 0f
            // The first pass measures only unweighted children, each allowed what the earlier ones
            // left: with 300 px and children wanting 100 and 250, the second is limited to 200.
            measurables.forEachIndexed { i, m ->
                val w = ((m.parentData as? Weight) ?: (m.parentData as? Align)?.weight)?.weight ?: 0f
                // A weight of 0 or less counts as unweighted.
                if (w > 0f) {
                    totalWeight += w
                } else {
                    // Once earlier children fill the axis, later ones get a maximum of 0.
                    val left = if (bounded) (mainMax - used).coerceAtLeast(0) else Constraints.Infinity
                    val p = m.measure(if (vertical) Constraints(0, crossMax, 0, left) else Constraints(0, left, 0, crossMax))
                    placeables[i] = p
                    // Adds the measured size, which may be smaller than the allowance.
                    used += if (vertical) p.height else p.width
                }
            }
            if (totalWeight > 0f) {
                // Weighted children split what the first pass left, or get 0 when the axis is
                // unbounded.
                val remaining = if (bounded) (mainMax - used).coerceAtLeast(0) else 0
                measurables.forEachIndexed { i, m ->
                    val wd = (m.parentData as? Weight) ?: (m.parentData as? Align)?.weight
                    val w = wd?.weight ?: 0f
                    if (w > 0f) {
                        // The share is truncated, so rounding can leave pixels unused: 100 px over
                        // weights 1 and 2 gives 33 and 66.
                        val share = (remaining * w / totalWeight).toInt()
                        // With fill true, min and max are both pinned to the share; with fill
                        // false the child may be smaller.
                        val min = if (wd?.fill != false) share else 0
                        val p = m.measure(if (vertical) Constraints(0, crossMax, min, share) else Constraints(min, share, 0, crossMax))
                        placeables[i] = p
                        // The share, not the measured size, is counted as used.
                        used += share
                    }
                }
            }
            // Every index has been set: any child with a weight above 0 makes totalWeight
            // positive, so the second pass runs for it.
            val list = placeables.map { it!! }
            val mainMin = if (vertical) constraints.minHeight else constraints.minWidth
            val crossMin = if (vertical) constraints.minWidth else constraints.minHeight
            // With weights on a bounded axis the layout takes the whole maximum; otherwise it
            // takes the summed size, clamped, so 120 px used under 0 to 300 gives 120.
            val mainSize = if (totalWeight > 0f && bounded) mainMax else used.coerceIn(mainMin, mainMax)
            // Children were measured with a cross minimum of 0, so the cross size is the largest
            // child's, clamped to the constraints.
            val crossSize = (list.maxOfOrNull { if (vertical) it.width else it.height } ?: 0).coerceIn(crossMin, crossMax)
            // Main-axis sizes in child order, which are the arrangement's input.
            val sizes = IntArray(list.size) { if (vertical) list[it].height else list[it].width }
            val positions = IntArray(list.size)
            if (vertical) {
                // The vertical arrangement writes each child's top offset into positions.
                with(verticalArrangement!!) { arrange(mainSize, sizes, positions) }
            } else {
                // Horizontal arrangements get layoutDirection, so Start, for example, packs
                // children to the right in right-to-left layouts.
                with(horizontalArrangement!!) { arrange(mainSize, sizes, layoutDirection, positions) }
            }
            val width = if (vertical) crossSize else mainSize
            val height = if (vertical) mainSize else crossSize
            return layout(width, height) {
                list.forEachIndexed { i, p ->
                    val own = (measurables[i].parentData as? Align) ?: (measurables[i].parentData as? Weight)?.align
                    // A child's own Align wins over the layout's alignment. Align.vertical is only
                    // ever null, because align and alignInBox leave it unset, so rows always use
                    // verticalAlignment.
                    if (vertical) {
                        // The cross offset comes from the alignment and the main offset from the
                        // arrangement.
                        p.place((own?.horizontal ?: horizontalAlignment!!).align(p.width, crossSize, layoutDirection), positions[i])
                    } else {
                        p.place(positions[i], (own?.vertical ?: verticalAlignment!!).align(p.height, crossSize))
                    }
                }
            }
        }
    }
}

/** A composable lambda around a Composer-level body (composer unused: the lambda is not remembered). */
fun composableLambdaOf(key: Int, block: Any, composer: Composer): ComposableLambda =
    composableLambdaInstance(key, true, block)

/**
 * Reads LocalContext at the call site.
 */
val LocalContextSlot: @Composable () -> Context = { LocalContext.current }

/**
 * Reads LocalConfiguration at the call site, so readers recompose when the configuration changes.
 */
val LocalConfigurationSlot: @Composable () -> Configuration = { LocalConfiguration.current }

/** Cross-fade between the old and the new content. */
val FadeTransitionSpec: AnimatedContentTransitionScope<Any?>.() -> ContentTransform = { fadeIn() togetherWith fadeOut() }

/** The default item placement and fade animations of a lazy list item. */
fun animateItemModifier(scope: androidx.compose.foundation.lazy.LazyItemScope): Modifier = with(scope) { Modifier.animateItem() }

/** The ColumnScope of the hand-emitted columns of this package (RowColumnPolicies.column). */
object ToolboxColumnScope : ColumnScope {
    /**
     * weight and align here produce the Weight and Align parent data that RowColumnPolicies reads.
     */
    override fun Modifier.weight(weight: Float, fill: Boolean): Modifier = RowColumnPolicies.weight(this, weight, fill)
    override fun Modifier.align(alignment: Alignment.Horizontal): Modifier = RowColumnPolicies.align(this, alignment)
    /**
     * Alignment lines have no effect here: both alignBy forms return the modifier unchanged.
     */
    override fun Modifier.alignBy(alignmentLine: androidx.compose.ui.layout.VerticalAlignmentLine): Modifier = this
    override fun Modifier.alignBy(alignmentLineBlock: (androidx.compose.ui.layout.Measured) -> Int): Modifier = this
}

/** Modifiers with Dp arguments for the Java classes of this package (Dp is a Float there). */
object JavaModifiers {
    /**
     * Dp(height) wraps the Float as a dp value, as height.dp would.
     */
    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))

    /**
     * Applies the same padding at start and end; top and bottom stay 0.
     */
    @JvmStatic
    fun paddingHorizontal(modifier: Modifier, horizontal: Float): Modifier = modifier.padding(horizontal = Dp(horizontal))
}
