/*
 * A mutable per-layer record: a snapshot-backed position that starts unset, a dirty flag that
 * starts false, and a layer reference that starts null.
 */
package haze.internal;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.c_2;
import androidx.compose.runtime.r0;
import androidx.compose.ui.graphics.layer.a_2;

import geometry.PackedOffset;

public final class LayerState {
   // Packed (NaN, NaN) offset: no position known yet
   public final ParcelableSnapshotMutableState position = c_2.M(new PackedOffset(9205357640488583168L), r0.f);
   public boolean dirty;
   public a_2 layer;
}
