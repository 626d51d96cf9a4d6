/*
 * Holds the single static LocalHazeStyle value, built once when the class initializes.
 */
package haze.internal;

import app.clock.ui.DependencyProvider;

import androidx.compose.runtime.r0;
import androidx.compose.runtime.w_2;

public abstract class EffectLocals {
   public static final w_2 LocalHazeStyle = new w_2(r0.f, new DependencyProvider(13));
}
