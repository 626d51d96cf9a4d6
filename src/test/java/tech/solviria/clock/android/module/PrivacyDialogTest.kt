/*
 * Walks the privacy agreement through two activities. Disagreeing in OnboardingUI closes the
 * dialog without storing consent, and MainUI then shows the dialog again. There, the Privacy
 * Policy link inside the message text is tapped with raw touch events at the link's position.
 * Agree then stores consent and leaves no PrivacyDialog fragment behind.
 */
package tech.solviria.clock.android.module

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tech.solviria.clock.android.module.main.MainUI
import tech.solviria.clock.android.module.onboarding.OnboardingUI
import utils.AppContextHolder

/** The privacy agreement: disagree, its links, and MainUI asking again until it is agreed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrivacyDialogTest {

    @Test
    fun disagreeClosesItUnstoredSoMainUIAsksAgainWhereTheLinksOpenAndAgreeStores() {
        Robolectric.buildActivity(OnboardingUI::class.java).setup()
        click(dialogWindow()!!, "Disagree")
        assertNull(dialogWindow())
        assertFalse(PrivacyConsent.isAgreed)

        // Marks onboarding as finished through the shared preferences so that MainUI does not hand
        // on to onboarding. commit writes the value at once, before the activity is built.
        AppContextHolder.preferences.edit().putBoolean("onboarding_finished", true).commit()
        val main = Robolectric.buildActivity(MainUI::class.java).setup().get()
        val window = dialogWindow()!!
        val root = composeRoot(window)!!
        val message = root.semanticsOwner.unmergedRootSemanticsNode.all().first { n -> n.texts().any { "Privacy Policy" in it } }
        val layout = mutableListOf<TextLayoutResult>().also { message.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }[0]
        // Adding 2 to the phrase's start index lands inside the link rather than on its first
        // letter. The box centre is then shifted by the message's position to give root
        // coordinates.
        val at = message.positionInRoot + layout.getBoundingBox(layout.layoutInput.text.text.indexOf("Privacy Policy") + 2).center
        val t = SystemClock.uptimeMillis()
        // ACTION_DOWN is 0 and ACTION_UP is 1, so each value serves as both the action and the
        // multiplier for the event time. That gives 0 ms and 50 ms, a short tap at the same point.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { (root as View).dispatchTouchEvent(MotionEvent.obtain(t, t + 50L * it, it, at.x, at.y, 0)) }
        idleFor(500)
        val opened = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        assertTrue(opened.any { it.action == Intent.ACTION_VIEW && it.dataString == "https://api.members.example/privacy" })

        click(window, "Agree")
        assertTrue(PrivacyConsent.isAgreed)
        assertNull(main.supportFragmentManager.findFragmentByTag("PrivacyDialog"))
    }
}
