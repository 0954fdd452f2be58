/*
 * Screen for viewing and editing a device's BCM settings over BLE. It resolves the device saved in
 * DevicePrefs and either reuses the BleManager connection or starts a new one, registering itself
 * as the callback. Connection events, reads and writes all come back through those callbacks and
 * switch to the UI thread. A BCM read is parsed into currentSettings, which the six-tab pager
 * shows and edits, and a write merges those edits back, then validates and serializes them. A
 * main-thread Handler re-reads the realtime-data characteristic every 500 ms while polling is on,
 * and passes the RSSI it extracts to one registered listener.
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
import androidx.viewpager2.widget.ViewPager2

import com.example.truekeyless13.databinding.ActivityMain4Binding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Acts as the BleManager callback, so every GATT result for this screen arrives through the
 * overrides below.
 */
class MainActivity4 : AppCompatActivity(), BleManager.ConnectionCallback {

    private lateinit var binding: ActivityMain4Binding
    private lateinit var tvDeviceInfo: TextView
    private lateinit var tvConnectionStatus: TextView
    private lateinit var btnRead: Button
    private lateinit var btnWrite: Button
    private lateinit var btnBack: Button
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2

    /**
     * Holds the six tab pages; it fills them from parsed settings and collects their edits when
     * writing.
     */
    private lateinit var viewPagerAdapter: BcmSettingsPagerAdapter

    private var selectedDevice: BluetoothDevice? = null
    private var deviceAddress: String? = null
    private var deviceName: String? = null
    /**
     * Null until a BCM read parses successfully, and each later successful read replaces it;
     * writeBcmSettings refuses to write while it is null.
     */
    private var currentSettings: BcmSettings? = null
    private var connectionAttempted = false

    private var isReadingRssi = false
    /**
     * Bound to the main looper, so the poll, the connect timeout and the delayed Read/Write steps
     * all run on the UI thread and onDestroy can cancel them together.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val READ_INTERVAL_MS = 500L
    /**
     * 1 while polling is on and 0 otherwise; the runnable checks it before each read, not before
     * rescheduling.
     */
    private var reading_enable=0
    private var rssiUpdateListener: RssiUpdateListener? = null

