/*
 * Runs a two-page onboarding screen in its own activity. OnboardingUI sets transparent
 * edge-to-edge bars, logs a show event and composes OnboardingScene with PrivacyDialogHolder after
 * it. The scene stacks absolutely positioned layers over an empty HorizontalPager. The pager only
 * supplies swipes and currentPage, and every layer derives its state from that page. On page 0 a
 * diagonal grid of clock images springs into view. On page 1 the grid drops 800dp away while three
 * digit tiles and three blinking widget previews rise in through AnimatedContainer. The bottom
 * button scrolls to page 1, then calls onFinishOnboarding.
 */
package tech.solviria.clock.android.module.onboarding

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import tech.solviria.clock.android.module.PrivacyDialogHolder
import app.clock.ui.ActionInvoker
import utils.AnalyticsEvent
import utils.ViewUtils
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import modifiers.ModifierExtensions
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tech.solviria.mdclock_android.R

class OnboardingUI : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The dark styles with a transparent colour give light bar icons over no scrim, so content
        // draws behind the bars; the scene later pads with the Scaffold insets to stay clear of
        // them.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.Transparent.toArgb()),
            navigationBarStyle = SystemBarStyle.dark(Color.Transparent.toArgb()),
        )
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so an activity recreation logs the event again.
        ViewUtils.trackEvent(AnalyticsEvent("show_onboarding", mapOf("variation" to "default_flip")))
        setContent {
            // Below the 0.15 stop the first colour is solid, and above 0.95 the second is.
            val backgroundGradient = Brush.verticalGradient(
                colorStops = *arrayOf(
                    0.15f to Color(0xFF3E4045),
                    0.95f to Color(0xFF262626),
                ),
            )

            Box(
                modifier = Modifier
                    .background(backgroundGradient),
                contentAlignment = Alignment.TopStart,
            ) {
                // Finishing onboarding stores that it is done, opens MainUI and closes this activity.
                OnboardingScene(onFinishOnboarding = { ActionInvoker(this@OnboardingUI, 5).invoke() })
                // Composed after the scene, so whatever it draws sits above it in the Box.
                PrivacyDialogHolder()
            }
        }
    }
}

/**
 * Used only as a membership test in GridItem: these five grid drawables get the softer 150
 * stiffness and so trail the others when the grid moves.
 */
val previewImages = arrayOf(
    R.drawable.onboarding_8bit,
    R.drawable.onboarding_cartoon,
    R.drawable.onboarding_screen_safe,
    R.drawable.onboarding_blocks,
    R.drawable.onboarding_grey,
)

/**
 * 封装带动画的容器
 */
@Composable
fun AnimatedContainer(selected: Boolean, col: Boolean, modifier: Modifier, content: @Composable () -> Unit) {
    // Unselected content sits 800dp below its place, pushing it off the bottom; selecting it
    // springs it back to 0.
    val targetOffsetY = if (selected) 0f else 800f

    // animateDpAsState keeps its own state across recompositions and starts a new spring whenever
    // targetValue changes, beginning from the current animated value.
    val animatedOffsetY by animateDpAsState(
        targetValue = targetOffsetY.dp,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioLowBouncy,
            stiffness = if (col) {
                // Lower stiffness means a slower spring, so content using 150 lags content using
                // 190 for the same move.
                150f
            } else {
                190f
            },
        ),
    )

    Box(
        modifier = modifier
            .offset(y = animatedOffsetY),
    ) {
        content()
    }
}

/**
 * 辅助函数：在网格中定位
 */
@Composable
fun BoxScope.GridItem(row: Int, col: Int, iconRes: Int, isTop: Boolean?) {
    // baseSize.value is the plain float 117, so the offsets below are computed in numbers and only
    // then turned back into dp.
    val baseSize = 117.dp
    // The col argument here is the stiffness flag, not the grid column. Row and column both step x
    // by 117, while y goes +72 per row and -72 per column, making an isometric diagonal. For
    // example, row 1, col 2 gives x = 117 + 234 - 20 = 331dp and y = 72 - 144 - 260 = -332dp from
    // the bottom-start corner.
    AnimatedContainer(
        selected = isTop == true,
        col = previewImages.contains(iconRes),
        modifier = Modifier
            .align(Alignment.BottomStart)
            .offset(
                x = (row * baseSize.value + col * baseSize.value - 20).dp,
                y = (row * 72 + col * (-72) - 260).dp,
            ),
    ) {
        // No size modifier, so each image lays out at its drawable's intrinsic size.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
        )
    }
}

