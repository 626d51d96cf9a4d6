/*
 * A value pair of a color and a blend mode, with DEFAULT as the shared instance. equals, hashCode
 * and toString all use exactly these two fields, so tints with the same color and mode are equal
 * and hash alike.
 */
package haze.internal;

import androidx.compose.ui.graphics.e0_2;
import androidx.compose.ui.graphics.w_2;

import util.HashToken;
import util.HashTokens;

public final class HazeTint {
   // Blend mode 3 is source-over
   public static final HazeTint DEFAULT = new HazeTint(w_2.g, 3);
   public final long color;
   public final int blendMode;

   public HazeTint(long color, int blendMode) {
      this.color = color;
      this.blendMode = blendMode;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof HazeTint)) {
         return false;
      } else {
         HazeTint tint = (HazeTint)other;
         // Colors are compared first, and blend modes are checked only when the colors match.
         return !w_2.d(this.color, tint.color) ? false : e0_2.k(this.blendMode, tint.blendMode);
      }
   }

   @Override
   public final int hashCode() {
      int colorHash = w_2.h;
      HashToken token = HashTokens.INSTANCE;
      // The color hash is times 31 plus the blend mode hash; for example, color hash 1 and blend
      // mode 3 give 34.
      int result = Long.hashCode(this.color) * 31;
      return Integer.hashCode(this.blendMode) + result;
   }

   @Override
   public final String toString() {
      return "HazeTint(color=" + w_2.j(this.color) + ", blendMode=" + e0_2.C(this.blendMode) + ')';
   }
}
