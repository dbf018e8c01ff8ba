/*
 * Extension functions that show a short Toast from a Context or a Snackbar from a View. Each
 * accepts either literal text or a string resource.
 */
package io.github.ixrorex

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

fun Context.showToast(text: String, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(this, text, duration).show()

/**
 * Resolves the resource to text first and then reuses the String overload.
 */
fun Context.showToast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) =
    showToast(getString(resId), duration)

fun View.showSnackbar(text: String, duration: Int = Snackbar.LENGTH_SHORT) =
    Snackbar.make(this, text, duration).show()

fun View.showSnackbar(@StringRes resId: Int, duration: Int = Snackbar.LENGTH_SHORT) =
    showSnackbar(context.getString(resId), duration)
