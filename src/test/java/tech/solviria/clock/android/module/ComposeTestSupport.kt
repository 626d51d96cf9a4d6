package tech.solviria.clock.android.module

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/* Reading and tapping Compose screens without compose ui-test: through the semantics of the window's root. */

fun idleFor(ms: Long) = repeat((ms / 100).toInt()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }

fun composeRoot(v: View): RootForTest? =
    v as? RootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

fun texts(v: View) = composeRoot(v)!!.semanticsOwner.rootSemanticsNode.all().flatMap { it.texts() }

/** Clicks the clickable node that shows text, as a tap would. */
fun click(v: View, text: String) {
    composeRoot(v)!!.semanticsOwner.rootSemanticsNode.all()
        .first { it.config.getOrNull(SemanticsActions.OnClick) != null && text in it.texts() }
        .config[SemanticsActions.OnClick].action!!.invoke()
    idleFor(1000)
}

/** The window of the dialog on screen (waiting up to 3 s for it), or null. */
fun dialogWindow(): View? {
    repeat(30) { if (ShadowDialog.getLatestDialog()?.isShowing != true) idleFor(100) }
    return ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
}
