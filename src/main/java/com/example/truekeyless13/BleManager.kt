/*
 * Keeps a single process-wide BLE GATT link to one device and passes every GATT event on to any
 * number of registered listeners. connectToDevice resets the listener list and opens the link. The
 * GATT callback then marks the link connected and requests service discovery; reads and writes
 * look characteristics up under one fixed service. An optional read loop on a main-thread handler
 * re-reads one characteristic at a fixed interval while connected. Teardown is either synchronous
 * through disconnect, which also drops all listeners, or asynchronous through disconnectAsync,
 * which waits for the disconnected event or a 5-second timeout and reports the result once on the
 * main thread.
 */
package com.example.truekeyless13

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.ActivityCompat
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

object BleManager {

    // BLE Service and Characteristic UUIDs
   //Keyless
    val SERVICE_UUID_SENSORS = UUID.fromString("4fafc201-1fb5-459e-8fcc-c5c9c331914b")
    //Keyless
    // READ CHARACTERISTICS
    val CHARACTERISTIC_UUID_REALTIMEDATA = UUID.fromString("00000002-36e1-4688-b7f5-ea07361b2aa8")
    /**
     * Every characteristic here is looked up under SERVICE_UUID_SENSORS by the read and write
     * methods, so a UUID outside that service is never found.
     */
    val CHARACTERISTIC_UUID_BCM = UUID.fromString("00000001-36e1-4688-b7f5-ea07361b2aa8")
    val CHARACTERISTIC_UUID_STATUS_DTC = UUID.fromString("00000004-36e1-4688-b7f5-ea07361b2aa8")

    // WRITE AND TRIP CHARACTERISTICS
    val CHARACTERISTIC_UUID_COMMAND = UUID.fromString("00000003-36e1-4688-b7f5-ea07361b2aa8")
    val CHARACTERISTIC_UUID_TRIP = UUID.fromString("00000005-36e1-4688-b7f5-ea07361b2aa8")

    /**
     * The one open GATT handle, or null when no link exists; it is set by connectToDevice and
     * cleared by every close path.
     */
    private var bluetoothGatt: BluetoothGatt? = null
    private var currentDevice: BluetoothDevice? = null
    /**
     * Set only when the CONNECTED event arrives, not when connectGatt returns. An unexpected
     * disconnect clears it but leaves bluetoothGatt open and currentDevice set.
     */
    private var isConnected: Boolean = false

    // Continuous reading state
    private var isReadingMode = false
    /**
     * Together with isReadingMode and readIntervalMs, this describes the read loop. It outlives an
     * unexpected disconnect, so the loop restarts on the next CONNECTED event.
     */
    private var readCharacteristicUuid: UUID? = null
    private var readIntervalMs: Long = 500
    private val readingHandler = Handler(Looper.getMainLooper())

    // Disconnection tracking
    private var isDisconnecting: Boolean = false
    /**
     * Held only while isDisconnecting is true; completeDisconnect takes it and clears it so it
     * fires at most once per disconnectAsync.
     */
    private var disconnectCallback: DisconnectCallback? = null
    /**
     * Carries only the disconnect timeout, so removing all its messages cancels that timeout.
     */
    private val disconnectHandler = Handler(Looper.getMainLooper())

    // Support multiple callbacks for different activities. Each event goes to the callbacks
    // registered when it arrives, even if one of them registers or removes callbacks meanwhile.
    private val callbacks = CopyOnWriteArrayList<ConnectionCallback>()

