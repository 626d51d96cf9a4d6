/*
 * Builds a developer preview screen that checks the inflated layout has every expected child of
 * the expected type, then hands six of them to a binding before showing the layout. Three
 * NumberView instances get a style, a deferred NumberPivotRunnable and a NumberFlipClickListener,
 * all built from the shared binding plus an index. Every child of the container that implements
 * WidgetSnapshotRenderer is then drawn once for the current time. All setup happens in onCreate,
 * and the binding must exist before the runnables and listeners are built from it.
 */
package tech.solviria.clock.android.module.setting

import app.clock.ui.ActionInvoker
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import java.util.Calendar
import app.widget.WidgetSnapshotRenderer
import tech.solviria.clock.android.module.appwidget.cartoon.CartoonLargeSnapShot
import tech.solviria.clock.android.module.appwidget.cartoon.CartoonSmallSnapShot
import tech.solviria.clock.android.module.appwidget.digital.DigitalLargeSnapShot
import tech.solviria.clock.android.module.appwidget.digital.DigitalSmallSnapShot
import tech.solviria.clock.android.module.appwidget.pixel.PixelLargeSnapShot
import tech.solviria.clock.android.module.appwidget.pixel.PixelSmallSnapShot
import tech.solviria.clock.android.module.clock.flip.NumberView
import tech.solviria.clock.android.module.setting.view.TextItem
import tech.solviria.clock.android.widget.MDToolbar
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.ActivityDevBinding
import utils.ViewUtils

class DevUI : AppCompatActivity() {


    /**
     * Assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityDevBinding


    companion object {

        const val DEFAULT_INT = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        ViewUtils.enableEdgeToEdge(this)

        // Inflated without a parent so nothing is attached yet, and setContentView attaches it
        // below.
        val root = layoutInflater.inflate(R.layout.activity_dev, null, false)

        // Looks up a required child of the inflated layout and fails with its resource name when absent
        fun findRequiredView(id: Int): View =
            androidx.viewbinding.ViewBindings.findChildViewById<View>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val baseNumberView = findRequiredView(R.id.baseNumberView) as NumberView
        val bottomNumberView = findRequiredView(R.id.bottomNumberView) as NumberView
        // Results are discarded, but each cast still fails at startup with a NullPointerException
        // or ClassCastException if the layout loses this view or changes its type.
        findRequiredView(R.id.cartoonLarge) as CartoonLargeSnapShot
        findRequiredView(R.id.cartoonSmall) as CartoonSmallSnapShot
        val container = findRequiredView(R.id.container) as LinearLayout
        findRequiredView(R.id.digitalLarge) as DigitalLargeSnapShot
        findRequiredView(R.id.digitalSmall) as DigitalSmallSnapShot
        findRequiredView(R.id.line)
        findRequiredView(R.id.oldNumberView) as AppCompatImageView
        findRequiredView(R.id.pixelLarge) as PixelLargeSnapShot
        findRequiredView(R.id.pixelSmall) as PixelSmallSnapShot
        findRequiredView(R.id.shadow)
        val toolbar = findRequiredView(R.id.toolbar) as MDToolbar
        val topNumberView = findRequiredView(R.id.topNumberView) as NumberView
        findRequiredView(R.id.viewGestureHint) as TextItem
        val contentRoot = root as ScrollView

        // Arguments are positional, so their order must match the binding's constructor.
        binding = ActivityDevBinding(contentRoot, baseNumberView, bottomNumberView, container, toolbar, topNumberView)
        setContentView(contentRoot)
        ViewUtils.setLightStatusBar(window, true)


        MDToolbar.setup(binding.toolbar as MDToolbar, ViewUtils.getStr(R.string.dev_options), ActionInvoker(this, 6))


        (binding.topNumberView as NumberView).apply {
            style = NumberView.STYLE.TOP
            // post queues the runnable on the UI thread, so it runs after onCreate returns, and
            // index 0 here against 1 on the bottom view tells the two apart.
            post(NumberPivotRunnable(binding, 0))
            // All three views share one listener class, told apart by index: 1 for top, 2 for
            // bottom, 0 for base.
            setOnClickListener(NumberFlipClickListener(binding, 1))
        }

        (binding.bottomNumberView as NumberView).apply {
            style = NumberView.STYLE.BOTTOM
            post(NumberPivotRunnable(binding, 1))
            setOnClickListener(NumberFlipClickListener(binding, 2))
        }

        (binding.baseNumberView as NumberView).apply {
            // The base view starts with the string "1".
            setNum("1")

            setOnClickListener(NumberFlipClickListener(binding, 0))
        }


        // One Calendar is read once, so every snapshot shows the same instant and nothing
        // refreshes it afterwards.
        val calendar = Calendar.getInstance()

        val children = binding.container as LinearLayout
        // Indices stay within childCount, so getChildAt never returns null here.
        for (i in 0 until children.childCount) {
            val child = children.getChildAt(i)
                ?: throw IndexOutOfBoundsException("Index: $i, Size: ${children.childCount}")
            // Children that are not renderers are skipped, and each renderer is passed the
            // calendar with null as its second argument.
            if (child is WidgetSnapshotRenderer) {
                child.render(calendar, null)
            }
        }

    }

}
