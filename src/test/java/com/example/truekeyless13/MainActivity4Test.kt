package com.example.truekeyless13

import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivity4Test {

    private lateinit var unit: KeylessUnit
    private lateinit var activity: MainActivity4

    @Before
    fun setUp() {
        unit = chosenUnit()
    }

    @After
    fun tearDown() {
        BleManager.disconnect()
    }

    private fun start() {
        activity = Robolectric.buildActivity(MainActivity4::class.java).setup().get()
        // the screen connects 200 ms after onCreate and reads BCM once services are found
        idle(300)
    }

    private fun <T : android.view.View> view(id: Int): T = activity.findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private fun progress(id: Int) = view<SeekBar>(id).progress
    private fun checked(id: Int) = view<android.widget.CompoundButton>(id).isChecked
    private fun status() = text(R.id.tvConnectionStatus)
    private fun written() = shadowOf(BleManager.getGatt()).latestWrittenBytes

    /** btnRead reads twice, a second apart, then polls again */
    private fun read() {
        view<Button>(R.id.btnRead).performClick()
        idle(2100)
    }

    private fun write() {
        view<Button>(R.id.btnWrite).performClick()
        idle(700)
    }

    @Test
    fun readsTheUnitSettingsIntoEveryTab() {
        unit.hold(BleManager.CHARACTERISTIC_UUID_BCM, BcmDataParser.serialize(unitSettings())!!)
        start()

        assertEquals("Settings successfully read", ShadowToast.getTextOfLatestToast())
        assertEquals("Settings loaded", status())
        // Basic
        assertEquals(30, progress(R.id.sbTiltSensitivity))
        assertEquals(110, progress(R.id.sbOverheatTemp))
        assertEquals(600, progress(R.id.sbSleepTime))
        assertTrue(checked(R.id.switchKeylessOn))
        // Turn Signals
        assertEquals(50, progress(R.id.sbShortPress))
        assertTrue(checked(R.id.radioAutomaticOff))
        // Speed
        assertEquals(80, progress(R.id.sbSpeedThreshold))
        // Distance
        assertEquals("120 м", text(R.id.tvLowSpeedDistanceValue))
        assertEquals(10, progress(R.id.sbMinimalTimeToOff))
        // Security
        assertEquals("1234", text(R.id.etAuthCode))
        assertEquals(70, progress(R.id.sbRssiThreshold))
        // Advanced
        assertEquals(500, progress(R.id.sbWakeup))
        assertTrue(checked(R.id.switchGearMode))
        assertEquals("7", text(R.id.etRebootCntr))
    }

    @Test
    fun writesTheEditedSettings() {
        unit.hold(BleManager.CHARACTERISTIC_UUID_BCM, BcmDataParser.serialize(unitSettings())!!)
        start()

        view<SeekBar>(R.id.sbSpeedThreshold).progress = 100
        view<RadioButton>(R.id.radioSmartTurnSignal).performClick()
        view<Switch>(R.id.switchTiltOn).performClick()
        view<SeekBar>(R.id.sbRssiThreshold).progress = 85
        write()

        val edited = BcmDataParser.serialize(
            unitSettings(speedThreshold = 100, visualMode = 12, tiltEnabled = true, rssiThreshold = 85))
        assertArrayEquals(edited, written())
        assertEquals("Settings written to device", status())

        // read back from the unit
        view<SeekBar>(R.id.sbSpeedThreshold).progress = 60
        read()
        assertEquals("Settings loaded", status())
        assertEquals(100, progress(R.id.sbSpeedThreshold))
        assertTrue(checked(R.id.radioSmartTurnSignal))
        assertEquals("85", text(R.id.tvRssiThresholdValue))
    }

    @Test
    fun refusesWritesItCannotMake() {
        start()
        write()
        assertEquals("Read settings first", ShadowToast.getTextOfLatestToast())
        assertNull(written())

        unit.hold(BleManager.CHARACTERISTIC_UUID_BCM, BcmDataParser.serialize(unitSettings())!!)
        read()
        // the bar goes to 45, the unit takes at most 30
        view<SeekBar>(R.id.sbLowSpeedDistance).progress = 40
        write()
        assertEquals("Invalid values", status())
        assertNull(written())

        // an empty reboot counter keeps the whole Advanced tab at the values read
        view<SeekBar>(R.id.sbLowSpeedDistance).progress = 12
        view<EditText>(R.id.etRebootCntr).setText("")
        view<SeekBar>(R.id.sbWakeup).progress = 600
        write()
        assertEquals("Value cannot be empty", view<EditText>(R.id.etRebootCntr).error)
        assertArrayEquals(BcmDataParser.serialize(unitSettings()), written())
    }

    @Test
    fun showsTheLiveRssiOnTheSecurityTab() {
        unit.hold(BleManager.CHARACTERISTIC_UUID_BCM, BcmDataParser.serialize(unitSettings())!!)
        unit.hold(BleManager.CHARACTERISTIC_UUID_REALTIMEDATA, words(0, 0, 0, 0, 12600, 1, 0, 0, 62))
        start()
        // polling starts a second after the settings are read
        idle(1000)

        assertEquals("62", text(R.id.tvCurrentRssiValue))
        assertEquals(62, progress(R.id.sbCurrentRssi))

        // the RSSI word is signed
        unit.hold(BleManager.CHARACTERISTIC_UUID_REALTIMEDATA, words(0, 0, 0, 0, 12600, 1, 0, 0, -62))
        idle(500)
        assertEquals("-62", text(R.id.tvCurrentRssiValue))
    }

    @Test
    fun readsAndWritesAfterTheScreenIsRecreated() {
        unit.hold(BleManager.CHARACTERISTIC_UUID_BCM, BcmDataParser.serialize(unitSettings())!!)
        val controller = Robolectric.buildActivity(MainActivity4::class.java).setup()
        idle(300)
        activity = controller.recreate().get()
        idle(300)

        read()
        assertEquals("Settings loaded", status())
        view<SeekBar>(R.id.sbSpeedThreshold).progress = 100
        write()
        assertArrayEquals(BcmDataParser.serialize(unitSettings(speedThreshold = 100)), written())
    }

    @Test
    fun stopsPollingWhenLeftRightAfterARead() {
        val settings = BcmDataParser.serialize(unitSettings())!!
        unit.hold(BleManager.CHARACTERISTIC_UUID_BCM, settings)
        unit.hold(BleManager.CHARACTERISTIC_UUID_REALTIMEDATA, words(0, 0, 0, 0, 12600, 1, 0, 0, 62))
        val controller = Robolectric.buildActivity(MainActivity4::class.java).setup()
        activity = controller.get()
        idle(300)

        view<Button>(R.id.btnRead).performClick()
        controller.pause().stop().destroy()
        idle(3000)
        // the last thing read is still the settings, no realtime poll came after
        assertArrayEquals(settings, shadowOf(BleManager.getGatt()).latestReadBytes)
    }
}
