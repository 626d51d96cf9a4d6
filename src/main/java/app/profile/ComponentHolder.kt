/*
 * Wraps one untyped target object and serves it through many callback interfaces. The kind code
 * set by each constructor decides what the target holds, and each method casts the target to the
 * type it needs. A method whose cast does not fit the target fails with a cast exception, so
 * callers must only use the methods that match the kind they built. createLoader and toString also
 * branch on kind. Its roles include logging profile-install results, reading a cached settings
 * file, copying a stream into a file with a pooled buffer, building content info, scheduling
 * hover-menu tasks and routing measurement log calls.
 */
package app.profile

import analytics.EventListener
import android.content.ClipData
import android.content.ContentResolver
import android.content.res.AssetManager
import android.net.Uri
import android.os.BadParcelableException
import android.os.Bundle
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.util.Pair
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.c2_2
import androidx.compose.ui.contentcapture.a_2
import androidx.profileinstaller.ProfileInstallReceiver
import binding.CartoonBinding
import binding.ClockBinding
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.load.data.e
import com.google.android.gms.internal.measurement.c1_2
import com.google.android.gms.internal.measurement.e1_2
import com.google.android.gms.internal.measurement.f1_2
import com.google.android.gms.internal.measurement.zzs
import common.JType
import connection.SettingsParser
import content.ContentInfoHolder
import content.ContentInfoProvider
import diagnostics.ConnectionListener
import encoding.EncodeOptions
import encoding.StreamEncoder
import helpers.DismissListener
import helpers.InflateHelper
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.io.StringWriter
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import json.JsonEncoderSettings
import json.JsonEncodingContext
import logging.LogSource
import manager.FragmentTransactionListener
import manager.ManagerFragment
import measurement.LogChannel
import measurement.MeasurementService
import menu.Callback
import menu.Entry
import menu.Host
import menu.Key
import app.misc.AppHelper
import org.json.JSONObject
import pool.ArrayPool
import settings.Settings
import settings.SettingsTransform
import snapshot.DigitalSnapShotViews
import tasks.HoverTask
import tech.solviria.clock.android.module.clock.nixie.NixieBatteryView
import tech.solviria.clock.android.widget.MDToolbar
import threading.ThreadFactory

/**
 * Holds a single [target] whose role is selected by [kind].
 */
