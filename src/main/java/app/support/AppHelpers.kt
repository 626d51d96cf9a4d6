/*
 * Standalone helpers that share no state and can be called in any order. They cover float packing,
 * type classification, a byte stream cipher, SQL argument binding, dependency graph validation,
 * font weight adjustment and feeding a block's outcome into a coroutine state. Several report bad
 * input by throwing instead of returning a flag.
 */
package app.support

import app.delegate.ItemDelegate
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.fonts.FontStyle
import android.os.Build

import com.google.firebase.components.DependencyCycleException

import components.ComponentDefinition
import components.ComponentNode
import components.DependencyKey

import database.SqlStatement

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import kotlinx.coroutines.c0_2
import kotlinx.coroutines.t_2

import tech.solviria.clock.android.module.pro.ProBaseUI
import tech.solviria.clock.android.module.pro.ProUI

fun packFloats(v1: Float, v2: Float): Long {
    // v1's bits fill the high 32 bits and v2's the low 32. The mask is needed because toLong
    // sign-extends: -1f has bits 0xBF800000, which would otherwise OR ones over the high half.
    // Example: packFloats(1f, 2f) gives 0x3F80000040000000.
    return (v1.toRawBits().toLong() shl 32) or (v2.toRawBits().toLong() and 0xffffffffL)
}

/**
 * Returns true for primitive classes, String and the boxed wrappers. javaObjectType yields the
 * wrapper class, such as java.lang.Integer, while the primitive int is caught by isPrimitive.
 */
fun Class<*>.isSimpleType(): Boolean {
    return when {
        this.isPrimitive -> true
        this == String::class.java -> true
        this == Int::class.javaObjectType -> true
        this == Long::class.javaObjectType -> true
        this == Double::class.javaObjectType -> true
        this == Float::class.javaObjectType -> true
        this == Boolean::class.javaObjectType -> true
        this == Short::class.javaObjectType -> true
        this == Char::class.javaObjectType -> true
        this == Byte::class.javaObjectType -> true
        this == Void::class.javaObjectType -> true
        else -> false
    }
}

// RC4: key scheduling, then the keystream is XORed into the data in place
fun rc4Transform(data: ByteArray): ByteArray {
    val key = "QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK"
    // The state array is rebuilt on every call, so each call restarts the keystream. Applying the
    // function twice to the same bytes restores them, because XOR with the same stream cancels
    // out.
    val initial = Array(256) { it }
    var j = 0
    // Key scheduling visits all 256 slots once, cycling through the key's character codes as i
    // passes the key length.
    repeat(256) { i ->
        j = (j + initial[i] + key[i % key.length].code) % 256
        val t = initial[i]; initial[i] = initial[j]; initial[j] = t
    }
    var i = 0; j = 0
    // Empty input skips this loop and comes back unchanged.
    for (k in data.indices) {
        i = (i + 1) % 256
        j = (j + initial[i]) % 256
        val t = initial[i]; initial[i] = initial[j]; initial[j] = t
        val temp = (initial[i] + initial[j]) % 256
        // The caller's array is modified in place, and the returned reference is that same array.
        data[k] = (data[k].toInt() xor initial[temp]).toByte()
    }
    return data
}

