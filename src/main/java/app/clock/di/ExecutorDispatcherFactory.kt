package app.clock.di

import java.util.concurrent.Executor

import kotlinx.coroutines.asCoroutineDispatcher

import qualifiers.BackgroundQualifier
import qualifiers.BlockingQualifier
import qualifiers.IoQualifier
import qualifiers.LightweightQualifier

import components.ComponentFactory
import components.ComponentType

import widget.AirplaneLargeWidgetBinding

// Wraps the executor registered under the qualifier picked by tag in a coroutine dispatcher.
class ExecutorDispatcherFactory(val tag: Int) : ComponentFactory {

    /**
     * Tags 0, 4 and any unknown value all fall through to the IoQualifier executor. Each call
     * wraps the executor in a new dispatcher.
     */
    override fun create(container: AirplaneLargeWidgetBinding): Any = when (tag) {
        1 -> (container.get(ComponentType(BackgroundQualifier::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        2 -> (container.get(ComponentType(BlockingQualifier::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        3 -> (container.get(ComponentType(LightweightQualifier::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        else -> (container.get(ComponentType(IoQualifier::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
    }

    /**
     * One shared factory per tag. ioFactory and secondaryIoFactory both resolve the IoQualifier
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
