/*
 * Declares the shared constant NONE with the value zero.
 */
package haze.internal;

public interface Constants {
   int NONE = 0;
}
