/*
 * Stand-in for the motorcycle's keyless control unit, a device that is not rebuilt here. It plugs
 * into Robolectric's Bluetooth shadows so the app's own code runs against it: one named device,
 * offered to LE scans and to connectGatt, with service SERVICE_UUID_SENSORS and its five
 * characteristics. Reads answer with the bytes it holds (set with hold), what the app writes to
 * BCM stays there, and a COMMAND write of 0x01 or 0x02 sets the next STATUS_DTC answer.
 */
package com.example.truekeyless13

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import java.util.UUID
import org.robolectric.Shadows.shadowOf

class KeylessUnit(val name: String = "Keyless Unit", val address: String = "AA:BB:CC:DD:EE:01") {

    /** Trouble codes of five characters each, at most nine of each kind. */
    var storedCodes = listOf<String>()
    var pendingCodes = listOf<String>()

    private val service = BluetoothGattService(BleManager.SERVICE_UUID_SENSORS, BluetoothGattService.SERVICE_TYPE_PRIMARY)

    /** Shown by the app after "#" when no command answer is due. */
    var status = "Ready"
        set(value) {
            field = value
            answerStatus()
        }

    val device: BluetoothDevice

    init {
        characteristic(BleManager.CHARACTERISTIC_UUID_REALTIMEDATA, PROPERTY_READ)
        characteristic(BleManager.CHARACTERISTIC_UUID_BCM, PROPERTY_READ or PROPERTY_WRITE)
        characteristic(BleManager.CHARACTERISTIC_UUID_COMMAND, PROPERTY_WRITE)
        characteristic(BleManager.CHARACTERISTIC_UUID_STATUS_DTC, PROPERTY_READ)
        characteristic(BleManager.CHARACTERISTIC_UUID_TRIP, PROPERTY_READ)
        answerStatus()

        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, null, -50, 0L))
        shadowOf(device).setGattConnectionInterceptor { gatt ->
            val link = shadowOf(gatt)
            link.setGattCallback(Link(link.gattCallback))
            link.addDiscoverableService(service)
            // A real link comes up later, never inside connectGatt
            Handler(Looper.getMainLooper()).post { link.notifyConnection(address) }
        }
    }

    /** Sets the bytes that the next reads of this characteristic answer with. */
    fun hold(uuid: UUID, bytes: ByteArray) {
        service.getCharacteristic(uuid).value = bytes
    }

    private fun characteristic(uuid: UUID, properties: Int) {
        service.addCharacteristic(BluetoothGattCharacteristic(uuid, properties, 0))
    }

    private fun answerStatus() = hold(BleManager.CHARACTERISTIC_UUID_STATUS_DTC, "#$status".toByteArray())

    /**
     * "$", stored count, stored codes padded to 45 characters, pending count, pending codes.
     */
    private fun onCommand(command: Int) {
        when (command) {
            0x01 -> hold(BleManager.CHARACTERISTIC_UUID_STATUS_DTC,
                ("$" + storedCodes.size + storedCodes.joinToString("").padEnd(45) +
                    pendingCodes.size + pendingCodes.joinToString("")).toByteArray())
            0x02 -> {
                storedCodes = emptyList()
                pendingCodes = emptyList()
                hold(BleManager.CHARACTERISTIC_UUID_STATUS_DTC, "*".toByteArray())
            }
        }
    }

    /** Sits between the GATT and the app's callback, where the unit sees what the app writes and reads. */
    private inner class Link(private val app: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
            app.onConnectionStateChange(gatt, status, newState)

        // A real unit answers discovery later, never inside discoverServices
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            Handler(Looper.getMainLooper()).post { app.onServicesDiscovered(gatt, status) }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            if (c.uuid == BleManager.CHARACTERISTIC_UUID_COMMAND) onCommand(c.value[0].toInt())
            app.onCharacteristicWrite(gatt, c, status)
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
            app.onCharacteristicRead(gatt, c, value, status)
            // A command's answer is read once; then the status line is back
            if (c.uuid == BleManager.CHARACTERISTIC_UUID_STATUS_DTC) answerStatus()
        }
    }
}
