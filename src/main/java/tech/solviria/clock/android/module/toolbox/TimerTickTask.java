/*
 * Timer task that, on every run, advances the shared TimerService's add-time counter, marks the
 * add-time status RUNNING and pushes that state.
 */
package tech.solviria.clock.android.module.toolbox;

import java.util.TimerTask;

public final class TimerTickTask extends TimerTask {
    public final TimerService service;

    public TimerTickTask(TimerService timerService) {
        this.service = timerService;
    }

    @Override
    public final void run() {
        TimerService timerService = this.service;
        // Starting from zero, counts 100, 1100, 2100 and so on pass the remainder test, so the
        // notification shows on the first run and on each tenth run after it.
        timerService.addTimeElapsed += 100;
        // Ticks every 100 ms; the notification is refreshed once per second.
        if (timerService.addTimeElapsed % 1000 == 100) {
            timerService.showNotification(TimerType.ADDTIME);
        }
        timerService.addTimeStatus = AddTimerStatus.RUNNING;
        timerService.pushAddTimeState();
    }
}
