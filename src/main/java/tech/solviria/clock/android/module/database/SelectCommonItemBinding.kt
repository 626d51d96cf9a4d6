/*
 * Keeps three untyped slots (primary, secondary, tertiary) whose meaning depends on which
 * constructor built the instance, and each method casts them back to the types its matching
 * constructor stored. The descriptor form serves decodeBitmap, getImageOrientation and
 * getImageType, with each read rewinding the same file. The database form serves deleteAll, the
 * store form getViewModel, the lifecycle form dispatch, and the container form measure,
 * solveLayout and collectMatchConstraintChildren, which reuse the list and Measurement stored at
 * construction. A method called on an instance built by another constructor fails at its casts.
 */
package tech.solviria.clock.android.module.database

import analyzer.Measurement
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.d_2
import androidx.compose.runtime.saveable.g
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.c1_2
import androidx.lifecycle.m_2
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import backends.BackendContextFactory
import androidx.viewbinding.ViewBindings as c_2
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import di.InstanceProvider
import extras.BaseExtras
import extras.MutableExtras
import imaging.BitmapSource
import keys.ViewModelKeys
import measuring.WidgetMeasurer
import parsing.HeaderParser
import pool.BufferPool
import statements.ReminderDao
import tasks.RequestTracker
import tech.solviria.mdclock_android.R
import time.ClockModule
import time.TimeSource
import util.Checks
import widgets.Widget
import widgets.WidgetContainer
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.ScheduledFuture
import kotlin.reflect.KClass

class SelectCommonItemBinding : InstanceProvider, BitmapSource, OnCompleteListener<Any?> {
    /**
     * primary and secondary are fixed at construction; tertiary is a var because dispatch replaces
     * it with each newly posted runnable.
     */
    val primary: Any?
    val secondary: Any?
    var tertiary: Any? = null

    /**
     * Used by inflate and wherever the slots carry a registry, key and provider for unregister, or
     * a tracker, key and timeout future for onComplete.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?) {
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so this form must be
     * built on a thread that has one; dispatch posts to that Handler.
     */
    constructor(provider: LifecycleOwner) {
        primary = LifecycleRegistry(provider)
        secondary = Handler()
    }

    /**
     * Both clocks are read from ClockModule once, here; get() resolves the provider and clocks
     * each time it is called.
     */
    constructor(contextProvider: d_2?) {
        val eventClock = ClockModule.eventClock
        val uptimeClock = ClockModule.uptimeClock
        primary = contextProvider
        secondary = eventClock
        tertiary = uptimeClock
    }

