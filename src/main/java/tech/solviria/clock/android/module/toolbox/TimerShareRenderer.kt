/*
 * Draws a share card for a finished timer session onto a bitmap, saves it as a PNG in the shared
 * Pictures folder and opens a system chooser to send it. renderAndShare drives the flow:
 * renderBitmap paints the background, date, time range, a random quote, a caption, the elapsed
 * duration, the app name and a QR image at fixed positions. saveToDisk then writes the file and
 * suspends until the media scanner reports a Uri. Every coordinate is a design point multiplied by
 * 3.
 */
package tech.solviria.clock.android.module.toolbox

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Log
import androidx.core.graphics.toColorInt
import app.random.RandomHolder
import app.skin.DateFormats
import utils.FontLoader
import java.io.File
import kotlinx.coroutines.suspendCancellableCoroutine
import tech.solviria.clock.android.utils.Quotes
import tech.solviria.mdclock_android.R

class TimerShareRenderer(val info: TimerStatisticInfo) {

    suspend fun renderAndShare(context: Context) {
        val bitmap = renderBitmap(context)
            ?: run {
                Log.d("MD-CLOCK", "Nothing Rendered???")
                return
            }

        // saveToDisk throws when the scan yields no Uri, and that exception leaves renderAndShare
        // before any chooser opens.
        val uri = bitmap.saveToDisk(context)

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        context.startActivity(Intent.createChooser(intent, ""), null)
    }

