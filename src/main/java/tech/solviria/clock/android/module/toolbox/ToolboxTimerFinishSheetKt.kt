/*
 * Shows a full-screen "timer finished" screen that plays a one-shot entrance animation and shows
 * the run's start time, finish time and duration. ToolboxTimerFinishSheet starts with two
 * visibility flags set to true. A LaunchedEffect flips both to false on first composition, so each
 * animated value and AnimatedVisibility here runs once from its start state to its end state.
 * Layout callbacks record the root bounds of the dial and of the statistics card, and
 * drawTimerDecorations reads those two rectangles to place four background images around them. The
 * share and done buttons pass control to ToolboxShareImageLambda and to the caller's
 * onDismissRequest.
 */
package tech.solviria.clock.android.module.toolbox

import android.view.HapticFeedbackConstants
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.skin.DateFormats
import kotlin.math.roundToInt
import tech.solviria.mdclock_android.R

/**
 * Offsets of the two hand images, measured from the BottomCenter of the 240dp white dial face. The
 * Start pair applies while isVisible is true, the End pair after it flips. For example, the left
 * hand travels from (-67, 40) to (-20, 13): 47dp to the right and 27dp up.
 */
val LeftHandStartOffsetX = (-67).dp
val LeftHandStartOffsetY = 40.dp
val RightHandStartOffsetX = 53.dp
val RightHandStartOffsetY = 50.dp
val LeftHandEndOffsetX = (-20).dp
val LeftHandEndOffsetY = 13.dp
val RightHandEndOffsetX = 17.dp
val RightHandEndOffsetY = 25.dp

/**
 * Draws four decoration images, positioned in root pixel coordinates taken from two measured
 * rectangles: leftOffset is the dial's bounds and rightOffset is the statistics card's bounds.
 * While isTop is true, they are invisible and pushed 40dp sideways. When it turns false, they fade
 * in and slide back to their anchors. Before the first layout pass, both rectangles are Rect.Zero,
 * so all four images sit at the top-left corner. Because they are zero-alpha at that point, this
 * does not show.
 */
@Composable
fun drawTimerDecorations(
    leftOffset: Rect,
    rightOffset: Rect,
    isTop: Boolean,
) {
    // The same alpha drives all four images, so they fade together.
    val density = LocalDensity.current
    val alpha = animateFloatAsState(
        targetValue = if (isTop) 0f else 1f,
    )

    // graphicsLayer translationX is in pixels, so the 40dp slide distance is converted here. At a
    // density of 3, it becomes 120px: left-sliding images start at -120 and right-sliding ones at
    // +120, and both settle at 0.
    val offset = with(density) { 40.dp.toPx() }

    val leftHorizontalOffset by animateFloatAsState(
        targetValue = if (isTop) -offset else 0f,
    )

    val rightHorizontalOffset by animateFloatAsState(
        targetValue = if (isTop) offset else 0f,
    )

    // Anchored at the dial's top-left corner. The graphicsLayer translation is applied on top of
    // the offset, so the image slides relative to its anchor rather than moving it.
    Image(
        painter = painterResource(R.drawable.timer_deco_1),
        modifier = Modifier
            .alpha(alpha.value)
            .graphicsLayer { translationX = leftHorizontalOffset }
            .offset { IntOffset(leftOffset.left.roundToInt(), leftOffset.top.roundToInt()) }
            .size(237.dp),
        contentDescription = null,
    )
    // Its x comes from the dial's right edge and its y from the dial's top, so it hangs off the
    // dial's upper right.
    Image(
        painter = painterResource(R.drawable.timer_deco_2),
        modifier = Modifier
            .alpha(alpha.value)
            .graphicsLayer { translationX = rightHorizontalOffset }
            .offset { IntOffset(leftOffset.right.roundToInt(), leftOffset.top.roundToInt()) }
            .size(width = 102.dp, height = 94.dp),
        contentDescription = null,
    )
    // Anchored at the dial's left edge and bottom edge.
    Image(
        painter = painterResource(R.drawable.timer_deco_3),
        modifier = Modifier
            .alpha(alpha.value)
            .graphicsLayer { translationX = rightHorizontalOffset }
            .offset { IntOffset(leftOffset.left.roundToInt(), leftOffset.bottom.roundToInt()) }
            .size(217.dp),
        contentDescription = null,
    )
    // The only image that uses rightOffset; it is anchored at the bottom-right corner of the
    // statistics card.
    Image(
        painter = painterResource(R.drawable.timer_deco_4),
        modifier = Modifier
            .alpha(alpha.value)
            .graphicsLayer { translationX = leftHorizontalOffset }
            .offset { IntOffset(rightOffset.right.roundToInt(), rightOffset.bottom.roundToInt()) }
            .size(width = 154.dp, height = 152.dp),
        contentDescription = null,
    )
}

