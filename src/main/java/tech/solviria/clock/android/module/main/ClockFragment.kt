/*
 * Builds the clock page for one pager position and keeps the shared ClockViewModel's theme state
 * in step with it. onCreateView turns the "position" argument into a ClockSkin type. Only when
 * that type is the selected skin does it restore the theme from themeState; it then asks
 * ClockRegistry for a view and attaches the change callback. onResume writes the shown view's
 * theme back into themeState. onViewCreated watches the pro flag and asks for window insets.
 */
package tech.solviria.clock.android.module.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.skin.ClockSkin
import tech.solviria.clock.android.models.ClockType
import utils.ViewUtils
import viewmodel.ClockViewModel
import app.clock.ui.ClockSwipeLayout
import app.clock.ui.ClockObserver

class ClockFragment : Fragment() {

    val viewModel: ClockViewModel by activityViewModels()
    lateinit var type: ClockType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val allTypes = ClockSkin.all
        // With no arguments the page falls back to position 0, the first skin.
        val position = arguments?.getInt("position") ?: 0

        this.type = allTypes[position].type

        val selectedSkin = viewModel.selectedSkin.value

        // Other pages pass null, so ClockRegistry uses their factory's first theme; a theme that
        // matches nothing in the factory's list also gives null.
        val clockTheme = if (selectedSkin?.type == type) {
            val target = viewModel.themeState.value?.theme
            val new = target
            ViewUtils.log("fragment init, target theme:" + new)
            ClockRegistry.factories[type]?.themes?.firstOrNull { it.theme == new }
        } else {
            null
        }

        ViewUtils.log("fragment init, type: " + this.type + ", theme: " + clockTheme)

        val newView = ClockRegistry.createClock(requireContext(), type, clockTheme)

        // callback
        newView?.clockChange = ClockChangeCallback(this)

        return newView
    }

    override fun onResume() {
        super.onResume()

        // Returns early if no ClockSwipeLayout was built, for example when createClock returned
        // null for an unregistered type.
        val v = view as? ClockSwipeLayout ?: return
        v.scheduleHideButtons()

        // update theme state
        val stateLiveData = viewModel.themeState
        // When themeState holds no value, null is written back.
        val newValue = stateLiveData.value?.let { state ->
            state.theme = v.clockView.clockView.uiConfig.theme
            ViewUtils.log("fragment resume, current theme:" + state.theme)
            state.apply { isPending = false }
        }
        // Setting value again with the same mutated object still notifies every observer of
        // themeState.
        stateLiveData.value = newValue
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.isProLive.observe(viewLifecycleOwner, ClockObserver(2, view, this))
        view.post({ ViewUtils.requestInsets(view) })
    }
}
