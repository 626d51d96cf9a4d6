/*
 * Builds a log message that compares a new style with one of the scope's current values, read when
 * invoke runs. kind 0 compares it with localHazeStyle, and any other value compares it with style.
 */
package haze.internal;

import kotlin.jvm.functions.Function0;

public final class StyleChangeMessage implements Function0 {
   public final int kind;
   public final HazeScope state;
   public final LockScreenSettingViewModel newStyle;

   public StyleChangeMessage(HazeScope state, LockScreenSettingViewModel newStyle, int kind) {
      this.kind = kind;
      this.state = state;
      this.newStyle = newStyle;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0: {
            return "LocalHazeStyle changed. Current: " + this.state.localHazeStyle + ". New: " + this.newStyle;
         }
         default: {
            return "style changed. Current: " + this.state.style + ". New: " + this.newStyle;
         }
      }
   }
}
