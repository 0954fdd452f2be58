/*
 * Shows the trip history of a Bluetooth device whose address and name are read from DevicePrefs,
 * using the shared BleManager with this activity registered as its connection callback. onCreate
 * checks the stored address, checks or requests permissions, and starts one connection attempt
 * guarded by a 10 second timeout. onServicesDiscovered then schedules an automatic read of the
 * trip characteristic. The result arrives in onCharacteristicRead, which hands non-empty payloads
 * to TripDataParser and refreshes the TripAdapter list. The back and edit buttons stop reading,
 * disconnect asynchronously and clear BleManager's callbacks before switching activity, and the
 * BleManager callbacks that touch views do so through runOnUiThread.
 */
package com.example.truekeyless13

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.truekeyless13.databinding.ActivityMain3Binding

/**
 * Passed to BleManager.connectToDevice as the callback and removed with BleManager.removeCallback
 * in onDestroy.
 */
class MainActivity3 : AppCompatActivity(), BleManager.ConnectionCallback {

    companion object {
        private const val TAG = "MainActivity3"
        const val EXTRA_DEVICE_ADDRESS = "device_address"
        const val EXTRA_DEVICE_NAME = "device_name"

        /**
         * onRequestPermissionsResult ignores results that carry any other request code.
         */
        private const val PERMISSION_REQUEST_CODE = 102
    }

    private lateinit var binding: ActivityMain3Binding
    private lateinit var tvData: TextView
    private lateinit var tvStatus: TextView
    private lateinit var tvDeviceInfo: TextView
    private lateinit var tvConnectionInfo: TextView
    private lateinit var rvTrips: RecyclerView

    /**
     * Stays null until the permission check passes and findDeviceByAddress resolves deviceAddress.
     */
    private var selectedDevice: BluetoothDevice? = null

    private var deviceAddress: String? = null
    private var deviceName: String? = null

    /**
     * Main-looper handler for every delayed action here: the connection timeout, the delayed
     * finish calls, the automatic read and the read retry. onDestroy clears it, so none of them
     * run after the activity is destroyed.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set once a connect has been issued, so connectToDevice makes at most one attempt per
     * activity instance, whether it is reached from onCreate or from the permission result.
     */
    private var connectionAttempted = false

    /**
     * Last parsed list; readTripHistory's one-second check uses its emptiness to decide whether to
     * read again.
     */
    private var trips: List<TripData> = emptyList()
    private lateinit var tripAdapter: TripAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMain3Binding.inflate(layoutInflater)
        setContentView(binding.root)

        tvData = findViewById(R.id.tvData)
        tvStatus = findViewById(R.id.tvStatus)
        tvDeviceInfo = findViewById(R.id.tvDeviceInfo)
        tvConnectionInfo = findViewById(R.id.tvConnectionInfo)
        rvTrips = findViewById(R.id.rvTrips)

        setupRecyclerView()

        deviceAddress = DevicePrefs.getDeviceAddress(this)
        deviceName = DevicePrefs.getDeviceName(this)

        tvDeviceInfo.text = "Device: $deviceName"
        tvStatus.text = "Initializing..."

        // With no stored address the screen reports the error and finishes after 2000 ms; the
        // early return skips the button setup.
        if (deviceAddress == null) {
            tvStatus.text = "Error: device not selected"
            Toast.makeText(this, "Device not selected", Toast.LENGTH_LONG).show()
            handler.postDelayed({ finish() }, 2000)
            return
        }

        // Without the permissions, onRequestPermissionsResult finds the device and connects once
        // they are granted; the buttons below are set up either way.
        if (!hasBluetoothPermissions()) {
            requestBluetoothPermissions()
        } else {
            // The !! holds because the null address case returned above.
            selectedDevice = findDeviceByAddress(deviceAddress!!)

            // findDeviceByAddress returns null when BLUETOOTH_CONNECT is missing on Android 12+ or
            // when getRemoteDevice throws, for example on a malformed address.
            if (selectedDevice == null) {
                tvStatus.text = "Error: failed to find device"
                Toast.makeText(this, "Device not found", Toast.LENGTH_LONG).show()
                handler.postDelayed({ finish() }, 2000)
                return
            }

            connectToDevice()
        }

        // stopReading runs before the disconnect starts. Navigation waits for onDisconnectComplete
        // whatever its success flag, and clearAllCallbacks runs on the UI thread before leaving,
        // so no further BleManager events reach this activity.
        findViewById<Button>(R.id.button_back).setOnClickListener {
            BleManager.stopReading()
            BleManager.disconnectAsync(object: BleManager.DisconnectCallback {
                override fun onDisconnectComplete(success: Boolean) {
                    runOnUiThread {
                        BleManager.clearAllCallbacks()
                        navigateBackToMainActivity2()
                    }
                }
            })
        }

        findViewById<Button>(R.id.button_read).setOnClickListener {
            readTripHistory()
        }

