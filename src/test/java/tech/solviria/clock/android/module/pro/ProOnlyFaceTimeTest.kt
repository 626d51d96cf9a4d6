/*
 * Checks that a Pro-only face shows a fixed 9:41 while the user is not Pro, that the free FLIP
 * face shows the real time meanwhile, and that the Pro-only face shows the time once sign-in makes
 * the user Pro. The server grants Pro before launch, but the app starts signed out.
 */
package tech.solviria.clock.android.module.pro

import app.clock.ui.ClockFacesPart1Test
import app.clock.ui.FaceTests
import app.skin.ClockSkin
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.billing.StandInServer
import tech.solviria.clock.android.module.billing.StandInServer.Companion.waitFor
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel

/** Without Pro, a Pro-only face shows a fixed 9:41 and the free FLIP face the time; once Pro, the face shows the time. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProOnlyFaceTimeTest {
    @get:Rule
    val server = StandInServer()

    @Before
    fun setUp() = FaceTests.setUp()

    /**
     * single fails unless the shared face list holds exactly one face of each type.
     */
    private val digital = ClockFacesPart1Test.faces.single { it.type == ClockType.DIGITAL }
    private val flip = ClockFacesPart1Test.faces.single { it.type == ClockType.FLIP }

    @Test
    fun aProOnlyFaceShowsNineFortyOneUntilTheUserIsPro() {
        server.signUp("13900000007", "secret7")
        server.grant("13900000007")
        val (ui, face) = FaceTests.launch(ClockType.DIGITAL)
        // The face reads 9 and 41, with its third entry null.
        assertEquals(listOf(9, 41, null), digital.time(face))
        val main = ui.get()

        main.viewModel.selectedSkin.value = ClockSkin.flip
        // Lets the switched face draw before it is read.
        FaceTests.nextTick()
        ClockFacesPart1Test.assertShowsTime(flip, FaceTests.face(main, ClockType.FLIP), true)

        main.viewModel.selectedSkin.value = ClockSkin.digital
        // Signing in fetches the granted membership, so peekIsPro turns true.
        ProViewModel.getBillingModel().signIn("13900000007", "secret7")
        waitFor("pro") { ProViewModel.getBillingModel().peekIsPro() }
        FaceTests.nextTick()
        ClockFacesPart1Test.assertShowsTime(digital, FaceTests.face(main, ClockType.DIGITAL), true)
    }
}
