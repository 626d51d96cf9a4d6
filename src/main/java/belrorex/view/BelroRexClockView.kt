/*
 * Draws a full-screen clock on a grid of square cells. A themed bitmap one cell wide is tiled
 * across the root, and every digit, dot, decoration and rounded tile is sized and placed in whole
 * cells through placeView and placeTile. Construction inflates the layout, resolves its children
 * into binding through bind, then calls updateLayout, which derives the cell size from the real
 * display size, the orientation and the displayBelrorexClockSec setting. applyUiConfig swaps every
 * themed image and text colour, lays the grid out again and restarts a short wobble of the brand
 * icon, while bindClockData turns the calendar into digit images, blinking dots and date texts.
 * The settings listener and the lock-screen and animation callbacks all end in updateLayout, so
 * that method must work at any time once binding is set.
 */
package belrorex.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.base.RoundingUtils
import app.clock.ui.BaseClockView
import app.runtime.TimeChange
import app.settings.ClockSettings
import app.skin.ClockSkin
import app.skin.WeekdayNames
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Observer
import tech.solviria.mdclock_android.databinding.LayoutClockToyBlockBinding
import tech.solviria.mdclock_android.databinding.LayoutClockToyBlockFrameBinding
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.clock.SettingButton
import tech.solviria.clock.android.module.clock.ToolboxButton
import tech.solviria.clock.android.module.clock.ToolboxFloatingCapsule
import tech.solviria.clock.android.module.clock.belrorex.BelroRexBatteryView
import tech.solviria.mdclock_android.R
import utils.AppContextHolder
import utils.ViewUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.max

/**
 * Built in code from a Context alone; BaseClockView receives null attributes and a zero default
 * style.
 */
