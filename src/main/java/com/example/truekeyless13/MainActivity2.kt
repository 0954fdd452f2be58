/*
 * Shows live telemetry from one BLE device whose address and name are loaded from DevicePrefs, and
 * offers buttons to read or clear diagnostic trouble codes. onCreate loads the saved device,
 * checks or requests Bluetooth permissions, resolves the BluetoothDevice, then 300 ms later
 * registers with BleManager and connects. When BleManager reports STATE_CONNECTED, a main-looper
 * handler loop ticks every 500 ms. Each tick reads the realtime-data or status/DTC characteristic
 * in turn, or writes a pending DTC command instead, and the read results arrive through
 * onCharacteristicRead, which decodes them into the views. The reading_enable flag is shared by
 * the loop, the buttons and the lifecycle callbacks; it gates reads, and removal of the loop is
 * deferred 600 ms.
 */
package com.example.truekeyless13

import android.Manifest
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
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

import com.example.truekeyless13.databinding.ActivityMain2Binding

/**
 * Registered with BleManager as its ConnectionCallback, so the on* overrides below are how results
 * reach this screen; each one that touches views wraps its work in runOnUiThread.
 */
class MainActivity2 : AppCompatActivity(), BleManager.ConnectionCallback {

    private lateinit var binding: ActivityMain2Binding
    
    // UI Views - device and connection info
    private lateinit var tvDeviceInfo: TextView
    private lateinit var tvStatus: TextView
    private lateinit var tvConnectionInfo: TextView
    
    // UI Views - live values
    private lateinit var tvSpeedLabel: TextView
    private lateinit var tvSpeedValue: TextView
    private lateinit var tvSpeedUnit: TextView

    private lateinit var tvBatteryLabel: TextView
    private lateinit var tvBatteryValue: TextView
    private lateinit var tvBatteryUnit: TextView

    private lateinit var tvOdometerLabel: TextView
    private lateinit var tvOdometerValue: TextView
    private lateinit var tvOdometerUnit: TextView

    private lateinit var tvTripOdometerLabel: TextView
    private lateinit var tvTripOdometerValue: TextView
    private lateinit var tvTripOdometerUnit: TextView

    private lateinit var tvEngineTemperatureLabel: TextView
    private lateinit var tvEngineTemperatureValue: TextView
    private lateinit var tvEngineTemperatureUnit: TextView

    private lateinit var tvEngineRPMLabel: TextView
    private lateinit var tvEngineRPMValue: TextView
    private lateinit var tvEngineRPMUnit: TextView

    private lateinit var tvAngleLabel: TextView
    private lateinit var tvAngleValue: TextView
    private lateinit var tvAngleUnit: TextView
    
    private lateinit var tvThrottleLabel: TextView
    private lateinit var tvThrottleValue: TextView
    private lateinit var tvThrottleUnit: TextView
    
    private lateinit var tvRssiLabel: TextView
    private lateinit var tvRssiValue: TextView
    private lateinit var tvRssiUnit: TextView
    
    // UI Views - system state
    private lateinit var tvSystemStatusLabel: TextView
    private lateinit var tvStarterLabel: TextView
    private lateinit var tvStarterValue: TextView
    private lateinit var tvIgnitionLabel: TextView
    private lateinit var tvIgnitionValue: TextView
    private lateinit var tvBrakeLabel: TextView
    private lateinit var tvBrakeValue: TextView
    private lateinit var tvVersionHWLabel: TextView
    private lateinit var tvVersionHWValue: TextView

    /**
     * Stays null until findDeviceByAddress succeeds; connectToDevice does nothing while it is
     * null.
     */
    private var selectedDevice: BluetoothDevice? = null
    private var deviceAddress: String? = null
    private var deviceName: String? = null
    /**
     * Set once a connection has been started, so connectToDevice runs at most once per activity
     * instance even though both the delayed post in onCreate and onResume call it.
     */
    private var connectionAttempted = false

