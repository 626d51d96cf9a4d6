/*
 * Dispatches one callback per kind code, casting the owner to the screen or view that kind expects
 * and acting on it. Most kinds finish an activity; kind 0 toggles a clock's swipe layout, kind 3
 * starts a neon view's animation, kind 5 completes onboarding and kind 2 reads a stored string. An
 * owner of the wrong type for its kind fails the cast with ClassCastException.
 */
package app.clock.ui

import android.content.Intent
import android.view.KeyEvent
import app.settings.ClockSettings
import tech.solviria.clock.android.module.appwidget.AppWidgetGuideUI
import tech.solviria.clock.android.module.clock.neon.components.BaseNeonObjectView
import tech.solviria.clock.android.module.login.LoginBaseUI
import tech.solviria.clock.android.module.main.MainUI
import tech.solviria.clock.android.module.onboarding.OnboardingUI
import tech.solviria.clock.android.module.setting.DevUI
import tech.solviria.clock.android.module.setting.SettingsKeepAliveUI
import tech.solviria.clock.android.module.setting.SettingsUI
import clock.view.PixelClockView
import utils.AppContextHolder

class ActionInvoker(val owner: KeyEvent.Callback, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val clockView = owner as BaseClockView
                // The swipe layout is expected two levels up, as the clock view's grandparent; if
                // it is not there, nothing happens.
                val swipeLayout = clockView.parent?.parent as? ClockSwipeLayout ?: return Unit
                if (swipeLayout.isTranslated()) {
                    swipeLayout.animateShow()
                } else {
                    swipeLayout.animateHide()
                }
            }
            1 -> {
                (owner as AppWidgetGuideUI).finish()
            }
            2 -> {
                val clockView = owner as PixelClockView
                ClockSettings.lastSessionClock
                // Kind 2 is the only branch that returns the setting value instead of Unit.
                return ClockSettings.getString2(
                    ClockSettings.pixelGifType,
                    clockView.lockScreenDisplay
                )
            }
            3 -> {
                (owner as BaseNeonObjectView).startAnimation()
            }
            4 -> {
                (owner as LoginBaseUI).finish()
            }
            5 -> {
                val ui = owner as OnboardingUI
                // The finished flag is saved before MainUI starts. apply writes it asynchronously,
                // and finishing the onboarding screen takes it off the back stack.
                AppContextHolder.preferences().edit().putBoolean(
                    "onboarding_finished",
                    true
                ).apply()
                val intent = Intent(ui, MainUI::class.java)
                ui.startActivity(intent)
                ui.finish()
            }
            6 -> {
                (owner as DevUI).finish()
            }
            7 -> {
                (owner as SettingsKeepAliveUI).finish()
            }
            else -> {
                (owner as SettingsUI).finish()
            }
        }
        return Unit
    }
}
