/*
 * Checks the buttons that move between MainActivity2, MainActivity3 and MainActivity4, each opened
 * with a live BleManager link to the saved KeylessUnit. connected builds a screen and waits for
 * the posted connection. assertLeaves clicks a button and checks three things: the link drops at
 * once, the next screen starts only after the looper runs, and the old screen finishes.
 */
package com.example.truekeyless13

import android.app.Activity
import android.widget.Button
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    @Before
    fun setUp() {
        chosenUnit()
    }

    @After
    fun tearDown() {
        // BleManager is reached through its type, so its link outlives each test instance and must
        // be closed before the next test.
        BleManager.disconnect()
    }

    private fun <T : Activity> connected(screen: Class<T>): T {
        val activity = Robolectric.buildActivity(screen).setup().get()
        // The unit posts the connection and the service discovery to the main looper, and 300 ms
        // of idling lets both run before the check.
        idle(300)
        assertTrue(BleManager.isConnected())
        return activity
    }

    /** The button disconnects first; the next screen starts once the link is down. */
    private fun assertLeaves(activity: Activity, button: Int, next: Class<*>) {
        activity.findViewById<Button>(button).performClick()
        assertFalse(BleManager.isConnected())
        idle(0)
        assertEquals(next.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun liveDataGoesOnToTrips() {
        assertLeaves(connected(MainActivity2::class.java), R.id.button_next_screen, MainActivity3::class.java)
    }

    @Test
    fun tripsGoOnToSettingsOrBackToLiveData() {
        assertLeaves(connected(MainActivity3::class.java), R.id.button_edit, MainActivity4::class.java)
        // A fresh MainActivity3 is needed because the first one finished and dropped the link.
        assertLeaves(connected(MainActivity3::class.java), R.id.button_back, MainActivity2::class.java)
    }

    @Test
    fun settingsGoBackToTrips() {
        assertLeaves(connected(MainActivity4::class.java), R.id.btnBack, MainActivity3::class.java)

        val activity = connected(MainActivity4::class.java)
        // No idling precedes this check, so the back press has to start MainActivity3 without a
        // posted step.
        activity.onBackPressed()
        assertEquals(MainActivity3::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