        // Same stop, disconnect and clear sequence as the back button, then opens MainActivity4.
        findViewById<Button>(R.id.button_edit).setOnClickListener {
            BleManager.stopReading()
            BleManager.disconnectAsync(object: BleManager.DisconnectCallback {
                override fun onDisconnectComplete(success: Boolean) {
                    runOnUiThread {
                        BleManager.clearAllCallbacks()
                        navigateToMainActivity4()
                    }
                }
            })
        }
    }

    private fun navigateToMainActivity4() {
        val intent = Intent(this, MainActivity4::class.java)
        startActivity(intent)
        // finish keeps this screen out of the back stack behind the next one.
        finish()
    }

    private fun navigateBackToMainActivity2() {
        val intent = Intent(this, MainActivity2::class.java)
        startActivity(intent)
        finish()
    }

    private fun setupRecyclerView() {
        tripAdapter = TripAdapter()
        rvTrips.layoutManager = LinearLayoutManager(this)
        rvTrips.adapter = tripAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending runnable, so a queued timeout or finish cannot act on
        // a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        BleManager.removeCallback(this)
    }

    private fun connectToDevice() {
        if (connectionAttempted) return

        // With no device nothing is started and connectionAttempted stays false.
        selectedDevice?.let {
            connectionAttempted = true
            tvStatus.text = "Connecting to device..."
            BleManager.connectToDevice(this, it, this)

            // After 10000 ms, if BleManager still reports no connection, it shows a timeout and
            // finishes 1500 ms later; a connection that completes in time makes this check a
            // no-op.
            handler.postDelayed({
                if (!BleManager.isConnected()) {
                    tvStatus.text = "Connection timeout"
                    Toast.makeText(this, "Failed to connect", Toast.LENGTH_LONG).show()
                    handler.postDelayed({ finish() }, 1500)
                }
            }, 10000)
        }
    }

    private fun disconnectFromDevice() {
        BleManager.disconnect()
        tvStatus.text = "Disconnecting..."
    }

    private fun findDeviceByAddress(address: String): BluetoothDevice? {
        return try {
            // On API 31+ getRemoteDevice needs BLUETOOTH_CONNECT, so without it the lookup returns
            // null. Older versions skip this check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ActivityCompat.checkSelfPermission(
                        this, Manifest.permission.BLUETOOTH_CONNECT
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return null
                }
            }
            // A missing adapter or an invalid address makes this throw; the catch turns either
            // case into null.
            BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        } catch (e: Exception) {
            null
        }
    }

    private fun hasBluetoothPermissions(): Boolean {
        // Both permissions of the pair must be granted: CONNECT and SCAN on API 31+, BLUETOOTH and
        // BLUETOOTH_ADMIN below it.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.checkSelfPermission(
                this, Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(
                        this, Manifest.permission.BLUETOOTH_SCAN
                    ) == PackageManager.PERMISSION_GRANTED
        } else {
            ActivityCompat.checkSelfPermission(
                this, Manifest.permission.BLUETOOTH
            ) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(
                        this, Manifest.permission.BLUETOOTH_ADMIN
                    ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Requests exactly the pair that hasBluetoothPermissions checks for this API level, so a full
     * grant satisfies that check.
     */
    private fun requestBluetoothPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN
                ), PERMISSION_REQUEST_CODE
            )
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN
                ), PERMISSION_REQUEST_CODE
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // The isNotEmpty guard makes an empty result array (an interrupted request) count as a
            // denial, because all on an empty array would return true.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                selectedDevice = findDeviceByAddress(deviceAddress!!)
                connectToDevice()
            } else {
                // On denial only a toast appears; the activity stays open with no connection
                // attempt.
                Toast.makeText(this, "Bluetooth permissions are required", Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    // --- Колбэки BleManager ---

    override fun onConnectionStateChanged(device: BluetoothDevice, status: Int, newState: Int) {
        // status is the GATT status code; newState is one of the BluetoothProfile state constants
        // matched below.
        Log.d(TAG, "onConnectionStateChange: status=$status, newState=$newState")
        runOnUiThread {
            // Any other newState value leaves the views unchanged.
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    tvConnectionInfo.text = "Status: Connected"
                    tvStatus.text = "Connected. Discovering services..."
                }

                BluetoothProfile.STATE_DISCONNECTED -> {
                    tvConnectionInfo.text = "Status: Disconnected"
                    tvStatus.text = "Disconnected from device"
                    // Any disconnect closes the screen after 1500 ms unless onDestroy removes the
                    // pending finish first.
                    handler.postDelayed({ finish() }, 1500)
                }

                BluetoothProfile.STATE_CONNECTING -> {
                    tvConnectionInfo.text = "Status: Connecting..."
                    tvStatus.text = "Connecting..."
                }

                BluetoothProfile.STATE_DISCONNECTING -> {
                    tvConnectionInfo.text = "Status: Disconnecting..."
                    tvStatus.text = "Disconnecting..."
                }
            }
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        Log.d(TAG, "onServicesDiscovered: status=$status")
        runOnUiThread {
            // A failed discovery only shows the raw status; no read is scheduled.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                tvStatus.text = "Services discovered. Searching for trip history..."
                // Looks up the sensors service and then the trip characteristic. If either is
                // missing, that is reported and no automatic read happens.
                val service = gatt.getService(BleManager.SERVICE_UUID_SENSORS)
                if (service != null) {
                    val characteristic =
                        service.getCharacteristic(BleManager.CHARACTERISTIC_UUID_TRIP)
                    if (characteristic != null) {
                        // Характеристика найдена, можно автоматически читать историю поездок
                        tvStatus.text = "Trip history available. Ready to read."
                        // Автоматически читаем историю поездок после обнаружения сервисов
                        handler.postDelayed({
                            // readTripHistory checks BleManager.isConnected again, so a link lost
                            // during the 200 ms delay shows "No connection" instead of starting a
                            // read.
                            readTripHistory()
                        }, 200)
                    } else {
                        tvStatus.text = "Trip history characteristic not found"
                        Toast.makeText(
                            this@MainActivity3, "Characteristic not found", Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    tvStatus.text = "Service not found"
                }
            } else {
                tvStatus.text = "Error discovering services: $status"
            }
        }
    }

    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray,
        status: Int
    ) {
        Log.d(TAG, "onCharacteristicRead: status=$status, data size=${value.size}")

        runOnUiThread {
            // A failed read and an empty payload both clear trips and the adapter, so the list
            // never keeps data from an earlier read.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (value.isNotEmpty()) {
                    parseAndDisplayTrips(value)
                } else {
                    tvStatus.text = "Empty data received"
                    trips = emptyList()
                    tripAdapter.updateTrips(emptyList())
                    tripAdapter.notifyDataSetChanged()
                }
            } else {
                tvStatus.text = "Error reading: $status"
                trips = emptyList()
                tripAdapter.updateTrips(emptyList())
                tripAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int
    ) {
        // Не используется
    }

    override fun onCharacteristicChanged(
        gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray
    ) {
        // Не используется
    }

    /**
     * Clears the list, asks BleManager for a direct read, then checks once after 1000 ms and reads
     * again through the raw BluetoothGatt if trips is still empty. Example: a read returning three
     * trips at 300 ms fills trips and the check does nothing; an empty payload leaves trips empty,
     * so the second read is issued.
     */
    private fun readTripHistory() {
        // Проверяем соединение через BleManager
        if (!BleManager.isConnected()) {
            tvStatus.text = "No connection"
            Toast.makeText(this, "Connect to device first", Toast.LENGTH_SHORT).show()
            return
        }

        tvStatus.text = "Reading trip history..."
        // Clearing trips here is what lets the delayed check tell whether this read produced
        // anything; an old list would suppress the second read.
        trips = emptyList()
        tripAdapter.updateTrips(emptyList())
        tripAdapter.notifyDataSetChanged() // Очистка списка поездок

        BleManager.readCharacteristicDirect(BleManager.CHARACTERISTIC_UUID_TRIP)
        // Результат будет получен через onCharacteristicRead callback
        // Таймаут для чтения (если данные не пришли за разумное время)
        handler.postDelayed({
            // This check also fires when a payload arrived but parsed to no trips, not only when
            // nothing came back.
            if (trips.isEmpty()) {
                // Пытаемся прочитать через gatt напрямую, если данных всё ещё нет
                val gattToUse = BleManager.getGatt()
                val service = gattToUse?.getService(BleManager.SERVICE_UUID_SENSORS)
                val characteristic =
                    service?.getCharacteristic(BleManager.CHARACTERISTIC_UUID_TRIP)

                if (characteristic != null) {
                    // The catch covers exceptions from the raw read, such as a SecurityException
                    // when the Bluetooth permission is missing, and shows the message instead of
                    // crashing. The boolean that readCharacteristic returns is not checked.
                    try {
                        gattToUse?.readCharacteristic(characteristic)
                    } catch (e: Exception) {
                        tvStatus.text = "Error reading: ${e.message}"
                    }
                } else {
                    tvStatus.text = "Trip history characteristic not found"
                }
            }
        }, 1000) // 1 секунда таймаут для проверки результата
    }

    /**
     * The adapter receives every parsed trip, but the status counts only those passing
     * validateTrip. Example: five parsed trips with two failing validation show five rows and "3
     * valid trips".
     */
    private fun parseAndDisplayTrips(data: ByteArray) {
        // The timestamp appears only in the no-data message, so repeated empty reads can be told
        // apart on screen.
        val sdf = java.text.SimpleDateFormat("HH:mm:ss.SSS", java.util.Locale.getDefault())
        val timeStr = sdf.format(java.util.Date())

        // Парсим данные поездок
        trips = TripDataParser.parseTrips(data)

        tripAdapter.updateTrips(trips)
        tripAdapter.notifyDataSetChanged()

        if (trips.isNotEmpty()) {
            val validTrips = trips.filter { TripDataParser.validateTrip(it) }
            tvStatus.text = "Trip history read - ${validTrips.size} valid trips"
        } else {
            tvStatus.text = "No data ($timeStr)"
        }
    }
}