/**
 * Builds the finish screen for one timer run: an animated background, a title, a dial with two
 * hands, a card with the time range and duration, and share and done buttons. All motion is driven
 * by isVisible and isDecorationBackgroundVisible, which start true and are set to false once after
 * the first composition. Leaving the screen is up to the caller through onDismissRequest; nothing
 * here hides the sheet itself.
 */
@Composable
fun ToolboxTimerFinishSheet(
    info: TimerStatisticInfo,
    onDismissRequest: () -> Unit,
) {
    // Despite the name, true is the initial, pre-animation state; false means the elements have
    // arrived.
    var isVisible by remember { mutableStateOf(true) }
    var isDecorationBackgroundVisible by remember { mutableStateOf(true) }
    val view = LocalView.current
    // Keyed on Unit, so this runs only once per entry into composition. It plays a long-press
    // haptic, then flips both flags in the same frame, which starts every entrance animation
    // together.
    LaunchedEffect(Unit) {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        isVisible = false
        isDecorationBackgroundVisible = false
    }
    // Scope tied to this composable's lifetime, handed to the share handler so its work is
    // cancelled if the sheet leaves composition.
    val finishScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Root bounds written by the two onGloballyPositioned callbacks below. They stay Rect.Zero
    // until the first layout pass.
    var leftHandOffset by remember { mutableStateOf(Rect.Zero) }
    var rightHandOffset by remember { mutableStateOf(Rect.Zero) }
    // Kept as a MutableState object rather than a delegated var, so the holder itself can be
    // passed to ToolboxShareImageLambda.
    val isTop = remember { mutableStateOf(false) }

    // The background animates from the pale 0xFFF0F5FB to the orange 0xFFFF8162 once isVisible
    // turns false.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                animateColorAsState(if (isVisible) Color(0xFFF0F5FB) else Color(0xFFFF8162)).value,
            )
    ) {
        // Placed first in the Box, so the decorations are drawn beneath the Column's content.
        // isVisible is passed as isTop.
        drawTimerDecorations(leftHandOffset, rightHandOffset, isVisible)
        Column(
            modifier = Modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Title and subtitle share one alpha and one scale, both growing from 0 to 1.
            val titleAlpha by animateFloatAsState(if (isVisible) 0f else 1f)
            val titleScale by animateFloatAsState(if (isVisible) 0f else 1f)
            // The top padding adds the system bar inset to 40dp, so the title stays clear of the
            // status bar.
            Text(
                modifier = Modifier
                    .padding(top = WindowInsets.systemBars.asPaddingValues().calculateTopPadding() + 40.dp)
                    .scale(titleScale)
                    .alpha(titleAlpha),
                text = stringResource(id = R.string.tool_timer_done_title),
                color = Color.White,
                fontSize = 34.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .scale(titleScale)
                    .alpha(titleAlpha),
                text = stringResource(id = R.string.tool_timer_done_subtitle),
                color = Color(0xFFFFBCAD),
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
            )

            // This 32dp Spacer separates the subtitle from the dial.
            Spacer(modifier = Modifier.height(32.dp))

            // The outer decoration and the dial are stacked in the same centered Box, so the
            // 331x290 image frames the 270dp dial.
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // The scale springs from 0 to 1 when isDecorationBackgroundVisible turns false.
                // Damping 0.75 lets it overshoot slightly, and stiffness 1500 makes it settle
                // faster than the hands' 400.
                Image(
                    painter = painterResource(id = R.drawable.img_timer_deco_outside),
                    modifier = Modifier
                        .scale(
                            animateFloatAsState(
                                if (!isDecorationBackgroundVisible) 1f else 0f,
                                animationSpec = spring(dampingRatio = 0.75f, stiffness = 1500f)
                            ).value
                        )
                        .size(width = 331.dp, height = 290.dp),
                    contentDescription = null,
                )
                // Bounds of the dial are used to place the background decorations
                Box(
                    Modifier
                        .size(270.dp)
                        .onGloballyPositioned { leftHandOffset = it.boundsInRoot() }
                ) {
                    // The gradient-bordered ring fills the 270dp box and fades in. The 240dp white
                    // face centered on it leaves 15dp of ring visible on each side.
                    Box(
                        Modifier
                            .fillMaxSize()
                            .clip(CircleShape)
                            .alpha(animateFloatAsState(if (isVisible) 0f else 1f).value)
                            .background(Color(0xFFF09E97))
                            .border(
                                width = 2.dp,
                                brush = Brush.linearGradient(
                                    0.3f to Color(0xFFFF9F74),
                                    0.8f to Color(0x78DAFFF7),
                                ),
                                shape = CircleShape
                            )
                    )
                    // The white face clips to a circle, so the hands and inner decoration are cut
                    // off at its edge.
                    Box(
                        Modifier
                            .align(Alignment.Center)
                            .size(240.dp)
                            .clip(CircleShape)
                            .background(Color.White)
                    ) {
                        // A white 2dp circle outline that fades in and grows from 30% scale.
                        androidx.compose.animation.AnimatedVisibility(
                            visible = !isVisible,
                            modifier = Modifier.align(Alignment.Center),
                            enter = fadeIn() + scaleIn(initialScale = 0.3f),
                            exit = fadeOut() + scaleOut(targetScale = 0.3f),
                        ) {
                            Box(
                                Modifier
                                    .size(240.dp)
                                    .border(2.dp, Color.White, CircleShape)
                            )
                        }
                        // The inner decoration uses the same fast spring as the outer one, so the
                        // two appear together.
                        androidx.compose.animation.AnimatedVisibility(
                            visible = !isDecorationBackgroundVisible,
                            modifier = Modifier.align(Alignment.Center),
                            enter = scaleIn(
                                animationSpec = spring(dampingRatio = 0.75f, stiffness = 1500f),
                                initialScale = 0.3f,
                            ),
                            exit = scaleOut(
                                animationSpec = spring(dampingRatio = 0.75f, stiffness = 1500f),
                                targetScale = 0.3f,
                            ),
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.img_timer_deco_inside),
                                contentDescription = null,
                            )
                        }
                        // 左指针
                        Image(
                            painter = painterResource(id = R.drawable.img_timer_left_hand),
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .offset(
                                    animateDpAsState(
                                        if (isVisible) LeftHandStartOffsetX else LeftHandEndOffsetX,
                                        animationSpec = spring(dampingRatio = 0.75f, stiffness = 400f)
                                    ).value,

                                    animateDpAsState(
                                        if (isVisible) LeftHandStartOffsetY else LeftHandEndOffsetY,
                                        animationSpec = spring(dampingRatio = 0.75f, stiffness = 400f)
                                    ).value
                                )
                                .rotate(
                                    animateFloatAsState(
                                        if (isVisible) -30f else 0f,
                                        animationSpec = spring(dampingRatio = 0.75f, stiffness = 400f)
                                    ).value
                                )
                                .size(
                                    width = 110.dp,
                                    height = 178.dp,
                                ),
                            contentDescription = null,
                        )
                        // This is the right hand, a mirror of the left: it starts at (53, 50)
                        // tilted +30 degrees and settles at (17, 25) upright. It uses the same
                        // 400-stiffness spring, so both hands arrive together.
                        Image(
                            painter = painterResource(id = R.drawable.img_timer_right_hand),
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .offset(
                                    animateDpAsState(
                                        if (isVisible) RightHandStartOffsetX else RightHandEndOffsetX,
                                        animationSpec = spring(dampingRatio = 0.75f, stiffness = 400f)
                                    ).value,

                                    animateDpAsState(
                                        if (isVisible) RightHandStartOffsetY else RightHandEndOffsetY,
                                        animationSpec = spring(dampingRatio = 0.75f, stiffness = 400f)
                                    ).value
                                )
                                .rotate(
                                    animateFloatAsState(
                                        if (isVisible) 30f else 0f,
                                        animationSpec = spring(dampingRatio = 0.75f, stiffness = 400f)
                                    ).value
                                )
                                .size(
                                    width = 151.dp,
                                    height = 204.dp,
                                ),
                            contentDescription = null,
                        )
                    }
                }
            }

            // This 32dp Spacer separates the dial from the statistics card.
            Spacer(modifier = Modifier.height(32.dp))

            // A 273x125 card with a rounded 30dp clip, a gradient border and a translucent
            // gradient fill. Its root bounds feed rightHandOffset for the fourth decoration.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .size(width = 273.dp, height = 125.dp)
                    .clip(RoundedCornerShape(30.dp))
                    .border(
                        width = 2.dp,
                        brush = Brush.linearGradient(
                            0.2f to Color.White,
                            0.5f to Color(0x54FFFFFF),
                        ),
                        shape = RoundedCornerShape(30.dp)
                    )
                    .background(
                        brush = Brush.linearGradient(
                            0.4f to Color(0xE6F0F5FB),
                            0.8f to Color(0x9EF4F7FC),
                            1f to Color(0x91F5F8FC),
                        )
                    )
                    .onGloballyPositioned { rightHandOffset = it.boundsInRoot() },
            ) {
                // The start-to-finish range is formatted once per info value through
                // remember(info), with three spaces around the dash.
                Text(
                    text = remember(info) { DateFormats.timeFormat.let { "${it.format(info.startAt)}   -   ${it.format(info.finishedAt)}" } },
                    color = Color(0xFF848F9F),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.sfcompat_rounded_medium)),
                )
                // The large duration line, rendered by formatTimerDuration from
                // info.durationMillis.
                Text(
                    text = formatTimerDuration(true, info.durationMillis),
                    color = Color(0xFF34314F),
                    fontSize = 48.sp,
                    fontFamily = FontFamily(Font(R.font.sfcompat_rounded_medium)),
                )
            }

            // Weighted spacers above and below the button row split the leftover height evenly, so
            // the row sits centered in the space under the card.
            Spacer(modifier = Modifier.weight(1f))

            // The two pill buttons are laid out side by side with 32dp between them.
            Row {
                // Clicking runs the handler built by ToolboxShareImageLambda with the scope,
                // stats, context and isTop holder. Padding and width come after the background, so
                // the fill covers the whole 128dp pill, including the 12dp vertical padding.
                Text(text = stringResource(id = R.string.common_share),
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier
                        .clickable(onClick = ToolboxShareImageLambda(finishScope, info, context, isTop))
                        .clip(CircleShape)
                        .background(Color(0x4DFFFFFF))
                        .border(
                            width = 1.1.dp,
                            brush = Brush.linearGradient(
                                0f to Color.White,
                                .5f to Color(0x54FFFFFF),
                            ),
                            shape = CircleShape
                        )
                        .padding(vertical = 12.dp)
                        .width(128.dp),
                    textAlign = TextAlign.Center,
                )
                // This is the 32dp gap between the share and done buttons.
                Spacer(modifier = Modifier.width(32.dp))
                // The done button only forwards to onDismissRequest; no exit animation is played
                // first.
                Text(text = stringResource(id = R.string.common_done),
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier
                        .clickable(onClick = { onDismissRequest() })
                        .clip(CircleShape)
                        .background(Color(0x4DFFFFFF))
                        .border(
                            width = 1.1.dp,
                            brush = Brush.linearGradient(
                                0f to Color.White,
                                .5f to Color(0x54FFFFFF),
                            ),
                            shape = CircleShape
                        )
                        .padding(vertical = 12.dp)
                        .width(128.dp),
                    textAlign = TextAlign.Center,
                )
            }

            // Matches the weighted spacer above the buttons, to keep the row vertically centered.
            Spacer(modifier = Modifier
                .weight(1f)
            )
        }
    }
}
