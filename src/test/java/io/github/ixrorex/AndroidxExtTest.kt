/*
 * Exercises the AndroidX and Material extensions under Robolectric: Snackbar display, a
 * RecyclerView holder and divider, the fragment argument delegates, the clear-component checks and
 * guarded navigation. The nested classes are fixtures: a Material-themed activity, a fragment
 * whose properties read its arguments through delegates, an activity whose configuration-change
 * flag the test sets by hand, and a navigator that accepts destinations without any UI. Each test
 * builds its own activity or controller, so the only thing the tests share is the application
 * context.
 */
package io.github.ixrorex

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import io.github.ixrorex.extensionPack.isShouldClear
import io.github.ixrorex.extensionPack.setDivider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.google.android.material.R as MaterialR

/** The extensions that run on the AndroidX and Material classes of the AARs. */
@RunWith(RobolectricTestRunner::class)
class AndroidxExtTest {

    /**
     * Snackbar inflates Material widgets, so the theme is set before super.onCreate, when the
     * window and its content views are created.
     */
    class MaterialActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this))
        }
    }

    /**
     * Fixture for the argument delegates: name has no fallback, count falls back to 7, and
     * required has none, so reading it without its key throws.
     */
    class ArgsFragment : Fragment() {
        val name by getValue<String>("name")
        val count by getValueNonNull("count", 7)
        val required by getValueNonNull<String>("required")
    }

    /**
     * Fixture whose isChangingConfigurations answers from changing, so a test can mimic a rotation
     * without recreating the activity.
     */
    class ConfigActivity : FragmentActivity() {
        var changing = false
        override fun isChangingConfigurations() = changing
    }

    /**
     * Minimal navigator registered under the name screen: navigate hands back the destination and
     * popBackStack reports success, so a NavController can reach a start destination without any
     * UI.
     */
    @Navigator.Name("screen")
    class ScreenNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
        override fun navigate(
            destination: NavDestination, args: Bundle?, navOptions: NavOptions?,
            navigatorExtras: Navigator.Extras?
        ) = destination

        override fun popBackStack() = true
    }

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun showSnackbarShowsTheTextOnAMaterialThemedActivity() {
        val activity = Robolectric.buildActivity(MaterialActivity::class.java).setup().get()
        val content = activity.findViewById<FrameLayout>(android.R.id.content)!!

        content.showSnackbar("Saved")
        // Showing the Snackbar is posted to the main looper; idling runs that work, so the text
        // view is attached and visible before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        val text = content.findViewById<TextView>(MaterialR.id.snackbar_text)!!
        assertEquals("Saved", text.text.toString())
        assertTrue(text.isShown)
    }

    @Test
    fun holderBindsItsModelAndSetDividerAddsOneDecoration() {
        val holder = object : BaseViewHolder<String>(TextView(context)) {
            override fun bindModel(model: String) {
                (itemView as TextView).text = model
            }
        }
        holder.bindModel("row")
        assertEquals("row", (holder.itemView as TextView).text.toString())

        val recyclerView = RecyclerView(context)
        // One call must leave exactly one decoration, and that decoration must be a
        // DividerItemDecoration.
        recyclerView.setDivider(android.R.drawable.divider_horizontal_bright)
        assertEquals(1, recyclerView.itemDecorationCount)
        assertTrue(recyclerView.getItemDecorationAt(0) is DividerItemDecoration)
    }

    @Test
    fun fragmentArgumentsOfTheRightTypeElseTheDefaultOrAThrow() {
        val fragment = ArgsFragment().apply {
            // count holds a String, so the Int delegate does not accept it and falls back to 7;
            // required is absent altogether.
            arguments = bundleOf("name" to "Ann", "count" to "not a number")
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(fragment, "args").commitNow()

        assertEquals("Ann", fragment.name)
        assertEquals(7, fragment.count)
        // A missing key with no default throws IllegalArgumentException, and its message is the
        // key itself.
        val error = runCatching { fragment.required }.exceptionOrNull()
        assertTrue(error is IllegalArgumentException)
        assertEquals("required", error?.message)
    }

    @Test
    fun clearChecksFollowTheActivity() {
        // A fragment that was never added has no activity, and both checks then say to clear.
        val detached = Fragment()
        assertTrue(detached.isNeedToClearComponent())
        assertTrue(detached.isShouldClear())

        val activity = Robolectric.buildActivity(ConfigActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        // During a configuration change components are kept, so both checks must return false.
        activity.changing = true
        assertFalse(fragment.isNeedToClearComponent())
        assertFalse(fragment.isShouldClear())

        activity.changing = false
        // Once the activity is finishing and not changing configuration, both checks return true
        // again.
        activity.finish()
        assertTrue(fragment.isNeedToClearComponent())
        assertTrue(fragment.isShouldClear())
    }

    @Test
    fun navigateSafeRunsOnlyOnTheCurrentDestination() {
        val navController = NavController(context)
        val calls = mutableListOf<Int?>()
        // No graph is set, so the current destination is null: id 1 does not match and is skipped,
        // while a null id matches and runs, leaving calls as [null].
        navController.navigateSafe(1) { calls += 1 }
        navController.navigateSafe(null) { calls += null }
        assertEquals(listOf(null), calls)

        val screens = ScreenNavigator()
        navController.navigatorProvider.addNavigator(screens)
        val graphs = navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java)!!
        // Setting the graph navigates to start destination 1 through ScreenNavigator, which makes
        // it the current destination.
        navController.graph = NavGraph(graphs).apply {
            addDestination(screens.createDestination().apply { id = 1 })
            startDestination = 1
        }
        calls.clear()
        navController.navigateSafe(2) { calls += 2 }
        // Only the id equal to the current destination runs, and its block receives the
        // controller, so it records 1 while id 2 records nothing.
        navController.navigateSafe(1) { calls += it.currentDestination?.id }
        assertEquals(listOf(1), calls)
    }
}