    private var isReadingActive = false
    /**
     * Incremented at the start of every loop tick; its parity picks which characteristic that tick
     * handles.
     */
    private var currentCharIndex = 0
    /**
     * 1 lets loop ticks issue reads; at 0 ticks skip the read but keep rescheduling until
     * stopReading removes the runnable.
     */
    private var reading_enable = 0
    /**
     * Set by the DTC buttons and cleared by the loop tick that sends the matching command.
     */
    private var clearDtcRequested = false
    private var readDtcRequested = false
    /**
     * All timers run on the main looper, so the loop, the delayed stops and the UI callbacks never
     * run at the same time.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val READ_INTERVAL_MS = 500L

    /**
     * Single-byte payloads that the loop writes to CHARACTERISTIC_UUID_COMMAND in place of a
     * realtime read.
     */
    private val CLEAR_DTC_COMMAND = byteArrayOf(0x02)
    private val READ_DTC_COMMAND = byteArrayOf(0x01)

    companion object {
        private const val TAG = "MainActivity2"
        const val EXTRA_DEVICE_ADDRESS = "device_address"
        const val EXTRA_DEVICE_NAME = "device_name"
        private const val PERMISSION_REQUEST_CODE = 101
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = ActivityMain2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        
        initAllViews()
        
        // A null address means no device has been saved; the screen shows the error and closes
        // after 2 s, so the toast can be seen first.
        deviceAddress = DevicePrefs.getDeviceAddress(this)
        deviceName = DevicePrefs.getDeviceName(this)
        
        if (deviceAddress == null) {
            tvStatus.text = "Error: device not selected"
            tvDeviceInfo.text = "Device: Not selected"
            tvConnectionInfo.text = "Status: Error"
            Toast.makeText(this, "Please select a device on the main screen first", Toast.LENGTH_LONG).show()
            Handler().postDelayed({ finish() }, 2000)
            return
        }
        
        tvDeviceInfo.text = "Device: $deviceName"
        tvConnectionInfo.text = "MAC: $deviceAddress"
        
        // The lookup needs the permissions, so without them it waits for onRequestPermissionsResult,
        // and the buttons below are set up either way.
        if (!hasBluetoothPermissions()) {
            requestBluetoothPermissions()
        } else {
            // The not-null assertion holds because a null address returned above.
            selectedDevice = findDeviceByAddress(deviceAddress!!)

            // Null here covers a missing BLUETOOTH_CONNECT grant and any exception from the
            // lookup, such as a malformed address.
            if (selectedDevice == null) {
                tvStatus.text = "Error: failed to find device"
                Toast.makeText(this, "Device not found", Toast.LENGTH_LONG).show()
                Handler().postDelayed({ finish() }, 2000)
                return
            }
        }
        
        // If permissions were requested above, selectedDevice may still be null when this runs;
        // connectToDevice then returns without setting connectionAttempted, so a later onResume
        // can still connect.
        Handler(Looper.getMainLooper()).postDelayed({
            BleManager.registerCallback(this)
            connectToDevice()
        }, 300)


        val backButton = findViewById<Button>(R.id.button_back)
        // Reads stop at once through reading_enable, the loop is removed 600 ms later, and the
        // disconnect and finish happen right away.
        backButton.setOnClickListener {
            reading_enable = 0
            handler.postDelayed({
                stopReading()
            }, 600)
            disconnectFromDevice()
            finish()
        }
        
        val nextScreenButton = findViewById<Button>(R.id.button_next_screen)
        // The BleManager callbacks are cleared and MainActivity3 is started only after
        // disconnectAsync reports completion, whether or not it succeeded.
        nextScreenButton.setOnClickListener {
            reading_enable = 0
            handler.postDelayed({
                stopReading()
            }, 600)
                        BleManager.stopReading()
            BleManager.disconnectAsync(object : BleManager.DisconnectCallback {
                override fun onDisconnectComplete(success: Boolean) {
                    runOnUiThread {
                        BleManager.clearAllCallbacks()
                        navigateToMainActivity3()
                    }
                }
            })
        }

        // Clear DTC button
        val clearDtcButton = findViewById<Button>(R.id.button_clear_dtc)
        // Only sets a flag; the command goes out on the loop's next even tick, so nothing is sent
        // while the loop is not posted.
        clearDtcButton.setOnClickListener {
            clearDtcRequested = true
            Toast.makeText(this, "Clearing DTC, please wait...", Toast.LENGTH_LONG).show()
        }

        // Read DTC button
        val readDtcButton = findViewById<Button>(R.id.button_read_dtc)
        readDtcButton.setOnClickListener {
            readDtcRequested = true
            Toast.makeText(this, "Reading DTC, please wait...", Toast.LENGTH_LONG).show()
        }
    }

