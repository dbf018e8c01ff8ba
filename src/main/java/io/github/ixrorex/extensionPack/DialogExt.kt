/*
 * Small helpers for AlertDialog: showAlertDialog creates the builder, runs the caller's block on
 * it and shows the dialog, while the button helpers attach click callbacks that dismiss the dialog
 * by default.
 */
package io.github.ixrorex.extensionPack

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

fun Context.showAlertDialog(dialogBuilder: AlertDialog.Builder.() -> Unit) {
    val builder = AlertDialog.Builder(this)
    builder.apply {
        // This is set before the caller's block runs, so the block can make the dialog cancelable
        // again.
        setCancelable(false)
        dialogBuilder()
    }
    builder.show()
}

fun AlertDialog.Builder.positiveButton(
    positiveButtonTitle: String,
    handleClick: (DialogInterface) -> Unit = { it.dismiss() }
) {
    setPositiveButton(positiveButtonTitle) { dialogInterface: DialogInterface, _ ->
        handleClick(dialogInterface)
    }
}

fun AlertDialog.Builder.negativeButton(
    negativeButtonTitle: String,
    handleClick: (DialogInterface) -> Unit = { it.dismiss() }
) {
    setNegativeButton(negativeButtonTitle) { dialogInterface: DialogInterface, _ ->
        handleClick(dialogInterface)
    }
}
