/*
 * Runs two timers in one foreground service: a count-up that schedules a tick task every 100 ms on
 * a java.util.Timer, and a countdown driven by a CountdownTickTimer that can alternate work and
 * break phases. The start, pause and break-toggle methods change the status fields, push a
 * snapshot to the listener (cast to ToolboxViewModel), and rebuild the ongoing notification. The
 * notification's action sends an intent back to onStartCommand, which pauses or resumes the
 * matching timer. Both timers share startTime, which the first start records and a finished
 * countdown clears.
 */
package tech.solviria.clock.android.module.toolbox

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import foreground.ForegroundCompat
import app.settings.ClockSettings
import tech.solviria.mdclock_android.R
import utils.AppContextHolder
import java.util.Timer

class TimerService : Service() {
    val binder : TimerBinder
    
    @JvmField var addTimeStatus : AddTimerStatus = AddTimerStatus.IDLE
    @JvmField var addTimeElapsed = INITIAL_VALUE.toLong()
    @JvmField var addTimeMillis = INITIAL_VALUE.toLong()
    var addTimeTimer : Timer? = null
    var addTimeTask : TimerTickTask? = null
    
    var countdownStatus : CountdownTimerStatus = CountdownTimerStatus.IDLE
    var countdownTimer : CountdownTickTimer? = null
    var countdownTarget = INITIAL_VALUE.toLong()
    @JvmField var countdownRemaining = INITIAL_VALUE.toLong()
    var countdownDuration = INITIAL_VALUE.toLong()
    
    var breakDuration = INITIAL_VALUE.toLong()
    var roundCount = INITIAL_VALUE
    /**
     * Alias that reads and writes roundCount.
     */
    var currentRound: Int
        get() = roundCount
        set(value) { roundCount = value }
    /** Set from the break setting when a countdown starts: a phase that runs out moves on to the next. */
    var ready = false
    /**
     * Shared by both timers: it is set by whichever timer starts first and is cleared only when a
     * countdown finishes. publishTimerInfo uses it as the session start.
     */
    var startTime : Long? = null
    
    var listener : TimerCallback? = null
    
    var isActive = true
    
    init {
        binder = TimerBinder(this)
    }
    
    /**
     * Builds the statistics for the finish dialog, from startTime to now; with no startTime both
     * ends are now. The listener must be a ToolboxViewModel, or the cast throws.
     */
    fun publishTimerInfo(duration: Long) {
        val now = System.currentTimeMillis()
        listener?.let { l ->
            val info = TimerStatisticInfo(startTime ?: now, now, duration)
            (l as ToolboxViewModel).dialogState.value = info
        }
    }
    
    /**
     * Switches phase by pausing, loading the other phase's full length and restarting. From
     * RUNNING, pauseCountdown pushes PAUSED, the status becomes PAUSED_BREAKING with remaining
     * equal to breakDuration, and startCountdown moves it to BREAKING; pushCountdownState sees
     * PAUSED to BREAKING and plays the long sound. Any other status is ignored.
     */
    fun toggleBreak() {
        countdownStatus.let { status ->
            when (status) {
                CountdownTimerStatus.PAUSED,
                CountdownTimerStatus.RUNNING -> {
                    pauseCountdown()
                    countdownStatus = CountdownTimerStatus.PAUSED_BREAKING
                    countdownTarget = breakDuration
                    countdownRemaining = countdownTarget
                    startCountdown()
                }
                CountdownTimerStatus.PAUSED_BREAKING,
                CountdownTimerStatus.BREAKING -> {
                    pauseCountdown()
                    countdownStatus = CountdownTimerStatus.PAUSED
                    countdownTarget = countdownDuration
                    countdownRemaining = countdownTarget
                    // The round count rises only when a break ends and work resumes.
                    roundCount++
                    startCountdown()
                }
                else -> {}
            }
        }
    }
    
    fun startAddTime() {
        // Returning while running keeps a second tick task off the same Timer.
        if (addTimeStatus == AddTimerStatus.RUNNING) return
        // The Timer and its first notification are created once; later resumes reuse the Timer.
        if (addTimeTimer == null) {
            addTimeTimer = Timer()
            showNotification(TimerType.ADDTIME)
        }
        if (startTime == null) startTime = System.currentTimeMillis()
        // A new task is made each time, because a cancelled TimerTask cannot be scheduled again.
        val task = TimerTickTask(this).also {
            addTimeTask = it
        }
        // The first tick comes after 100 ms, then one every 100 ms.
        addTimeTimer?.schedule(task, 100, 100)
        addTimeStatus = AddTimerStatus.RUNNING
        pushAddTimeState()
    }
    