    /**
     * Two ReminderDao statements are built on the same database; deleteAll executes the one held
     * in tertiary.
     */
    constructor(database: RoomDatabase?) {
        primary = database
        secondary = ReminderDao(database, 23)
        tertiary = ReminderDao(database, 24)
    }

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: BaseExtras) {
        primary = store
        secondary = factory
        tertiary = extras
    }

    constructor(
        root: FrameLayout?,
        imageView: AppCompatImageView?,
        constraintLayout: ConstraintLayout?,
        recyclerView: RecyclerView?
    ) {
        primary = imageView
        secondary = constraintLayout
        tertiary = recyclerView
    }

    /**
     * The list and the Measurement are created once and overwritten on every call to
     * collectMatchConstraintChildren and measure.
     */
    constructor(container: WidgetContainer?) {
        primary = ArrayList<Widget>()
        secondary = Measurement()
        tertiary = container
    }

    /**
     * Wrapping the descriptor in a rewinder lets every decode and header read start from the
     * beginning of the file.
     */
    constructor(descriptor: ParcelFileDescriptor?, parsers: ArrayList<*>?, pool: BufferPool?) {
        Checks.checkNotNull(pool, "Argument must not be null")
        primary = pool
        Checks.checkNotNull(parsers, "Argument must not be null")
        secondary = parsers
        tertiary = ParcelFileDescriptorRewinder(descriptor)
    }

    /**
     * Rewinding before decoding puts the read position back at the start even after the header
     * parsers have read the file.
     */
    override fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        return BitmapFactory.decodeFileDescriptor(
            (tertiary as ParcelFileDescriptorRewinder).rewindAndGet().fileDescriptor,
            null,
            options
        )
    }

    /**
     * Room's assertion throws if this thread is inside a suspending transaction. Without
     * setTransactionSuccessful, endTransaction rolls the delete back. The acquired statement is
     * released in the outer finally even when the update or transaction throws.
     */
    fun deleteAll() {
        val database = primary as RoomDatabase
        database.assertNotSuspendingTransaction()
        val statement: SharedSQLiteStatement = tertiary as ReminderDao
        val sqliteStatement = statement.acquire()
        try {
            database.beginTransaction()
            try {
                sqliteStatement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            statement.release(sqliteStatement)
        }
    }

    override fun stopGrowingBuffers() {}

    @Throws(IOException::class)
    override fun getImageOrientation(): Int {
        val rewinder = tertiary as ParcelFileDescriptorRewinder
        val pool = primary as BufferPool
        val parsers = secondary as List<*>
        val size = parsers.size
        var i = 0
        while (true) {
            if (i >= size) {
                return -1
            }
            val parser = parsers[i] as HeaderParser
            var stream: RecyclableBufferedInputStream? = null
            val orientation = try {
                stream = RecyclableBufferedInputStream(FileInputStream(rewinder.rewindAndGet().fileDescriptor), pool)
                parser.getOrientation(stream, pool)
            } finally {
                try {
                    stream?.close()
                } catch (ignored: IOException) {
                }
                // Rewind so the next parser reads from the start of the file.
                rewinder.rewindAndGet()
            }
            if (orientation != -1) {
                return orientation
            }
            i++
        }
    }

    @Throws(IOException::class)
    override fun getImageType(): ImageHeaderParser.ImageType {
        val rewinder = tertiary as ParcelFileDescriptorRewinder
        val pool = primary as BufferPool
        val parsers = secondary as List<*>
        val size = parsers.size
        var i = 0
        while (true) {
            if (i >= size) {
                return ImageHeaderParser.ImageType.UNKNOWN
            }
            val parser = parsers[i] as HeaderParser
            var stream: RecyclableBufferedInputStream? = null
            val type = try {
                stream = RecyclableBufferedInputStream(FileInputStream(rewinder.rewindAndGet().fileDescriptor), pool)
                parser.getType(stream)
            } finally {
                try {
                    stream?.close()
                } catch (ignored: IOException) {
                }
                // Rewind so the next parser reads from the start of the file.
                rewinder.rewindAndGet()
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type
            }
            i++
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> getViewModel(modelClass: KClass<T>, key: String): T {
        val store = primary as ViewModelStore
        val models = store.a
        val viewModel = models[key] as ViewModel?
        val factory = secondary as ViewModelProvider.Factory
        if (modelClass.isInstance(viewModel)) {
            if (factory is SavedStateViewModelFactory) {
                val existing = viewModel!!
                val lifecycle = factory.d
                if (lifecycle != null) {
                    val registry = factory.e!!
                    m_2.b(existing, registry, lifecycle)
                }
            }
            return viewModel as T
        }
        val extras = MutableExtras(tertiary as BaseExtras)
        extras.set(ViewModelKeys.VIEW_MODEL_KEY, key)
        // Fall back to the older factory signatures when the newer one is not implemented.
        val created: T = try {
            factory.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory.create(modelClass.java, extras)
            } catch (e2: AbstractMethodError) {
                factory.create(modelClass.java)
            }
        }
        val previous = models.put(key, created) as ViewModel?
        previous?.b()
        return created
    }

    /**
     * Builds a new BackendContextFactory on every call from the values the three providers return
     * at that moment.
     */
    override fun get(): Any {
        val context = (primary as InstanceProvider).get() as Context
        val eventClock = (secondary as InstanceProvider).get() as TimeSource
        val uptimeClock = (tertiary as InstanceProvider).get() as TimeSource
        return BackendContextFactory(context, eventClock, uptimeClock)
    }

    /**
     * Loads the widget's behaviours and size into the shared Measurement. An axis that is
     * MATCH_CONSTRAINT, has a positive dimensionRatio and a resolved default of 4 is switched to
     * FIXED before measuring. For example, horizontal MATCH_CONSTRAINT with ratio 1.5 and
     * matchDefaults[0] = 4 becomes FIXED, while ratio 0 leaves it MATCH_CONSTRAINT. The measured
     * size and baseline are then copied back onto the widget.
     */
    fun measure(strategy: Int, widget: Widget, measurer: WidgetMeasurer): Boolean {
        val behaviours = widget.listDimensionBehaviors
        val measurement = secondary as Measurement
        measurement.horizontalBehavior = behaviours[0]
        measurement.verticalBehavior = behaviours[1]
        measurement.horizontalDimension = widget.width
        measurement.verticalDimension = widget.height
        measurement.measuredNeedsSolverPass = false
        measurement.measureStrategy = strategy
        val matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT
        val horizontalMatch = measurement.horizontalBehavior == matchConstraint
        val verticalMatch = measurement.verticalBehavior == matchConstraint
        val horizontalUsesRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalUsesRatio = verticalMatch && widget.dimensionRatio > 0.0f
        val matchDefaults = widget.resolvedMatchConstraintDefault
        if (horizontalUsesRatio && matchDefaults[0] == 4) {
            measurement.horizontalBehavior = DimensionBehaviour.FIXED
        }
        if (verticalUsesRatio && matchDefaults[1] == 4) {
            measurement.verticalBehavior = DimensionBehaviour.FIXED
        }
        measurer.measure(widget, measurement)
        widget.setWidth(measurement.measuredWidth)
        widget.setHeight(measurement.measuredHeight)
        widget.hasBaseline = measurement.measuredHasBaseline
        widget.setBaselineDistance(measurement.measuredBaseline)
        // The strategy is reset so the reused Measurement does not carry it into an unrelated
        // call; the returned flag is the one the measurer set, which starts as false.
        measurement.measureStrategy = 0
        return measurement.measuredNeedsSolverPass
    }

    /**
     * Any runnable from an earlier call is run right here before a new one is built. The new
     * runnable is posted at the front of the Handler queue and kept in tertiary for the next call.
     */
    fun dispatch(event: Lifecycle.Event?) {
        val pending = tertiary as c1_2?
        pending?.run()
        val runnable = c1_2(primary as LifecycleRegistry, event)
        tertiary = runnable
        (secondary as Handler).postAtFrontOfQueue(runnable)
    }

    fun solveLayout(container: WidgetContainer, pass: Int, width: Int, height: Int) {
        val minWidth = container.minWidth
        val minHeight = container.minHeight
        // Clear the minimums so the new size is applied as given.
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        // The saved minimums are restored, with a negative value clamped to 0. For example, -5
        // comes back as 0 and 100 comes back as 100.
        if (minWidth < 0) {
            container.minWidth = 0
        } else {
            container.minWidth = minWidth
        }
        if (minHeight < 0) {
            container.minHeight = 0
        } else {
            container.minHeight = minHeight
        }
        // The container stored at construction, not the argument, is the one laid out, using the
        // given pass.
        val layoutContainer = tertiary as WidgetContainer
        layoutContainer.pass = pass
        layoutContainer.layout()
    }

    /**
     * The key's list is taken out, the provider in tertiary is removed from it, and the list is
     * put back only if entries remain, so an emptied key disappears from the map. An absent key
     * leaves the map unchanged.
     */
    fun unregister() {
        val registry = primary as g
        @Suppress("UNCHECKED_CAST")
        val valueProviders = registry.c as MutableMap<String, MutableList<Function0<*>>>
        val key = secondary as String
        val list = valueProviders.remove(key)
        list?.remove(tertiary as Function0<*>)
        if (list != null && !list.isEmpty()) {
            valueProviders[key] = list
        }
    }

    /**
     * The shared list is refilled with the children that are MATCH_CONSTRAINT on at least one
     * axis, and the container's dependency graph is flagged for rebuild.
     */
    fun collectMatchConstraintChildren(container: WidgetContainer) {
        @Suppress("UNCHECKED_CAST")
        val widgets = primary as ArrayList<Widget>
        widgets.clear()
        val size = container.children.size
        for (i in 0 until size) {
            val widget = container.children[i] as Widget
            val behaviours = widget.listDimensionBehaviors
            val matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT
            if (behaviours[0] == matchConstraint || behaviours[1] == matchConstraint) {
                widgets.add(widget)
            }
        }
        container.dependencyGraph.needsRebuild = true
    }

    /**
     * The key is removed under the lock of the tracker's pending map. The timeout future is then
     * cancelled with mayInterruptIfRunning set to false, so a timeout task already running is not
     * interrupted.
     */
    override fun onComplete(task: Task<Any?>) {
        val tracker = primary as RequestTracker
        val key = secondary as String
        val timeout = tertiary as ScheduledFuture<*>
        synchronized(tracker.pending) {
            tracker.pending.remove(key)
        }
        timeout.cancel(false)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SelectCommonItemBinding {
            val view = inflater.inflate(R.layout.layout_recycler_item_select_common, null, false)
            var id = R.id.radioButton
            val radioButton = c_2.findChildViewById(view, id) as AppCompatRadioButton?
            if (radioButton != null) {
                id = R.id.titleText
                val titleText = c_2.findChildViewById(view, id) as TextView?
                if (titleText != null) {
                    return SelectCommonItemBinding(view as FrameLayout, radioButton, titleText)
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