    private fun navigateToMainActivity3() {
        val intent = Intent(this, MainActivity3::class.java)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so Back from MainActivity3 does not
        // return here.
        finish()
    }

    override fun onResume() {
        super.onResume()

        // connectToDevice returns at once if connectionAttempted is already true, so this branch
        // connects only when no earlier attempt started, for example after permissions were
        // granted.
        if (!BleManager.isConnected() && deviceAddress != null) {
            connectToDevice()
        } else if (BleManager.isConnected()) {
            // Already connected: startReading restarts the loop from index 0 and replaces any loop
            // that is still posted.
            reading_enable = 1
            startReading()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only unregisters from BleManager; stopping the link is left to the buttons and to
        // BleManager.
        BleManager.removeCallback(this)
    }
    
    override fun onPause() {
        super.onPause()
        reading_enable = 0
        // Same deferred stop as the back button: reads stop now, and the loop itself is removed
        // 600 ms later, unless onResume has started reading again by then.
        handler.postDelayed({
            if (reading_enable == 0) stopReading()
        }, 600)
    }
    
    override fun onStop() {
        super.onStop()
        // Same deferred check as onPause; both may post a stop, and each one re-checks
        // reading_enable when it fires.
        reading_enable = 0
        handler.postDelayed({
            if (reading_enable == 0) stopReading()
        }, 600)
    }

    /**
     * Looks up all views; optional trip/engine views fall back to detached TextViews
     */
    private fun initAllViews() {
        tvDeviceInfo = findViewById(R.id.tvDeviceInfo)
        tvStatus = findViewById(R.id.tvStatus)
        tvConnectionInfo = findViewById(R.id.tvConnectionInfo)
        
        tvSpeedLabel = findViewById(R.id.tvSpeedLabel)
        tvSpeedValue = findViewById(R.id.tvSpeedValue)
        tvSpeedUnit = findViewById(R.id.tvSpeedUnit)

        tvBatteryLabel = findViewById(R.id.tvBatteryLabel)
        tvBatteryValue = findViewById(R.id.tvBatteryValue)
        tvBatteryUnit = findViewById(R.id.tvBatteryUnit)

        tvOdometerLabel = findViewById(R.id.tvOdometerLabel)
        tvOdometerValue = findViewById(R.id.tvOdometerValue)
        tvOdometerUnit = findViewById(R.id.tvOdometerUnit)

        // These views are optional: if the id is absent from the layout, findViewById yields null
        // and a detached TextView takes its place, so later writes to it are never shown.
        tvTripOdometerLabel = findViewById(R.id.tvTripOdometerLabel) ?: TextView(this)
        tvTripOdometerValue = findViewById(R.id.tvTripOdometerValue) ?: TextView(this)
        tvTripOdometerUnit = findViewById(R.id.tvTripOdometerUnit) ?: TextView(this)

        tvEngineTemperatureLabel = findViewById(R.id.tvEngineTemperatureLabel) ?: TextView(this)
        tvEngineTemperatureValue = findViewById(R.id.tvEngineTemperatureValue) ?: TextView(this)
        tvEngineTemperatureUnit = findViewById(R.id.tvEngineTemperatureUnit) ?: TextView(this)

        tvEngineRPMLabel = findViewById(R.id.tvEngineRPMLabel) ?: TextView(this)
        tvEngineRPMValue = findViewById(R.id.tvEngineRPMValue) ?: TextView(this)
        tvEngineRPMUnit = findViewById(R.id.tvEngineRPMUnit) ?: TextView(this)

        tvAngleLabel = findViewById(R.id.tvAngleLabel)
        tvAngleValue = findViewById(R.id.tvAngleValue)
        tvAngleUnit = findViewById(R.id.tvAngleUnit)

        tvThrottleLabel = findViewById(R.id.tvThrottleLabel)
        tvThrottleValue = findViewById(R.id.tvThrottleValue)
        tvThrottleUnit = findViewById(R.id.tvThrottleUnit)

        tvRssiLabel = findViewById(R.id.tvRssiLabel)
        tvRssiValue = findViewById(R.id.tvRssiValue)
        tvRssiUnit = findViewById(R.id.tvRssiUnit)

        tvSystemStatusLabel = findViewById(R.id.tvSystemStatusLabel)
        tvIgnitionLabel = findViewById(R.id.tvIgnitionLabel)
        tvIgnitionValue = findViewById(R.id.tvIgnitionValue)
        tvBrakeLabel = findViewById(R.id.tvBrakeLabel)
        tvBrakeValue = findViewById(R.id.tvBrakeValue)
        tvStarterLabel = findViewById(R.id.tvStarterLabel)
        tvStarterValue = findViewById(R.id.tvStarterValue)
        tvVersionHWLabel = findViewById(R.id.tvVersionHWLabel)
        tvVersionHWValue = findViewById(R.id.tvVersionHWValue)
        
        // Runs last, after every lateinit view above is assigned, because it writes to all of
        // them.
        resetAllValues()
    }

    /**
     * Resets all values to placeholders and default colors
     */
    private fun resetAllValues() {
        tvSpeedValue.text = "--"
        tvBatteryValue.text = "--"
        tvOdometerValue.text = "--"
        tvTripOdometerValue.text = "--"
        tvEngineTemperatureValue.text = "--"
        tvEngineRPMValue.text = "--"
        tvAngleValue.text = "--"
        tvThrottleValue.text = "--"
        tvRssiValue.text = "--"
        
        tvIgnitionValue.text = "--"
        tvBrakeValue.text = "--"
        tvStarterValue.text = "--"
        tvVersionHWValue.text = "--"
        
        // Starting colours only; parseAndDisplayData recolours speed, battery, angle, throttle and
        // RSSI on each frame, while odometer, trip, temperature and RPM keep these.
        tvSpeedValue.setTextColor(Color.parseColor("#FF4CAF50"))
        tvBatteryValue.setTextColor(Color.parseColor("#FFFF9800"))
        tvOdometerValue.setTextColor(Color.parseColor("#FF2196F3"))
        tvTripOdometerValue.setTextColor(Color.parseColor("#FF2196F3"))
        tvEngineTemperatureValue.setTextColor(Color.parseColor("#FFF44336"))
        tvEngineRPMValue.setTextColor(Color.parseColor("#FF9C27B0"))
        tvAngleValue.setTextColor(Color.parseColor("#FF9C27B0"))
        tvThrottleValue.setTextColor(Color.parseColor("#FFF44336"))
        tvRssiValue.setTextColor(Color.parseColor("#FF4CAF50"))
    }

    /**
     * Connect to Bluetooth device
     */
    private fun connectToDevice() {
        // Guard for the double call from onCreate and onResume.
        if (connectionAttempted) return
        
        // With no resolved device nothing happens and connectionAttempted stays false, so a later
        // call can retry.
        selectedDevice?.let { device ->
            connectionAttempted = true
            tvStatus.text = "Connecting to device..."
            
            // Using BleManager to connect
            BleManager.connectToDevice(this, device, this)
            
            // Startup check
            handler.postDelayed({
                // The check runs once, 10 s after the connect call, and is never cancelled; if the
                // link is up by then it does nothing, otherwise the screen closes 1.5 s later.
                if (!BleManager.isConnected()) {
                    tvStatus.text = "Connection timeout"
                    handler.postDelayed({ finish() }, 1500)
                }
            }, 10000) // 10 second timeout
        }
    }

    /**
     * Disconnect from device
     */
    private fun disconnectFromDevice() {
        // Reading is stopped in BleManager before the disconnect is issued.
        BleManager.stopReading()
        BleManager.disconnect()
        tvStatus.text = "Disconnecting..."
    }

    /**
     * Connection status callback from BleManager
     */
    override fun onConnectionStateChanged(device: BluetoothDevice, status: Int, newState: Int) {
        // STATE_CONNECTED starts the read loop and STATE_DISCONNECTED closes the screen after 1.5
        // s; any other state value leaves the views unchanged.
        Log.d(TAG, "onConnectionStateChange: status=$status, newState=$newState")
        
        runOnUiThread {
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    tvConnectionInfo.text = "Status: Connected"
                    tvStatus.text = "Connected. Discovering services..."
                    startReading()
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    tvConnectionInfo.text = "Status: Disconnected"
                    tvStatus.text = "Disconnected from device"
                    // Close screen after disconnection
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

    private fun findDeviceByAddress(deviceAddress: String): BluetoothDevice? {
        return try {
            // On Android 12 and later, BLUETOOTH_CONNECT is checked before the adapter is touched,
            // and null is returned without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return null
                }
            }
            // getDefaultAdapter returns null on hardware without Bluetooth; the resulting
            // exception, like the IllegalArgumentException that getRemoteDevice throws for a
            // malformed address, ends in the catch and gives null.
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            bluetoothAdapter.getRemoteDevice(deviceAddress)
        } catch (e: Exception) {
            null
        }
    }

    private fun hasBluetoothPermissions(): Boolean {
        // Both permissions of the pair for the running API level must be granted: CONNECT and SCAN
        // from Android 12, BLUETOOTH and BLUETOOTH_ADMIN before it.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
        } else {
            ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun requestBluetoothPermissions() {
        // Requests the same pairs that hasBluetoothPermissions checks, under
        // PERMISSION_REQUEST_CODE, which onRequestPermissionsResult matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(this, arrayOf(
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN
            ), PERMISSION_REQUEST_CODE)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN
            ), PERMISSION_REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result means the request was cancelled and is treated as denied. Only the
            // device is looked up here; onResume connects once the permission dialog closes.
            val allPermissionsGranted = grantResults.isNotEmpty() && 
                grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            
            if (!allPermissionsGranted) {
                // On denial selectedDevice stays null, so connectToDevice keeps returning early
                // and no connection is made.
                Toast.makeText(this, "Bluetooth permissions are required", Toast.LENGTH_LONG).show()
            } else {
                // onCreate asks only after it has checked that deviceAddress is not null.
                selectedDevice = findDeviceByAddress(deviceAddress!!)
            }
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        runOnUiThread {
            // Only reports the outcome; the read loop is started by STATE_CONNECTED, not here.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                tvStatus.text = "Services discovered"
            } else {
                tvStatus.text = "Error discovering services: $status"
            }
        }
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
        runOnUiThread {
            // Successful reads are routed by UUID: realtime data to parseAndDisplayData,
            // status/DTC to parseStatusDtcData.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Dispatch by the characteristic that was read
                when (characteristic.uuid) {
                    BleManager.CHARACTERISTIC_UUID_REALTIMEDATA -> {
                        parseAndDisplayData(value)
                        Log.d(TAG, "RealTimeData read")
                    }
                    BleManager.CHARACTERISTIC_UUID_STATUS_DTC -> {
                        parseStatusDtcData(value)
                    }
                    else -> {
                        Log.w(TAG, "Unknown characteristic read: ${characteristic.uuid}")
                    }
                }
            } else {
                Log.e(TAG, "Failed to read characteristic ${characteristic.uuid}: $status")
                
                // Failures on the two known characteristics are shown in tvStatus; failures on any
                // other UUID are only logged.
                when (characteristic.uuid) {
                    BleManager.CHARACTERISTIC_UUID_REALTIMEDATA -> {
                        tvStatus.text = "Error reading data: $status"
                    }
                    BleManager.CHARACTERISTIC_UUID_STATUS_DTC -> {
                        tvStatus.text = "Error reading status and DTC: $status"
                    }
                }
            }
        }
    }
    
    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        // Not used in this screen
    }
    
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        // Not used in this screen
    }
    
    // Parses a status/DTC response: '#' status text, '$' stored/pending DTC list, '*' DTC cleared
    private fun parseStatusDtcData(value: ByteArray) {
        try {
            // String(ByteArray) decodes with UTF-8, the Kotlin default, so each ASCII byte becomes
            // one character and the indices below count bytes.
            val responseStr = String(value)
            Log.d(TAG, "STATUS_DTC read ${ responseStr.firstOrNull() }")
            if (responseStr.isNotEmpty()) {
                when (responseStr[0]) {
                    '#' -> {
                        // A lone "#" has no text after it and is shown as-is.
                        val status = if (responseStr.length > 1) responseStr.substring(1) else responseStr
                        tvStatus.text = status
                    }
                    '$' -> {
                        if (responseStr.isNotEmpty()) {
                            // Layout after '$': character 1 is the stored count shown in the
                            // title, and everything from index 2 is storedErrors. For
                            // "$2P0101P0202" the title is "Stored DTC 2" and storedErrors is
                            // "P0101P0202".
                            val errorTitle = "Stored DTC ${if (responseStr.length > 1) responseStr[1] else ""}\n"

                            val storedErrors = if (responseStr.length > 2) responseStr.substring(2) else ""

                            val formattedMessage = buildString {
                                append(errorTitle)

                                if (storedErrors.isNotEmpty()) {
                                    // Stored codes: up to 45 characters, a line break every 5
                                    val maxErrors = minOf(45, storedErrors.length)
                                    for (i in 0 until maxErrors) {
                                        if (i % 5 == 0 && i > 0) {
                                            append("\n")
                                        }
                                        if (i < 45) {
                                            append(storedErrors[i])
                                        }                             }
                                    // Character 45 is the pending count, followed by pending codes up to index 91
                                    if (storedErrors.length >= 46) {
                                        append("\nPending DTC ${storedErrors[45]}")
                                    }
                                    var ofset = 0
                                    if (storedErrors.length >= 46) {
                                        // Pending codes are storedErrors[46] up to but not
                                        // including 91, at most 45 characters; ofset starts at 0,
                                        // so a break comes before the first code, which puts it on
                                        // its own line under the count.
                                        for (i in 46 until  if (storedErrors.length > 91) 91 else storedErrors.length ){
                                            if(ofset % 5 == 0){
                                                append("\n")
                                            }
                                            append(storedErrors[i])
                                            ofset++
                                        }
                                    }
                                }
                            }
                            // The dialog is shown for every '$' response, even when nothing
                            // follows the count.
                            showPopupDialog(formattedMessage)
                        }
                        else{
                            showPopupDialog("Current error ")
                        }
                    }
                    '*' -> {
                        showPopupDialog("DTC cleared")
                    }
                    else -> {
                        // Any other leading character shows the raw response text.
                        showPopupDialog(responseStr)
                    }
                }
            } else {
                // An empty read only changes the status line; no dialog appears.
                tvStatus.text = "Empty response from device"
            }
        } catch (e: Exception) {
            // Any exception while building the text is logged and shown as a parse error rather
            // than thrown.
            Log.e(TAG, "Error parsing status DTC data", e)
            tvStatus.text = "Error parsing data"
        }
    }

    private fun showPopupDialog(message: String) {
        runOnUiThread {
            // The dialog cannot be cancelled by Back or an outside tap; only the Close button
            // dismisses it.
            val dialog = AlertDialog.Builder(this)
                .setTitle("Diagnostic Trouble Codes")
                .setMessage(message)
                .setPositiveButton("Close", null)
                .setCancelable(false)
                .create()

            dialog.show()

            val window = dialog.window
            // The layout is set after show(), once the dialog window exists, and stretches the
            // dialog to the full screen width.
            window?.setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
    private fun parseAndDisplayData(data: ByteArray) {
        // Bytes are paired into unsigned 16-bit words, and an odd trailing byte is dropped. For
        // example, 0x34 0x12 becomes 0x1234 = 4660.
        val decodedValues = mutableListOf<Int>()

        // Little-endian 16-bit values
        for (i in 0 until data.size step 2) {
            if (i + 1 < data.size) {
                val lower = data[i].toInt() and 0xFF
                val higher = data[i + 1].toInt() and 0xFF
                val value = (higher shl 8) or lower
                decodedValues.add(value)
            }
        }
        // Word map: 0 speed, 1 and 2 odometer, 3 trip, 4 battery, 5 hardware version, 6 angle, 7
        // throttle, 8 RSSI, 10 temperature, 11 RPM, 13 state bits; words 9 and 12 are not shown. A
        // shorter frame updates only the fields it reaches and leaves the rest unchanged.
        if (decodedValues.isNotEmpty()) {
            // Speed
            if (decodedValues.size > 0) {
                val speed = decodedValues[0]
                tvSpeedValue.text = "$speed"
                tvSpeedValue.setTextColor(
                    when {
                        // Thresholds are strict: 81 and up is red, 51 to 80 orange, 50 and below
                        // green.
                        speed > 80 -> Color.RED
                        speed > 50 -> Color.parseColor("#FFFF9800") // ORANGE
                        else -> Color.parseColor("#FF4CAF50") // GREEN
                    }
                )
            }
            
            // One-Odometr
            if (decodedValues.size > 2) {
                val oneOdometrHigh = (decodedValues[1].toLong() and 0xFFFF)
                val oneOdometrLow = (decodedValues[2].toLong() and 0xFFFF)
                // Word 1 is the high half and word 2 the low half. For example, 0x0001 and 0x86A0
                // give 100000, and (100000 * 100) / 1000 shows as 10000.0, so the shown value is
                // the raw count divided by ten.
                val oneOdometr = (oneOdometrHigh shl 16) or oneOdometrLow
                val distance = ((oneOdometr * 100).toDouble()) / 1000.0
                // String.format uses the default locale, so the decimal separator may be a comma.
                tvOdometerValue.text = String.format("%.1f", distance)
            }
            
            // Trip-Odometr
            if (decodedValues.size > 3) {
                val tripOdometer = decodedValues[3]
                // For example, a raw 1234 shows as 123.4.
                val tripDistance = tripOdometer / 10.0
                tvTripOdometerValue.text = String.format("%.1f", tripDistance)

            }
            
            // Battery voltage, mV to V
            if (decodedValues.size > 4) {
                val voltageRaw = decodedValues[4]
                // For example, 12600 becomes 12.60, which is green; below 11 V is red, from 11 V
                // up to 12 V orange, from 12 V up to 14.5 V green, and 14.5 V or more red again.
                val voltage = voltageRaw / 1000.0

                tvBatteryValue.text = String.format("%.2f", voltage)
                tvBatteryValue.setTextColor(
                    when {
                        voltage < 11.0 -> Color.RED
                        voltage < 12.0 -> Color.parseColor("#FFFF9800") // ORANGE
                        voltage < 14.5 -> Color.parseColor("#FF4CAF50") // GREEN
                        else -> Color.RED
                    }
                )
            }
            
            // VERSION_HW, shown with the system state below
            if (decodedValues.size > 5) {
            }
            
            // Tilt angle
            if (decodedValues.size > 6) {
                // Signed: 0xFF15 is -235 and shows as -23.5.
                val angleTenthsValue = decodedValues[6].toShort().toInt()
                val angle = angleTenthsValue / 10.0

                tvAngleValue.text = String.format("%.1f", angle)
                tvAngleValue.setTextColor(
                    when {
                        // Absolute value, so tilts of -50.0 and 50.0 are both red; above 20
                        // degrees either way is yellow.
                        Math.abs(angle) > 45.0 -> Color.RED
                        Math.abs(angle) > 20.0 -> Color.YELLOW
                        else -> Color.parseColor("#FF9C27B0") // PURPLE
                    }
                )
            }
            
            // Throttle
            if (decodedValues.size > 7) {
                // Read as unsigned, with the same 50 and 80 thresholds as speed.
                val throttle = decodedValues[7]
                tvThrottleValue.text = "$throttle"
                tvThrottleValue.setTextColor(
                    when {
                        throttle > 80 -> Color.RED
                        throttle > 50 -> Color.parseColor("#FFFF9800") // ORANGE
                        else -> Color.parseColor("#FF4CAF50") // GREEN
                    }
                )
            }
            
            // RSSI
            if (decodedValues.size > 8) {
                // Signed dBm: 0xFFBF is -65.
                val rssi = decodedValues[8].toShort().toInt()
                tvRssiValue.text = "$rssi"
                tvRssiValue.setTextColor(
                    when {
                        // -59 and above is green, -60 to -69 orange, -70 to -79 yellow, and -80 or
                        // below red.
                        rssi > -60 -> Color.parseColor("#FF4CAF50") // GREEN
                        rssi > -70 -> Color.parseColor("#FFFF9800") // ORANGE
                        rssi > -80 -> Color.YELLOW
                        else -> Color.RED
                    }
                )
            }
            
            // Engine temperature
            if (decodedValues.size > 10) {
                val engineTemp = decodedValues[10]
                // Words are unsigned, so raw 0 to 254 is shown as a number and 255 or more as "No
                // data".
                if (engineTemp < 255) {
                    tvEngineTemperatureValue.text = "$engineTemp"
                } else {
                    tvEngineTemperatureValue.text = "No data"
                }
            }
            
            // Engine RPM
            if (decodedValues.size > 11) {
                val engineRPM = decodedValues[11]
                // Raw 0 to 59999 is shown as a number; 60000 or more shows "No data".
                if (engineRPM < 60000) {
                    tvEngineRPMValue.text = "$engineRPM"
                } else {
                    tvEngineRPMValue.text = "No data"
                }
            }

            // System state bits
            if (decodedValues.size > 13) {
                val stateBits = decodedValues[13]
                // Bit 2 is brake, bit 1 starter and bit 0 ignition. For example, 0x0005 gives
                // ignition ON, brake ON and starter OFF.
                val stBRAKE = (stateBits shr 2) and 0x01
                val stMotor_Mode = (stateBits shr 1) and 0x01
                val stIGNITION = stateBits and 0x01
                // The hardware version comes from word 5, but it is only shown here, so it updates
                // only when the frame has at least 14 words.
                val VERSION_HW = decodedValues[5]
                
                // Ignition
                tvIgnitionValue.text = if (stIGNITION == 1) "ON" else "OFF"
                tvIgnitionValue.setTextColor(if (stIGNITION == 1) Color.parseColor("#FF4CAF50") else Color.RED)
                
                // Brake
                tvBrakeValue.text = if (stBRAKE == 1) "ON" else "OFF"
                tvBrakeValue.setTextColor(if (stBRAKE == 1) Color.RED else Color.parseColor("#FF4CAF50"))
                
                // Starter
                tvStarterValue.text = if (stMotor_Mode == 1) "ON" else "OFF"
                tvStarterValue.setTextColor(if (stMotor_Mode == 1) Color.parseColor("#FFFF9800") else Color.parseColor("#FF4CAF50"))

                // Hardware version
                tvVersionHWValue.text = VERSION_HW.toString()

            }
        }
    }

    private fun stopReading() {
        reading_enable = 0
        // Removes any posted tick; stopReading and the ticks both run on the main looper, so a
        // tick cannot be halfway through when this runs.
        handler.removeCallbacks(timerRunnable)
    }
    // Alternates realtime and status reads; pending DTC commands take the realtime slot
    private val timerRunnable: Runnable = object : Runnable {
        override fun run() {
            // Pre-increment: after startReading resets the index, tick 1 is odd and reads
            // status/DTC and tick 2 reads realtime data, so each characteristic is handled once
            // per second.
            val characteristicUuid = when (++currentCharIndex % 2) {
                0 -> BleManager.CHARACTERISTIC_UUID_REALTIMEDATA
                1 -> BleManager.CHARACTERISTIC_UUID_STATUS_DTC
                else -> return
            }
            // Commands go out only on even ticks, replacing that tick's realtime read. If both
            // flags are set, clear is sent first and the read command goes on the next even tick,
            // 1 s later. Commands are sent even when reading_enable is 0, as long as the loop is
            // still posted.
            if (currentCharIndex % 2 == 0 && clearDtcRequested) {
                    BleManager.writeCharacteristic(BleManager.CHARACTERISTIC_UUID_COMMAND, CLEAR_DTC_COMMAND)
                clearDtcRequested = false
            }else if (currentCharIndex % 2 == 0 && readDtcRequested) {
                BleManager.writeCharacteristic(BleManager.CHARACTERISTIC_UUID_COMMAND, READ_DTC_COMMAND)
                readDtcRequested = false
            }else if (reading_enable == 1) {
                BleManager.readCharacteristic(characteristicUuid)
            }

            // Reschedules on every path, so the loop ends only through removeCallbacks in
            // stopReading or startReading.
            handler.postDelayed(this, READ_INTERVAL_MS)
        }
    }
    private fun startReading() {
        reading_enable = 1
        // Resetting the index makes the first tick handle status/DTC.
        currentCharIndex = 0
        // A loop still posted is replaced, so only one runs.
        handler.removeCallbacks(timerRunnable)
        handler.postDelayed(timerRunnable, 0)
    }
    private fun readNextCharacteristic() {

        val characteristicUuid = when (currentCharIndex % 2) {
            0 -> BleManager.CHARACTERISTIC_UUID_REALTIMEDATA
            1 -> BleManager.CHARACTERISTIC_UUID_STATUS_DTC
            else -> return
        }

        if (currentCharIndex % 2 == 1 && clearDtcRequested) {
            BleManager.writeCharacteristic(BleManager.CHARACTERISTIC_UUID_COMMAND, CLEAR_DTC_COMMAND)
            clearDtcRequested = false
        }else if (currentCharIndex % 2 == 1 && readDtcRequested) {
            BleManager.writeCharacteristic(BleManager.CHARACTERISTIC_UUID_COMMAND, READ_DTC_COMMAND)
            readDtcRequested = false
        }else if (reading_enable == 1) {
            BleManager.startReading(characteristicUuid, 0)
        }

        if (reading_enable == 1) {
            currentCharIndex++
            handler.postDelayed({
                readNextCharacteristic()
            }, READ_INTERVAL_MS)
        }
    }
}
