package concurrent

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.atomicfu.TraceBase
import kotlin.time.TimeMark

class TracedAtomicRef<S>(initial: S) {
    @JvmField
    @Volatile
    var b: Any? = initial
    @JvmField
    val trace = TraceBase.None

    companion object {
        @JvmField
        val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(TracedAtomicRef::class.java, Any::class.java, "b") }

    /**
     * The CAS compares by identity (===), not equals; false is returned only once the field holds
     * a different object from expect.
     */
    fun compareAndSetState(expect: Any?, update: TimeMark?): Boolean {
        // compareAndSet 返回值
        var value: Boolean

        // 自旋锁, 如果设置失败, 则检查 state 值是否等于 expect, 是则继续自旋
        while (true) {
            if (!stateUpdater.compareAndSet(this, expect, update)) {
                // CAS 设置失败, 检查 expect 是否与 state 相等
                if (stateUpdater.get(this) === expect) {
                    // 相等就继续自旋重试
                    continue
                }
                // 不相等, CAS 失败
                value = false
                break
            }
            // 成功设置 state
            value = true
            break
        }
        if (value) {
            if (trace === TraceBase.None) return true
            // the trace sink records nothing; only the event text is built
            val event = "CAS($expect, $update)"
        }
        return value
    }

    override fun toString(): String = "$b"
}
