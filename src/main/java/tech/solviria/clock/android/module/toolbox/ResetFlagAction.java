/*
 * A no-argument callback that clears the view model's dialogShown flag by setting it false and
 * returns Unit, as Kotlin function types expect.
 */
package tech.solviria.clock.android.module.toolbox;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFlagAction implements Function0 {
    public final int kind;
    public final ToolboxViewModel holder;

    public ResetFlagAction(ToolboxViewModel toolboxViewModel, int kind) {
        this.kind = kind;
        this.holder = toolboxViewModel;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same, so kind does not change the effect.
        switch (this.kind) {
            case 0:
                this.holder.dialogShown.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.holder.dialogShown.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
