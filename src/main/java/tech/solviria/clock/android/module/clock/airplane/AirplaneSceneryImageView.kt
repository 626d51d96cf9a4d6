/*
 * Clips an image to a rounded rectangle and shifts the drawn image by a parallax offset driven by
 * the gyroscope. While attached to a window, the view listens to the gyroscope, and it unregisters
 * on detach. Each sensor event updates transX and transY and invalidates the view. onDraw applies
 * the clip, then the translation, around the normal image drawing. cornerSize invalidates on every
 * change, so setting it repeatedly animates the corners.
 */
package tech.solviria.clock.android.module.clock.airplane

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

class AirplaneSceneryImageView constructor(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs), SensorEventListener {
    private val path = Path()

    var cornerSize: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Parallax offsets in pixels. onSensorChanged changes them and invalidates the view; assigning
     * them elsewhere does not trigger a redraw.
     */
    var transX: Float = 0f
    var transY: Float = 0f

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val sensorManager = ContextCompat.getSystemService(
            context,
            SensorManager::class.java
        )
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        // On a device with no gyroscope no listener is registered, and the sensor never shifts the
        // image.
        if (sensor != null) {
            sensorManager?.registerListener(
                this,
                sensor,
                SensorManager.SENSOR_DELAY_UI
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val sensorManager = ContextCompat.getSystemService(
            context,
            SensorManager::class.java
        )
        sensorManager?.unregisterListener(this)
    }

    override fun onDraw(canvas: Canvas) {
        path.reset()
        path.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), cornerSize, cornerSize, Path.Direction.CW)
        // The clip is set before save, so it survives restoreToCount; only the translation is
        // undone, and the shifted image stays inside the rounded bounds.
        canvas.clipPath(path)
        val saveCount = canvas.save()
        canvas.translate(transX, transY)
        super.onDraw(canvas)
        canvas.restoreToCount(saveCount)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        event?:return
        if (event.sensor.type == Sensor.TYPE_GYROSCOPE) {
            // Parallax shift driven by the gyroscope, limited to 3% of the width in each direction
            val abs = width * 0.03f
            // Angular speeds are added on every event rather than mapped to a position, so the
            // offset accumulates. For example, a width of 1000 gives abs 30, and values[1] = 2
            // moves transX by 6 px, clamped to ±30. Before layout the width is 0, so both offsets
            // clamp to 0.
            transX = (transX + event.values[1] * abs / 10).coerceIn(-abs, abs)
            transY = (transY + event.values[0] * abs / 10).coerceIn(-abs, abs)
            invalidate()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

}
