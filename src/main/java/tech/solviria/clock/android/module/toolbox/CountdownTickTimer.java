/*
 * Runs a countdown through Android's CountDownTimer at one-second intervals and writes progress
 * into the shared TimerService: each tick stores the remaining milliseconds, refreshes the
 * countdown notification and pushes state, and finishing runs the supplied callback.
 */
package tech.solviria.clock.android.module.toolbox;

import android.os.CountDownTimer;

import kotlin.jvm.functions.Function0;

public final class CountdownTickTimer extends CountDownTimer {
    public final boolean countingUp;
    public final Function0 onFinished;
    public final TimerService service;

    public CountdownTickTimer(long millisInFuture, boolean countingUp, TimerService timerService, Function0 andThen) {
        super(millisInFuture, 1000);
        this.countingUp = countingUp;
        this.service = timerService;
        this.onFinished = andThen;
    }

    @Override
    public final void onFinish() {
        this.onFinished.invoke();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // addTimeMillis grows by 1000 per tick only when countingUp is false, so three ticks add
        // 3000.
        if (!this.countingUp) {
            this.service.addTimeMillis += 1000;
        }
        this.service.countdownRemaining = millisUntilFinished;
        this.service.showNotification(TimerType.COUNTDOWN);
        this.service.pushCountdownState();
    }
}
