/*
 * Connectivity checks and a device identifier lookup. isNetworkAvailable uses network capabilities
 * from Marshmallow on and NetworkInfo on older levels, and its callback overload runs one of two
 * blocks on that result. getAndroidId tries the IMEI, then a content-provider row, then a random
 * UUID.
 */
package io.github.ixrorex

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import java.util.UUID

@SuppressLint("MissingPermission")
fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        // Null capabilities, as when there is no active network, give false; a network with only
        // other transports, such as Ethernet, also counts as unavailable.
        capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
    } else {
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        activeNetworkInfo?.isConnected ?: false
    }
}

/**
 * Exactly one block runs; the failure block is the first argument.
 */
fun Context.isNetworkAvailable(failBlock: () -> Unit, successBlock: () -> Unit) =
    if (isNetworkAvailable()) successBlock() else failBlock()


@SuppressLint("MissingPermission")
fun Context.getAndroidId(): String {
    var result = ""
    val telephonyManager = this.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // The IMEI is null without a phone and denied to ordinary apps from API 29.
        try {
            telephonyManager.imei?.let { return it }
        } catch (e: SecurityException) {
        }
    }

    // Older API levels, or no IMEI: read android_id from the Google Services Framework, falling back to a random UUID
    val gservicesUri = Uri.parse("content://com.google.android.gsf.gservices")
    // A new UUID is generated on every call, so this fallback differs between calls.
    val defaultResult = UUID.randomUUID().toString()
    val selectionArgs = arrayOf("android_id")
    val cursor = contentResolver?.query(gservicesUri, null, null, selectionArgs, null)

    if (cursor != null) {
        // An empty result, or a row with fewer than two columns, cannot supply the value read from
        // column 1.
        if (!cursor.moveToFirst() || cursor.columnCount < 2) {
            cursor.close()
            return defaultResult
        }

        try {
            val androidIdText = cursor.getString(1)
            val androidId = java.lang.Long.parseLong(androidIdText)
            // The decimal text is turned into hex, so "12345" becomes "3039".
            result = java.lang.Long.toHexString(androidId)
        } catch (e: NumberFormatException) {
            // Unparsable text returns an empty string rather than the UUID fallback.
            result = ""
        } finally {
            cursor.close()
        }
    } else {
        result = defaultResult
    }

    return result
}
