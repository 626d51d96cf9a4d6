/*
 * Each invoke builds a fresh Compose snapshot state that starts at false and uses the structural
 * equality policy, so writing an equal Boolean does not count as a change.
 */
package tech.solviria.clock.android.module.toolbox;

import kotlin.jvm.functions.Function0;

// Creates a compose state holding false.
public final class BooleanStateInitializer implements Function0 {
    public final int kind;

    public BooleanStateInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Every kind value yields the same result.
        switch (this.kind) {
            case 0:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            default:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
