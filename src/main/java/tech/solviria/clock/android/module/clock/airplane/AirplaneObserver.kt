/*
 * Observes AirplaneClockView data, with type choosing the reaction. Type 0 loads a splash image
 * into the scenery view and repaints the background, window, sun visor and logo from the theme
 * computed for that image. Type 1 writes the image location and an arrival time one hour ahead
 * into the bottom panel. Any other type passes a Boolean to updateVisibility, together with the
 * hour and tick settings.
 */
package tech.solviria.clock.android.module.clock.airplane

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import java.util.Calendar
import views.AirplaneClockViews
import tech.solviria.clock.android.data.model.AirplaneSplashImage
import utils.displayHour

/**
 * 按 type 区分的 [AirplaneClockView] 数据观察者
 */
class AirplaneObserver(
    private val fragment: AirplaneClockView,
    private val type: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                (value as AirplaneSplashImage?)?.let { image ->
                    val binding = fragment.binding
                    Glide.with(fragment)
                        .load(image.regularResolutionURL)
                        .into((fragment.binding.tertiary as AirplaneClockViews).sceneryImage as AirplaneSceneryImageView)
                    val theme = image.calculateProperTheme()
                    (binding.primary as ConstraintLayout).setBackgroundColor(theme.backgroundColor)
                    val views = binding.tertiary as AirplaneClockViews
                    (views.windowImage as ImageView).setImageResource(theme.windowRes)
                    (views.sunVisor as AirplaneSunVisorView).setImageResource(theme.sunVisorRes)
                    (binding.secondary as AppCompatImageView).setImageResource(theme.logoRes)
                }
            }

            1 -> {
                val image = value as AirplaneSplashImage?
                fragment.clockBottomRef?.binding?.let { binding ->
                    binding.nextStop.text = image?.displayLocation ?: "Next Stop"

                    // The hour is padded to two digits and the minutes are always :00, so an hour
                    // value of 9 shows "09:00".
                    binding.arrivalTime.text = StringBuilder().append(
                        Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 1) }
                            .displayHour(fragment.isHourEnabled())
                            .toString()
                            .padStart(2, '0')
                    ).append(":00").toString()
                }
            }

            else -> {
                fragment.updateVisibility(
                    !fragment.isHourEnabled(),
                    fragment.isTickEnabled(),
                    value as Boolean
                )
            }
        }
    }
}
