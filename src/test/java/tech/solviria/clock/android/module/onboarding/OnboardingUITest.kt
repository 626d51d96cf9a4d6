/*
 * Walks a first launch. MainUI finishes at once and starts OnboardingUI, which shows a privacy
 * dialog. After Agree, the test passes two pages with Continue, and OnboardingUI hands over to
 * MainUI and stores onboarding_finished. A second MainUI launch then stays open and shows no
 * privacy dialog. The click, dialogWindow, texts and idleFor helpers come from a shared module.
 */
package tech.solviria.clock.android.module.onboarding

import org.junit.Assert.assertEquals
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
import tech.solviria.clock.android.module.PrivacyConsent
import tech.solviria.clock.android.module.click
import tech.solviria.clock.android.module.dialogWindow
import tech.solviria.clock.android.module.idleFor
import tech.solviria.clock.android.module.texts
import tech.solviria.clock.android.module.main.MainUI
import utils.AppContextHolder

/** A first run: onboarding's two pages under the privacy agreement, then MainUI for good. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnboardingUITest {

    /**
     * Unlike the main tests' startMain, this one does not set onboarding_finished, so the first
     * call sees a fresh install. It idles 1 s after setup.
     */
    private fun startMain() = Robolectric.buildActivity(MainUI::class.java).setup().get().also { idleFor(1000) }

    @Test
    fun firstRunAgreesThenGoesThroughBothPagesToMainUIForGood() {
        // With onboarding not finished, MainUI finishes itself during setup.
        assertTrue(startMain().isFinishing)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(OnboardingUI::class.java.name, started.component!!.className)
        val onboarding = Robolectric.buildActivity(OnboardingUI::class.java, started).setup().get()
        idleFor(1000)
        // Agree must store the consent flag and close the dialog before the pages are read.
        click(dialogWindow()!!, "Agree")
        assertTrue(PrivacyConsent.prefs.getBoolean(PrivacyConsent.privacyAgreedKey, false))
        assertNull(dialogWindow())

        val screen = onboarding.window.decorView
        assertTrue("19 clock faces, one tap away" in texts(screen))
        click(screen, "Continue")
        assertTrue("Clocks on your home screen too" in texts(screen))
        // The first Continue only turns the page. The second finishes the activity and starts
        // MainUI.
        assertFalse(onboarding.isFinishing)
        click(screen, "Continue")
        assertTrue(onboarding.isFinishing)
        assertEquals(MainUI::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        assertTrue(AppContextHolder.preferences.getBoolean("onboarding_finished", false))

        // Same helper as the first step, but the flag is now stored, so MainUI stays.
        val main = startMain()
        assertFalse(main.isFinishing)
        assertNull(main.supportFragmentManager.findFragmentByTag("PrivacyDialog"))
    }
}
