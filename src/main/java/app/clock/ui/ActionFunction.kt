package app.clock.ui

import app.clock.analog.DateSetup
import app.settings.ClockSettings
import java.util.TreeMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import tech.solviria.clock.android.module.database.model.User
import tech.solviria.clock.android.module.toolbox.ToolboxLists
import utils.ViewUtils

/**
 * One class serves many callbacks: kind picks the branch, and each branch casts p1 to the type it
 * expects, so a mismatched argument throws ClassCastException.
 */
class ActionFunction(@JvmField val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any =
        when (kind) {
            0 -> DateSetup.consume(p1).let {}
            1 -> createSignRequest(p1 as Map<*, *>)
            // The cast only checks the type; a non-Boolean argument throws, and null passes and is
            // ignored.
            2 -> (p1 as Boolean?).let {}
            3 -> (p1 as androidx.compose.animation.g<*>).let { androidx.compose.animation.r_2(androidx.compose.animation.w_2.a(null, 3), androidx.compose.animation.w_2.b(null, 3)) }
            4 -> (p1 as Boolean?).let {}
            5 -> (p1 as User?).let {}
            6 -> (p1 as androidx.compose.animation.g<*>).let { scope ->
                val impl = scope as androidx.compose.animation.j_2<*>
                if (impl.e() as Boolean) {
                    androidx.compose.animation.r_2(androidx.compose.animation.g.a(impl), androidx.compose.animation.w_2.b(null, 3))
                } else androidx.compose.animation.r_2(androidx.compose.animation.w_2.a(null, 3), androidx.compose.animation.g.b(impl))
            }
            7 -> (p1 as androidx.compose.animation.g<*>).let { scope ->
                val impl = scope as androidx.compose.animation.j_2<*>
                if (impl.e() as Boolean) {
                    androidx.compose.animation.r_2(androidx.compose.animation.g.a(impl), androidx.compose.animation.w_2.b(null, 3))
                } else androidx.compose.animation.r_2(androidx.compose.animation.w_2.a(null, 3), androidx.compose.animation.g.b(impl))
            }
            8 -> (p1 as androidx.compose.foundation.lazy.h_2).let { list -> androidx.compose.foundation.lazy.h_2.n(list, 241, ToolboxLists.longRangeItem); Unit }
            9 -> (p1 as androidx.compose.foundation.lazy.h_2).let { list -> androidx.compose.foundation.lazy.h_2.n(list, 60, ToolboxLists.shortRangeItem); Unit }
            10 -> (p1 as ma.g).let { style -> style.I0(androidx.compose.ui.graphics.e0_2.c(4293061364L)); style.J0(1); style.L0(listOf(ma.s_2(androidx.compose.ui.graphics.e0_2.c(3017992948L), 3))); style.K0(); Unit }
            11 -> (p1 as ma.g).let { style -> style.I0(androidx.compose.ui.graphics.e0_2.c(4293061364L)); style.J0(1); style.L0(listOf(ma.s_2(androidx.compose.ui.graphics.e0_2.c(3017992948L), 3))); style.K0(); Unit }
            12 -> (p1 as ma.g).let { style -> style.I0(androidx.compose.ui.graphics.e0_2.c(4293061364L)); style.J0(1); style.L0(listOf(ma.s_2(androidx.compose.ui.graphics.e0_2.c(3017992948L), 3))); style.K0(); Unit }
            13 -> (p1 as ma.g).let { style -> style.I0(androidx.compose.ui.graphics.e0_2.c(4293061364L)); style.J0(1); style.L0(listOf(ma.s_2(androidx.compose.ui.graphics.e0_2.c(3017992948L), 3))); style.K0(); Unit }
            14 -> (p1 as androidx.compose.animation.g<*>).let {
                androidx.compose.animation.r_2(
                    androidx.compose.animation.w_2.a(androidx.compose.animation.core.b_2.n(220, 90, null, 4), 2)
                        .a(androidx.compose.animation.w_2.c(androidx.compose.animation.core.b_2.n(220, 90, null, 4), 0.8f, 4)),
                    androidx.compose.animation.w_2.b(androidx.compose.animation.core.b_2.n(90, 0, null, 6), 2)
                )
            }
            else -> ClockSettings.setLong(ClockSettings.longSetting, p1 as Long).let {}
        }

    // HMAC-SHA256 over the key-sorted "key=value" pairs joined by '&' (without "sign"), as hex.
    private fun createSignRequest(request: Map<*, *>): String {
        // Leaving out "sign" makes a map that already carries its signature hash the same as the
        // unsigned map.
        val filtered = request.filterNot { entry -> entry.key == "sign" }
        // Natural ordering needs mutually comparable keys; a null key throws NullPointerException.
        val sorted = TreeMap<Any?, Any?>(filtered)
        // Keys must be Strings or the cast throws, and values go through toString, so a null value
        // becomes "null"; e.g. {b=2, a=1} gives "a=1&b=2".
        val query = sorted.entries.joinToString(separator = "&") { entry -> "${entry.key as String}=${entry.value}" }
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec("YOUR_SIGNING_SECRET".toByteArray(Charsets.UTF_8), "HmacSHA256"))
        val hash = mac.doFinal(query.toByteArray(Charsets.UTF_8))
        // Two hex characters per byte: the 32-byte HMAC-SHA256 output becomes 64 characters.
        val builder = StringBuilder(hash.size shl 1)
        for (b in hash) {
            val hex = ViewUtils.hexDigits
            // Masking with 0xf0 drops the sign extension from toInt, so byte -1 (0xff) gives index
            // 15 here and "ff" overall.
            builder.append(hex[(b.toInt() and 0xf0) ushr 4])
            builder.append(hex[b.toInt() and 0xf])
        }
        return builder.toString()
    }
}
