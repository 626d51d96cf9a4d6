/*
 * Binder carrying the TimerService it was built with, reachable through the service field.
 */
package tech.solviria.clock.android.module.toolbox;

import android.os.Binder;

public final class TimerBinder extends Binder {
    public final TimerService service;

    public TimerBinder(TimerService timerService) {
        this.service = timerService;
    }
}