    /**
     * Cancels only the task, so the Timer thread stays for the next start; it is reached from the
     * notification action through onStartCommand.
     */
    private fun pauseAddTime() {
        addTimeTask?.cancel()
        addTimeStatus = AddTimerStatus.PAUSED
        pushAddTimeState()
        showNotification(TimerType.ADDTIME)
    }
    
    fun startCountdown() {
        // A zero duration is only logged; the start still goes on.
        if (countdownDuration == 0L) {
            Log.e("TimerService", "Countdown timer not configured")
        }
        // IDLE starts a fresh session at round 1 with the full duration, and the paused statuses
        // resume their phase. Any other status, such as RUNNING, returns without changes.
        when (countdownStatus) {
            CountdownTimerStatus.IDLE -> {
                countdownRemaining = countdownDuration
                roundCount = 1
                countdownStatus = CountdownTimerStatus.RUNNING
                if (startTime == null) startTime = System.currentTimeMillis()
            }
            CountdownTimerStatus.PAUSED -> {
                countdownStatus = CountdownTimerStatus.RUNNING
            }
            CountdownTimerStatus.PAUSED_BREAKING -> {
                countdownStatus = CountdownTimerStatus.BREAKING
            }
            else -> return
        }
        val isBreaking = countdownStatus == CountdownTimerStatus.BREAKING
        // A timer exists only while the countdown runs. pauseCountdown nulls it, so each resume
        // builds a new one from countdownRemaining, and the notification is refreshed only then.
        if (countdownTimer == null) {
            countdownTimer = CountdownTickTimer(countdownRemaining, isBreaking, this) {
                // With breaks on, a phase that runs out switches to the other phase. Otherwise the
                // countdown ends: its focused time is published, FINISHED is pushed, then IDLE.
                if (ready) {
                    toggleBreak()
                } else {
                    pauseCountdown()
                    countdownStatus = CountdownTimerStatus.FINISHED
                    // This must run before addTimeMillis is zeroed below, and FINISHED must be
                    // pushed before the reset so the view model opens the dialog.
                    publishTimerInfo(addTimeMillis)
                    pushCountdownState()
                    startTime = null
                    roundCount = 0
                    addTimeMillis = 0L
                    countdownRemaining = 0L
                    countdownTarget = 0L
                    countdownStatus = CountdownTimerStatus.IDLE
                    pushCountdownState()
                    // Removes the foreground notification once the countdown is over.
                    stopForeground(STOP_FOREGROUND_REMOVE)
                }
            }.also {
                it.start()
            }
            showNotification(TimerType.COUNTDOWN)
        }
        // The target follows the phase, so the UI gets the full length of the current work or
        // break phase.
        countdownTarget = if (isBreaking) breakDuration else countdownDuration
        pushCountdownState()
    }
    
    /**
     * Only RUNNING and BREAKING pause; any other status returns without pushing state or updating
     * the notification.
     */
    fun pauseCountdown() {
        when (countdownStatus) {
            CountdownTimerStatus.RUNNING -> {
                countdownStatus = CountdownTimerStatus.PAUSED
            }
            CountdownTimerStatus.BREAKING -> {
                countdownStatus = CountdownTimerStatus.PAUSED_BREAKING
            }
            else -> return
        }
        countdownTimer?.cancel()
        // Null tells startCountdown to create a fresh timer.
        countdownTimer = null
        pushCountdownState()
        showNotification(TimerType.COUNTDOWN)
    }
    
    fun pushAddTimeState() {
        listener?.let { l ->
            l.onAddTimerChange(addTimeStatus, addTimeElapsed)
        }
    }
    
