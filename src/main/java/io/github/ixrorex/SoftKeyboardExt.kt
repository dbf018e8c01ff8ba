/*
 * Hides or shows the soft keyboard; a missing InputMethodManager makes each helper a no-op.
 */
package io.github.ixrorex

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager

fun Activity.hideSoftKeyboard() {
    // With no focused view there is no window token to use, so nothing happens.
    currentFocus?.let {
        val inputMethodManager =
            this.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(it.windowToken, 0)
    }
}

fun View.hideSoftKeyboard() {
    // Any exception from the service lookup or call is swallowed.
    try {
        val inputMethodManager =
            this.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Uses the application window token, so this view need not have focus.
        inputMethodManager?.hideSoftInputFromWindow(applicationWindowToken, 0)
    } catch (ignored: Exception) {
    }
}

fun View.showSoftKeyboard() {
    try {
        val inputMethodManager =
            this.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    } catch (ignored: Exception) {
    }
}
