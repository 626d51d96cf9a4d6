/*
 * Acts as one shared object behind many small interfaces: mode picks what readValue and x return,
 * and the companion owns process-wide state. getInstance must run first, because it stores the
 * application context, creates the mode-0 instance and, once, starts the SqlWorkThread, its
 * handler and the ContextHolder, then reads identifier support. queryIdentifier then posts a
 * request to that handler and blocks on lock for up to 2000 ms, reading pendingId afterward and
 * publishing type-0 results in cachedId. The remaining overrides mostly forward to other helpers
 * or return fixed values.
 */
package app.misc

import common.ClockListener
import common.SettingsSheet

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.HandlerThread
import android.os.SystemClock
import android.util.Log

import androidx.sqlite.db.framework.g

import modules.ModuleVersions
import modules.SessionLimits

import com.bumptech.glide.load.EncodeStrategy
import com.google.android.gms.internal.measurement.a7_2
import com.google.android.gms.internal.measurement.l7_2
import com.google.android.gms.internal.measurement.n6_2
import com.google.android.gms.internal.measurement.n7_2
import com.google.android.gms.internal.measurement.n8_2
import com.google.android.gms.internal.measurement.o0_2
import com.google.android.gms.internal.measurement.o7_2
import com.google.android.gms.internal.measurement.o8_2
import com.google.android.gms.internal.measurement.p6_2
import com.google.android.gms.internal.measurement.q6
import com.google.android.gms.internal.measurement.q8_2
import com.google.android.gms.internal.measurement.x6_2
import com.google.android.gms.internal.measurement.y6_2
import com.google.firebase.components.ComponentRegistrar
import com.google.gson.internal.k_2

import media.MediaSetup

import input.TouchListener

import java.io.File
import java.io.IOException
import java.io.Serializable

import pro.ProStateListener

import requests.LifecycleSource
import requests.RequestTree
import requests.RoundedCornerTreatment

import org.json.JSONObject

import components.ComponentDefinition

/**
 * The mode passed here is only read by readValue and x; getInstance always builds with 0.
 */
