/*
 * Shows a screensaver clock made of a time text and a block (dvd) that holds an image and custom
 * text, which view animations move across the screen. The init block inflates the layout and
 * builds the binding. After that, refreshSettings subscribes two ClockViewObserver instances to
 * the text and size settings, and removeListeners passes the same instances back. bindClockData
 * rewrites the time text on each time change. animateToCorner moves the block toward the edge
 * named by a HitDirection, with jitter shortening the travel on one axis, and hands the end of
 * each move to a BounceEndAction.
 */
package app.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import sync.TaskRunnable as BounceEndAction
import app.clock.ui.BaseClockView
import androidx.viewbinding.ViewBindings
import java.util.Calendar
import kotlin.math.sqrt
import app.random.RandomHolder
import app.runtime.TimeChange
import app.settings.ClockSettings
import app.skin.ClockSkin
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.clock.SettingButton
import tech.solviria.clock.android.module.clock.ToolboxButton
import tech.solviria.clock.android.module.clock.ToolboxFloatingCapsule
import tech.solviria.clock.android.module.clock.screensaver.HitDirection
import tech.solviria.clock.android.module.clock.slim.SlimBatteryView
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.LayoutClockScreensaverBinding
import utils.ViewUtils

class ClockScreensaverView(
    context: Context,
) : BaseClockView(context, null, 0) {
    // region UI References
    val views: LayoutClockScreensaverBinding
    // endregion

    val textObserver: ClockViewObserver

    val layoutObserver: ClockViewObserver

    init {
        // The layout is inflated with attachToRoot false and then added explicitly, so view is the
        // layout's own root rather than this clock view, and the lookups below search inside it.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_clock_screensaver, this, false)
        addView(view)

        // 逐个查找必需的子视图，缺少时抛出异常
        var id = R.id.battery
        var binding: LayoutClockScreensaverBinding? = null
        if ((ViewBindings.findChildViewById(view, id) as SlimBatteryView?) != null) {
            id = R.id.dvd
            val dvd = ViewBindings.findChildViewById(view, id) as ConstraintLayout?
            if (dvd != null) {
                id = R.id.dvdSolviria
                val dvdSolviria = ViewBindings.findChildViewById(view, id) as ImageView?
                if (dvdSolviria != null) {
                    id = R.id.dvdText
                    val dvdText = ViewBindings.findChildViewById(view, id) as TextView?
                    if (dvdText != null) {
                        id = R.id.guideline
                        val guideline = ViewBindings.findChildViewById(view, id) as View?
                        if (guideline != null) {
                            id = R.id.settingButton
                            if ((ViewBindings.findChildViewById(view, id) as SettingButton?) != null) {
                                val root = view as ConstraintLayout
                                id = R.id.toolboxButton
                                if ((ViewBindings.findChildViewById(view, id) as ToolboxButton?) != null) {
                                    id = R.id.toolboxCapsule
                                    if ((ViewBindings.findChildViewById(view, id) as ToolboxFloatingCapsule?) != null) {
                                        id = R.id.tvTime
                                        val tvTime = ViewBindings.findChildViewById(view, id) as TextView?
                                        if (tvTime != null) {
                                            binding = LayoutClockScreensaverBinding(root, dvd, dvdSolviria, dvdText, guideline, tvTime)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // binding stays null if any lookup in the chain failed, and getResourceName turns the
        // failing id into a readable resource name for the message.
        views = binding ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id),
        )
        // The base class's findViews runs only once the binding exists and the inflated layout is
        // attached.
        super.findViews()

        // Kind 0 selects the text branch of ClockViewObserver and kind 1 the size branch. These
        // same instances are registered in refreshSettings and passed again in removeListeners.
        textObserver = ClockViewObserver(this, 0)

        layoutObserver = ClockViewObserver(this, 1)
    }

    override val type: ClockType = ClockType.SCREENSAVER

    override fun getClockInfo(): ClockSkin =
        ClockSkin.screensaver

    /**
     * 监听DVD文字和大小设置。
     */
    override fun refreshSettings() {
        super.refreshSettings()
        // Both subscriptions use the lockScreenDisplay scope. The DVD text setting drives
        // textObserver and the large flag drives layoutObserver.
        ClockSettings.observeString(ClockSettings.SCREENSAVER_DVD_TEXT, lockScreenDisplay, textObserver)
        ClockSettings.observeBoolean(ClockSettings.SCREENSAVER_DVD_LARGE, lockScreenDisplay, layoutObserver)
    }

    /**
     * 每次时间变化时刷新文字区域。
     */
    override fun bindClockData(timeChange: TimeChange, forceUpdate: Boolean) {
        val calendar = this.calendar
        // The hour comes from ViewUtils.formatHour with isHourEnabled() and the minute from the
        // calendar, both padded to two digits and followed by a space, so 9:05 gives 09:05 with a
        // trailing space.
        val s = ViewUtils.formatHour(calendar, isHourEnabled()).toString().padStart(2, '0') + ":" +
            calendar.get(Calendar.MINUTE).toString().padStart(2, '0') + " "

        (views.tvTime as TextView).text = s
    }

    override fun removeListeners() {
        super.removeListeners()
        // Uses the same keys and observer instances that refreshSettings registered.
        ClockSettings.observeStringAllScopes(ClockSettings.SCREENSAVER_DVD_TEXT, textObserver)
        ClockSettings.observeBooleanAllScopes(ClockSettings.SCREENSAVER_DVD_LARGE, layoutObserver)
    }

    /**
     * 设置DVD方向和位置
     */
    fun animateToCorner(
        hitDir: HitDirection,
    ) {
        // translationX and translationY are how far the block already sits from its laid-out
        // place. spaceRight and spaceBottom are what remains up to root.right and root.bottom
        // after the block's width or height, so moving by -translationX or spaceRight reaches the
        // left or right limit.
        val translationX = (views.dvd as ConstraintLayout).translationX
        val root = views.root as ConstraintLayout
        val dvd = views.dvd as ConstraintLayout
        val spaceRight = root.right - dvd.width - dvd.translationX
        val translationY = dvd.translationY
        val spaceBottom = root.bottom - dvd.height - dvd.translationY

        val dx: Float
        val dy: Float
        // Left and right hits travel the full distance on x and a jittered distance on y, and top
        // and bottom hits do the reverse. With translationX 50 and spaceRight 400, LEFT_TOP moves
        // x by -50 and RIGHT_TOP moves it by 400.
        when (hitDir) {
            HitDirection.LEFT_TOP -> {
                dx = -translationX
                dy = -jitter(translationY)
            }

            HitDirection.LEFT_BOTTOM -> {
                dx = -translationX
                dy = jitter(spaceBottom)
            }

            HitDirection.RIGHT_TOP -> {
                dx = spaceRight
                dy = -jitter(translationY)
            }

            HitDirection.RIGHT_BOTTOM -> {
                dx = spaceRight
                dy = jitter(spaceBottom)
            }

            HitDirection.TOP_LEFT -> {
                dx = -jitter(translationX)
                dy = -translationY
            }

            HitDirection.TOP_RIGHT -> {
                dx = jitter(spaceRight)
                dy = -translationY
            }

            HitDirection.BOTTOM_LEFT -> {
                dx = -jitter(translationX)
                dy = spaceBottom
            }

            HitDirection.BOTTOM_RIGHT -> {
                dx = jitter(spaceRight)
                dy = spaceBottom
            }
        }

        val density = context.resources.displayMetrics.density

        // The duration in milliseconds is the straight-line distance in pixels times density, so
        // dx 300 and dy 400 at density 2 give 500 * 2 = 1000 ms. translationXBy and translationYBy
        // add to the current offset, matching the deltas computed above.
        val duration = (sqrt(dx * dx + dy * dy) * density).toLong()
        val textColor = (views.tvTime as TextView).currentTextColor
        // The end action receives tvTime's color with alpha forced to 0xFF, so a half-transparent
        // 0x80FFFFFF becomes 0xFFFFFFFF.
        val opaqueColor = ColorUtils.setAlphaComponent(textColor, 0xFF)
        dvd.animate().translationXBy(dx).translationYBy(dy).setInterpolator(LinearInterpolator()).setDuration(duration).withEndAction(
            BounceEndAction(views, opaqueColor, this, hitDir),
        ).start()
    }

    /** Sets the block off from where it stands towards [hitDir]. */
    fun startMoving(hitDir: HitDirection) = animateToCorner(hitDir)

    companion object {
        @JvmField
        val PALETTE: Set<Int> = setOf(
            -1,
            -1769505,
            -5446,
            -17728,
            -476417,
            -4937473,
            -6374657,
        )

        @JvmStatic
        fun jitter(target: Float): Float {
            val jit = 0.2f * target
            return target * 0.8f + jit * RandomHolder.Default.nextFloat()
        }
    }
}
