/*
 * Builds a blur radius change log message only when invoke runs, reading the scope's current
 * blurRadius at that moment and pairing it with the radius captured at construction.
 */
package haze.internal;

import app.clock.analog.DateSetup;

import kotlin.jvm.functions.Function0;

import units.DpFormat;

public final class BlurRadiusMessage implements Function0 {
   public final HazeScope state;
   public final float radius;

   public BlurRadiusMessage(HazeScope state, float radius) {
      this.state = state;
      this.radius = radius;
   }

   @Override
   public final Object invoke() {
      return DateSetup.concat("blurRadius changed. Current: ", DpFormat.format(this.state.blurRadius), ". New: ", DpFormat.format(this.radius));
   }
}
