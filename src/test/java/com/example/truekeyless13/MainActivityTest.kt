/*
 * Drives MainActivity under Robolectric against a KeylessUnit that answers LE scans, with and
 * without the Bluetooth permissions. When they are granted, the list fills from the scan, a tap
 * stores the device through DevicePrefs and the button starts MainActivity2. When they are
 * missing, the activity asks for them and nothing is listed or stored.
 */
package com.example.truekeyless13

import android.Manifest
import android.widget.Button
import android.widget.ListView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's start: MainActivity scanning with the unit stand-in on the air. Running this class
 * (mvn test -Dtest=MainActivityTest) starts the app under Robolectric.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * A getter, so each use reads the application that Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun listsTheUnitAndRemembersTheChosenOne() {
        grantBluetooth()
        // This is created before the activity, so its scan result is registered by the time
        // MainActivity scans during setup().
        val unit = KeylessUnit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.lvDevices)

        assertEquals(1, list.adapter.count)
        assertEquals(unit.name, list.adapter.getItem(0))

        shadowOf(list).performItemClick(0)
        assertEquals(unit.address, DevicePrefs.getDeviceAddress(app))
        assertEquals(unit.name, DevicePrefs.getDeviceName(app))

        activity.findViewById<Button>(R.id.button_go_to_sec).performClick()
        assertEquals(MainActivity2::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutPermissionsAsksAndListsNothing() {
        // The unit is still offered, so the empty list comes from the missing permissions and not
        // from an absent device.
        KeylessUnit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertArrayEquals(arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN),
            shadowOf(activity).lastRequestedPermission.requestedPermissions)
        assertEquals(0, activity.findViewById<ListView>(R.id.lvDevices).adapter.count)
        assertNull(DevicePrefs.getDeviceAddress(app))
    }
}