    /**
     * Reposts itself every 500 ms whether or not reading_enable is 1, so only removeCallbacks ends
     * the chain; the flag only controls whether a read is issued.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
                if(reading_enable==1)
                    BleManager.readCharacteristic(BleManager.CHARACTERISTIC_UUID_REALTIMEDATA)
            handler.postDelayed(this, READ_INTERVAL_MS)
        }
    }

    companion object {
        private const val TAG = "MainActivity4"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMain4Binding.inflate(layoutInflater)
        setContentView(binding.root)

        tvDeviceInfo = findViewById(R.id.tvDeviceInfo)
        tvConnectionStatus = findViewById(R.id.tvConnectionStatus)
        btnRead = findViewById(R.id.btnRead)
        btnWrite = findViewById(R.id.btnWrite)
        btnBack = findViewById(R.id.btnBack)
        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewPager)

        deviceAddress = DevicePrefs.getDeviceAddress(this)
        deviceName = DevicePrefs.getDeviceName(this)

        tvDeviceInfo.text = "Device: ${deviceName}"

        // Null when BLUETOOTH_CONNECT is not granted on Android 12+, when there is no adapter, or
        // when getRemoteDevice throws for a malformed address.
        selectedDevice = findDeviceByAddress(deviceAddress!!)

        if (selectedDevice == null) {
            tvConnectionStatus.text = "Error: device not found"
            Toast.makeText(this, "Device not found", Toast.LENGTH_LONG).show()

            // Leaves the error text and toast visible for 2 s before closing the screen.
            Handler().postDelayed({
                finish()
            }, 2000)
            return
        }

        viewPagerAdapter = BcmSettingsPagerAdapter(this)
        viewPager.adapter = viewPagerAdapter

        // Maps tab positions to titles; any position past 5 gets the generic "Settings" label.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = when (position) {
                0 -> "Basic"
                1 -> "Turn Signals"
                2 -> "Speed"
                3 -> "Distance"
                4 -> "Security"
                5 -> "Advanced"
                else -> "Settings"
            }
        }.attach()

        // Polling stops, one BCM read goes out at once, a second one at 1000 ms, and polling
        // resumes at 2000 ms, so no realtime read is issued between the settings reads.
        btnRead.setOnClickListener {
            stopReadingRssi()
            readBcmSettings()
            handler.postDelayed({
                readBcmSettings()
                handler.postDelayed({
                    startReadingRssi()
                }, 1000)
            }, 1000)
        }

        // Polling stops at once, the write starts at 600 ms and polling resumes at 1600 ms; the
        // outcome is reported later in onCharacteristicWrite.
        btnWrite.setOnClickListener {
            stopReadingRssi()
            handler.postDelayed({
                writeBcmSettings()
                handler.postDelayed({
                    startReadingRssi()
                }, 1000)
            }, 600)
        }

        // Stops both the local poll and BleManager's reading before disconnecting; callbacks are
        // cleared and navigation happens whatever the success flag says.
        btnBack.setOnClickListener {
            stopReadingRssi()
            BleManager.stopReading()
            BleManager.disconnectAsync(object : BleManager.DisconnectCallback {
                override fun onDisconnectComplete(success: Boolean) {
                    runOnUiThread {
                        BleManager.clearAllCallbacks()
                        navigateBackToMainActivity3()
                    }
                }
            })
        }

        // After 200 ms, an existing connection is reused by starting the poll and replaying a
        // STATE_CONNECTED event, which replaces the "Connected" text; otherwise a new connection
        // is started.
        Handler(Looper.getMainLooper()).postDelayed({
            BleManager.registerCallback(this)

            if (BleManager.isConnected()) {
                tvConnectionStatus.text = "Connected"
                startReadingRssi()

                BleManager.getCurrentDevice()?.let { device ->
                    this.onConnectionStateChanged(device, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
                }
            } else {
                connectToDevice()
            }
        }, 200)

        // Keeps every page other than the visible one alive off screen, so all tab fragments stay
        // created; ViewPager2 rejects 0, so the adapter needs at least two pages.
        viewPager.offscreenPageLimit = viewPagerAdapter.itemCount - 1
    }

    /**
     * Starts a fresh MainActivity3 and finishes this one; both the Back button and the system back
     * action lead here.
     */
    internal fun navigateBackToMainActivity3() {
        val intent = Intent(this, MainActivity3::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Does not call super, so the system back action goes through the same navigation as the Back
     * button instead of only finishing.
     */
    override fun onBackPressed() {
        navigateBackToMainActivity3()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopReadingRssi()
        // This clears only this handler's queue: the poll, the timeout, the pending finish calls
        // and the delayed steps of Read and Write. Runnables posted through the separate Handler
        // instances in onCreate still run.
        handler.removeCallbacksAndMessages(null)
        BleManager.removeCallback(this)
        Log.d(TAG, "MainActivity4 уничтожена, все операции остановлены")
    }

    /**
     * Starts the connection and checks once, after 10 s, whether it succeeded; the check is not
     * cancelled on success, it just finds isConnected true and does nothing.
     */
    private fun connectToDevice() {
        selectedDevice?.let { device ->
            connectionAttempted = true
            tvConnectionStatus.text = "Connecting to device..."
            BleManager.connectToDevice(this, device, this)

            handler.postDelayed({
                if (!BleManager.isConnected()) {
                    tvConnectionStatus.text = "Connection timeout"
                    Toast.makeText(this, "Failed to connect", Toast.LENGTH_LONG).show()
                    handler.postDelayed({
                        finish()
                    }, 1500)
                }
            }, 10000)
        }
    }

    /**
     * On API 31+ the lookup needs BLUETOOTH_CONNECT; any exception, such as getRemoteDevice
     * rejecting an invalid address, yields null.
     */
    private fun findDeviceByAddress(address: String): BluetoothDevice? {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return null
                }
            }
            BluetoothAdapter.getDefaultAdapter()?.getRemoteDevice(address)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The status argument is ignored; only the new state picks the text, and a disconnect stops
     * polling and closes the screen 1.5 s later.
     */
    override fun onConnectionStateChanged(device: BluetoothDevice, status: Int, newState: Int) {
        runOnUiThread {
            when (newState) {
                BluetoothProfile.STATE_CONNECTING -> {
                    tvConnectionStatus.text = "Connecting..."
                }
                BluetoothProfile.STATE_CONNECTED -> {
                    tvConnectionStatus.text = "Connected. Searching for services..."
                }
                BluetoothProfile.STATE_DISCONNECTING -> {
                    tvConnectionStatus.text = "Disconnecting..."
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    tvConnectionStatus.text = "Disconnected from device"
                    stopReadingRssi()
                    handler.postDelayed({
                        finish()
                    }, 1500)
                }
            }
        }
    }

    /**
     * Checks the sensors service first, then the BCM characteristic inside it; only if both exist
     * are the settings read, with polling starting 1 s later.
     */
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        runOnUiThread {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                tvConnectionStatus.text = "Services found. Searching for BCM..."

                val service = gatt.getService(BleManager.SERVICE_UUID_SENSORS)
                if (service != null) {
                    val bcmCharacteristic = service.getCharacteristic(BleManager.CHARACTERISTIC_UUID_BCM)
                    if (bcmCharacteristic != null) {
                        tvConnectionStatus.text = "BCM found. Loading settings..."
                        readBcmSettings()
                        handler.postDelayed({ startReadingRssi() }, 1000)
                    } else {
                        tvConnectionStatus.text = "BCM characteristic not found"
                    }
                } else {
                    tvConnectionStatus.text = "Service not found"
                }
            } else {
                tvConnectionStatus.text = "Service discovery error: $status"
            }
        }
    }

    /**
     * Reads that did not succeed are dropped without any message; results are routed by
     * characteristic UUID, and other UUIDs are ignored.
     */
    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
        runOnUiThread {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                when (characteristic.uuid) {
                    BleManager.CHARACTERISTIC_UUID_BCM -> {
                        // A null parse result leaves currentSettings null, so Write stays blocked
                        // until a later read parses.
                        currentSettings = BcmDataParser.parse(value)
                        currentSettings?.let {
                            viewPagerAdapter.updateAllFragments(it)
                            tvConnectionStatus.text = "Settings loaded"
                            Toast.makeText(this, "Settings successfully read", Toast.LENGTH_SHORT).show()
                        } ?: run {
                            tvConnectionStatus.text = "Data parsing error"
                        }
                    }
                    BleManager.CHARACTERISTIC_UUID_REALTIMEDATA -> {
                        parseAndUpdateRssi(value)
                    }
                }
            }
        }
    }

    /**
     * Only results for the BCM characteristic are reported; a write-not-permitted status gets its
     * own message, and every other failure shows its numeric status.
     */
    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        runOnUiThread {
            if (characteristic.uuid == BleManager.CHARACTERISTIC_UUID_BCM) {
                when (status) {
                    BluetoothGatt.GATT_SUCCESS -> {
                        tvConnectionStatus.text = "Settings written to device"
                        Toast.makeText(this, "Settings successfully saved", Toast.LENGTH_SHORT).show()
                    }
                    BluetoothGatt.GATT_WRITE_NOT_PERMITTED -> {
                        tvConnectionStatus.text = "Write not permitted"
                        Toast.makeText(this, "Device does not support writing", Toast.LENGTH_LONG).show()
                    }
                    else -> {
                        tvConnectionStatus.text = "Write error: $status"
                        Toast.makeText(this, "Error writing settings", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * Notifications are not used here; realtime data reaches the screen only through polled reads.
     */
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
    }

    /**
     * Clearing the flag and removing the runnable together makes a chain that is already queued
     * stop without issuing another read.
     */
    private fun stopReadingRssi() {
        reading_enable=0
        handler.removeCallbacks(timerRunnable)
    }
    /**
     * A chain already posted is removed first, so only one polls at a time.
     */
    private fun startReadingRssi() {
        reading_enable=1
        handler.removeCallbacks(timerRunnable)
        handler.post(timerRunnable)
    }

    private fun parseAndUpdateRssi(data: ByteArray) {
        try {
            // Data is a sequence of little-endian 16-bit values; the 9th one is the RSSI
            val sensorValues = mutableListOf<Int>()
            // A trailing odd byte is ignored. For example, 18 bytes give 9 values, and the RSSI
            // comes from bytes 16 and 17: 0x3A, 0x01 → 0x013A = 314. The values are unsigned, from
            // 0 to 65535, except the RSSI, which is signed: 0xC2, 0xFF → -62.
            for (i in data.indices step 2) {
                if (i + 1 < data.size) {
                    val value = (data[i].toInt() and 0xFF) or ((data[i + 1].toInt() and 0xFF) shl 8)
                    sensorValues.add(value)
                }
            }

            // Packets shorter than 18 bytes give at most 8 values and are dropped without updating
            // the RSSI; a 17-byte packet, for example, gives 8.
            if (sensorValues.size > 8) {
                val rssiValue = sensorValues[8].toShort().toInt()
                updateRssiInFragment(rssiValue)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Ошибка при парсинге RSSI: ${e.message}")
        }
    }

    /**
     * When called from onCharacteristicRead it is already on the UI thread, so runOnUiThread runs
     * the update at once; with no listener set the value is dropped.
     */
    private fun updateRssiInFragment(rssi: Int) {
        runOnUiThread {
            rssiUpdateListener?.onRssiUpdated(rssi)
        }
    }

    /**
     * Only one listener is kept; setting a new one replaces the previous one.
     */
    fun setRssiUpdateListener(listener: RssiUpdateListener) {
        this.rssiUpdateListener = listener
    }

    fun removeRssiUpdateListener() {
        this.rssiUpdateListener = null
    }

    /**
     * Only starts the read; the data arrives later in onCharacteristicRead, which parses it and
     * fills the tabs.
     */
    private fun readBcmSettings() {
        if (!BleManager.isConnected()) {
            Toast.makeText(this, "No connection to device", Toast.LENGTH_SHORT).show()
            return
        }
        tvConnectionStatus.text = "Reading BCM settings..."
        BleManager.readCharacteristicDirect(BleManager.CHARACTERISTIC_UUID_BCM)
    }

    /**
     * Each guard returns early with its own status text, in order: connection, a prior read,
     * validation, serialization and characteristic lookup; only when all pass is a write started.
     */
    private fun writeBcmSettings() {
        if (!BleManager.isConnected()) {
            Toast.makeText(this, "No connection to device", Toast.LENGTH_SHORT).show()
            return
        }

        val baseSettings = currentSettings ?: run {
            Toast.makeText(this, "Read settings first", Toast.LENGTH_SHORT).show()
            return
        }

        // The current tab values are applied on top of the last settings read, so fields the tabs
        // do not set keep the values read from the device.
        val newSettings = viewPagerAdapter.collectAndApplyChanges(baseSettings)

        Log.d(TAG, "Исходные настройки: $baseSettings")
        Log.d(TAG, "Новые настройки: $newSettings")

        if (!BcmDataParser.validate(newSettings)) {
            tvConnectionStatus.text = "Invalid values"
            Toast.makeText(this, "Check the correctness of entered values", Toast.LENGTH_LONG).show()
            return
        }

        val dataToWrite = BcmDataParser.serialize(newSettings)
        if (dataToWrite == null) {
            tvConnectionStatus.text = "Data preparation error"
            Toast.makeText(this, "Error preparing data for writing", Toast.LENGTH_SHORT).show()
            return
        }

        // Logs the outgoing payload as space-separated two-digit hex bytes.
        Log.d(TAG, "Данные для записи (${dataToWrite.size} байт): ${dataToWrite.joinToString(" ") { "%02X".format(it) }}")

        val gatt = BleManager.getGatt()
        val service = gatt?.getService(BleManager.SERVICE_UUID_SENSORS)
        val characteristic = service?.getCharacteristic(BleManager.CHARACTERISTIC_UUID_BCM)

        if (gatt == null || service == null || characteristic == null) {
            tvConnectionStatus.text = "Access error"
            Toast.makeText(this, "Device access error", Toast.LENGTH_SHORT).show()
            return
        }

        tvConnectionStatus.text = "Sending settings..."
        // The bytes are stored on the characteristic object, and
        // writeCharacteristic(characteristic) sends whatever value it holds.
        characteristic.value = dataToWrite

        try {
            // True only means the write was queued; success or failure is reported later through
            // onCharacteristicWrite.
            val writeInitiated = gatt.writeCharacteristic(characteristic)
            if (writeInitiated) {
                Toast.makeText(this, "Settings are being sent...", Toast.LENGTH_SHORT).show()
            } else {
                tvConnectionStatus.text = "Sending error"
                Toast.makeText(this, "Failed to start writing", Toast.LENGTH_SHORT).show()
            }
        } catch (e: SecurityException) {
            tvConnectionStatus.text = "Security error"
            Toast.makeText(this, "Security error: ${e.message}", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            tvConnectionStatus.text = "Write error"
            Toast.makeText(this, "Error writing: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }
}
