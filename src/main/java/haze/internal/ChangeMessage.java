/*
 * Builds a log message for a pending change to one HazeScope property, picked by kind: 0 for size,
 * 1 for layerSize, 2 for positionInContent, and any other value for backgroundColor. The current
 * value is read from the scope when invoke runs, while newValue is the packed long given at
 * construction.
 */
package haze.internal;

import androidx.compose.ui.graphics.w_2;

import app.clock.analog.DateSetup;

import geometry.PackedOffset;

import geometry.PackedSize;

import kotlin.jvm.functions.Function0;

public final class ChangeMessage implements Function0 {
   public final int kind;
   public final HazeScope state;
   public final long newValue;

   public ChangeMessage(HazeScope state, long newValue, int kind) {
      this.kind = kind;
      this.state = state;
      this.newValue = newValue;
   }

   @Override
   public final Object invoke() {
      // kind also sets how both longs are formatted: as packed sizes for 0 and 1, and as packed
      // offsets for 2.
      switch (this.kind) {
         case 0: {
            return DateSetup.concat("size changed. Current: ", PackedSize.format(this.state.size), ". New: ", PackedSize.format(this.newValue));
         }
         case 1: {
            return DateSetup.concat("layerSize changed. Current: ", PackedSize.format(this.state.layerSize), ". New: ", PackedSize.format(this.newValue));
         }
         case 2: {
            return DateSetup.concat(
               "positionInContent changed. Current: ", PackedOffset.format(this.state.positionInContent), ". New: ", PackedOffset.format(this.newValue)
            );
         }
         // Every kind outside 0 to 2, negatives included, ends up here and reports both values as
         // backgroundColor.
         default: {
            return DateSetup.concat(
               "backgroundColor changed. Current: ", w_2.j(this.state.backgroundColor), ". New: ", w_2.j(this.newValue)
            );
         }
      }
   }
}
