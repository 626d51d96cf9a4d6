/*
 * Holds one untyped value whose runtime type depends on the constructor that built it: a service
 * host, a bounded deque, a y0_2, or any object. Each accessor casts value to the type it needs, so
 * call only the methods that match how the instance was built. A mismatch throws
 * ClassCastException. Subclasses supply view holders, binding and the template name.
 */
package app.delegate

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.c_2
import androidx.compose.runtime.r0
import androidx.fragment.app.SpecialEffectsController
import androidx.fragment.app.y0_2
import androidx.fragment.app.z0_2
import androidx.recyclerview.widget.d1_2

import binding.DisplayModeBinding
import com.drakeet.multitype.MultiTypeAdapter
import common.Checks
import common.Clock
import config.ServiceConfig
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.LoaderSource
import loader.TaggedLoader
import service.Logger
import service.Preferences
import service.Scheduler
import service.ServiceComponent
import service.ServiceHost
import service.Utilities
import shape.RoundedCornerTreatment
import utils.WidgetItemDelegate

import java.util.ArrayDeque

abstract class ItemDelegate : LoaderFactory, ServiceComponent {

    /**
     * The field is exposed to Java as a plain field and can be reassigned. Reassigning it changes
     * which accessors will succeed.
     */
    @JvmField
    var value: Any? = null

    constructor(value: Any?) {
        this.value = value
    }

    constructor(host: ServiceHost?) {
        Checks.checkNotNull(host)
        value = host
    }

    /**
     * Kind 4 builds the empty deque with capacity 20 that enqueueBounded expects. Every other kind
     * stores c_2.M(false, r0.f).
     */
    constructor(kind: Int) {
        value = when (kind) {
            4 -> ArrayDeque<RoundedCornerTreatment>(20)
            else -> c_2.M(false, r0.f)
        }
    }

    constructor(operation: y0_2) {
        value = operation
    }

    /**
     * This constructor leaves value null, so getAdapter fails and the host getters throw on their
     * non-null cast until value is assigned.
     */
    constructor()

    abstract fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): d1_2

    abstract fun bindViewHolder(holder: d1_2, base: Any)

    abstract fun bindItem(binding: DisplayModeBinding)

    fun getAdapter(): MultiTypeAdapter {
        // The cast is nullable: a null value reaches checkNotNull and throws
        // IllegalStateException, while a non-null value of another type throws ClassCastException
        // here.
        val adapter = value as MultiTypeAdapter?
        return checkNotNull(adapter) {
            "This $this has not been attached to MultiTypeAdapter yet. You should not call the method before registering the delegate."
        }
    }

    abstract fun getTemplateName(): String

    /**
     * The "from" entry is value cast to String?, so this works only when value is a String or
     * null.
     */
    fun getTrackingParams(): Map<String, Any?> {
        return when (this) {
            is WidgetItemDelegate -> mapOf(
                "from" to (value as String?),
                "widget_size" to widgetSizeText,
            )

            else -> mapOf("from" to (value as String?))
        }
    }

    fun saveTemplate(bundle: Bundle) {
        bundle.putString("androidx.core.app.extra.COMPAT_TEMPLATE", getTemplateName())
    }

    /**
     * Every host getter casts value to ServiceHost. Preferences and utilities pass through
     * requireComponent, logger and scheduler pass through requireInitialized, and context, clock
     * and config are returned unchecked.
     */
    fun getPreferences(): Preferences {
        val preferences = (value as ServiceHost).preferences
        ServiceHost.requireComponent(preferences)
        return preferences
    }

    fun getUtilities(): Utilities {
        val utilities = (value as ServiceHost).utilities
        ServiceHost.requireComponent(utilities)
        return utilities
    }

    fun checkOnWorkerThread() {
        val scheduler = (value as ServiceHost).scheduler
        ServiceHost.requireInitialized(scheduler)
        scheduler.checkOnWorkerThread()
    }

    override fun getContext(): Context {
        return (value as ServiceHost).context
    }

    override fun getClock(): Clock {
        return (value as ServiceHost).clock
    }

    override fun getLogger(): Logger {
        val logger = (value as ServiceHost).logger
        ServiceHost.requireInitialized(logger)
        return logger
    }

    override fun getScheduler(): Scheduler {
        val scheduler = (value as ServiceHost).scheduler
        ServiceHost.requireInitialized(scheduler)
        return scheduler
    }

    /**
     * Builds the loader from value cast to LoaderSource?, passing 2 as TaggedLoader's first
     * argument.
     */
    override fun build(registry: LoaderRegistry): Loader {
        return TaggedLoader(2, value as LoaderSource?)
    }

    override fun getConfig(): ServiceConfig {
        return (value as ServiceHost).config
    }

    /**
     * Returns false only when the view's current state differs from the final state and one of the
     * two is VISIBLE. For example, INVISIBLE to GONE gives true, GONE to VISIBLE gives false, and
     * a null view with final VISIBLE gives false.
     */
    fun isVisibilityUnchanged(): Boolean {
        val operation = value as y0_2
        val view = operation.c.c0
        val currentState = if (view != null) z0_2.a(view) else null
        val finalState = operation.a
        if (currentState != finalState) {
            val visible = SpecialEffectsController.Operation.State.VISIBLE
            if (currentState == visible || finalState == visible) {
                return false
            }
        }
        return true
    }

    fun enqueueBounded(item: RoundedCornerTreatment) {
        @Suppress("UNCHECKED_CAST")
        val queue = value as ArrayDeque<RoundedCornerTreatment>
        // Once 20 items are held, new items are dropped rather than evicting older ones.
        if (queue.size < 20) {
            queue.offer(item)
        }
    }
}
