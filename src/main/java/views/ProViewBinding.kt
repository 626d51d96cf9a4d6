package views

/** The Pro screen's binding (activity_pro), under the name DispatchFunction casts it to. */
typealias ProViewBinding = tech.solviria.mdclock_android.databinding.ActivityProBinding
