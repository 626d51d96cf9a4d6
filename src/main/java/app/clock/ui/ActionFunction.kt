/*
 * Routes single-argument callbacks through one class whose integer kind picks the action: passing
 * the value to DateSetup, signing a request map, writing a long setting, or only casting the
 * argument. Every kind returns Unit except kind 1, which returns the hex signature built by
 * createSignRequest.
 */
package app.clock.ui

import app.clock.analog.DateSetup
import app.settings.ClockSettings
import java.util.TreeMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import tech.solviria.clock.android.module.database.model.User
import utils.ViewUtils

class ActionFunction(@JvmField val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any =
        when (kind) {
            0 -> DateSetup.consume(p1).let {}
            1 -> createSignRequest(p1 as Map<*, *>)
            2 -> (p1 as Boolean?).let {}
            4 -> (p1 as Boolean?).let {}
            5 -> (p1 as User?).let {}
            // Kinds 3 and 6 to 14 were copies of Compose and Haze lambdas; they are in
            // LibraryActionFunction.
            else -> ClockSettings.setLong(ClockSettings.longSetting, p1 as Long).let {}
        }

    // HMAC-SHA256 over the key-sorted "key=value" pairs joined by '&' (without "sign"), as hex.
    private fun createSignRequest(request: Map<*, *>): String {
        val filtered = request.filterNot { entry -> entry.key == "sign" }
        // TreeMap sorts the remaining entries by key, so the keys must be comparable with each
        // other, or this throws.
        val sorted = TreeMap<Any?, Any?>(filtered)
        // Any key that is not a String throws ClassCastException here.
        val query = sorted.entries.joinToString(separator = "&") { entry -> "${entry.key as String}=${entry.value}" }
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec("YOUR_SIGNING_SECRET".toByteArray(Charsets.UTF_8), "HmacSHA256"))
        val hash = mac.doFinal(query.toByteArray(Charsets.UTF_8))
        // Each byte becomes two hex characters, so the 32-byte SHA-256 result gives 64 characters.
        val builder = StringBuilder(hash.size shl 1)
        for (b in hash) {
            val hex = ViewUtils.hexDigits
            // For byte 0xA7, the high nibble 10 and then the low nibble 7 index hexDigits; the
            // masks keep negative bytes within 0 to 15.
            builder.append(hex[(b.toInt() and 0xf0) ushr 4])
            builder.append(hex[b.toInt() and 0xf])
        }
        return builder.toString()
    }
}
