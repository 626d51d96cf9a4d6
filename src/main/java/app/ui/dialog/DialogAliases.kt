package app.ui.dialog

import databinding.LoginBinding
import tech.solviria.mdclock_android.databinding.ActivityProBinding

// Views that DispatchFunction and InputWatcher name differently from their bindings.

/** The row of account actions, shown only while a user is signed in. */
internal val ActivityProBinding.userPanel get() = rightBottomArea

/** The login screen's error message and the icon it points at. */
internal val LoginBinding.errorText get() = tipsView
internal val LoginBinding.errorIcon get() = errorView
