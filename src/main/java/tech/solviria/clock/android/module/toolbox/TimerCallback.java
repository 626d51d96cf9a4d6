package tech.solviria.clock.android.module.toolbox;

/**
 * Receives the timer service's state changes.
 */
public interface TimerCallback {
    void onAddTimerChange(AddTimerStatus status, long duration);

    void onCountdownChange(CountdownTimerStatus status, long remaining, long target);
}
