package tech.solviria.clock.android.module.toolbox

import android.content.Context

class ToolboxShareImageLambda(
    val scope: kotlinx.coroutines.a0_2,
    val info: TimerStatisticInfo,
    val context: Context,
    val isRenderingShareImageState: androidx.compose.runtime.w0_2,
) : Function0<Unit> {
    override fun invoke() {
        // invoke only hands info, context and the state holder to the coroutine body started on
        // scope.
        kotlinx.coroutines.c0_2.s(
            scope,
            null,
            null,
            `ToolboxTimerFinishSheetKt$ToolboxTimerFinishSheet$2$1$4$1$1`(info, context, isRenderingShareImageState, null),
            3,
        )
    }
}
