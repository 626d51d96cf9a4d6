/*
 * Wraps a scope, timer statistics, context and rendering-state holder as a no-argument callback;
 * each call launches finishShareImage in that scope and returns without waiting.
 */
package tech.solviria.clock.android.module.toolbox

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ToolboxShareImageLambda(
    val scope: CoroutineScope,
    val info: TimerStatisticInfo,
    val context: Context,
    val isRenderingShareImageState: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch { finishShareImage(info, context, isRenderingShareImageState) }
    }
}
