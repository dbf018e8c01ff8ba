/*
 * Checks the view and window helpers under Robolectric: alert dialogs, dp and pixel conversion,
 * child view state, attribute reading, sizing and detaching views, display metrics and a one-shot
 * global layout listener. JUnit builds a new instance for each test, so every test gets a freshly
 * set up activity. Some checks idle the main looper because click handling and dialog dismissal
 * are posted there.
 */
package io.github.ixrorex.extensionPack

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.os.Looper
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** Dialogs, dimensions, view and window helpers. */
@RunWith(RobolectricTestRunner::class)
class ViewExtTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun alertDialogIsShownNotCancelableAndRunsItsButtonHandlers() {
        val clicks = mutableListOf<String>()
        // The builder block sets the title and buttons, and the test then finds the dialog as the
        // shadow's latest one.
        activity.showAlertDialog {
            setTitle("Delete?")
            positiveButton("Yes") { clicks += "yes" }
            negativeButton("No")
        }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        // The helper must show the dialog and leave it not cancelable.
        assertFalse(shadowOf(dialog).isCancelable)

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The click reaches its handler through a posted message, so the looper is idled before
        // the assert.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("yes"), clicks)

        // A negative button with no handler must still dismiss the dialog.
        activity.showAlertDialog { negativeButton("No") }
        val second = ShadowAlertDialog.getLatestAlertDialog()
        second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(second.isShowing)
    }

    @Test
    @Config(qualifiers = "420dpi")
    fun dpAndPxConvertByDensityTruncatingToPx() {
        assertEquals(7, context.dpToPx(3))
        assertEquals(8f, context.pxToDp(21f), 0f)
    }

    @Test
    fun childViewStatesComeBackAfterRestore() {
        // View state is saved by id, so the EditText needs one or its text would not come back on
        // restore.
        val input = EditText(context).apply { id = 7; setText("typed") }
        val parent = LinearLayout(context).apply { addView(input) }

        val states = parent.saveChildViewStates()
        input.setText("changed")
        parent.restoreChildViewStates(states)
        assertEquals("typed", input.text.toString())
    }

    @Test
    fun readAttrsReadsRecyclesAndStyleSkipsUnsetIds() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.text, "hello")
            .addAttribute(android.R.attr.textAppearance, "@android:style/TextAppearance")
            .build()
        // Indices 0 and 1 are set in attrs while index 2, theme, is not, so style runs only for
        // index 1.
        val widgetAttrs = intArrayOf(android.R.attr.text, android.R.attr.textAppearance, android.R.attr.theme)
        val styles = mutableListOf<Int>()
        var text: String? = null
        var array: android.content.res.TypedArray? = null

        activity.readAttrs(attrs, widgetAttrs) {
            array = this
            text = getString(0)
            style(1) { styles += it }
            style(2) { styles += it }
        }
        assertEquals("hello", text)
        assertEquals(listOf(android.R.style.TextAppearance), styles)
        // The array is recycled after the block, so using it afterwards throws.
        assertThrows(RuntimeException::class.java) { array!!.getString(0) }
    }

    @Test
    fun setupFullHeightTakesAFractionOfTheScreenAndRemoveFromParentDetaches() {
        val view = View(context).apply { layoutParams = ViewGroup.LayoutParams(10, 10) }
        // The height becomes half the screen height in pixels, truncated to an Int.
        view.setupFullHeight(0.5)
        assertEquals((context.resources.displayMetrics.heightPixels * 0.5).toInt(), view.layoutParams.height)

        val parent = FrameLayout(context).apply { addView(view) }
        view.removeFromParent()
        assertNull(view.parent)
        parent.addView(view)
        // Detaching works both with and without invalidating the old parent.
        view.removeFromParent(invalidate = false)
        assertEquals(0, parent.childCount)
    }

    @Test
    fun windowMetricsOfADisplayContextAndZeroSizeWithoutOne() {
        val display = context.getSystemService(DisplayManager::class.java)!!.getDisplay(Display.DEFAULT_DISPLAY)
        val displayContext = context.createDisplayContext(display)

        // Only a display context reports a size; the plain application context gives 0 by 0.
        assertEquals(Point(320, 470), displayContext.getDisplaySize())
        assertEquals(Point(0, 0), context.getDisplaySize())
        assertEquals(24, context.getStatusBarHeight())
        assertEquals(48, context.getNavigationBarHeight())
    }

    @Test
    fun onGlobalLayoutRunsOnceAfterALayoutPass() {
        val view = View(activity)
        var calls = 0
        view.onGlobalLayout { calls++ }
        activity.setContentView(view)
        // The block runs on the first global layout only, so a second dispatch leaves the count at
        // 1.
        view.viewTreeObserver.dispatchOnGlobalLayout()
        view.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(1, calls)
    }
}
