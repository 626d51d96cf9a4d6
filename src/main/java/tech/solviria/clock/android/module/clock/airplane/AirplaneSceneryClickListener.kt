/*
 * Opens AirplaneImageViewerUI when the scenery image is tapped. It passes a corner size and
 * animates the scenery image into the new screen as a shared element.
 */
package tech.solviria.clock.android.module.clock.airplane

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import views.AirplaneClockViews
import utils.dpToPx

/**
 * 点击风景图片，以共享元素动画打开图片详情页
 */
class AirplaneSceneryClickListener(
    private val fragment: AirplaneClockView,
    private val binding: AirplaneClockViews,
    private val cornerSize: Float,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val context = fragment.context
        val intent = Intent(fragment.context, AirplaneImageViewerUI::class.java).apply {
            // The extra is dpToPx(100) scaled by cornerSize. If dpToPx(100) returns 300, a
            // cornerSize of 0.1 sends 30.
            putExtra(
                "cornerSize",
                dpToPx(100) * cornerSize
            )
        }
        // The fragment's context must be an Activity for the scene transition, or this cast
        // throws.
        val activity = fragment.context as Activity
        val sceneryImage = binding.sceneryImage as AirplaneSceneryImageView
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            activity,
            sceneryImage,
            ViewCompat.getTransitionName(sceneryImage) ?: "",
        )
        context.startActivity(intent, options.toBundle())
    }

}
