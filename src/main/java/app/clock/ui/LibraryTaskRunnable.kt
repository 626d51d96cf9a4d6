/*
 * Runs one of many unrelated actions picked by kind, each casting target to the type that kind
 * expects. An unlisted kind, including 6, 23 and 25 to 27, falls to the last branch and casts
 * target to CarouselLayoutManager. Kind 19 queues kind 20 of this same class, handing it a
 * controller it built. Several branches lock a field of the target before touching shared state.
 * Branches that open Trace sections close each one in a finally block, so sections stay paired
 * even when the body throws. Kind 28 runs through loadEmojiFont.
 */
package app.clock.ui

import android.content.SharedPreferences
import android.os.Trace
import android.util.Log
import androidx.compose.ui.platform.v1_2
import androidx.fragment.app.n0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.f1_2
import androidx.work.CoroutineWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.multiprocess.RemoteCoroutineWorker
import com.appsflyer.AFLogger
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import java.util.ArrayDeque
import kotlinx.coroutines.d1_2

/**
 * The kinds of TaskRunnable that are copies of library internals (Compose, WorkManager, Material,
 * EmojiCompat ...) under shrunk names. No app code schedules them.
 */
class LibraryTaskRunnable(val kind: Int, val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                val owner = target as androidx.activity.k_2
                // Runs owner.b at most once. It is cleared only after run() returns, so if run()
                // throws, b stays set.
                val pending = owner.b
                if (pending != null) {
                    pending.run()
                    owner.b = null
                }
            }
            2 -> androidx.activity.p_2.c(target as androidx.activity.p_2)
            3 -> androidx.compose.material.ripple.l_2.a(target as androidx.compose.material.ripple.l_2)
            4 -> {
                val viewStructure = target as androidx.compose.ui.contentcapture.c_2
                // Nothing happens unless viewStructure.d() is true, and view.u(true) runs before
                // the semantics tree is read through semanticsOwner.
                if (viewStructure.d()) {
                    val view = viewStructure.a
                    view.u(true)
                    viewStructure.n(view.semanticsOwner.a(), viewStructure.o)
                    viewStructure.j(view.semanticsOwner.a(), viewStructure.o)
                    val currentNodes = viewStructure.b()
                    val currentKeys = currentNodes.b
                    val currentMetadata = currentNodes.a
                    // lastGroup is the index of the final 8-slot group. With fewer than two
                    // metadata words it is negative and the diff pass is skipped, though the
                    // snapshot is still rebuilt below.
                    val lastGroup = currentMetadata.size - 2
                    val previousNodes = viewStructure.n
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = currentMetadata[group]
                            // Each metadata byte marks one slot; a byte below 0x80 is a filled slot
                            if (slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                // Full groups scan 8 slots and the final group 7. For group 0 with
                                // lastGroup 2, (0-2).inv() is 1 and ushr 31 gives 0, so 8. At
                                // group == lastGroup, 0.inv() is -1 and ushr 31 gives 1, so 7.
                                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    // The low byte of slots belongs to the current slot, and its
                                    // key sits at group*8+slot, so slot 5 of group 2 reads index
                                    // 21.
                                    if ((slots and 0xffL) < 128L) {
                                        val id = currentKeys[(group shl 3) + slot]
                                        val previous = previousNodes.f(id) as androidx.compose.ui.platform.u1?
                                        val current = currentNodes.f(id) as v1_2?
                                        val node = current?.a
                                        // A filled key with no node stops the pass with a
                                        // NullPointerException after the H call.
                                        if (node == null) {
                                            c9.u1.H("no value for specified key")
                                            throw NullPointerException()
                                        }
                                        val nodeId = node.g
                                        val config = node.d
                                        // A node absent from the previous snapshot reports its
                                        // text through m unconditionally; a known node reports
                                        // only when its first text entry changed.
                                        if (previous == null) {
                                            for (entry in config) {
                                                val key = entry.key
                                                val textKey = androidx.compose.ui.semantics.o_2.u
                                                if (key == textKey) {
                                                    // Only the entry whose key equals o_2.u counts, and
                                                    // only the first element of its list is sent.
                                                    val list = androidx.compose.ui.semantics.j_2.c(config, textKey) as List<*>?
                                                    viewStructure.m(
                                                        nodeId,
                                                        (list?.firstOrNull() as androidx.compose.ui.text.g?).toString()
                                                    )
                                                }
                                            }
                                        } else {
                                            for (entry in config) {
                                                val key = entry.key as androidx.compose.ui.semantics.r_2
                                                val textKey = androidx.compose.ui.semantics.o_2.u
                                                if (key == textKey) {
                                                    val oldList = androidx.compose.ui.semantics.j_2.c(previous.a, textKey) as List<*>?
                                                    val oldText = oldList?.firstOrNull() as androidx.compose.ui.text.g?
                                                    val newList = androidx.compose.ui.semantics.j_2.c(config, textKey) as List<*>?
                                                    val newText = newList?.firstOrNull() as androidx.compose.ui.text.g?
                                                    if (oldText != newText) {
                                                        viewStructure.m(nodeId, newText.toString())
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Shifting by 8 brings the next slot's byte into the low
                                    // position checked above.
                                    slots = slots shr 8
                                }
                                // Fewer than 8 slots means the final group was just scanned, so
                                // the loop ends here.
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group++
                        }
                    }
                    // Second pass: after previousNodes.a(), every filled entry of the current map
                    // is written back into previousNodes, each wrapped with a fresh b() result, so
                    // the next run diffs against this one.
                    previousNodes.a()
                    val nodes = viewStructure.b()
                    val keys = nodes.b
                    val values = nodes.c
                    val metadata = nodes.a
                    val last = metadata.size - 2
                    if (last >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            if (slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                val slotCount = 8 - ((group - last).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((slots and 0xffL) < 128L) {
                                        val index = (group shl 3) + slot
                                        val id = keys[index]
                                        val node = (values[index] as v1_2).a
                                        previousNodes.i(id, androidx.compose.ui.platform.u1(node, viewStructure.b()))
                                    }
                                    slots = slots shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == last) {
                                break
                            }
                            group++
                        }
                    }
                    // o becomes a fresh u1 of the root and p is cleared, only after both passes
                    // finish.
                    viewStructure.o = androidx.compose.ui.platform.u1(view.semanticsOwner.a(), viewStructure.b())
                    viewStructure.p = false
                }
            }
            5 -> {
                val interactionView = target as androidx.compose.ui.platform.n_2
                interactionView.N0 = false
                val hoverExitEvent = interactionView.H0!!
                // 10 is the hover-exit action the message names. Any other action in H0 throws
                // instead of being dispatched, and N0 is already false by then.
                if (hoverExitEvent.actionMasked != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                interactionView.H(hoverExitEvent)
            }
            7 -> {
                val owner = target as androidx.compose.ui.platform.a0_2
                // Each Trace section closes in its own finally, so a throw from u(true) still ends
                // measureAndLayout before the exception leaves. J is reset only when both calls
                // return normally.
                Trace.beginSection("measureAndLayout")
                try {
                    owner.d.u(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    owner.n()
                } finally {
                    Trace.endSection()
                }
                owner.J = false
            }
            8 -> {
                val fragment = target as androidx.fragment.app.x_2
                // Hands d to l0.f.h and then clears d, so the same value is not passed a second
                // time.
                fragment.l0.f.h(fragment.d)
                fragment.d = null
            }
            9 -> {
                val iterator = (target as n0_2).m.iterator()
                if (iterator.hasNext()) {
                    bd.c_2.n(iterator.next())
                    throw NullPointerException()
                }
            }
            10 -> {
                val ref = target as androidx.lifecycle.r0
                val event = ref.b
                val registry = ref.f
                // ON_PAUSE goes out only when b is 0, and it sets c. ON_STOP then needs both a ==
                // 0 and c, so a stop is dispatched only after a pause was marked, here or on an
                // earlier run.
                if (event == 0) {
                    ref.c = true
                    registry.d(Lifecycle.Event.ON_PAUSE)
                }
                if (ref.a == 0 && ref.c) {
                    registry.d(Lifecycle.Event.ON_STOP)
                    ref.d = true
                }
            }
            11 -> {
                val worker = target as CoroutineWorker
                // e.a(null) runs only while f_2.a is a c3.a_2; kind 21 makes the same check for
                // the remote worker.
                if (worker.f_2.a is c3.a_2) {
                    worker.e.a(null)
                }
            }
            12 -> AFLogger.b(target as Function1<*, *>)
            13 -> (target as com.google.android.material.textfield.c_2).t(true)
            14 -> {
                val dropdown = target as com.google.android.material.textfield.i_2
                val showing = dropdown.h.isPopupShowing
                dropdown.t(showing)
                dropdown.m = showing
            }
            15 -> (target as TextInputLayout).d.requestLayout()
            16 -> (target as com.google.android.material.timepicker.e).q()
            17 -> {
                val legacyStorage = target as f1_2
                // The deque's own lock is held through the commit, so the saved string matches one
                // state of it. Each item is followed by the separator d, so items "a" and "b" with
                // "," give "a,b,".
                synchronized(legacyStorage.e as ArrayDeque<*>) {
                    val editor = (legacyStorage.b as SharedPreferences).edit()
                    val key = legacyStorage.c as String
                    val builder = StringBuilder()
                    for (item in legacyStorage.e as ArrayDeque<*>) {
                        builder.append(item as String)
                        builder.append(legacyStorage.d as String)
                    }
                    // commit writes synchronously on this thread, unlike apply.
                    editor.putString(key, builder.toString()).commit()
                }
            }
            18 -> {
                val handler = target as com.google.firebase.messaging.f0_2
                // Logs the intent's action, then completes b with null.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + handler.a.action + " finishing.")
                handler.b.c(null)
            }
            19 -> {
                val worker = target as ConstraintTrackingWorker
                // Work happens only when h.a is not a c3.a_2.
                if (worker.h.a !is c3.a_2) {
                    val data = worker.b.b
                    val obj = data.a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                    val str = if (obj is String) obj else null
                    val logger = androidx.work.r_2.d()
                    // A missing, non-string or empty class-name argument ends here. The three
                    // early exits (no name, no delegate, no work spec) all complete h with an m_2
                    // built from g.c.
                    if (str == null || str.length == 0) {
                        logger.b(e3.a_2.a, "No worker to delegate to.")
                        val h = worker.h
                        h.j(androidx.work.m_2(androidx.work.g.c))
                    } else {
                        val applicationContext = worker.a
                        val workerParameters = worker.e
                        // The delegate is stored in worker.i before the null check, so i is null
                        // whenever that branch fails.
                        val delegate = androidx.work.b0_2.a(applicationContext, str, workerParameters)
                        worker.i = delegate
                        if (delegate == null) {
                            logger.a(e3.a_2.a, "No worker to delegate to.")
                            val h2 = worker.h
                            h2.j(androidx.work.m_2(androidx.work.g.c))
                        } else {
                            val workManager = androidx.work.impl.u_2.r(worker.a)
                            val workSpec = workManager.c.w().k(worker.b.a.toString())
                            if (workSpec == null) {
                                val h3 = worker.h
                                h3.j(androidx.work.m_2(androidx.work.g.c))
                            } else {
                                val trackers = workManager.k
                                val constraintsConfig = androidx.work.impl.constraints.g(trackers)
                                val dispatcher = (workManager.d as d3.c_2).b
                                val controller = androidx.work.impl.constraints.h_2.a(constraintsConfig, workSpec, dispatcher, worker)
                                // Kind 20 of this class is queued on h with the controller, so the
                                // controller's a(null) is reached through that hook.
                                worker.h.h(LibraryTaskRunnable(20, controller), b3.q_2(0))
                                // Unmet constraints complete h with n_2, the case the log calls a
                                // retry. Met ones start the delegate and attach
                                // androidx.activity.m_2 to its startWork result on executor b.f.
                                if (!constraintsConfig.a(workSpec)) {
                                    logger.a(e3.a_2.a, "Constraints not met for delegate $str. Requesting retry.")
                                    val h4 = worker.h
                                    h4.j(androidx.work.n_2())
                                } else {
                                    logger.a(e3.a_2.a, "Constraints met for delegate $str")
                                    try {
                                        val listenableWorker = worker.i!!
                                        val startWork = listenableWorker.d()
                                        startWork.h(androidx.activity.m_2(worker, 9, startWork), worker.b.f)
                                    } catch (th: Throwable) {
                                        val tag = e3.a_2.a
                                        val message = androidx.privacysandbox.ads.adservices.java.internal.a_2.k("Delegated worker ", str, " threw exception in startWork.")
                                        // Debug logging needs logger.a at or below 3, the value of
                                        // Log.DEBUG.
                                        if (logger.a <= 3) {
                                            Log.d(tag, message, th)
                                        }
                                        // Under lock f, flag g decides between n_2, logged as a
                                        // retry, and m_2 built from g.c.
                                        synchronized(worker.f) {
                                            if (worker.g) {
                                                logger.a(tag, "Constraints were unmet, Retrying.")
                                                val h5 = worker.h
                                                h5.j(androidx.work.n_2())
                                            } else {
                                                val h6 = worker.h
                                                h6.j(androidx.work.m_2(androidx.work.g.c))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            20 -> {
                val job = target as d1_2
                job.a(null)
            }
            21 -> {
                val remoteWorker = target as RemoteCoroutineWorker
                if (remoteWorker.j.a is c3.a_2) {
                    remoteWorker.i.a(null)
                }
            }
            22 -> {
                val adapter = target as f6.k_2
                val task = a9.d0_2(12, adapter)
                (adapter.d as g6.j_2).o(task)
            }
            24 -> {
                val bar = target as h8.d_2
                // c is cleared first. The drag helper's f() decides whether bar.a runs again with
                // b; otherwise sheet.w(b) is called only when sheet.h is 2.
                bar.c = false
                val sheet = bar.e as SideSheetBehavior<*>
                val dragHelper = sheet.i
                if (dragHelper != null && dragHelper.f()) {
                    bar.a(bar.b)
                } else if (sheet.h == 2) {
                    sheet.w(bar.b)
                }
            }
            28 -> loadEmojiFont()
            else -> (target as CarouselLayoutManager).i0()
        }
    }

    /**
     * Loads through loader and reports the outcome to loader.h: v on success, s on any throw, with
     * loader.b() called on both paths.
     */
    private fun loadEmojiFont() {
        val loader = target as v1.o_2
        synchronized(loader.d) {
            // Returns at once when h is null, checked under lock d.
            if (loader.h == null) {
                return
            }
        }
        try {
            val fontRequest = loader.d()
            val status = fontRequest.e
            if (status == 2) {
                synchronized(loader.d) { }
            }
            // Any non-zero status throws, which the catch below turns into an s call on h.
            if (status != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($status)")
            }
            val metadataRepo = try {
                // The outer section wraps the inner MetadataRepo section. Each closes in its own
                // finally, inner first, so the trace stays balanced when either throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val context = loader.a
                val typeface = d1.g.a.e(context, arrayOf(fontRequest), 0)
                val byteBuffer = z3.a_2.t(loader.a, fontRequest.a)
                // A null typeface or byte buffer throws "Unable to open file." before a3.n_2 is
                // built.
                if (byteBuffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    // metadataRepo takes this a3.n_2 value, as the last expression of both try
                    // blocks.
                    a3.n_2(typeface, com.bumptech.glide.d_2.u(byteBuffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // h is read again under d, and v is called only if it is still set.
            synchronized(loader.d) {
                val loadState = loader.h
                if (loadState != null) loadState.v(metadataRepo)
            }
            // b() runs after the lock is released, on success here and on failure in the catch.
            loader.b()
        } catch (th2: Throwable) {
            synchronized(loader.d) {
                val loadState2 = loader.h
                if (loadState2 != null) loadState2.s(th2)
            }
            loader.b()
        }
    }
}
