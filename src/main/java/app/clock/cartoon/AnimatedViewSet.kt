package app.clock.cartoon

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import tech.solviria.clock.android.widget.MDTextView

/**
 * The cartoon face's frame views (layout_clock_cartoon's frameContainer), found by
 * CartoonClockView and handed over in this order.
 */
class AnimatedViewSet(
    val animHandView: AppCompatImageView,
    val book1: AppCompatImageView,
    val book2: AppCompatImageView,
    val book3: AppCompatImageView,
    val book4: AppCompatImageView,
    val cartoonBook: AppCompatImageView,
    val cartoonBookLeft: AppCompatImageView,
    val cartoonLeftEyes: AppCompatImageView,
    val cartoonLeftView: AppCompatImageView,
    val cartoonRightView: AppCompatImageView,
    val clockDisk: FrameLayout,
    val cloud1: AppCompatImageView,
    val cloud2: AppCompatImageView,
    val cloud3: AppCompatImageView,
    val dateView: MDTextView,
    val filledPoint1: AppCompatImageView,
    val filledPoint2: AppCompatImageView,
    val filledStar1: AppCompatImageView,
    val hourHand: AppCompatImageView,
    val minHand: AppCompatImageView,
    val monthAndWeekView: MDTextView,
    val point1: AppCompatImageView,
    val point2: AppCompatImageView,
    val point3: AppCompatImageView,
    val secHand: AppCompatImageView,
    val star1: AppCompatImageView,
    val star2: AppCompatImageView,
    val star3: AppCompatImageView,
    val wave1: AppCompatImageView,
    val wave2: AppCompatImageView,
    val wave3: AppCompatImageView,
    val wave4: AppCompatImageView,
)
