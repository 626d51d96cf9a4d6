/*
 * Holds the four views of the display-mode dialog; they are lateinit, so reading one before it is
 * assigned throws UninitializedPropertyAccessException.
 */
package a3

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton

/** Views of dialog_lock_screen_diaplay_mode that DisplayModeDialog keeps. */
class DisplayModeBinding {
    lateinit var closeView: AppCompatImageView
    lateinit var radioAod: AppCompatRadioButton
    lateinit var radioSystem: AppCompatRadioButton
    lateinit var submitButton: AppCompatButton
}
