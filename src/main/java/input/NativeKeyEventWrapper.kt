/*
 * Wraps an Android KeyEvent and delegates equality and hashing to it, so two wrappers of equal
 * events match as set members or map keys.
 */
package input

import android.view.KeyEvent

class NativeKeyEventWrapper(val nativeKeyEvent: KeyEvent) {
    override fun equals(other: Any?): Boolean {
        return if (other !is NativeKeyEventWrapper) {
            false
        } else {
            nativeKeyEvent == other.nativeKeyEvent
        }
    }

    override fun hashCode(): Int {
        return nativeKeyEvent.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
    }
}