class ComponentHolder(
    val kind: Int,
    var target: Any?,
) :
    LoadingCallback,
    FetcherFactory,
    StreamEncoder,
    ThemeIndicatorItem,
    ConnectionListener,
    SettingsParser,
    c2_2,
    ContentInfoProvider,
    FragmentTransactionListener,
    DismissListener {

    /**
     * Ignores flag and leaves target null, so any method that casts target to a non-null type
     * fails until target is assigned.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Uses kind 5 and stores only the toolbar; the layout argument is not kept.
     */
    constructor(component: LinearLayout, toolbar: MDToolbar) : this(5, toolbar)

    /**
     * Kind 13: target becomes the settings JSON file inside the snapshot directory, which
     * readCachedSettings opens later; directory must really be a File or the cast fails here.
     */
    constructor(settings: DigitalSnapShotViews) : this(
        13,
        target = File(settings.directory as File, "com.crashlytics.settings.json")
    )

    /**
     * Kind 10 stores only the binding; the battery view and preview image are dropped.
     */
    constructor(view: NixieBatteryView, preview: AppCompatImageView, binding: ClockBinding) : this(
        10, target = binding
    )

    /**
     * Kind 25 casts at once, so an argument of the wrong type fails here rather than in
     * requestPermission2; null is accepted.
     */
    constructor(inputContentInfo: Any?) : this(25, inputContentInfo as InputContentInfo?)

    /**
     * Kind 2 gets a BoundedCache built with 500L; every other kind gets TouchListener(7), which
     * the kind 1 branch of createLoader casts the target back to.
     */
    constructor(kind: Int) : this(
        kind, target = when (kind) {
            2 -> BoundedCache(500L)
            else -> TouchListener(7)
        }
    )

    /**
     * Kind 21: a pool with no core threads, no thread limit and a SynchronousQueue, so each task
     * runs at once on an idle thread or a new one, and idle threads end after 60 seconds.
     */
    constructor(threadFactory: ThreadFactory) : this(
        21,
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    )

    /**
     * Kind 18: the builder methods below cast whatever a_2.f returns here to ContentInfo.Builder.
     */
    constructor(data: ClipData, flags: Int) : this(18, a_2.f(data, flags))

    /**
     * Target must be a ContentResolver; the model and the constant 1 are passed through unchanged.
     */
    override fun createFetcher(model: Uri?): e {
        return com.bumptech.glide.load.data.a_2(
            target as ContentResolver,
            model,
            1
        )
    }

    /**
     * Only kind 22 appends the held fragment, and that cast fails if the target is not a
     * ManagerFragment.
     */
    override fun toString(): String {
        return when (kind) {
            22 -> super.toString() + "{fragment=" + (target as ManagerFragment) + "}"
            else -> super.toString()
        }
    }

    /**
     * Maps the installer's numeric result to its name, logs it and stores the code on the
     * ProfileInstallReceiver held as target. Code 0, code 9 and any unlisted code give an empty
     * message. Example: resultCode 7 logs RESULT_IO_EXCEPTION at error level, and 1 logs
     * RESULT_INSTALL_SUCCESS at debug.
     */
    override fun onReceiveResult(resultCode: Int, data: Serializable?) {
        val resultMsg = when (resultCode) {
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

        // Only codes 6 to 8 are errors and only they pass data on, so data must then be a
        // Throwable or null or the cast fails.
        when (resultCode) {
            6, 7, 8 -> Log.e(
                "ProfileInstaller",
                resultMsg,
                data as Throwable?
            )

            else -> Log.d("ProfileInstaller", resultMsg)
        }

        (target as ProfileInstallReceiver).resultCode = resultCode
    }

    override fun dismissLoading() {
        (target as PayTask).dismissLoading()
    }

    /**
     * setExtras, setFlags and setLinkUri all hand the target, cast to ContentInfo.Builder, to a_2
     * along with their value.
     */
    override fun setExtras(extras: Bundle?) {
        a_2.y(target as ContentInfo.Builder, extras)
    }

    override fun onConnectionSuspended(cause: Int) {
        (target as com.google.android.gms.common.api.d_2).c(cause)
    }

    override fun setFlags(flags: Int) {
        a_2.w(target as ContentInfo.Builder, flags)
    }

    /**
     * Encodes settings as JSON into an in-memory writer, using the encoders and null policy of the
     * JsonEncoderSettings target. An IOException is swallowed, so the caller gets whatever text
     * was written before the failure instead of an error.
     */
    fun serializeToString(settings: Any?): String {
        val stringWriter = StringWriter()
        try {
            val dsn = target as JsonEncoderSettings
            val encoder =
                JsonEncodingContext(stringWriter, dsn.objectEncoders, dsn.valueEncoders, dsn.fallbackEncoder, dsn.ignoreNullValues)
            encoder.add(settings)
            encoder.finish()
            // Flushing pushes any buffered output into stringWriter before its text is read at the
            // end.
            encoder.jsonWriter.flush()
        } catch (e: IOException) {
            // ignored
        }
        return stringWriter.toString()
    }

    /**
     * Only settings_version 3 gets InflateHelper(17); any other version logs an error and falls
     * back to AppHelper(17). The chosen transform then parses json with the target cast to
     * AppHelper. getInt throws JSONException when the version is missing or not numeric.
     */
    fun parseSettings(json: JSONObject): Settings {
        val settingsVersion = json.getInt("settings_version")
        val settingsJsonTransform: SettingsTransform = when (settingsVersion) {
            3 -> InflateHelper(17)
            else -> {
                Log.e(
                    "FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version " +
                            settingsVersion +
                            ". Using default settings values.",
                    null,
                )
                AppHelper(17)
            }
        }
        return settingsJsonTransform.fromJson(target as AppHelper, json)
    }

    /**
     * Returns the parsed settings file, or null when the file is missing or reading or parsing
     * fails. Errors are logged and not rethrown, and the finally block closes the stream on every
     * path, including both early returns.
     */
    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }

        var fis: FileInputStream? = null
        try {
            val settingsFile = target as File
            if (settingsFile.exists()) {
                fis = FileInputStream(settingsFile)
                val contents = JType.readFully(fis)
                return JSONObject(contents)
            }
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
            }
            return null
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            JType.closeOrLog(fis, "Error while closing settings cache file.")
        }
        // Reached only after an exception was caught and logged.
        return null
    }

    fun requestPermission2() {
        (target as InputContentInfo).requestPermission()
    }

    /**
     * Picks a view to focus and posts a runnable on it if its window has focus; a null target does
     * nothing. A text editor or a view in edit mode requests focus itself. Otherwise the current
     * focus in its window is used, and failing that the window's content view.
     */
    fun requestFocusIfNeeded() {
        val view: View? = target as View?
        view ?: return
        view.also { v ->
            val viewToFocus = when {
                v.isInEditMode || v.onCheckIsTextEditor() -> {
                    v.requestFocus()
                    v
                }

                else -> v.rootView.findFocus()
            } ?: v.rootView.findViewById<View>(android.R.id.content)

            // The content view can be missing too, so the fallback may still be null.
            if (viewToFocus != null) {
                if (viewToFocus.hasWindowFocus()) {
                    viewToFocus.post(com.google.android.material.datepicker.j_2(viewToFocus, 1))
                }
            }
        }
    }

    override fun onConnected() {
        (target as com.google.android.gms.common.api.d_2).d()
    }

    /**
     * Kind 0 wraps the target AssetManager, and kind 1 wraps the TouchListener that the kind-only
     * constructor stores. Every other kind returns a CallbackFetcher bound to this holder.
     * multiFactory is not used.
     */
    override fun createLoader(
        multiFactory: ClockListClickListener?
    ): ActivityClickListener {
        return when (kind) {
            0 -> {
                val assetManager = target as AssetManager
                AssetFetcher(assetManager, 0, this)
            }

            1 -> {
                ResourceFetcher(
                    1,
                    target as TouchListener
                )
            }

            else -> CallbackFetcher(this)
        }
    }

    /**
     * Cancels every pending task posted on the host's handler with token, including those k
     * schedules; callback is not used.
     */
    override fun h(token: Key?, callback: Callback?) {
        (target as Host).handler.removeCallbacksAndMessages(token)
    }

    /**
     * Finds the entry whose key is token and schedules a HoverTask for the entry after it, 200 ms
     * from now, tagged with token so h can cancel it. If nothing matches, nothing is scheduled. If
     * the match is last, the task gets null. Example: with entries [A, B] and A's key, index 0
     * becomes 1 and B is passed.
     */
    override fun k(token: Key?, callback: Callback?) {
        val host = target as Host
        // A null token clears every pending message on the handler, not only those for this token.
        host.handler.removeCallbacksAndMessages(null)
        val entries = host.entries
        val size = entries.size
        // Locate the entry whose menu is the hovered one
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            // Identity comparison, so an equal but distinct key does not match.
            if (token === (entries[index] as Entry).key) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        index++
        val next = if (index < entries.size) entries[index] as Entry else null
        val task = HoverTask(this, next, callback, token, 3)
        // postAtTime works on the uptime clock, so the task runs 200 ms after this call unless it
        // is removed first.
        val time = SystemClock.uptimeMillis() + 200L
        host.handler.postAtTime(task, token, time)
    }

    /**
     * Uses only its arguments and the constant 0; target is not read.
     */
    override fun createAssetFetcher(
        assetManager: AssetManager?,
        assetPath: String?
    ): e {
        return com.bumptech.glide.load.data.k_2(
            assetManager,
            assetPath,
            0
        )
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Copies data, which must be an InputStream, into file through a 64 KiB buffer borrowed from
     * the ArrayPool target. Returns true only when the copy and the close both finish. An
     * IOException is logged at debug and gives false. options is unused, and the input stream is
     * not closed here.
     */
    override fun encodeStream(data: Any?, file: File?, options: EncodeOptions?): Boolean {
        val inputStream = data as InputStream
        val arrayPool = target as ArrayPool
        val buffer = arrayPool.get(65536, ByteArray::class.java) as ByteArray
        var success = false
        var os: OutputStream? = null
        try {
            os = FileOutputStream(file)
            while (true) {
                val read = inputStream.read(buffer)
                if (read == -1)
                    break
                os.write(buffer, 0, read)
            }
            // Closing inside try makes a failed close count as failure; finally closes again and
            // ignores any error.
            os.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d(
                    "StreamEncoder",
                    "Failed to encode data onto the OutputStream",
                    e,
                )
            }
        } finally {
            if (os != null) {
                try {
                    os.close()
                } catch (e: IOException) {
                    // Ignored.
                }
            }
            // The buffer goes back to the pool on every path, including failure.
            arrayPool.put(buffer)
        }
        return success
    }

    override fun setLinkUri(linkUri: Uri?) {
        a_2.x(target as ContentInfo.Builder, linkUri)
    }

    /**
     * Call after the setters so their values are in the built ContentInfo.
     */
    override fun buildContentInfo(): ContentInfoHolder {
        return ContentInfoHolder(CartoonBinding((target as ContentInfo.Builder).build()))
    }

    /**
     * Adds listener once, paired with a new wrapper, then registers that wrapper. A direct call
     * through h is tried first; if it fails, a task is handed to b.
     */
    fun registerListener(listener: EventListener) {
        val appMeasurementSdk = target as e1_2

        // The list is checked and extended under its own lock, so two threads cannot both add the
        // same listener; a duplicate logs a warning and returns from the whole method.
        val eventListener = synchronized(appMeasurementSdk.e) {
            for (i in appMeasurementSdk.e.indices) {
                if (listener == (appMeasurementSdk.e[i] as Pair<*, *>).first) {
                    Log.w(
                        appMeasurementSdk.a,
                        "OnEventListener already registered."
                    )
                    return
                }
            }
            val created = c1_2(listener)
            appMeasurementSdk.e.add(Pair(listener, created))
            created
        }

        // On success the method returns. Each caught exception is logged and falls through to the
        // call below, which is the only path when h is null.
        if (appMeasurementSdk.h != null) {
            try {

                appMeasurementSdk.h.registerOnMeasurementEventListener(
                    eventListener
                )

                return
            } catch (e: RemoteException) {
                Log.w(
                    appMeasurementSdk.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: BadParcelableException) {
                Log.w(
                    appMeasurementSdk.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: IllegalArgumentException) {
                Log.w(
                    appMeasurementSdk.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: IllegalStateException) {
                Log.w(
                    appMeasurementSdk.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: NetworkOnMainThreadException) {
                Log.w(
                    appMeasurementSdk.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: NullPointerException) {
                Log.w(
                    appMeasurementSdk.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: SecurityException) {
                Log.w(
                    appMeasurementSdk.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: UnsupportedOperationException) {
                Log.w(
                    appMeasurementSdk.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            }
        }

        appMeasurementSdk.b(
            f1_2(
                appMeasurementSdk,
                eventListener,
                2
            )
        )
    }

    /**
     * Picks a log channel from the level's ordinal and the two flags, then logs message. For
     * ordinals 1 and 4, service takes precedence over monitor. Example: ordinal 4 with service
     * false and monitor true uses warningMonitor. Ordinal 2 and any unlisted ordinal use info.
     */
    fun logEvent(
        level: zzs,
        message: String,
        args: List<*>,
        service: Boolean,
        monitor: Boolean
    ) {
        val ordinal = level.ordinal
        val source: LogSource = target as MeasurementService
        val channel: LogChannel = when (ordinal) {
            0 -> source.logger().debug
            1 -> if (service) source.logger().errorService else if (!monitor) source.logger().error else source.logger().errorMonitor
            4 -> if (service) source.logger().warningService else if (!monitor) source.logger().warning else source.logger().warningMonitor
            3 -> source.logger().verbose
            else -> source.logger().info
        }
        // One arg goes through logValue, value before message. With no args or more than three,
        // only the message is logged and the args are dropped.
        when (args.size) {
            1 -> channel.logValue(args[0], message)
            2 -> channel.log(message, args[0], args[1])
            3 -> channel.log(message, args[0], args[1], args[2])
            else -> channel.log(message)
        }
    }

}