@Composable
fun OnboardingScene(
    onFinishOnboarding: () -> Unit,
) {
    // The padding handed to the content holds the system bar insets; the indicator, title and
    // button add it by hand because the Box itself fills the whole screen.
    Scaffold(
        containerColor = Color.Black,
    ) { padding ->
        var showImages by rememberSaveable { mutableStateOf(false) }
        // With exactly two pages currentPage is only 0 or 1, which every two-way check below
        // relies on.
        val pagerState = rememberPagerState(
            pageCount = { 2 },
        )
        // Needed because clickable's callback is not a suspend function, while animateScrollToPage
        // is.
        val scope = rememberCoroutineScope()

        // Children draw in call order, so the grid sits lowest and the title and button lie on
        // top.
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            // 主 Pager - 占据整个屏幕
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
            ) {
                // Pages are blank; swiping only moves currentPage, and the layers below react to
                // it.
                Box(modifier = Modifier.fillMaxSize())
            }

            // 页面切换时更新格子的显示状态
            LaunchedEffect(pagerState.currentPage) {
                // The effect runs after the first composition, so showImages is still false on the
                // first frame. On launch the grid starts 800dp low and springs up.
                // rememberSaveable keeps true across recreation, so the entrance does not replay.
                showImages = pagerState.currentPage == 0
            }

            // Read straight from pagerState on each recomposition, so the digit tiles and widget
            // previews react in the same frame, while the grid waits for the effect above.
            val col = pagerState.currentPage == 1

            // --- 3. 绘制移动的格子（带动画） ---
            GridItem(row = 0, col = 0, iconRes = R.drawable.onboarding_nixie, showImages)
            GridItem(row = 0, col = 1, iconRes = R.drawable.onboarding_blocks, showImages)
            GridItem(row = 0, col = 2, iconRes = R.drawable.onboarding_digital2, showImages)

            // A column of -1 shifts left of column 0: x = 117 - 117 - 20 = -20dp, y = 72 + 72 -
            // 260 = -116dp.
            GridItem(row = 1, col = -1, iconRes = R.drawable.onboarding_8bit, showImages)
            GridItem(row = 1, col = 0, iconRes = R.drawable.onboarding_flip, showImages)
            GridItem(row = 1, col = 1, iconRes = R.drawable.onboarding_scifi, showImages)
            GridItem(row = 1, col = 2, iconRes = R.drawable.onboarding_chinese, showImages)
            GridItem(row = 1, col = 3, iconRes = R.drawable.onboarding_wood, showImages)

            GridItem(row = 2, col = -1, iconRes = R.drawable.onboarding_neon, showImages)
            GridItem(row = 2, col = 0, iconRes = R.drawable.onboarding_cartoon, showImages)
            GridItem(row = 2, col = 1, iconRes = R.drawable.onboarding_soft, showImages)
            GridItem(row = 2, col = 2, iconRes = R.drawable.onboarding_grey, showImages)

            GridItem(row = 3, col = -1, iconRes = R.drawable.onboarding_digital, showImages)
            GridItem(row = 3, col = 0, iconRes = R.drawable.onboarding_screen_safe, showImages)
            GridItem(row = 3, col = 1, iconRes = R.drawable.onboarding_blue_red, showImages)

            // --- 4. 绘制底部的三个数字图标 ---
            AnimatedContainer(
                col,
                false,
                Modifier
                    .align(Alignment.BottomEnd)
                    .wrapContentSize(Alignment.BottomEnd, unbounded = true),
            ) {
                // The Row is allowed to overflow the screen width because of unbounded
                // wrapContentSize, and stays pinned to the bottom-end corner.
                Row(modifier = Modifier.padding(16.dp)) {
                    // Padding comes before background, so the white tile is 80dp inside a 96dp
                    // slot, leaving 8dp gaps around it.
                    Box(
                        modifier = Modifier
                            .size(96.dp)
                            .padding(8.dp)
                            .background(Color.White, shape = RoundedCornerShape(16.dp))
                            .let { ModifierExtensions.innerShadow(it, Color.Black.copy(alpha = 0.25f), 16.dp, 4.dp, 0.dp, 0.dp) },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "0",
                            fontSize = 48.sp,
                            fontWeight = FontWeight.Black,
                            color = Color(0xFF667280),
                        )
                    }
                    // Built like the first tile apart from the digit; keep all three in step when
                    // restyling.
                    Box(
                        modifier = Modifier
                            .size(96.dp)
                            .padding(8.dp)
                            .background(Color.White, shape = RoundedCornerShape(16.dp))
                            .let { ModifierExtensions.innerShadow(it, Color.Black.copy(alpha = 0.25f), 16.dp, 4.dp, 0.dp, 0.dp) },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "5",
                            fontSize = 48.sp,
                            fontWeight = FontWeight.Black,
                            color = Color(0xFF667280),
                        )
                    }
                    Box(
                        modifier = Modifier
                            .size(96.dp)
                            .padding(8.dp)
                            .background(Color.White, shape = RoundedCornerShape(16.dp))
                            .let { ModifierExtensions.innerShadow(it, Color.Black.copy(alpha = 0.25f), 16.dp, 4.dp, 0.dp, 0.dp) },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "9",
                            fontSize = 48.sp,
                            fontWeight = FontWeight.Black,
                            color = Color(0xFF667280),
                        )
                    }
                }
            }

            // --- 5. 动画渲染时钟小组件  ---
            WidgetPreview(
                R.drawable.onboarding_widget_block0,
                R.drawable.onboarding_widget_block1,
                col,
                Modifier.offset(x = (-100).dp, y = (-360).dp).align(Alignment.BottomEnd),
            )

            // Offsets are from the bottom-end corner: negative x moves left and negative y moves
            // up.
            WidgetPreview(
                R.drawable.onboarding_widget_8bit0,
                R.drawable.onboarding_widget_8bit1,
                col,
                Modifier.offset(x = 0.dp, y = (-150).dp).align(Alignment.BottomEnd),
            )

            WidgetPreview(
                R.drawable.onboarding_widget_neon0,
                R.drawable.onboarding_widget_neon1,
                col,
                Modifier.offset(x = (-200).dp, y = (-120).dp).align(Alignment.BottomEnd),
            )

            // 页面指示器
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = padding.calculateTopPadding())
                    .padding(vertical = 24.dp),
            ) {
                // White marks the current page; the other dot fades to the translucent grey
                // through animateColorAsState.
                Box(
                    modifier = Modifier
                        .size(7.dp)
                        .clip(CircleShape)
                        .background(
                            animateColorAsState(
                                targetValue = if (pagerState.currentPage == 0) Color.White else Color(0x33868F9E),
                            ).value,
                        ),
                )
                Box(
                    modifier = Modifier
                        .size(7.dp)
                        .clip(CircleShape)
                        .background(
                            animateColorAsState(
                                targetValue = if (pagerState.currentPage == 1) Color.White else Color(0x33868F9E),
                            ).value,
                        ),
                )
            }

            // When currentPage changes, the old title fades out while the new one fades in, 104dp
            // below the top inset.
            AnimatedContent(
                targetState = pagerState.currentPage,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter)
                    .padding(top = padding.calculateTopPadding() + 104.dp),
                transitionSpec = { fadeIn() togetherWith fadeOut() },
            ) { page ->
                // The page's title stands in the place the scene leaves for it.
                val scope = this
                // This scope is the AnimatedContentScope and shadows the coroutine scope only
                // inside this lambda; the button below still uses the outer coroutine scope.
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { onboardingPageTitle(scope, page) }
            }

            // 主按钮
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = padding.calculateBottomPadding() + 40.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp)
                    .clip(CircleShape)
                    .clickable {
                        // Same branching as NextPageOrFinishAction, written inline: page 0
                        // advances and page 1 finishes.
                        if (pagerState.currentPage == 0) {
                            scope.launch { pagerState.animateScrollToPage(1) }
                        } else {
                            // Inside OnboardingUI this runs ActionInvoker, which the activity's
                            // own comment describes.
                            onFinishOnboarding()
                        }
                    }
                    .background(Color.White)
                    .padding(vertical = 12.dp),
            ) {
                // The label stays the same on both pages; only the tap action differs.
                Text(
                    text = stringResource(R.string.common_continue),
                    modifier = Modifier.align(Alignment.Center),
                    color = Color(0xFF1D2A52),
                    fontSize = 21.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 24.sp,
                )
            }
        }
    }
}

// ---- 闪烁的数字 ----
@Composable
fun WidgetPreview(
    iconmin: Int,
    icondou: Int,
    col: Boolean,
    modifier: Modifier,
) {
    // A plain remember, so after recreation the blinking restarts from the first resource.
    var currentIndex by remember { mutableStateOf(iconmin) }
    // Keyed on currentIndex, so each flip relaunches the effect, making an endless loop. It starts
    // on iconmin, shows icondou after 800ms and iconmin again after another 800ms.
    LaunchedEffect(currentIndex) {
        // 切换逻辑
        delay(800)
        currentIndex = if (currentIndex == iconmin) icondou else iconmin
    }
    // Visible only on page 1, with the slower 150 stiffness.
    AnimatedContainer(col, true, modifier) {
        // Color.Unspecified turns off Icon's tinting, so the drawable keeps its own colours.
        Icon(
            painter = painterResource(id = currentIndex),
            contentDescription = null,
            tint = Color.Unspecified,
            modifier = Modifier.size(300.dp),
        )
    }
}
