package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.skin.ClockSkin
import tech.solviria.clock.android.models.ClockTheme

/** The theme a clock shows; isPending while a swipe has not settled yet. */
class ThemeState(var theme: ClockTheme, var isPending: Boolean)

/** State of the main screen, shared by MainUI, its clock pages and the picker. */
class ClockViewModel : ViewModel() {
    val selectedSkin = MutableLiveData<ClockSkin?>()
    val themeState = MutableLiveData<ThemeState?>()

    /** The first-show flag: true makes the shown clock play the swipe hint once. */
    val isProLive = MutableLiveData<Boolean>()
    val indicatorClicked = MutableLiveData<Boolean>()
}
