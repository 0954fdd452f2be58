/*
 * Persists one remembered device, its address and display name, in a private shared-preferences
 * file so it survives restarts. saveDevice writes both keys and clear removes both. Only the
 * address decides whether a device counts as saved, and a missing name reads back as "Unknown
 * Device".
 */
package com.example.truekeyless13

import android.content.Context
import androidx.core.content.edit

object DevicePrefs {

    private const val PREFS_NAME = "device_prefs"
    private const val KEY_DEVICE_ADDRESS = "device_address"
    private const val KEY_DEVICE_NAME = "device_name"

    private fun getPrefs(context: Context) =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // Save device
    fun saveDevice(context: Context, address: String, name: String) {
        // Both keys go into one edit, which is applied asynchronously.
        getPrefs(context).edit {
            putString(KEY_DEVICE_ADDRESS, address)
            putString(KEY_DEVICE_NAME, name)
        }
    }

    // Get device address
    fun getDeviceAddress(context: Context): String? {
        return getPrefs(context).getString(KEY_DEVICE_ADDRESS, null)
    }

    // Get device name
    fun getDeviceName(context: Context): String {
        return getPrefs(context).getString(KEY_DEVICE_NAME, "Unknown Device") ?: "Unknown Device"
    }

    // Clear saved device
    fun clear(context: Context) {
        getPrefs(context).edit {
            remove(KEY_DEVICE_ADDRESS)
            remove(KEY_DEVICE_NAME)
        }
    }

    // Check if a device is saved
    fun hasSavedDevice(context: Context): Boolean {
        return getDeviceAddress(context) != null
    }
}
