package com.example.truekeyless13

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.widget.Button
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MainActivity2Test {

    private lateinit var unit: KeylessUnit

    @Before
    fun setUp() {
        unit = chosenUnit()
    }

    @After
    fun tearDown() {
        BleManager.disconnect()
    }

    private fun MainActivity2.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsLiveDataAndStatus() {
        unit.status = "Engine off"
        // speed, odometer high/low, trip, battery mV, hw version, angle, throttle, rssi, -, temp, rpm, -, state bits
        unit.hold(BleManager.CHARACTERISTIC_UUID_REALTIMEDATA,
            words(72, 1, 34464, 1234, 12600, 3, 235, 40, 62, 0, 90, 3500, 0, 0b101))

        val activity = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        idle(1200)

        assertEquals("Engine off", activity.text(R.id.tvStatus))
        assertEquals("72", activity.text(R.id.tvSpeedValue))
        assertEquals("10000.0", activity.text(R.id.tvOdometerValue))
        assertEquals("123.4", activity.text(R.id.tvTripOdometerValue))
        assertEquals("12.60", activity.text(R.id.tvBatteryValue))
        assertEquals("23.5", activity.text(R.id.tvAngleValue))
        assertEquals("40", activity.text(R.id.tvThrottleValue))
        assertEquals("62", activity.text(R.id.tvRssiValue))
        assertEquals("90", activity.text(R.id.tvEngineTemperatureValue))
        assertEquals("3500", activity.text(R.id.tvEngineRPMValue))
        assertEquals("ON", activity.text(R.id.tvIgnitionValue))
        assertEquals("ON", activity.text(R.id.tvBrakeValue))
        assertEquals("OFF", activity.text(R.id.tvStarterValue))
        assertEquals("3", activity.text(R.id.tvVersionHWValue))

        // tilt and RSSI are signed
        unit.hold(BleManager.CHARACTERISTIC_UUID_REALTIMEDATA, words(72, 1, 34464, 1234, 12600, 3, -235, 40, -65))
        idle(1000)
        assertEquals("-23.5", activity.text(R.id.tvAngleValue))
        assertEquals("-65", activity.text(R.id.tvRssiValue))
    }

    @Test
    fun asksForBluetoothThenConnectsAndServesItsButtons() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val controller = Robolectric.buildActivity(MainActivity2::class.java).setup()
        val activity = controller.get()
        val request = shadowOf(activity).lastRequestedPermission
        // the permission dialog covers the screen until the user answers
        controller.pause()
        idle(2000)
        assertFalse(activity.isFinishing)

        grantBluetooth()
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        controller.resume()
        idle(600)
        assertTrue(BleManager.isConnectedTo(unit.address))

        activity.findViewById<Button>(R.id.button_read_dtc).performClick()
        idle(1500)
        assertArrayEquals(byteArrayOf(0x01), shadowOf(BleManager.getGatt()).latestWrittenBytes)
    }

    @Test
    fun readsAndClearsTroubleCodes() {
        unit.storedCodes = listOf("P0301", "P0420")
        unit.pendingCodes = listOf("C1234")
        val activity = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        idle(600)

        activity.findViewById<Button>(R.id.button_read_dtc).performClick()
        // the command takes the next realtime slot, its answer comes with the status read after it
        idle(1500)
        assertArrayEquals(byteArrayOf(0x01), shadowOf(BleManager.getGatt()).latestWrittenBytes)
        val codes = shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog)
        assertEquals("Diagnostic Trouble Codes", codes.title)
        val message = codes.message.toString()
        assertTrue(message, message.startsWith("Stored DTC 2\nP0301\nP0420\n"))
        assertTrue(message, message.endsWith("\nPending DTC 1\nC1234"))

        activity.findViewById<Button>(R.id.button_clear_dtc).performClick()
        // the command takes the next realtime slot, its answer comes with the status read after it
        idle(1500)
        assertArrayEquals(byteArrayOf(0x02), shadowOf(BleManager.getGatt()).latestWrittenBytes)
        assertEquals("DTC cleared", shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).message)
        assertTrue(unit.storedCodes.isEmpty())
    }

    @Test
    fun withoutChosenDeviceSaysSoAndCloses() {
        DevicePrefs.clear(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity2::class.java).setup().get()

        assertEquals("Error: device not selected", activity.text(R.id.tvStatus))
        idle(2000)
        assertTrue(activity.isFinishing)
    }
}
