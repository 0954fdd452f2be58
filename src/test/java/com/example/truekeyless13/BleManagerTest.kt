package com.example.truekeyless13

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BleManagerTest {

    private lateinit var unit: KeylessUnit
    private val reads = mutableListOf<String>()
    private val states = mutableListOf<Int>()
    private val disconnects = mutableListOf<Boolean>()

    private val screen = object : BleManager.ConnectionCallback {
        override fun onConnectionStateChanged(device: BluetoothDevice, status: Int, newState: Int) {
            states.add(newState)
        }
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {}
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
            reads.add(String(value))
        }
        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {}
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {}
    }

    private val done = object : BleManager.DisconnectCallback {
        override fun onDisconnectComplete(success: Boolean) {
            disconnects.add(success)
        }
    }

    @Before
    fun setUp() {
        grantBluetooth()
        unit = KeylessUnit()
    }

    @After
    fun tearDown() {
        BleManager.disconnect()
    }

    private fun connect(device: BluetoothDevice) {
        BleManager.connectToDevice(RuntimeEnvironment.getApplication(), device, screen)
        idle(0)
    }

    @Test
    fun pollsUntilStoppedAndReadsDirectly() {
        connect(unit.device)
        assertTrue(BleManager.isConnectedTo(unit.address))

        BleManager.startReading(BleManager.CHARACTERISTIC_UUID_STATUS_DTC, 500)
        idle(1000)
        assertEquals(listOf("#Ready", "#Ready", "#Ready"), reads)
        BleManager.stopReading()
        idle(1000)
        assertEquals(3, reads.size)

        BleManager.readCharacteristicDirect(BleManager.CHARACTERISTIC_UUID_STATUS_DTC)
        assertEquals(4, reads.size)

        // starting again replaces the running chain: two reads at once, then one every 500 ms
        BleManager.startReading(BleManager.CHARACTERISTIC_UUID_STATUS_DTC, 500)
        BleManager.startReading(BleManager.CHARACTERISTIC_UUID_STATUS_DTC, 500)
        idle(1000)
        assertEquals(8, reads.size)
    }

    @Test
    fun everyScreenHearsAnEventThatAnotherLeavesOn() {
        val leaving = object : BleManager.ConnectionCallback by screen {
            override fun onConnectionStateChanged(device: BluetoothDevice, status: Int, newState: Int) {
                BleManager.removeCallback(this)
            }
        }
        BleManager.connectToDevice(RuntimeEnvironment.getApplication(), unit.device, leaving)
        BleManager.registerCallback(screen)
        idle(0)
        assertEquals(listOf(BluetoothProfile.STATE_CONNECTED), states)
    }

    @Test
    fun disconnectAsyncCompletesOnTheDisconnectedEvent() {
        connect(unit.device)
        val gatt = BleManager.getGatt()!!

        BleManager.disconnectAsync(done)
        idle(0)
        assertEquals(listOf(true), disconnects)
        assertTrue(shadowOf(gatt).isClosed)
        assertFalse(BleManager.isConnected())

        // while not connected, reads and writes do nothing
        BleManager.readCharacteristic(BleManager.CHARACTERISTIC_UUID_STATUS_DTC)
        BleManager.readCharacteristicDirect(BleManager.CHARACTERISTIC_UUID_STATUS_DTC)
        BleManager.writeCharacteristic(BleManager.CHARACTERISTIC_UUID_COMMAND, byteArrayOf(0x02))
        assertTrue(reads.isEmpty())
        assertNull(shadowOf(gatt).latestWrittenBytes)
    }

    @Test
    fun disconnectAsyncGivesUpAfterFiveSeconds() {
        // a device that never answers: the link never comes up, so no DISCONNECTED event comes either
        connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:02"))
        val gatt = BleManager.getGatt()!!

        BleManager.disconnectAsync(done)
        idle(4900)
        assertTrue(disconnects.isEmpty())
        idle(200)
        assertEquals(listOf(false), disconnects)
        assertTrue(shadowOf(gatt).isClosed)
        assertNull(BleManager.getGatt())
    }
}
