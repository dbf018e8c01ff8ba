/*
 * Checks the Context, Activity and View extensions that go through system services, with
 * Robolectric shadows providing the services: toasts, network state, the device id, launching
 * activities and the soft keyboard. The network tests set the state through connectVia, which
 * swaps the capabilities of the active network before each check. The assertions read back what
 * the shadows recorded, such as the latest toast, the next started activity or whether soft input
 * is visible.
 */
package io.github.ixrorex

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** The extensions on Context, Activity and View that go through system services. */
@RunWith(RobolectricTestRunner::class)
class ContextExtTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Replaces the capabilities of the active network with a set holding only the given transport,
     * so each call overrides the previous one.
     */
    private fun connectVia(transport: Int) {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
    }

    @Test
    fun showToastShowsTheTextOrTheResourceString() {
        context.showToast("Hello")
        assertEquals("Hello", ShadowToast.getTextOfLatestToast())
        context.showToast(android.R.string.ok)
        // The resource overload resolves the id, so the toast must hold the string's text, not the
        // number.
        assertEquals(context.getString(android.R.string.ok), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun networkIsAvailableOnlyOverWifiOrCellular() {
        connectVia(NetworkCapabilities.TRANSPORT_WIFI)
        assertTrue(context.isNetworkAvailable())
        connectVia(NetworkCapabilities.TRANSPORT_CELLULAR)
        assertTrue(context.isNetworkAvailable())
        // Ethernet counts as unavailable even on an active network; only Wi-Fi and cellular pass.
        connectVia(NetworkCapabilities.TRANSPORT_ETHERNET)
        assertFalse(context.isNetworkAvailable())
    }

    @Test
    fun networkCheckRunsTheMatchingBlock() {
        val runs = mutableListOf<String>()
        connectVia(NetworkCapabilities.TRANSPORT_WIFI)
        // Exactly one of the two blocks runs per call: success over Wi-Fi, then fail over
        // Bluetooth.
        context.isNetworkAvailable(failBlock = { runs += "fail" }, successBlock = { runs += "success" })
        connectVia(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        context.isNetworkAvailable(failBlock = { runs += "fail" }, successBlock = { runs += "success" })
        assertEquals(listOf("success", "fail"), runs)
    }

    @Test
    fun androidIdIsTheImei() {
        // When the telephony service reports an IMEI, getAndroidId returns it unchanged.
        shadowOf(context.getSystemService(TelephonyManager::class.java)).setImei("490154203237518")
        assertEquals("490154203237518", context.getAndroidId())
    }

    @Test
    fun androidIdFallsBackWhenTheImeiIsMissingOrDenied() {
        val telephonyManager = shadowOf(context.getSystemService(TelephonyManager::class.java))
        // With no IMEI, and again with phone state permission denied, getAndroidId must still
        // return a non-empty value.
        telephonyManager.setImei(null)
        assertTrue(context.getAndroidId().isNotEmpty())
        telephonyManager.setReadPhoneStatePermission(false)
        assertTrue(context.getAndroidId().isNotEmpty())
    }

    @Test
    fun launchActivityStartsTheClassWithWhatInitSet() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The init block runs on the Intent before it is started, so the extra put there arrives
        // on the started intent.
        activity.launchActivity<ContextExtTest> { putExtra("id", 42) }

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ContextExtTest::class.java.name, started.component?.className)
        assertEquals(42, started.getIntExtra("id", 0))
        // newIntent must target the same component that launchActivity started.
        assertEquals(started.component, newIntent<ContextExtTest>(activity).component)
    }

    @Test
    fun softKeyboardShowsAndHidesFromAViewAndHidesFromAnActivity() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val input = EditText(activity)
        activity.setContentView(input)
        val inputMethodManager = shadowOf(activity.getSystemService(InputMethodManager::class.java))

        input.showSoftKeyboard()
        assertTrue(inputMethodManager.isSoftInputVisible)
        input.hideSoftKeyboard()
        assertFalse(inputMethodManager.isSoftInputVisible)

        input.showSoftKeyboard()
        // No view holds focus yet, so the activity-level hide finds nothing and the keyboard stays
        // visible.
        activity.hideSoftKeyboard()
        assertTrue("no focused view: nothing to hide", inputMethodManager.isSoftInputVisible)
        shadowOf(activity).setCurrentFocus(input)
        // Once a view has focus, the activity-level hide closes the keyboard.
        activity.hideSoftKeyboard()
        assertFalse(inputMethodManager.isSoftInputVisible)
    }
}