fun SqlStatement.bindArgs(args: Array<out Any?>?) {
    // A null array binds nothing, and so does an empty one.
    if (args == null) return
    // Positions are 1-based: arrayOf(5, "a", null) binds 5L at 1, text a at 2 and null at 3. Float
    // is widened to double, Int, Byte and Short to Long, and Boolean becomes 1 or 0.
    args.forEachIndexed { index, arg ->
        when (arg) {
            null -> bindNull(index + 1)
            is Long -> bindLong(arg, index + 1)
            is Double -> bindDouble(arg, index + 1)
            is String -> bindText(index + 1, arg)
            is ByteArray -> bindBlob(arg, index + 1)
            is Float -> bindDouble(arg.toDouble(), index + 1)
            is Int -> bindLong(arg.toLong(), index + 1)
            is Byte -> bindLong(arg.toLong(), index + 1)
            is Short -> bindLong(arg.toLong(), index + 1)
            is Boolean -> bindLong(if (arg) 1L else 0L, index + 1)
            else -> {
                // The throw happens mid-loop, so arguments before the unsupported one are already
                // bound when the exception leaves.
                throw IllegalArgumentException(
                    "Cannot bind ${arg} at index ${index + 1} " +
                        "Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                )
            }
        }
    }
}

/**
 * Validates the component graph for dependency cycles.
 *
 * @throws DependencyCycleException if a cycle is detected.
 * @throws IllegalArgumentException if ambiguous bindings (multiple providers for same key) are found.
 */
fun validateComponentGraph(sortedComponents: ArrayList<ComponentDefinition>) {
    // 1. Build the graph representation
    val keyToNodes = HashMap<DependencyKey, HashSet<ComponentNode>>(sortedComponents.size)

    // Create nodes and map them by the interfaces they provide
    for (def in sortedComponents) {
        // Each definition gets one node, shared by every key it provides, so a component offering
        // two interfaces still counts once in allNodes.
        val node = ComponentNode(def)

        for (iface in def.providedInterfaces) {
            // A non-zero type makes this a set key, which may collect several providers. A single
            // key throws on its second provider.
            val isSet = def.type != 0
            val key = DependencyKey(iface, isSet)
            if (!keyToNodes.containsKey(key)) {
                keyToNodes[key] = HashSet()
            }

            val existingNodes = keyToNodes[key]!!

            // Set keys allow multiple providers, single keys do not
            if (existingNodes.isNotEmpty() && !isSet) {
                throw IllegalArgumentException("Multiple components provide $iface.")
            }
            existingNodes.add(node)
        }
    }

    // Connect edges based on dependencies
    for (nodes in keyToNodes.values) {
        for (node in nodes) {
            for (dep in node.component.dependencies) {
                // Only dependencies with injection kind 0 become edges
                if (dep.injection != 0) continue

                // A dependency of type 2 looks up the set key, and any other type looks up the
                // single key. A target with no provider adds no edge.
                val targetKey = DependencyKey(dep.target, dep.type == 2)
                val providers = keyToNodes[targetKey] ?: continue

                for (provider in providers) {
                    node.dependencies.add(provider) // Add outgoing edge
                    provider.dependents.add(node) // Add incoming edge
                }
            }
        }
    }

    // 2. Perform Topological Sort (Kahn's Algorithm) to detect cycles
    // Collect all unique nodes
    val allNodes = HashSet<ComponentNode>()
    for (nodes in keyToNodes.values) {
        allNodes.addAll(nodes)
    }

    val visitedCount =
        run {
            var count = 0
            // A HashSet serves as the queue, so processing order is unspecified; only the final
            // count matters.
            val queue = HashSet<ComponentNode>()

            // Start with nodes that have no incoming edges
            for (node in allNodes) {
                // Processing starts from nodes nobody depends on. Example: if A depends only on B,
                // A starts, removing it empties B's dependents, B joins, and the count reaches 2.
                if (node.dependents.isEmpty()) {
                    queue.add(node)
                }
            }

            while (queue.isNotEmpty()) {
                val current = queue.iterator().next()
                queue.remove(current)
                count++

                // "Remove" outgoing edges
                for (neighbor in current.dependencies) {
                    // This mutates the graph, so after the loop the dependents sets hold only
                    // edges that could not be removed.
                    neighbor.dependents.remove(current)
                    if (neighbor.dependents.isEmpty()) {
                        queue.add(neighbor)
                    }
                }
            }
            count
        }

    // If visited count matches total count, no cycles.
    // Otherwise, we have a cycle.
    if (visitedCount == sortedComponents.size) {
        return
    }

    // Collect the components involved in the cycle
    val nodesInCycle = ArrayList<ComponentDefinition>()
    // Example: if A and B depend on each other, neither enters the queue and the count is 0
    // against 2. Both still hold a dependent and a dependency, so both are reported.
    for (node in allNodes) {
        if (node.dependents.isNotEmpty() && node.dependencies.isNotEmpty()) {
            nodesInCycle.add(node.component)
        }
    }

    throw DependencyCycleException(nodesInCycle)
}

fun intsEqual(x: Int, y: Int) = x == y

fun intsEqualAgain(x: Int, y: Int) = x == y

/**
 * Returns null below Android 12, when the adjustment is undefined or zero, or when no typeface is
 * given.
 */
fun Configuration.applyFontWeightAdjustment(typeface: Typeface?): Typeface? {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return null
    if (this.fontWeightAdjustment == Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED || this.fontWeightAdjustment == 0) return null
    if (typeface == null) return null

    // Example: weight 400 plus adjustment 300 gives 700, while 900 plus 300 is clamped to
    // FONT_WEIGHT_MAX, 1000.
    val weight = (typeface.weight + this.fontWeightAdjustment).coerceIn(
        FontStyle.FONT_WEIGHT_MIN,
        FontStyle.FONT_WEIGHT_MAX,
    )
    // The italic flag is copied from the source typeface; only the weight changes.
    return Typeface.create(typeface,
        weight,
        typeface.isItalic,
    )
}

/**
 * The block receives scope first and the receiver second. Its result, or any thrown Throwable
 * wrapped as t_2(e, false), goes to V unless the block returned COROUTINE_SUSPENDED.
 */
fun kotlinx.coroutines.internal.q_2<*>.runUndispatched(
    scope: kotlinx.coroutines.internal.q_2<*>,
    block: (Any?, Any?) -> Any?,
): Any? {
    val result: Any? = try {
        block(scope, this)
    } catch (e: Throwable) {
        t_2(e, false)
    }

    // A suspended block returns at once without calling V.
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED

    val state = this.V(result)
    // V answering c0_2.e is reported as suspended too.
    if (state === c0_2.e) return COROUTINE_SUSPENDED

    // A t_2 state rethrows its stored throwable a, and any other state is returned through c0_2.B.
    if (state is t_2) throw state.a

    return c0_2.B(state)
}

/**
 * Always throws; no path returns normally.
 */
fun throwIllegalArgument(message: String) {
    throw IllegalArgumentException(message)
}
