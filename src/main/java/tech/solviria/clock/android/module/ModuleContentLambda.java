/*
 * Restarts PrivacyDialogHolder through the two-argument form the Compose runtime calls. It takes
 * the Composer from the first argument, unboxes and ignores the second, and passes on the captured
 * change flags.
 */
package tech.solviria.clock.android.module;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModuleContentLambda implements Function2 {
    public final int $$changed;

    public ModuleContentLambda(int i) {
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // The stored flags are ORed with 1 before they go through
        // ComposeBridgeKt.updateChangedFlags. The result is handed to PrivacyDialogHolder together
        // with the Composer.
        PrivacyDialogKt.PrivacyDialogHolder(composer, tech.solviria.clock.android.module.toolbox.ComposeBridgeKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
