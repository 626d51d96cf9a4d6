package app.clock.option

import android.app.ActivityManager
import android.content.Context
import android.view.LayoutInflater
import app.clock.ui.BaseClockView
import app.runtime.TimeChange
import app.skin.ClockSkin
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.utils.MemoryUsage
import tech.solviria.mdclock_android.databinding.LayoutClockScifiBinding
import utils.ViewUtils

/**
 * The sci-fi face (SCIFI): the time under a sweeping flash band, meteors crossing the screen, a
 * blinking signal light and a ring chart of the memory in use.
 */
class ClockFaceOptionView10(context: Context) : BaseClockView(context, null, 0) {

    override val type = ClockType.SCIFI

    val binding: LayoutClockScifiBinding = LayoutClockScifiBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        findViews()
        updateMemory()
    }

    override fun getClockInfo(): ClockSkin = ClockSkin.sciFi

    override fun bindClockData(timeChange: TimeChange, animate: Boolean) {
        val b = binding
        val second = calendar.get(Calendar.SECOND)
        b.timeText.text = ViewUtils.twoDigits(ViewUtils.displayHour(calendar, isHourEnabled())) + ":" +
            ViewUtils.twoDigits(calendar.get(Calendar.MINUTE))
        b.amPm.text = if (ViewUtils.isAm(calendar)) "AM" else "PM"
        b.amPm.visibility = if (isHourEnabled()) GONE else VISIBLE
        b.dateText.text = SimpleDateFormat("EEE MMM dd", Locale.US).format(calendar.time).uppercase(Locale.ROOT)
        b.dateText.visibility = if (isTickEnabled()) VISIBLE else GONE
        if (!animate) return
        // A flash sweeps the time every 5 seconds; each third of the screen sends a meteor every
        // 3 seconds; the memory ring refreshes every 10 seconds.
        if (second % 5 == 0) b.flash.startFlash(false)
        if (second % 3 == 0) listOf(b.meteor1, b.meteor2, b.meteor3).forEachIndexed { i, m -> m.startMeteor(b.meteorContainer, i) }
        b.signal.blink()
        if (second % 10 == 0) updateMemory()
    }

    /** Splits the memory in use into active, wired and inactive parts for the ring chart. */
    fun updateMemory() {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.getMemoryInfo(info)
        val total = info.totalMem.toFloat()
        val free = if (total > 0f) info.availMem / total else 1f
        val used = 1f - free
        val usage = MemoryUsage(used, used * 0.6f, used * 0.15f, used * 0.25f, free)
        binding.memoryChart.memoryData = usage
        binding.memoryText.text = "MEM " + usage.usageText
    }

    override fun applyUiConfig() {
        super.applyUiConfig()
        val dark = uiConfig.resolve().theme != ClockTheme.LIGHT
        val b = binding
        b.memoryChart.dark = dark
        listOf(b.meteor1, b.meteor2, b.meteor3).forEach { it.darkTheme = dark }
        b.flash.setFlashColor(if (dark) 0xFF05BC79.toInt() else 0xFF88FFAC.toInt())
        val color = if (dark) 0xFFB4EDFF.toInt() else 0xFF1F2A5C.toInt()
        listOf(b.timeText, b.amPm, b.dateText, b.memoryText).forEach { it.setTextColor(color) }
    }
}
