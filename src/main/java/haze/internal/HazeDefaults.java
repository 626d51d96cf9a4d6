/*
 * Default haze settings, where DEFAULT_RADIUS is set to 20 in a static initializer.
 */
package haze.internal;

public abstract class HazeDefaults {
   public static final float DEFAULT_RADIUS;

   static {
      DEFAULT_RADIUS = 20;
   }
}
