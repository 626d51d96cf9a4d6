/*
 * Suspending commit step for the timer duration picker. It turns the minute and second wheel
 * values into milliseconds and never reports less than 30 seconds.
 */
package tech.solviria.clock.android.module.toolbox

import android.view.HapticFeedbackConstants
import android.view.View

import androidx.compose.foundation.lazy.LazyListState as o_2
import androidx.compose.runtime.State as a2_2

/**
 * TimerDurationPicker 中提交所选时长的挂起逻辑：
 * 不足 30 秒且滚轮均已停止时，先将秒滚轮滚回首项，再提交 30 秒。
 */
suspend fun timerDurationPickerEffect(
    minState: o_2,
    secState: o_2,
    onPickDuration: (Long) -> Unit,
    view: View,
    minValue: a2_2<Int>,
    secValue: a2_2<Int>,
) {
    // 0 分钟、秒 < 30，且两个滚轮都没有在滚动
    if (minValue.value == 0 && secValue.value < 30 && !minState.isScrollInProgress && !secState.isScrollInProgress) {
        // 秒滚轮滚动到第 0 项后提交最小时长 30 秒（单位 ms）
        secState.animateScrollToItem(0)
        onPickDuration(30_000L)
        return
    }
    // 正常提交，时长不低于 30 秒
    view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
    // For example, 2 min 15 s gives (2*60+15)*1000 = 135000 ms. A value of 0 min 20 s while a
    // wheel is still moving gives 20000, which is raised to 30000.
    onPickDuration(((minValue.value * 60 + secValue.value) * 1000L).coerceAtLeast(30_000L))
}
