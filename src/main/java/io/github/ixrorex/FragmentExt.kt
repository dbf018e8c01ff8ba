/*
 * Lazy delegates read and type-check fragment arguments on first access, and a helper returns
 * false only while the host activity changes configuration.
 */
package io.github.ixrorex

import androidx.fragment.app.Fragment

inline fun <reified T> Fragment.getValue(key: String, defaultValue: T? = null) = lazy {
    val value = arguments?.get(key)
    return@lazy if (value is T) value else defaultValue
}

inline fun <reified T : Any> Fragment.getValueNonNull(key: String, defaultValue: T? = null) =
    lazy {
        val value = arguments?.get(key)
        // Throws with the key as message when neither a T value nor a default exists.
        return@lazy if (value is T) value ?: defaultValue else defaultValue
            ?: throw IllegalArgumentException(key)
    }

fun Fragment.isNeedToClearComponent() = when {
    activity?.isChangingConfigurations == true -> false
    activity?.isFinishing == true -> true
    else -> true
}
