package com.example.truekeyless13

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivity3Test {

    private lateinit var unit: KeylessUnit

    @Before
    fun setUp() {
        unit = chosenUnit()
    }

    @After
    fun tearDown() {
        BleManager.disconnect()
    }

    @Test
    fun listsTheTripHistory() {
        // distance, duration, stops, avg, max, 0-60, 0-100, battery start/min/max; the third stops longer than it runs
        unit.hold(BleManager.CHARACTERISTIC_UUID_TRIP,
            words(125, 135, 20, 35, 80, 745, 1520, 12600, 11800, 14100) +
                words(1234, 90, 0, 82, 130, 0, 0, 12700, 12400, 14200) +
                words(50, 10, 11, 30, 40, 0, 0, 12600, 12000, 14000))

        val activity = Robolectric.buildActivity(MainActivity3::class.java).setup().get()
        idle(300)
        val status = activity.findViewById<TextView>(R.id.tvStatus)
        val trips = activity.findViewById<RecyclerView>(R.id.rvTrips)

        assertEquals("Trip history read - 2 valid trips", status.text.toString())
        assertEquals(3, trips.adapter!!.itemCount)
        val first = trips.getChildAt(0)
        fun shown(id: Int) = first.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("TRIP #1", "12.5 km", "2 h 15 min", "1 h 55 min", "20 min", "35 km/h", "80 km/h",
            "7.45 sec", "15.20 sec", "12.6 V", "11.8 V", "14.1 V"),
            listOf(R.id.tvTripNumber, R.id.tvDistance, R.id.tvTotalTime, R.id.tvMovingTime, R.id.tvStopTime,
                R.id.tvAvgSpeed, R.id.tvMaxSpeed, R.id.tvAccel0to60, R.id.tvAccel0to100,
                R.id.tvBatteryStart, R.id.tvBatteryMin, R.id.tvBatteryMax).map(::shown))

        // button_read reads again
        unit.hold(BleManager.CHARACTERISTIC_UUID_TRIP, ByteArray(0))
        activity.findViewById<Button>(R.id.button_read).performClick()
        idle(100)
        assertEquals("Empty data received", status.text.toString())
        assertEquals(0, trips.adapter!!.itemCount)
    }

    @Test
    fun asksForBluetoothThenConnectsAndServesItsButtons() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        unit.hold(BleManager.CHARACTERISTIC_UUID_TRIP, words(125, 135, 20, 35, 80, 745, 1520, 12600, 11800, 14100))
        val activity = Robolectric.buildActivity(MainActivity3::class.java).setup().get()
        val request = shadowOf(activity).lastRequestedPermission

        grantBluetooth()
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        idle(300)
        assertTrue(BleManager.isConnectedTo(unit.address))
        val status = activity.findViewById<TextView>(R.id.tvStatus)
        assertEquals("Trip history read - 1 valid trips", status.text.toString())

        unit.hold(BleManager.CHARACTERISTIC_UUID_TRIP, ByteArray(0))
        activity.findViewById<Button>(R.id.button_read).performClick()
        idle(100)
        assertEquals("Empty data received", status.text.toString())
    }
}
