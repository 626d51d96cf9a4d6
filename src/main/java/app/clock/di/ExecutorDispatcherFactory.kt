package app.clock.di

import java.util.concurrent.Executor

import kotlinx.coroutines.asCoroutineDispatcher

import com.google.firebase.annotations.concurrent.Background as BackgroundQualifier
import com.google.firebase.annotations.concurrent.Blocking as BlockingQualifier
import com.google.firebase.annotations.concurrent.UiThread as UiThreadQualifier
import com.google.firebase.annotations.concurrent.Lightweight as LightweightQualifier

import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified as ComponentType

import com.google.firebase.components.ComponentContainer

// Wraps the executor registered under the qualifier picked by tag in a coroutine dispatcher.
class ExecutorDispatcherFactory(val tag: Int) : ComponentFactory<Any> {

    /**
     * Tags 0, 4 and any unknown value all fall through to the UiThreadQualifier executor. Each call
     * wraps the executor in a new dispatcher.
     */
    override fun create(container: ComponentContainer): Any = when (tag) {
        1 -> (container.get(ComponentType(BackgroundQualifier::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        2 -> (container.get(ComponentType(BlockingQualifier::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        3 -> (container.get(ComponentType(LightweightQualifier::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        else -> (container.get(ComponentType(UiThreadQualifier::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
    }

    /**
     * One shared factory per tag. ioFactory and secondaryIoFactory both resolve the UiThreadQualifier
     * executor.
     */
    companion object {
        @JvmField
        val ioFactory = ExecutorDispatcherFactory(0)
        @JvmField
        val backgroundFactory = ExecutorDispatcherFactory(1)
        @JvmField
        val blockingFactory = ExecutorDispatcherFactory(2)
        @JvmField
        val lightweightFactory = ExecutorDispatcherFactory(3)
        @JvmField
        val secondaryIoFactory = ExecutorDispatcherFactory(4)
    }
}
