package tech.solviria.clock.android.module.toolbox;

/**
 * Declares no methods, so implementers need to provide nothing.
 */
public interface TimerCallback {
}