class BelroRexClockView(
    context: Context
) : BaseClockView(context, null, 0) {

    /**
     * Holds the current brand-icon wobble so applyUiConfig can cancel it before starting a new
     * one, so that two animators never write the rotation at once.
     */
    private var animator: ValueAnimator? = null

    val binding: LayoutClockToyBlockBinding

    /**
     * This block must stay above the second init, because property initialisers and init blocks
     * run top to bottom and updateLayout reads binding.
     */
    init {
        // Inflated with attachToRoot false and then added by hand, so rootView is the inflated
        // root itself, which bind casts and scans.
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_clock_toy_block, this, false)
        addView(rootView)
        binding = bind(rootView)
    }

    /**
     * Lays the grid out again whenever the seconds setting changes, because that flag chooses the
     * canvas size in cells and which digits are shown; the Boolean it receives is ignored.
     */
    private val clockListener = Observer<Boolean> {
        updateLayout()
    }

    init {
        // Runs the base view lookup and then one layout pass, so the children have cell sizes
        // before any settings or theme call arrives.
        super.findViews()
        updateLayout()
    }

    /**
     * Declared after both init blocks, so it is assigned only after the first updateLayout has
     * already run.
     */
    override val type: ClockType = ClockType.BELROREX

    // deco4 uses the large variant and is set separately
    private val decoViews: List<ImageView>
        get() = with(binding.frameContainer) {
            // The getter builds a new list on each access and holds only the three small
            // decorations that share one themed image.
            listOf(deco1, deco2, deco3)
        }

    private val dotViews: List<ImageView>
        get() = with(binding.frameContainer) {
            // The hour and minute dots; bindClockData gives all of them the same blink image.
            listOf(hourDot1, hourDot2, minuteDot1, minuteDot2)
        }

    private val tileViews: List<ImageView>
        get() = with(binding.frameContainer) {
            // Includes batteryTile from the outer binding, so the battery tile is re-themed
            // together with the three frame tiles.
            listOf(tileBlock, binding.batteryTile, tileBlockL, tileBlockR)
        }

    private val textViews: List<TextView>
        get() = with(binding.frameContainer) {
            // Texts that share the theme colour, the shadow and the cell-based text size.
            listOf(amPm, dateText, weekdayText)
        }

    override fun getClockInfo(): ClockSkin {
        return ClockSkin.belroRex
    }

    override fun removeListeners() {
        super.removeListeners()
        ClockSettings.observeBooleanAllScopes(
            ClockSettings.displayBelrorexClockSec, clockListener
        )
    }

    override fun refreshSettings() {
        super.refreshSettings()
        // Subscribes clockListener to displayBelrorexClockSec in the lockScreenDisplay scope;
        // removeListeners hands the same instance and key to observeBooleanAllScopes.
        ClockSettings.observeBoolean(
            ClockSettings.displayBelrorexClockSec,
            lockScreenDisplay,
            clockListener
        )
    }

    override fun setBatteryVisible(visible: Boolean) {
        super.setBatteryVisible(visible)
        // The battery tile follows the requested visibility on top of the base handling; its alpha
        // is driven separately in animateVisibility.
        binding.batteryTile.isVisible = visible
    }

    override fun onLockScreenUpdated(visible: Boolean) {
        // Date and weekday are shown only while visible is true, and the grid is then recomputed.
        binding.frameContainer.dateText.isVisible = visible
        binding.frameContainer.weekdayText.isVisible = visible
        updateLayout()
    }

    override fun onClockAnimationChanged(animating: Boolean) {
        // While animating, amPm is GONE; in portrait the date text then falls back to its
        // goneStartMargin, because its start is chained to amPm.
        binding.frameContainer.amPm.isGone = animating
        updateLayout()
    }

    override fun applyUiConfig() {
        super.applyUiConfig()
        // The theme is resolved once and reused; in every switch below, any theme other than
        // orange or green takes the _blue resources and colours.
        val theme = uiConfig.resolve().theme
        binding.brandIcon.setImageResource(
            when (theme) {
                ClockTheme.BELROREX_ORANGE -> R.drawable.img_toy_block_logo_orange
                ClockTheme.BELROREX_GREEN -> R.drawable.img_toy_block_logo_green
                else -> R.drawable.img_toy_block_logo_blue
            }
        )

        decoViews.forEach {
            it.setImageResource(
                when (theme) {
                    ClockTheme.BELROREX_ORANGE -> R.drawable.img_toy_block_deco_orange_s
                    ClockTheme.BELROREX_GREEN -> R.drawable.img_toy_block_deco_green_s
                    else -> R.drawable.img_toy_block_deco_blue_s
                }
            )
        }
        binding.frameContainer.deco4.setImageResource(
            when (theme) {
                ClockTheme.BELROREX_ORANGE -> R.drawable.img_toy_block_deco_orange_l
                ClockTheme.BELROREX_GREEN -> R.drawable.img_toy_block_deco_green_l
                else -> R.drawable.img_toy_block_deco_blue_l
            }
        )

        tileViews.forEach {
            it.setImageResource(
                when (theme) {
                    ClockTheme.BELROREX_ORANGE -> R.drawable.img_toy_block_tile_orange
                    ClockTheme.BELROREX_GREEN -> R.drawable.img_toy_block_tile_green
                    else -> R.drawable.img_toy_block_tile_blue
                }
            )
        }

        // Each text gets a theme colour plus a shadow with a 2 dp blur radius, no horizontal
        // offset, a 1 dp downward offset and a matching theme colour.
        textViews.forEach { v ->
            v.setTextColor(
                when (theme) {
                    ClockTheme.BELROREX_ORANGE -> 0xFFFFA163.toInt()
                    ClockTheme.BELROREX_GREEN -> 0xFF6DCB5D.toInt()
                    else -> 0xFF70B2FF.toInt()
                }
            )
            v.setShadowLayer(
                ViewUtils.dpToPxF(2),
                0f,
                ViewUtils.dpToPxF(1),
                when (theme) {
                    ClockTheme.BELROREX_ORANGE -> 0xFFD55100.toInt()
                    ClockTheme.BELROREX_GREEN -> 0xFF2B8C1B.toInt()
                    else -> 0xFF0B57B1.toInt()
                }
            )
        }

        // The layout pass is needed here because the tiled background bitmap is also chosen by
        // theme and is built only in updateLayout.
        updateLayout()

        animator?.cancel()
        // The keyframes swing the icon between +5 and -5 degrees three times and finish at 0, so a
        // completed run leaves it upright; the swing starts after 500 ms and lasts 1000 ms in
        // total.
        animator = ValueAnimator.ofFloat(0f, 5f, 0f, -5f, 0f, 5f, 0f, -5f, 0f, 5f, 0f, -5f, 0f).apply {
            startDelay = 500
            duration = 1000
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                binding.brandIcon.rotation = value
            }
            start()
        }
    }

    /**
     * Works out the cell size in pixels from the full display and then places every element in
     * cells; all placement below depends on the unit, startWidth and startHeight produced in the
     * first part.
     */
    fun updateLayout() {
        val theme = uiConfig.resolve().theme

        // Real metrics give the whole physical display, so the grid is sized to the screen rather
        // than to this view's own bounds.
        val displayMetrics = DisplayMetrics()
        ContextCompat.getSystemService(
            AppContextHolder.get(),
            WindowManager::class.java
        )!!.defaultDisplay.getRealMetrics(displayMetrics)

        val widthPixels = displayMetrics.widthPixels
        val heightPixels = displayMetrics.heightPixels

        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val isLandscape = !isPortrait
        // The seconds flag is read in the lockScreenDisplay scope, the same scope refreshSettings
        // observes.
        val showMinute = ClockSettings.getBoolean(ClockSettings.displayBelrorexClockSec, lockScreenDisplay)

        // Minimum grid size in cells (columns to rows)
        val (canvasWidthRatio, canvasHeightRatio) = when {
            isPortrait && showMinute -> 24 to 50
            isPortrait && !showMinute -> 19 to 33
            isLandscape && showMinute -> 60 to 24
            else -> 40 to 19
        }

        var width = canvasWidthRatio
        var height = canvasHeightRatio

        // Example, portrait with seconds on a 1200×2400 display: the canvas is 24×50, gridWidth is
        // 1200 / 24 = 50 and gridHeight is 2400 / 50 = 48, so the else branch runs, width becomes
        // 1200 / 48 = 25 columns and gridWidth becomes 48; these Int divisions truncate.
        var gridWidth = widthPixels / canvasWidthRatio
        val gridHeight = heightPixels / canvasHeightRatio

        // The smaller cell size wins; the other axis gets as many cells as fit
        if (gridWidth < gridHeight) {
            height = RoundingUtils.roundToInt(heightPixels.toFloat() / gridWidth)
        } else {
            width = RoundingUtils.roundToInt(widthPixels.toFloat() / gridHeight)
            gridWidth = gridHeight
        }

        // Centres the required canvas inside the larger grid, and the +1 gives the odd spare cell
        // to the start side; in the example (25 + 1 - 24) / 2 = 1 and (50 + 1 - 50) / 2 = 0, and
        // the clamp keeps the offset at zero when rounding leaves fewer cells than the canvas
        // needs.
        var startWidth = (width + 1 - canvasWidthRatio) / 2
        if (startWidth < 0) {
            startWidth = 0
        }

        var startHeight = (height + 1 - canvasHeightRatio) / 2
        if (startHeight < 0) {
            startHeight = 0
        }

        // From here on every size and offset is a whole number of unit-pixel cells, 48 px in the
        // example.
        val unit = gridWidth
        val digits = binding.frameContainer

        // Without seconds the seconds digits and the dots before them leave the grid.
        listOf(digits.secondDigit1, digits.secondDigit2, digits.minuteDot1, digits.minuteDot2).forEach {
            it.isVisible = showMinute
        }

        // A new bitmap exactly one cell square is drawn and repeated on both axes, so the
        // background pattern lines up with the grid the views sit on; it is rebuilt on each call
        // because both unit and theme can change.
        binding.root.background = BitmapDrawable(
            resources,
            AppCompatResources.getDrawable(
                    context,
                    when (theme) {
                        ClockTheme.BELROREX_ORANGE -> {
                            R.drawable.img_toy_block_orange
                        }

                        ClockTheme.BELROREX_GREEN -> {
                            R.drawable.img_toy_block_green
                        }

                        else -> {
                            R.drawable.img_toy_block_blue
                        }
                    }
                )!!.toBitmap(unit, unit)
        ).apply {
            setTileModeX(Shader.TileMode.REPEAT)
            setTileModeY(Shader.TileMode.REPEAT)
        }

        // The brand icon is 7×4 cells at column 1, row 2 in both orientations.
        placeView(
            binding.brandIcon, 7, 4, 1, 2, unit
        )

        // Right-aligned battery tile: with w = 6, placeTile's arithmetic puts its straight part
        // over columns width - 6 to width - 3.
        placeTile(
            binding.batteryTile, 6, width - 7, 2, unit
        )

        // Portrait stacks the digit pairs down a tall canvas, and the landscape branch lays them
        // out in one row.
        if (isPortrait) {

            if (showMinute) {
                // Shifts the digit column three cells right to leave room for deco2 and deco4,
                // which are placed at startWidth - 2 and startWidth - 3 in the seconds case.
                startWidth += 3
            }

            // Hour
            placeView(
                digits.hourDigit1, 10, 10, startWidth, startHeight + 4, unit
            )
            // Digits are 10 cells wide but each pair is only 8 columns apart, so the two digit
            // images overlap by two cells.
            placeView(
                digits.hourDigit2, 10, 10, startWidth + 8, startHeight + 4, unit
            )

            // Portrait rows: hours start at startHeight + 4, hour dots at + 14, minutes at + 18,
            // minute dots at + 28 and seconds at + 32; each dot is 4×4 cells and the two dots sit
            // 3 columns apart.
            val tempTopMargin = startHeight + 14
            // Hour Dot
            placeView(
                digits.hourDot1, 4, 4, startWidth + 6, tempTopMargin, unit
            )
            placeView(
                digits.hourDot2, 4, 4, startWidth + 9, tempTopMargin, unit
            )

            // Minute
            placeView(
                digits.minuteDigit1, 10, 10, startWidth, startHeight + 18, unit
            )
            placeView(
                digits.minuteDigit2, 10, 10, startWidth + 8, startHeight + 18, unit
            )

            // Minute Dot
            placeView(
                digits.minuteDot1, 4, 4, startWidth + 6, startHeight + 28, unit
            )
            placeView(
                digits.minuteDot2, 4, 4, startWidth + 9, startHeight + 28, unit
            )

            // Second
            placeView(
                digits.secondDigit1, 10, 10, startWidth, startHeight + 32, unit
            )
            placeView(
                digits.secondDigit2, 10, 10, startWidth + 8, startHeight + 32, unit
            )

            if (showMinute) {
                placeView(
                    digits.deco1, 8, 6, startWidth + 12, startHeight, unit
                )
                placeView(
                    digits.deco2, 8, 6, startWidth - 2, startHeight + 15, unit
                )
                // translationX persists across later layouts, so every branch sets it: zero here
                // and in landscape, and minus one cell in the portrait branch without seconds.
                digits.deco2.translationX = 0f
                placeView(
                    digits.deco3, 8, 6, startWidth + 13, startHeight + 28, unit
                )
                placeView(
                    digits.deco4, 8, 6, startWidth - 3, startHeight + 43, unit
                )
            } else {
                placeView(
                    digits.deco1, 8, 6, startWidth + 10, startHeight, unit
                )
                placeView(
                    digits.deco2, 8, 6, startWidth - 2, startHeight + 13, unit
                )
                // Moves deco2 one more cell left through translation, which placeView's clamp on
                // negative margins does not limit; startWidth - 2 may already be clamped to zero
                // here because the +3 shift was not applied.
                digits.deco2.translationX = -unit.toFloat()
                placeView(
                    digits.deco3, 8, 6, startWidth + 10, startHeight + 54, unit
                )
                placeView(
                    digits.deco4, 8, 6, startWidth + 10, startHeight + 29, unit
                )
            }

            // Hidden only when isTickEnabled() is false and isHourEnabled() is true; the side
            // tiles are used only in landscape.
            digits.tileBlock.isGone = !isTickEnabled() && isHourEnabled()
            digits.tileBlockL.isGone = true
            digits.tileBlockR.isGone = true
            // The tile is 17 cells wide when ticks are enabled, leaving room for amPm, date and
            // weekday, and 5 cells otherwise; it sits under the last digit row, at + 42 with
            // seconds and + 28 without.
            placeTile(
                digits.tileBlock,
                if (isTickEnabled()) 17 else 5,
                startWidth + 1,
                if (showMinute) startHeight + 42 else startHeight + 28,
                unit
            )

            digits.amPm.apply {
                val param = layoutParams as ConstraintLayout.LayoutParams
                param.topToTop = digits.tileBlock.id
                param.bottomToBottom = digits.tileBlock.id
                param.startToStart = digits.tileBlock.id

                // With ticks, amPm leads a horizontal chain into dateText at 1.6 cells from the
                // tile's start; otherwise it is tied to both tile edges and so centred. Setting a
                // constraint to -1 clears it, so the other branch's link does not remain.
                if (isTickEnabled()) {
                    param.marginStart = (unit * 1.6f).toInt()
                    param.endToEnd = -1
                    param.endToStart = digits.dateText.id
                } else {
                    param.marginStart = 0
                    param.endToEnd = digits.tileBlock.id
                    param.endToStart = -1
                }
                layoutParams = param
            }

            val textMargin = (unit * 1.6f).toInt()

            digits.dateText.apply {
                val param = layoutParams as ConstraintLayout.LayoutParams
                // goneStartMargin applies while amPm is GONE and keeps the date 1.6 cells in from
                // where amPm collapses; startToStart is cleared because the landscape branch sets
                // it.
                param.goneStartMargin = textMargin
                param.marginStart = 0
                param.topToTop = digits.tileBlock.id
                param.bottomToBottom = digits.tileBlock.id
                param.startToEnd = digits.amPm.id
                param.endToStart = digits.weekdayText.id
                param.startToStart = -1
                layoutParams = param
            }

            // The weekday closes the chain at the tile's end with the same 1.6-cell margin.
            digits.weekdayText.apply {
                val param = layoutParams as ConstraintLayout.LayoutParams
                param.marginEnd = textMargin
                param.topToTop = digits.tileBlock.id
                param.bottomToBottom = digits.tileBlock.id
                param.startToEnd = digits.dateText.id
                param.endToEnd = digits.tileBlock.id
                layoutParams = param
            }

        } else {

            // Landscape adds one column and four rows without seconds, or two columns and seven
            // rows with them, before placing the digits left to right in a single row.
            startWidth += if (showMinute) 2 else 1
            startHeight += if (showMinute) 7 else 4

            placeView(
                digits.hourDigit1, 10, 10, startWidth, startHeight, unit
            )
            placeView(
                digits.hourDigit2, 10, 10, startWidth + 8, startHeight, unit
            )

            // Landscape dots are stacked vertically between digit pairs at columns + 17 and + 36,
            // on rows + 2 and + 5.
            val tempTopMargin = startHeight + 2

            // Hour Dot
            placeView(
                digits.hourDot1, 4, 4, startWidth + 17, tempTopMargin, unit
            )
            placeView(
                digits.hourDot2, 4, 4, startWidth + 17, tempTopMargin + 3, unit
            )

            // Each pair starts 19 columns after the previous one: hours at 0, minutes at + 19 and
            // seconds at + 38.
            placeView(
                digits.minuteDigit1, 10, 10, startWidth + 19, startHeight, unit
            )
            placeView(
                digits.minuteDigit2, 10, 10, startWidth + 27, startHeight, unit
            )

            // Minute Dot
            placeView(
                digits.minuteDot1, 4, 4, startWidth + 36, tempTopMargin, unit
            )
            placeView(
                digits.minuteDot2, 4, 4, startWidth + 36, tempTopMargin + 3, unit
            )

            // Second
            placeView(
                digits.secondDigit1, 10, 10, startWidth + 38, startHeight, unit
            )
            placeView(
                digits.secondDigit2, 10, 10, startWidth + 46, startHeight, unit
            )
            digits.deco2.translationX = 0f

            if (showMinute) {
                placeView(
                    digits.deco1, 8, 6, startWidth + 13, startHeight - 6, unit
                )
                placeView(
                    digits.deco2, 8, 6, startWidth + 10, startHeight + 10, unit
                )
                placeView(
                    digits.deco3, 8, 6, startWidth + 28 + 7, startHeight - 5, unit
                )
                placeView(
                    digits.deco4, 8, 6, startWidth + 28 + 3, startHeight + 11, unit
                )
            } else {
                placeView(
                    digits.deco1, 8, 6, startWidth + 7, startHeight - 4, unit
                )
                placeView(
                    digits.deco2, 8, 6, startWidth + 14, startHeight + 9, unit
                )
                placeView(
                    digits.deco3, 8, 6, startWidth + 20, startHeight + 50, unit
                )
                placeView(
                    digits.deco4, 8, 6, startWidth + 19 + 7, startHeight - 3, unit
                )
            }

            // Landscape replaces the single bottom tile with a left tile, hidden when
            // isHourEnabled() is true, and a right tile, shown only when isTickEnabled() is true.
            digits.tileBlock.isGone = true
            digits.tileBlockL.isGone = isHourEnabled()
            digits.tileBlockR.isVisible = isTickEnabled()

            placeTile(
                digits.tileBlockL, 5, startWidth + 1, startHeight + 9, unit
            )
            // The right tile is 9 cells wide, nine rows below startHeight, and moves from column +
            // 28 to + 47 when seconds are shown.
            placeTile(
                digits.tileBlockR, 9, if (showMinute) startWidth + 47 else startWidth + 28, startHeight + 9, unit
            )

            // amPm is centred in the left tile by tying both of its edges to it; marginStart and
            // endToStart are reset from their portrait values.
            digits.amPm.apply {
                val param = layoutParams as ConstraintLayout.LayoutParams
                param.marginStart = 0
                param.topToTop = digits.tileBlockL.id
                param.bottomToBottom = digits.tileBlockL.id
                param.endToEnd = digits.tileBlockL.id
                param.endToStart = -1
                param.startToStart = digits.tileBlockL.id
                layoutParams = param
            }

            val textMargin = (unit * 1.6f).toInt()

            // Here the date starts the chain at the right tile's start with a 1.6-cell margin, and
            // goneStartMargin is zeroed because amPm is no longer its anchor.
            digits.dateText.apply {
                val param = layoutParams as ConstraintLayout.LayoutParams
                param.goneStartMargin = 0
                param.marginStart = textMargin
                param.topToTop = digits.tileBlockR.id
                param.bottomToBottom = digits.tileBlockR.id
                param.startToEnd = -1
                param.endToStart = digits.weekdayText.id
                param.startToStart = digits.tileBlockR.id
                layoutParams = param
            }

            digits.weekdayText.apply {
                val param = layoutParams as ConstraintLayout.LayoutParams
                param.marginEnd = textMargin
                param.topToTop = digits.tileBlockR.id
                param.bottomToBottom = digits.tileBlockR.id
                param.startToEnd = digits.dateText.id
                param.endToEnd = digits.tileBlockR.id
                layoutParams = param
            }

        }

        // Text size follows the cell at 1.1 cells in pixels, which gives 52.8 px when unit is 48.
        textViews.forEach { tv ->
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 1.1f)
        }

    }

    /**
     * Maps a digit to the current theme's digit image; any value outside 1..9, whether negative or
     * 10 and above, gets the 0 image. It serves the hour, minute and second digits alike.
     */
    fun setHourDigitImage(view: ImageView, digit: Int) {
        view.setImageResource(
            when (uiConfig.resolve().theme) {
                ClockTheme.BELROREX_ORANGE -> {
                    when (digit) {
                        1 -> R.drawable.img_toy_block_golden_orange_1
                        2 -> R.drawable.img_toy_block_golden_orange_2
                        3 -> R.drawable.img_toy_block_golden_orange_3
                        4 -> R.drawable.img_toy_block_golden_orange_4
                        5 -> R.drawable.img_toy_block_golden_orange_5
                        6 -> R.drawable.img_toy_block_golden_orange_6
                        7 -> R.drawable.img_toy_block_golden_orange_7
                        8 -> R.drawable.img_toy_block_golden_orange_8
                        9 -> R.drawable.img_toy_block_golden_orange_9
                        else -> R.drawable.img_toy_block_golden_orange_0
                    }
                }

                ClockTheme.BELROREX_GREEN -> {
                    when (digit) {
                        1 -> R.drawable.img_toy_block_grass_green_1
                        2 -> R.drawable.img_toy_block_grass_green_2
                        3 -> R.drawable.img_toy_block_grass_green_3
                        4 -> R.drawable.img_toy_block_grass_green_4
                        5 -> R.drawable.img_toy_block_grass_green_5
                        6 -> R.drawable.img_toy_block_grass_green_6
                        7 -> R.drawable.img_toy_block_grass_green_7
                        8 -> R.drawable.img_toy_block_grass_green_8
                        9 -> R.drawable.img_toy_block_grass_green_9
                        else -> R.drawable.img_toy_block_grass_green_0
                    }
                }

                else -> {
                    when (digit) {
                        1 -> R.drawable.img_toy_block_sky_blue_1
                        2 -> R.drawable.img_toy_block_sky_blue_2
                        3 -> R.drawable.img_toy_block_sky_blue_3
                        4 -> R.drawable.img_toy_block_sky_blue_4
                        5 -> R.drawable.img_toy_block_sky_blue_5
                        6 -> R.drawable.img_toy_block_sky_blue_6
                        7 -> R.drawable.img_toy_block_sky_blue_7
                        8 -> R.drawable.img_toy_block_sky_blue_8
                        9 -> R.drawable.img_toy_block_sky_blue_9
                        else -> R.drawable.img_toy_block_sky_blue_0
                    }
                }
            }
        )
    }

    override fun animateVisibility(
        visible: Boolean,
        animated: Boolean
    ) {
        super.animateVisibility(visible, animated)
        val battery = binding.batteryTile
        // Alpha is set opposite to visible, 0 when visible is true and 1 when it is false; the
        // change is faded with the view's animator when animated is true and set at once
        // otherwise.
        if (animated) {
            battery.animate()
                .alpha(if (visible) 0f else 1f)
                .start()
        } else {
            battery.alpha = if (visible) 0f else 1f
        }
    }

    /**
     * Reads only the inherited calendar; timeChange and animate are not used here.
     */
    override fun bindClockData(
        timeChange: TimeChange,
        animate: Boolean
    ) {
        binding.frameContainer.apply {
            // Each value is split into tens and ones, so minute 42 gives 4 and 2 and second 9
            // gives 0 and 9.
            val hour = ViewUtils.displayHour(calendar, isHourEnabled())
            setHourDigitImage(hourDigit1, hour.div(10))
            setHourDigitImage(hourDigit2, hour.rem(10))

            calendar.get(Calendar.MINUTE).let { minute ->
                setHourDigitImage(minuteDigit1, minute.div(10))
                setHourDigitImage(minuteDigit2, minute.rem(10))
            }

            val second = calendar.get(Calendar.SECOND)
            setHourDigitImage(secondDigit1, second.div(10))
            setHourDigitImage(secondDigit2, second.rem(10))

            // All four dots get the light image on even seconds and the normal image on odd ones,
            // so they alternate with each second.
            dotViews.forEach { view ->
                val isLight = second % 2 == 0
                when (uiConfig.resolve().theme) {
                    ClockTheme.BELROREX_ORANGE -> {
                        if (isLight) {
                            R.drawable.img_toy_block_dot_orange_light
                        } else {
                            R.drawable.img_toy_block_dot_orange_normal
                        }
                    }

                    ClockTheme.BELROREX_GREEN -> {
                        if (isLight) {
                            R.drawable.img_toy_block_dot_green_light
                        } else {
                            R.drawable.img_toy_block_dot_green_normal
                        }
                    }

                    else -> {
                        if (isLight) {
                            R.drawable.img_toy_block_dot_blue_light
                        } else {
                            R.drawable.img_toy_block_dot_blue_normal
                        }
                    }
                }.let {
                    view.setImageResource(it)
                }
            }

            amPm.text = ViewUtils.amPmText(calendar)
            // Month and day, two digits each with a dot between them; Locale.US keeps the digits
            // and pattern the same under any device locale, and a new formatter is created on each
            // call.
            dateText.text = SimpleDateFormat(
                "MM.dd",
                Locale.US
            ).format(calendar.time).uppercase(Locale.ROOT)
            // The weekday index from ViewUtils selects an entry in WeekdayNames, upper-cased with
            // Locale.ROOT so that locale-specific case rules do not apply.
            weekdayText.text = WeekdayNames.names[
                ViewUtils.weekdayIndex(calendar)
            ].uppercase(Locale.ROOT)
        }
    }

    companion object {

        /**
         * Sizes a view to w×h cells and places it startWidth columns and startHeight rows in from
         * the parent's start and top, clamping negative cell offsets to zero margins. Example:
         * unit 48, w = h = 10 at (1, 4) gives 480×480 px with margins of 48 and 192.
         */
        @JvmStatic
        fun placeView(
            view: ImageView,
            w: Int,
            h: Int,
            startWidth: Int,
            startHeight: Int,
            cellUnitSize: Int
        ) {
            val param = view.layoutParams as ConstraintLayout.LayoutParams
            param.width = cellUnitSize * w
            param.height = cellUnitSize * h
            val startMargin = cellUnitSize * startWidth
            param.marginStart = max(startMargin, 0)

            val topMargin = cellUnitSize * startHeight
            param.topMargin = max(topMargin, 0)
            view.layoutParams = param
        }

        /**
         * Sizes a rounded tile four cells tall whose straight part covers the w - 2 cells from
         * startWidth + 1 to startWidth + w - 2, with end caps of radius - stroke pixels past both
         * ends. Example with 1 dp = 3 px, radius 48, unit 48 and w = 5: width is 45 * 2 + 3 * 48 =
         * 234, and the tile runs from startWidth * 48 + 3 to startWidth * 48 + 237.
         */
        @JvmStatic
        fun placeTile(
            view: ImageView,
            w: Int,
            startWidth: Int,
            startHeight: Int,
            cellUnitSize: Int
        ) {
            val strokeSize = ViewUtils.dpToPx(1)
            val radius = ViewUtils.dpToPx(16)
            val param = view.layoutParams as ConstraintLayout.LayoutParams
            param.width = (radius - strokeSize) * 2 + (w - 2) * cellUnitSize
            param.height = 4 * cellUnitSize
            val startMargin = startWidth * cellUnitSize
            param.marginStart = cellUnitSize - radius + strokeSize + max(startMargin, 0)
            val topMargin = startHeight * cellUnitSize
            param.topMargin = max(topMargin, 0)
            view.layoutParams = param
        }

        /**
         * Looks up id below parent and throws a NullPointerException naming the resource when it
         * is absent, so a layout lacking any expected id fails during binding rather than on first
         * use.
         */
        private fun <T : View> requireChild(parent: View, id: Int): T =
            ViewBindings.findChildViewById<T>(parent, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + parent.resources.getResourceName(id)
                )

        /**
         * Builds the binding objects by hand from the inflated tree; lookups whose results are
         * discarded still check that those ids exist, and the casts throw if the root or the frame
         * is not a ConstraintLayout.
         */
        private fun bind(rootView: View): LayoutClockToyBlockBinding {
            requireChild<BelroRexBatteryView>(rootView, R.id.battery)
            val batteryTile = requireChild<AppCompatImageView>(rootView, R.id.batteryTile)
            val brandIcon = requireChild<AppCompatImageView>(rootView, R.id.brandIcon)
            val frameContainer = requireChild<View>(rootView, R.id.frameContainer)
            // The arguments are positional, so their order must match the
            // LayoutClockToyBlockFrameBinding constructor.
            val digits = LayoutClockToyBlockFrameBinding(
                frameContainer as ConstraintLayout,
                requireChild<AppCompatTextView>(frameContainer, R.id.amPm),
                requireChild<AppCompatTextView>(frameContainer, R.id.dateText),
                requireChild<AppCompatImageView>(frameContainer, R.id.deco1),
                requireChild<AppCompatImageView>(frameContainer, R.id.deco2),
                requireChild<AppCompatImageView>(frameContainer, R.id.deco3),
                requireChild<AppCompatImageView>(frameContainer, R.id.deco4),
                requireChild<AppCompatImageView>(frameContainer, R.id.hourDigit1),
                requireChild<AppCompatImageView>(frameContainer, R.id.hourDigit2),
                requireChild<AppCompatImageView>(frameContainer, R.id.hourDot1),
                requireChild<AppCompatImageView>(frameContainer, R.id.hourDot2),
                requireChild<AppCompatImageView>(frameContainer, R.id.minuteDigit1),
                requireChild<AppCompatImageView>(frameContainer, R.id.minuteDigit2),
                requireChild<AppCompatImageView>(frameContainer, R.id.minuteDot1),
                requireChild<AppCompatImageView>(frameContainer, R.id.minuteDot2),
                requireChild<AppCompatImageView>(frameContainer, R.id.secondDigit1),
                requireChild<AppCompatImageView>(frameContainer, R.id.secondDigit2),
                requireChild<AppCompatImageView>(frameContainer, R.id.tileBlock),
                requireChild<AppCompatImageView>(frameContainer, R.id.tileBlockL),
                requireChild<AppCompatImageView>(frameContainer, R.id.tileBlockR),
                requireChild<AppCompatTextView>(frameContainer, R.id.weekdayText)
            )
            requireChild<SettingButton>(rootView, R.id.settingButton)
            val root = rootView as ConstraintLayout
            requireChild<ToolboxButton>(rootView, R.id.toolboxButton)
            requireChild<ToolboxFloatingCapsule>(rootView, R.id.toolboxCapsule)
            return LayoutClockToyBlockBinding(root, batteryTile, brandIcon, digits)
        }
    }

}
