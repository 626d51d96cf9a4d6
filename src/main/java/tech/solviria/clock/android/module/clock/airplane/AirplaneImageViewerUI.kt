/*
 * Shows an airplane scenery image that grows out of a rounded thumbnail through a shared-element
 * container transform. onCreate styles the window, starts the view model and binds the layout. It
 * then builds the enter and return transforms on the scenery view from the corner radius passed in
 * the intent. It observes the view model's progress through an AirplaneImageBinder and holds the
 * enter transition until the scenery view's first pre-draw. The image, close and download views
 * share one click listener class, told apart by an integer code.
 */
package tech.solviria.clock.android.module.clock.airplane

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.OneShotPreDrawListener
import app.ui.dialog.ObserverWrapper
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.transition.platform.MaterialContainerTransform as ContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransform.ProgressThresholds
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.ActivityAirplaneImageViewerBinding
import utils.ViewUtils

class AirplaneImageViewerUI : AppCompatActivity() {
    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    val viewModel: Lazy<AirplaneSceneryViewModel> = viewModels()

    lateinit var binding: ActivityAirplaneImageViewerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!ViewUtils.isActivityStyled(this)) {
            ViewUtils.styleWindow(window)
        } else {
            ViewUtils.styleActivity(this)
        }
        viewModel.value.start()
        val contentView = layoutInflater.inflate(R.layout.activity_airplane_image_viewer, null, false)
        binding = ActivityAirplaneImageViewerBinding.bind(contentView)
        setContentView(binding.root)
        // A missing cornerSize extra yields 0f, so both transforms then use square corners at each
        // end.
        val radius = intent.getFloatExtra("cornerSize", 0f)
        // Shared element grows from the rounded thumbnail into the square full-size image
        window.sharedElementEnterTransition = ContainerTransform().apply {
            addTarget(R.id.scenery)
            duration = 400L
            isDrawDebugEnabled = false
            startShapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(radius).build()
            endShapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(0f).build()
        }
        window.sharedElementReturnTransition = ContainerTransform().apply {
            addTarget(R.id.scenery)
            duration = 400L
            startShapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(0f).build()
            endShapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(radius).build()
            // Fade thresholds of (0, 0) complete the fade at the very start of the return, while
            // scale and shape mask run across the whole 400 ms.
            ProgressThresholds(0f, 0f).also { fadeProgressThresholds = it }
            ProgressThresholds(0f, 1f).also { scaleProgressThresholds = it }
            ProgressThresholds(0f, 1f).also { shapeMaskProgressThresholds = it }
            isDrawDebugEnabled = false
            isElevationShadowEnabled = true
        }
        viewModel.value.progress.observe(this, ObserverWrapper(AirplaneImageBinder(this)))
        // The enter transition stays postponed until startPostponedEnterTransition is called. The
        // one-shot listener below runs AirplaneRunnable once, just before scenery is first drawn,
        // and then removes itself.
        ActivityCompat.postponeEnterTransition(this)
        OneShotPreDrawListener.add(binding.scenery, AirplaneRunnable(binding.scenery, this))
        // The integer passed to each listener is the only thing that tells them apart: 1 for the
        // image, 2 for close and 0 for download.
        binding.scenery.setOnClickListener(AirplaneImageViewerClickListener(this, 1))
        binding.close.setOnClickListener(AirplaneImageViewerClickListener(this, 2))
        binding.download.setOnClickListener(AirplaneImageViewerClickListener(this, 0))
    }

}
