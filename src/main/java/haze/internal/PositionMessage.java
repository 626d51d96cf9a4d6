/*
 * Builds a layout-callback log message from the given coordinates, which are read when invoke
 * runs. The kind mapping is the reverse of PositionContentMessage's: 0 gives onPlaced, and any
 * other value gives onGloballyPositioned.
 */
package haze.internal;

import app.clock.analog.DateSetup;

import geometry.PackedOffset;

import androidx.compose.ui.layout.o_2;

import kotlin.jvm.functions.Function0;

public final class PositionMessage implements Function0 {
   public final int kind;
   public final o_2 coordinates;

   public PositionMessage(o_2 coordinates, int kind) {
      this.kind = kind;
      this.coordinates = coordinates;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0: {
            return DateSetup.concat("onPlaced: positionInWindow=", PackedOffset.format(this.coordinates.e(0L)));
         }
         default: {
            return DateSetup.concat("onGloballyPositioned: positionInWindow=", PackedOffset.format(this.coordinates.e(0L)));
         }
      }
   }
}