class AppHelper(val mode: Int) :
    profile.InstallDiagnostics, database.OpenHelperFactory, modules.VersionSource,
    RoundedCornerTreatment, k_2, inject.ValueProvider, MediaSetup,
    TouchListener, settings.SettingsParser, encoding.DataEncoder, ProStateListener {

    companion object {

        /**
         * Holds the application context rather than the caller's, so an activity passed to
         * getInstance is not retained here.
         */
        @JvmField
        var appContext: Context? = null
        @Volatile
        @JvmField
        var instance: AppHelper? = null
        /**
         * Stays null until the one-time setup in getInstance finishes, so it doubles as the marker
         * that the work thread exists.
         */
        @Volatile
        @JvmField
        var contextHelper: app.defaults.ContextHolder? = null
        /**
         * Lateinit: touching it or workHandler before getInstance has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var workThread: HandlerThread
        lateinit var workHandler: o0_2

        @JvmField
        var callback: ValueListener? = null

        // ID 查询结果
        @JvmField
        var pendingId: String? = null     // 本次查询结果接收
        @JvmField
        var cachedId: String? = null      // 呼叫端看的
        /**
         * queryIdentifier waits on this monitor, so whatever sets pendingId must notify this same
         * object.
         */
        @JvmField
        val lock = Any()                   // 同步锁

        // 设备是否支援
        @JvmField
        var identifierSupported = false

        /**
         * Returns the shared instance, creating it and the work thread on first use; later calls
         * ignore the context once both exist.
         */
        @JvmStatic
        fun getInstance(context: Context): AppHelper? {
            if (instance == null) {
                synchronized(AppHelper::class.java) {
                    appContext = context.applicationContext
                    instance = AppHelper(0)
                }
            }
            if (contextHelper == null) {
                synchronized(AppHelper::class.java) {
                    // Re-checked under the class lock so two racing callers cannot start a second
                    // SqlWorkThread.
                    if (contextHelper != null) return instance
                    appContext = context.applicationContext
                    workThread = HandlerThread("SqlWorkThread")
                    workThread.start()
                    workHandler = o0_2(workThread.looper, 5, false)
                    contextHelper = app.defaults.ContextHolder().also {
                        it.context = appContext
                    }
                    // Runs inside the lock, so identifierSupported is set before the first caller
                    // gets its result.
                    checkIdentifierSupport()
                }
            }
            return instance
        }

        /**
         * Blocks the calling thread for up to 2000 ms, so it should not run on the handler's own
         * thread, which would then be unable to answer.
         */
        @JvmStatic
        fun queryIdentifier(type: Int) {
            synchronized(lock) {
                val msg = workHandler.obtainMessage()
                msg.what = 11
                val data = Bundle()
                data.putInt("type", type)
                // Types 1 and 2 carry an appid key holding null; other types send only the type.
                if (type == 1 || type == 2) {
                    data.putString("appid", null)
                }
                msg.data = data
                workHandler.sendMessage(msg)

                // The monitor of lock is released during wait, letting the replying side enter
                // synchronized(lock) and notify.
                val start = SystemClock.uptimeMillis()
                try {
                    (lock as java.lang.Object).wait(2000)
                } catch (e2: InterruptedException) {
                    e2.printStackTrace()
                    Thread.currentThread().interrupt()
                    return
                }
                // A return within 2000 ms counts as a reply. An interrupt does not.
                // Reaching the full 2000 ms is treated as a timeout and leaves pendingId
                // untouched.
                if (SystemClock.uptimeMillis() - start < 2000) {
                    // Only type 0 publishes a value; types 1, 2 and 4 just clear pendingId, and
                    // any other type leaves it as it was.
                    when (type) {
                        0 -> {
                            cachedId = pendingId
                            pendingId = null
                        }

                        // A reply that left pendingId null is logged as a failure; the value
                        // itself is discarded either way.
                        1 -> if (pendingId != null) {
                            pendingId = null
                        } else {
                            android.util.Log.e("VMS_IDLG_SDK_Client", "get vaid failed")
                        }

                        2 -> {
                            if (pendingId != null) {
                                pendingId = null
                            } else {
                                android.util.Log.e("VMS_IDLG_SDK_Client", "get aaid failed")
                            }
                            pendingId = null
                        }

                        4 -> pendingId = null
                    }
                } else {
                    android.util.Log.d("VMS_IDLG_SDK_Client", "query timeout")
                }
            }
        }

        /**
         * The helper is not read; the first value is an expiry one hour ahead, e.g. now =
         * 1,000,000 gives 3,601,000.
         */
        @JvmStatic
        fun buildConfig(helper: AppHelper): settings.SettingsData {
            return settings.SettingsData(
                3600_000L + System.currentTimeMillis(),
                SessionLimits(8),
                SettingsSheet(true, false, false),
                10.0,
                1.2,
                60
            )
        }

        /**
         * Reads a system property by reflection because SystemProperties is not public API; the
         * default is unknown.
         */
        @JvmStatic
        fun checkIdentifierSupport() {
            var flag: String? = "0"
            try {
                val c = Class.forName("android.os.SystemProperties")
                val get = c.getMethod("get", String::class.java, String::class.java)
                flag = get.invoke(c, "persist.sys.identifierid.supported", "unknown") as String?
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Throwable) {
            }
            // Only the exact string 1 counts as supported, so unknown, 0, null or a failed lookup
            // all give false.
            identifierSupported = ("1" == flag)
        }
    }

    /**
     * The JSON is ignored; every call yields the fixed settings from buildConfig.
     */
    override fun buildFromJson(timeSource: AppHelper, json: JSONObject): settings.SettingsData {
        return buildConfig(timeSource)
    }

    /**
     * Each mode reads one fixed value; 20, 27 and the default give Boolean, 22 to 25 give Long,
     * and 21, 26 and 28 narrow a Long to Int.
     */
    override fun readValue(): Any {
        return when (mode) {
            20 -> {
                l7_2.b.get() as o7_2 as n7_2
                n7_2.c.a() as Boolean
            }

            21 -> {
                // toInt keeps only the low 32 bits, so a Long above Int.MAX_VALUE changes value.
                n6_2.b.get() as q6 as p6_2
                (p6_2.P.a() as Long).toInt()
            }

            22 -> {
                n6_2.b.get() as q6 as p6_2
                p6_2.I.a() as Long
            }

            23 -> {
                n6_2.b.get() as q6 as p6_2
                p6_2.w.a() as Long
            }

            24 -> {
                n6_2.b.get() as q6 as p6_2
                p6_2.s.a() as Long
            }

            25 -> {
                n6_2.b.get() as q6 as p6_2
                p6_2.W.a() as Long
            }

            26 -> {
                n6_2.b.get() as q6 as p6_2
                (p6_2.k.a() as Long).toInt()
            }

            27 -> {
                o8_2.b.get() as n8_2 as q8_2
                q8_2.a.a() as Boolean
            }

            28 -> {
                o8_2.b.get() as n8_2 as q8_2
                (q8_2.d.a() as Long).toInt()
            }

            else -> {
                y6_2.b.get() as x6_2 as a7_2
                a7_2.d.a() as Boolean
            }
        }
    }

    override fun localVersion(context: Context, moduleId: String): Int {
        return ModuleVersions.localVersion(context, moduleId)
    }

    /**
     * data must be an AssetFileDescriptor; passing its offset and length makes the retriever read
     * only that slice of the underlying file.
     */
    override fun initialize(retriever: MediaMetadataRetriever, data: Any) {
        retriever.setDataSource(
            (data as AssetFileDescriptor).fileDescriptor,
            data.startOffset,
            data.length
        )
    }

    /**
     * Copies the five configuration fields into g in this order.
     */
    override fun create(configuration: database.OpenHelperConfig): database.OpenHelper {
        return g(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.useNoBackupDirectory,
            configuration.allowDataLossOnRecovery
        )
    }

    /**
     * SOURCE makes the cache store the original encoded data instead of transformed output.
     */
    override fun encodeStrategy(options: encoding.EncodeOptions): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    /**
     * Turns a result code into its name; 9 and unlisted codes log an empty message.
     */
    override fun onResultReceived(code: Int, ex: Serializable?) {
        val msg = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only codes 6, 7 and 8 attach ex, which must then be a Throwable or null or the cast
        // throws.
        if (code == 6 || code == 7 || code == 8) {
            android.util.Log.e("ProfileInstaller", msg, ex as Throwable?)
        } else {
            android.util.Log.d("ProfileInstaller", msg)
        }
    }


    /**
     * Returns the same constant string on every call, whatever mode is.
     */
    override fun get(): Any {
        return "com.google.android.datatransport.events"
    }

    override fun build(
        glide: com.bumptech.glide.b_2,
        lifecycle: LifecycleSource,
        tree: RequestTree,
        context: Context
    ): com.bumptech.glide.j_2 {
        return imaging.AppRequestManager(glide, lifecycle, tree, context)
    }

    override fun onProfileCompressed() {
        android.util.Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Builds a new empty container per call: a list for mode 10, otherwise an insertion-ordered
     * map.
     */
    override fun x(): Any {
        return when (mode) {
            10 -> ArrayList<Any>()
            else -> LinkedHashMap<Any, Any>()
        }
    }

    override fun remoteVersion(context: Context, moduleId: String, flag: Boolean): Int {
        return ModuleVersions.remoteVersion(context, moduleId, flag)
    }

    /**
     * data must be a ClockListener whose get() returns an AnimatedDrawable with a FrameSource
     * loader; other inputs fail with ClassCastException, not false.
     */
    override fun encode(data: Any, file: File, options: encoding.EncodeOptions): Boolean {
        val drawable = (data as ClockListener).get() as gif.AnimatedDrawable
        // A read-only view shares the decoder's bytes without moving its position or letting the
        // writer change them.
        val inputStream = (drawable.state.frameLoader as gif.FrameSource).decoder.data.asReadOnlyBuffer() // 拿到原始GIF字节
        return try {
            buffers.BufferFiles.write(inputStream, file)
            true
        } catch (e: IOException) {
            // Only IOException is turned into false; the warning is printed only when the
            // GifEncoder tag allows WARN.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }

    }

    /**
     * Returns the registrar's components in their original order, with named ones rebuilt around a
     * tracing factory and unnamed ones passed through unchanged.
     */
    fun collectComponents(registrar: ComponentRegistrar): List<ComponentDefinition<*>> {

        val result = mutableListOf<ComponentDefinition<*>>()
        for (component in registrar.components) {
            var def = component as ComponentDefinition<Any>
            val name = def.name
            if (name != null) {
                // The TracedFactory wraps the original definition under its name; 3 is passed
                // through as given.
                val wrappedFactory = tracing.TracedFactory(name, 3, def)
                // 重新构造一个新的 Component
                val old = def
                // Every field but the factory is carried over, so interfaces, dependencies and
                // events stay identical.
                def = ComponentDefinition(
                    name,
                    old.providedInterfaces,
                    old.dependencies,
                    old.instantiation,
                    old.type,
                    wrappedFactory,
                    old.publishedEvents
                )
            }
            result += def
        }
        return result
    }
}
