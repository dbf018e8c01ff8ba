/*
 * Converts between dp and pixels using the display density; dpToPx truncates, so 3 dp at density
 * 1.5 gives 4.
 */
package io.github.ixrorex.extensionPack

import android.content.Context

fun Context.dpToPx(dp: Int): Int {
    val density = this.resources.displayMetrics.density
    return (dp * density).toInt()
}

fun Context.pxToDp(px: Float): Float {
    val density = this.resources.displayMetrics.density
    return px / density
}
