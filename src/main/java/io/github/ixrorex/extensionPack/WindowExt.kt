/*
 * Screen measurements for a Context plus a one-shot layout callback. The display size comes from
 * Context.display on API R and above, otherwise from the window manager's default display, and
 * stays 0×0 when no display is available. Bar heights are read from platform dimen resources.
 */
package io.github.ixrorex.extensionPack

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.Display
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager

fun Context.getDisplaySize(): Point {
    val size = Point()

    val display: Display? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // An application or service context has no display of its own.
        try {
            this.display
        } catch (e: UnsupportedOperationException) {
            null
        }
    } else {
        val windowManager: WindowManager? = this.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        windowManager?.defaultDisplay
    }

    // The real size includes system decoration areas; with no display the Point stays at 0,0.
    display?.getRealSize(size)
    return size
}

fun Context.getStatusBarHeight(): Int {
    val resources = this.resources
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")

    return if (resourceId == 0) {
        // Density is truncated before multiplying, so a density of 2.75 gives 2 × 20 = 40 px, not
        // 55.
        20 * this.resources.displayMetrics.density.toInt()
    } else {
        resources.getDimensionPixelSize(resourceId)
    }
}

fun Context.getNavigationBarHeight(): Int {
    val resources = this.resources
    val resourceId: Int = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    // Returns 0 when the platform has no such resource.
    if (resourceId > 0) return resources.getDimensionPixelSize(resourceId)
    return 0
}

fun View.onGlobalLayout(onGlobalLayout: () -> Unit) {
    val v = this
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing itself first makes the callback fire only once, on the next global layout.
            v.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // Invokes the parameter, not this listener method
            onGlobalLayout.invoke()
        }
    })
}