    private fun renderBitmap(context: Context): Bitmap? {
        val bgDrawable = context.getDrawable(R.drawable.img_share_timer) ?: return null

        // The 375 by 667 point layout at 3x gives a 1125 by 2001 pixel canvas.
        val width = 375 * 3
        val height = 667 * 3
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        bgDrawable.setBounds(0, 0, width, height)
        bgDrawable.draw(canvas)

        val startX = 21f * 3

        // Date
        run {
            val dateString = DateFormats.dateFormat.format(info.finishedAt)

            val datePaint = Paint().apply {
                color = "#34314F".toColorInt()
                typeface = FontLoader.loadFont(context,  R.font.ostrichsans_heavy)
                textSize = 18f * 3
            }

            val originY = 169f * 3

            // drawText positions text by its baseline and ascent is negative, so this puts the
            // glyph tops at originY; with an ascent of -50 the baseline lands at 507 + 50 = 557.
            val adjustedY = originY - datePaint.fontMetrics.ascent

            canvas.drawText(dateString, startX, adjustedY, datePaint)
        }

        // Total Time
        run {
            val totalTimeString = DateFormats.timeFormat.format(info.startAt) + " - " + DateFormats.timeFormat.format(info.finishedAt)

            val dateTimePaint = Paint().apply {
                // The leading 80 in the ARGB string gives the date's ink colour at about half
                // opacity.
                color = "#8034314F".toColorInt()
                typeface = FontLoader.loadFont(context,  R.font.sfcompat_rounded_medium)
                textSize = 14f * 3
                letterSpacing = 0.05f
            }

            val originY = 191f * 3

            val adjustedY = originY - dateTimePaint.fontMetrics.ascent

            canvas.drawText(totalTimeString, startX, adjustedY, dateTimePaint)
        }

        // Quote
        run {
            val customRandom = RandomHolder.Default

            // The quote is picked with the shared RandomHolder.Default source, and the chosen id
            // is read as a string resource.
            val key = Quotes.quoteIds.random(customRandom) as Int
            val quote = context.getString(key)

            val textPaint = TextPaint().apply {
                color = "#34314F".toColorInt()
                typeface =
                    FontLoader.loadFont(context, R.font.sfcompat_rounded_medium)
                textSize = 22f * 3
            }

            // The wrap width of 750 pixels is not multiplied by 3 like the other metrics.
            val builder = StaticLayout.Builder.obtain(quote, 0, quote.length, textPaint, 750)
            builder.setAlignment(Layout.Alignment.ALIGN_NORMAL)
            val staticLayout = builder.build()

            val staticLayoutHeight = staticLayout.height
            val containerHeight = (203f * 3 - 29f * 3)
            // Centres the quote in a 522 pixel box starting at 630; a 300 pixel layout gives 630 +
            // (522 - 300) / 2 = 741, and a layout taller than the box starts above 630.
            val yPos = 210f * 3 + ((containerHeight - staticLayoutHeight) / 2)

            // save and restore keep this translation from shifting the sections drawn after it.
            canvas.save()
            canvas.translate(startX, yPos)
            staticLayout.draw(canvas)
            canvas.restore()
        }

        // "Time focused for"
        run {
            // No typeface is set, so this caption draws in the paint's default font.
            val timeFocusedForPaint = Paint().apply {
                color = "#9934314F".toColorInt()
                textSize = 14f * 3
            }

            val originY = 410f * 3

            val adjustedY = originY - timeFocusedForPaint.fontMetrics.ascent

            canvas.drawText(context.getString(R.string.tool_timer_focused_for), startX, adjustedY, timeFocusedForPaint)
        }

        // Time Elapsed
        run {
            val timeElapsedPaint = TextPaint().apply {
                color = "#34314F".toColorInt()
                textSize = 28f * 3
                typeface =
                    FontLoader.loadFont(context, R.font.sfcompat_rounded_medium)
            }

            val originY = 400f * 3

            val adjustedY = originY - timeElapsedPaint.ascent()

            // The elapsed time starts at 63 + 537 = 600 pixels, to the right of the caption drawn
            // at 63.
            val xStart = 21f * 3 + 179f * 3

            val timeElapsedString = formatTime(renderMilliseconds = true, info.durationMillis)

            canvas.drawText(timeElapsedString, xStart, adjustedY, timeElapsedPaint)
        }

        // App Name
        run {
            // Item
            val itemPaint = TextPaint().apply {
                color = Color.WHITE
                textSize = 16f * 3
                typeface =
                    FontLoader.loadFont(context, R.font.ostrichsans_heavy)
            }

            val originY = 620f * 3

            val adjustedY = originY - itemPaint.ascent()

            // The app name is indented to 63 + 171 = 234 pixels.
            val xStart = 21f * 3 + 57f * 3

            canvas.drawText(context.getString(R.string.app_full_name), xStart, adjustedY, itemPaint)
        }

        // QR Code
        run {
            // A missing QR drawable is skipped; otherwise it is drawn 132 pixels square with its
            // corner at (933, 603).
            context.getDrawable(R.drawable.img_share_timer_qrcode)?.let {
                it.setBounds(0, 0, 44 * 3, 44 * 3)
                canvas.save()
                canvas.translate(311f * 3, 201f * 3)
                it.draw(canvas)
                canvas.restore()
            }
        }

        return bitmap
    }

    suspend fun Bitmap.saveToDisk(context: Context): Uri {
        // Files go into an MDClock subfolder of the shared Pictures directory.
        val baseDirectory =
            "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)}/MDClock"

        File(baseDirectory).also {
            if (!it.exists()) it.mkdir()
        }

        // Each file name carries the current time in milliseconds.
        val fileName = "focus-share-${System.currentTimeMillis()}.png"

        val file = File(baseDirectory, fileName)

        // PNG is lossless, so the quality value of 100 does not change the output.
        file.outputStream().use { outputStream ->
            this.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            outputStream.flush()
        }

        // Refresh Gallery
        val uri = suspendCancellableCoroutine<Uri?> { continuation ->
            MediaScannerConnection.scanFile(
                context,
                arrayOf(file.path),
                arrayOf("image/png"),
                MediaScanCallback(continuation, file.path)
            )
        }

        // A null result from the scan becomes an exception, so callers get either a Uri or a
        // throw.
        return uri ?: throw Exception("File could not be saved")
    }
}
