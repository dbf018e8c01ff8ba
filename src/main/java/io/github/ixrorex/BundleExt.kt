/*
 * Builders on a nullable Bundle that each put one value and return the same Bundle, so calls can
 * be chained.
 */
package io.github.ixrorex

import android.os.Bundle
import android.os.Parcelable

/**
 * A null receiver skips the put and yields null, so the rest of the chain also stays null.
 */
fun Bundle?.putStringBuild(key: String, value: String?): Bundle? = this?.apply {
    putString(key, value)
}

fun Bundle?.putIntBuild(key: String, value: Int): Bundle? = this?.apply {
    putInt(key, value)
}

fun Bundle?.putFloatBuild(key: String, value: Float): Bundle? = this?.apply {
    putFloat(key, value)
}

fun Bundle?.putBooleanBuild(key: String, value: Boolean): Bundle? = this?.apply {
    putBoolean(key, value)
}

fun Bundle?.putParcelableBuild(key: String, value: Parcelable?): Bundle? = this?.apply {
    putParcelable(key, value)
}
