/*
 * Builds a layout-callback log message from the given coordinates and the content layer position
 * stored in the PositionHolder, with both read when invoke runs. kind picks the label: 0 for
 * onGloballyPositioned and any other value for onPlaced.
 */
package haze.internal;

import geometry.PackedOffset;

import app.clock.analog.DateSetup;

import androidx.compose.ui.layout.o_2;

import kotlin.jvm.functions.Function0;

public final class PositionContentMessage implements Function0 {
   public final int kind;
   public final o_2 coordinates;
   public final PositionHolder state;

   public PositionContentMessage(o_2 coordinates, PositionHolder state, int kind) {
      this.kind = kind;
      this.coordinates = coordinates;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0: {
            return DateSetup.concat(
               "onGloballyPositioned: positionInWindow=",
               PackedOffset.format(this.coordinates.e(0L)),
               ", content positionOnScreens=",
               PackedOffset.format(((PackedOffset) this.state.contentLayer.position.getValue()).packedValue)
            );
         }
         default: {
            return DateSetup.concat(
               "onPlaced: positionInWindow=",
               PackedOffset.format(this.coordinates.e(0L)),
               ", content positionOnScreens=",
               PackedOffset.format(((PackedOffset) this.state.contentLayer.position.getValue()).packedValue)
            );
         }
      }
   }
}