    /**
     * Rebuilds and reposts the ongoing notification on each call, which keeps the service in the
     * foreground; its title and time follow the given timer type.
     */
    fun showNotification(timerType: TimerType) {
        val type = getString(R.string.tool_timer)
        val builder = NotificationCompat.Builder(this, type)
        val title = when (timerType) {
            TimerType.ADDTIME -> getString(R.string.tool_timer_addtime)
            TimerType.COUNTDOWN -> {
                when (countdownStatus) {
                    CountdownTimerStatus.BREAKING,
                    CountdownTimerStatus.PAUSED_BREAKING -> getString(R.string.tool_timer_countdown) + " - " + getString(R.string.tool_timer_break)
                    else -> getString(R.string.tool_timer_countdown)
                }
            }
        }
        builder.setContentTitle(title)
        val time = when (timerType) {
            TimerType.ADDTIME -> formatTime(false, addTimeElapsed)
            TimerType.COUNTDOWN -> formatTime(false, countdownRemaining)
        }
        builder.setContentText(time)
        builder.setPriority(NotificationCompat.PRIORITY_LOW)
        builder.setCategory("service")
        builder.setSmallIcon(R.drawable.ic_icon_clockf_20)
        builder.setSound(null)
        builder.setColor(ContextCompat.getColor(this, R.color.blue))
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.setContentIntent(PendingIntent.getActivity(this, 0, Intent(this, ToolboxUI::class.java), PendingIntent.FLAG_IMMUTABLE))
        builder.setOngoing(true)
        // True while the timer runs: the action then reads pause and sends pausing=true.
        val status = when (timerType) {
            TimerType.ADDTIME -> addTimeStatus == AddTimerStatus.RUNNING
            TimerType.COUNTDOWN -> { countdownStatus == CountdownTimerStatus.RUNNING || countdownStatus == CountdownTimerStatus.BREAKING }
        }
        val action = getString(if (status) R.string.tool_timer_button_pause else R.string.tool_timer_button_resume)
        // Both timer types use request code 111 for the same service, so FLAG_UPDATE_CURRENT
        // rewrites the extras of one shared PendingIntent each time.
        val pending = PendingIntent.getForegroundService(
            this, 111,
            Intent(this, TimerService::class.java).apply {
                putExtra("timer_type", timerType.name)
                putExtra("pausing", status)
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        builder.addAction(0, action, pending)
        // The channel id and name are both the tool_timer string, with sound and vibration off.
        val channel = NotificationChannel(type, type, 2)
        channel.setShowBadge(false)
        channel.setSound(null, null)
        channel.enableVibration(false)
        ContextCompat.getSystemService(this, NotificationManager::class.java)?.createNotificationChannel(channel)
        // From Android Q the notification is posted through ForegroundCompat; earlier versions use
        // id 999.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ForegroundCompat.startForeground(this, builder.build()) else startForeground(999, builder.build())
    }
    
    /**
     * Copies the countdown state into the view model and then calls onCountdownChange; the
     * listener must be a ToolboxViewModel.
     */
    fun pushCountdownState() {
        listener?.let { l ->
            val status = countdownStatus
            val remaining = countdownRemaining
            val target = countdownTarget
            val time = addTimeMillis
            val count = roundCount
            (l as ToolboxViewModel).apply {
                // Signal the switch between work and break phases with sound and vibration
                if (countdownTimerStatus != status) {
                    // The vibrator is fetched only when the vibrate setting is on; otherwise the
                    // transitions below only play sound.
                    val vibrator = if (ClockSettings.getBoolean2(ClockSettings.toolsCountdownAlarmVibrate, false)) ContextCompat.getSystemService(AppContextHolder.get(), Vibrator::class.java) else null
                    // The comparison is with the last status pushed, so a toggle that pushes
                    // PAUSED_BREAKING while pausing and RUNNING after the restart counts as the
                    // end of a break.
                    if (countdownTimerStatus == CountdownTimerStatus.PAUSED_BREAKING && status == CountdownTimerStatus.RUNNING) {
                        TimerSoundPlayer.playSound(TimerSoundSettings.currentSound())
                        vibrator?.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else if (countdownTimerStatus == CountdownTimerStatus.PAUSED && status == CountdownTimerStatus.BREAKING) {
                        // A break start plays the long variant of the current sound, if it is
                        // loaded in the pool.
                        val id = TimerSoundPlayer.soundIds[TimerSoundSettings.currentSound().longRes]
                        id?.let {
                            TimerSoundPlayer.soundPool.play(it, 1f, 1f, 1, 0, 1f)
                        }
                        vibrator?.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                    }
                }
                countdownTimerStatus = status
                selectedTabIndex.intValue = count
                countdownTime.longValue = time
                addTimerDuration.longValue = remaining
                countdownDuration.longValue = target
                // FINISHED opens the dialog; the IDLE push that follows does not close it.
                if (status == CountdownTimerStatus.FINISHED) {
                    isDialogShown.value = true
                }
                onCountdownChange(status, remaining, target)
            }
        }
    }
    
    override fun onBind(intent : Intent?) : IBinder {
        return binder
    }
    
    override fun onDestroy() {
        // Cancelling each Timer also discards its scheduled tasks, so no ticks outlive the
        // service.
        addTimeTimer?.cancel()
        addTimeTimer = null
        countdownTimer?.cancel()
        countdownTimer = null
        super.onDestroy()
    }
    
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A sticky restart may deliver a null intent; a null intent or an unknown or missing timer
        // type does nothing.
        intent?.getStringExtra("timer_type")?.let { type ->
            when (type) {
                TimerType.ADDTIME.name -> {
                    // A missing pausing extra counts as a pause.
                    if (intent.getBooleanExtra("pausing", true)) {
                        pauseAddTime()
                    } else {
                        startAddTime()
                    }
                }
                TimerType.COUNTDOWN.name -> {
                    if (intent.getBooleanExtra("pausing", true)) {
                        pauseCountdown()
                    } else {
                        startCountdown()
                    }
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }
    
    companion object {
        const val INITIAL_VALUE = 0
    }
}