    /**
     * Besides the forwarded GATT events, onConnectionStateChanged also gets a made-up
     * CONNECTED/GATT_SUCCESS call on the caller's thread from connectToDevice and registerCallback
     * when the link is already up.
     */
    interface ConnectionCallback {
        fun onConnectionStateChanged(device: BluetoothDevice, status: Int, newState: Int)
        fun onServicesDiscovered(gatt: BluetoothGatt, status: Int)
        fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray,
            status: Int
        )
        fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int)
        fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray)
    }

    /**
     * success is true after the disconnected event or when no GATT existed. It is false on
     * timeout, on an error while disconnecting, or for a second call made while one is pending.
     */
    interface DisconnectCallback {
        fun onDisconnectComplete(success: Boolean)
    }

    /**
     * One shared callback object for every connection. Each override logs the event and forwards
     * it to all registered listeners in registration order.
     */
    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            Log.d("BleManager", "onConnectionStateChange: status=$status, newState=$newState, callbacks=${callbacks.size}, isDisconnecting=$isDisconnecting")

            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    isConnected = true
                    currentDevice = gatt.device
                    Log.d("BleManager", "Connected to device: ${gatt.device.address}")
                    isDisconnecting = false
                    // A CONNECTED event ends any pending asynchronous disconnect and cancels its
                    // timeout, so the timeout cannot close the new link.
                    disconnectHandler.removeCallbacksAndMessages(null)

                    // Start reading immediately on connection if set
                    if (isReadingMode && readCharacteristicUuid != null) {
                        // This restarts a read loop that stopped at a disconnect; the loop is not
                        // re-posted anywhere else after reconnecting.
                        readCharacteristic(readCharacteristicUuid!!)
                        scheduleNextRead()
                    }

                    // Discover services after connection
                    try {
                        gatt.discoverServices()
                    } catch (e: SecurityException) {
                        Log.e("BleManager", "Security exception on discoverServices: ${e.message}")
                    }
                }

                BluetoothProfile.STATE_DISCONNECTED -> {
                    Log.d("BleManager", "Disconnected from device, isDisconnecting=$isDisconnecting")
                    // Only a disconnect started by disconnectAsync closes the GATT here; otherwise
                    // the handle stays open until connectToDevice closes it before reconnecting.
                    if (isDisconnecting) {
                        Log.d("BleManager", "Expected disconnect received, closing GATT")
                        try {
                            gatt.close()
                        } catch (e: Exception) {
                            Log.e("BleManager", "Error closing GATT after disconnect: ${e.message}")
                        }
                        bluetoothGatt = null
                        resetState()
                        completeDisconnect(true)
                    } else {
                        isConnected = false
                        Log.d("BleManager", "Unexpected disconnect from device")
                    }
                }
            }

            // ALWAYS notify all callbacks - even on initial connection
            callbacks.forEach { callback ->
                callback.onConnectionStateChanged(gatt.device, status, newState)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            Log.d("BleManager", "onServicesDiscovered: status=$status")

            // ALWAYS notify all callbacks
            callbacks.forEach { callback ->
                callback.onServicesDiscovered(gatt, status)
            }
        }

        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray,
            status: Int
        ) {
            Log.d("BleManager", "onCharacteristicRead: uuid=${characteristic.uuid}, status=$status")

            // ALWAYS notify all callbacks
            callbacks.forEach { callback ->
                callback.onCharacteristicRead(gatt, characteristic, value, status)
            }
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            Log.d("BleManager", "-----!-----onCharacteristicWrite: uuid=${characteristic.uuid}, status=$status")

            // ALWAYS notify all callbacks
            callbacks.forEach { callback ->
                callback.onCharacteristicWrite(gatt, characteristic, status)
            }
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
            // The value comes from the characteristic's cached value, since this callback form
            // carries no value argument.
            val value = characteristic.value

            // ALWAYS notify all callbacks
            callbacks.forEach { callback ->
                callback.onCharacteristicChanged(gatt, characteristic, value)
            }
        }
    }

    // Direct read without continuous mode
    fun readCharacteristicDirect(characteristicUuid: UUID) {
        // Unlike readCharacteristic, this also logs a successful request and a missing
        // characteristic, and it never touches the read loop.
        if (!isConnected || bluetoothGatt == null) {
            Log.e("BleManager", "Not connected, cannot read characteristic")
            return
        }

        val service = bluetoothGatt?.getService(SERVICE_UUID_SENSORS)
        val characteristic = service?.getCharacteristic(characteristicUuid)

        if (characteristic != null) {
            try {
                // A false return, for example while another GATT operation is still outstanding,
                // is only logged and is not retried.
                val success = bluetoothGatt?.readCharacteristic(characteristic) ?: false
                if (!success) {
                    Log.e("BleManager", "Failed to request direct characteristic read")
                } else {
                    Log.d("BleManager", "Reading characteristic directly: $characteristicUuid")
                }
            } catch (e: SecurityException) {
                Log.e("BleManager", "Security exception on direct read: ${e.message}")
            }
        } else {
            Log.e("BleManager", "Characteristic not found for direct read: $characteristicUuid")
        }
    }

    /**
     * The given callback becomes the only listener. On missing permissions the method returns with
     * that callback still registered and without sending it any event.
     */
    fun connectToDevice(context: Context, device: BluetoothDevice, callback: ConnectionCallback) {
        Log.d("BleManager", "connectToDevice called for device: ${device.address}")

        // Clear all callbacks before registering new one to avoid queue buildup
        callbacks.clear()

        // Register the callback. Added directly, so that it gets no CONNECTED event for the link
        // that is already up; the checks below tell it about the link.
        callbacks.add(callback)

        isDisconnecting = false
        disconnectCallback = null

        if (!hasBluetoothPermissions(context)) {
            Log.e("BleManager", "No Bluetooth permissions")
            return
        }

        // If already connected to the same device, just notify the callback
        if (isConnected && currentDevice?.address == device.address) {
            Log.d("BleManager", "Already connected to this device")
            callback.onConnectionStateChanged(device, BluetoothGatt.GATT_SUCCESS,
                BluetoothProfile.STATE_CONNECTED)
            return
        }

        // If connected to a different device, disconnect first
        if (isConnected && currentDevice?.address != device.address) {
            Log.d("BleManager", "Connected to different device, disconnecting first")
            disconnectInternal()
        }

        try {
            // Close any existing GATT connection
            bluetoothGatt?.close()
            isConnected = false

            currentDevice = device
            // autoConnect false asks for a direct connection attempt. The application context
            // keeps this long-lived object from holding an activity.
            bluetoothGatt = device.connectGatt(context.applicationContext, false, gattCallback)
            Log.d("BleManager", "Connecting to device: ${device.name ?: device.address}")
        } catch (e: Exception) {
            Log.e("BleManager", "Connection error: ${e.message}")
            // Only the connection error path removes the callback again.
            callbacks.remove(callback)
        }
    }

    /**
     * A listener already in the list is ignored, so it never receives a second made-up CONNECTED
     * call.
     */
    fun registerCallback(callback: ConnectionCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
            Log.d("BleManager", "Callback registered, total: ${callbacks.size}")

            // If already connected, notify the newly registered callback
            if (isConnected) {
                // currentDevice is non-null here because a CONNECTED event or connectToDevice set
                // it before isConnected became true.
                callback.onConnectionStateChanged(currentDevice!!,
                    BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
            }
        }
    }

    fun removeCallback(callback: ConnectionCallback) {
        if (callbacks.remove(callback)) {
            Log.d("BleManager", "Callback removed, remaining: ${callbacks.size}")
        }
    }

    fun clearAllCallbacks() {
        Log.d("BleManager", "Clearing all callbacks (${callbacks.size})")
        callbacks.clear()
    }

    /**
     * Reads run one per interval, e.g. 500 ms gives two read requests a second. With intervalMs of
     * 0 or less, only the immediate read happens. When not connected, the loop waits for the next
     * CONNECTED event.
     */
    fun startReading(characteristicUuid: UUID, intervalMs: Long = 500) {
        // A chain already scheduled is replaced, not run alongside the new one.
        readingHandler.removeCallbacksAndMessages(null)
        isReadingMode = true
        readCharacteristicUuid = characteristicUuid
        readIntervalMs = intervalMs

        if (isConnected) {
            readCharacteristic(characteristicUuid)
            scheduleNextRead()
        }
    }

    fun stopReading() {
        isReadingMode = false
        readingHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Each tick re-checks the state when it runs. If reading stopped or the link dropped, it
     * neither reads nor re-posts, so the chain ends.
     */
    private fun scheduleNextRead() {
        if (isReadingMode && readCharacteristicUuid != null && readIntervalMs > 0) {
            readingHandler.postDelayed({
                if (isReadingMode && isConnected && readCharacteristicUuid != null) {
                    readCharacteristic(readCharacteristicUuid!!)
                    scheduleNextRead()
                }
            }, readIntervalMs)
        }
    }

    /**
     * A characteristic missing from the discovered services is skipped without any log.
     */
    fun readCharacteristic(characteristicUuid: UUID) {
        if (!isConnected || bluetoothGatt == null) {
            Log.e("BleManager", "Not connected, cannot read characteristic")
            return
        }

        val service = bluetoothGatt?.getService(SERVICE_UUID_SENSORS)
        val characteristic = service?.getCharacteristic(characteristicUuid)

        if (characteristic != null) {
            try {
                val success = bluetoothGatt?.readCharacteristic(characteristic) ?: false
                if (!success) {
                    Log.e("BleManager", "Failed to request characteristic read $characteristicUuid")
                }
            } catch (e: SecurityException) {
                Log.e("BleManager", "Security exception on read: ${e.message}")
            }
        }
    }

    fun writeCharacteristic(characteristicUuid: UUID, data: ByteArray) {
        if(!isConnected || bluetoothGatt == null) {
            Log.e("BleManager", "Not connected, cannot write characteristic")
            return
        }

        val service = bluetoothGatt?.getService(SERVICE_UUID_SENSORS)
        val characteristic = service?.getCharacteristic(characteristicUuid)

        if (characteristic != null) {
            try {
                // The payload is stored on the characteristic and sent with its current write
                // type; the result arrives later through onCharacteristicWrite.
                characteristic.value = data
                val success = bluetoothGatt?.writeCharacteristic(characteristic) ?: false
                if (!success) {
                    Log.e("BleManager", "Failed to request characteristic write")
                } else {
                    Log.d("BleManager", "Characteristic write requested successfully")
                }
            } catch (e: SecurityException) {
                Log.e("BleManager", "Security exception on write: ${e.message}")
            } catch (e: Exception) {
                Log.e("BleManager", "Exception on write: ${e.message}")
            }
        } else {
            Log.e("BleManager", "Characteristic not found: $characteristicUuid")
        }
    }

    /**
     * Unlike the asynchronous path, this does not wait for the disconnected event. It leaves
     * isDisconnecting and disconnectCallback untouched.
     */
    private fun disconnectInternal() {
        try {
            bluetoothGatt?.disconnect()
            // Sleeps on the calling thread, which is the main thread when called from the UI.
            Thread.sleep(100)
            bluetoothGatt?.close()
            bluetoothGatt = null
        } catch (e: Exception) {
            Log.e("BleManager", "Disconnect error: ${e.message}")
        } finally {
            // These are reset even if disconnect or close threw.
            isConnected = false
            currentDevice = null
            isReadingMode = false
            readingHandler.removeCallbacksAndMessages(null)
        }
    }

    fun disconnect() {
        // The Throwable makes the log include the caller's stack trace.
        Log.d("BleManager", "Full disconnect called from:", Throwable())
        disconnectInternal()
        clearAllCallbacks()
    }

    fun disconnectAsync(callback: DisconnectCallback? = null) {
        Log.d("BleManager", "disconnectAsync called")

        if (isDisconnecting) {
            Log.d("BleManager", "Already disconnecting, ignoring duplicate call")
            // The second caller is answered at once, on its own thread, while the first keeps
            // waiting for its result.
            callback?.onDisconnectComplete(false)
            return
        }

        isDisconnecting = true
        disconnectCallback = callback

        stopReading()
        // The timeout is posted before the disconnect starts, so completeDisconnect can cancel it
        // even when it finishes straight away.
        startDisconnectTimeout(5000)
        initiateGattDisconnect()
    }

    private fun initiateGattDisconnect() {
        try {
            if (bluetoothGatt != null) {
                Log.d("BleManager", "Initiating BLE disconnect")
                bluetoothGatt?.disconnect()
            } else {
                Log.d("BleManager", "GATT is already null, completing disconnect")
                // With no GATT there is nothing to wait for, so this reports success right away.
                completeDisconnect(true)
            }
        } catch (e: Exception) {
            Log.e("BleManager", "Error initiating disconnect: ${e.message}")
            forceCloseGatt()
            completeDisconnect(false)
        }
    }

    private fun startDisconnectTimeout(timeoutMs: Long) {
        disconnectHandler.postDelayed({
            // If completion already happened, isDisconnecting is false and this tick does nothing.
            if (isDisconnecting) {
                Log.w("BleManager", "Disconnect timeout reached ($timeoutMs ms), forcing close")
                forceCloseGatt()
                completeDisconnect(false)
            }
        }, timeoutMs)
    }

    private fun forceCloseGatt() {
        try {
            bluetoothGatt?.close()
        } catch (e: Exception) {
            Log.e("BleManager", "Error forcing GATT close: ${e.message}")
        } finally {
            bluetoothGatt = null
            resetState()
        }
    }

    private fun resetState() {
        isConnected = false
        currentDevice = null
        isReadingMode = false
        readingHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The callback is posted to the main looper, so onDisconnectComplete always runs on the main
     * thread after the current GATT callback returns.
     */
    private fun completeDisconnect(success: Boolean) {
        Log.d("BleManager", "completeDisconnect: success=$success")
        disconnectHandler.removeCallbacksAndMessages(null)
        isDisconnecting = false
        val callback = disconnectCallback
        disconnectCallback = null
        Handler(Looper.getMainLooper()).post {
            callback?.onDisconnectComplete(success)
        }
    }

    fun isDisconnecting(): Boolean = isDisconnecting

    fun getCurrentDevice(): BluetoothDevice? {
        return currentDevice
    }
    /**
     * Stricter than the raw flag, because it also needs an open handle; isConnectedTo compares
     * only the flag and the address.
     */
    fun isConnected(): Boolean = isConnected && bluetoothGatt != null

    fun isConnectedTo(deviceAddress: String): Boolean {
        return isConnected && currentDevice?.address == deviceAddress
    }

    fun getGatt(): BluetoothGatt?{
        return bluetoothGatt
    }

    fun isReadingModeActive(): Boolean = isReadingMode

    /**
     * From Android 12 (S) on, both CONNECT and SCAN must be granted; before that, both BLUETOOTH
     * and BLUETOOTH_ADMIN. Any exception counts as not granted.
     */
    private fun hasBluetoothPermissions(context: Context): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ActivityCompat.checkSelfPermission(
                    context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(
                            context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
            } else {
                ActivityCompat.checkSelfPermission(
                    context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(
                            context, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED
            }
        } catch (e: Exception) {
            false
        }
    }
}
