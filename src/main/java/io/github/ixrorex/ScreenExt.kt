/*
 * Helpers build explicit intents for a reified activity class and gate navigation on the current
 * destination.
 */
package io.github.ixrorex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController

inline fun <reified T> Context.launchActivity(options: Bundle? = null, init: Intent.() -> Unit = {}) {
    val intent = Intent(this, T::class.java)
    intent.init()
    startActivity(intent, options)
}

inline fun <reified T> newIntent(context: Context): Intent {
    return Intent(context, T::class.java)
}

fun NavController.navigateSafe(@IdRes destination: Int?, action: (NavController) -> Unit) {
    // Runs the action only when the current destination matches; a null destination matches having
    // no current destination.
    if (this.currentDestination?.id == destination) {
        action(this)
    }
}
