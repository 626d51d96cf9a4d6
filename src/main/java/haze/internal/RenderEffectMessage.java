/*
 * Builds a log message about render-effect lookup that ends with the effect's string form. kind 0
 * marks the lookup itself, 1 a cached effect being returned, and any other value a new one being
 * created.
 */
package haze.internal;

import kotlin.jvm.functions.Function0;

public final class RenderEffectMessage implements Function0 {
   public final int kind;
   public final HazeRenderEffect renderEffect;

   public RenderEffectMessage(HazeRenderEffect renderEffect, int kind) {
      this.kind = kind;
      this.renderEffect = renderEffect;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0: {
            return "getOrCreateRenderEffect: " + this.renderEffect;
         }
         case 1: {
            return "getOrCreateRenderEffect. Returning cached: " + this.renderEffect;
         }
         default: {
            return "getOrCreateRenderEffect. Creating: " + this.renderEffect;
         }
      }
   }
}
