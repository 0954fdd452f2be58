/*
 * Setup helpers shared by the Robolectric tests. chosenUnit grants the permissions, creates the
 * KeylessUnit, and stores its address and name through DevicePrefs, so screens opened later find a
 * saved device to connect to. idle moves the paused main looper's clock so that posted Bluetooth
 * callbacks run, and words packs values into the byte layout the parsers read.
 */
package com.example.truekeyless13

import android.Manifest
import android.os.Looper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

fun grantBluetooth() = shadowOf(RuntimeEnvironment.getApplication())
    .grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)

/** Grants Bluetooth, offers the unit stand-in and saves it as the chosen device, as MainActivity does. */
fun chosenUnit(): KeylessUnit {
    grantBluetooth()
    val unit = KeylessUnit()
    DevicePrefs.saveDevice(RuntimeEnvironment.getApplication(), unit.address, unit.name)
    return unit
}

/**
 * Advances the main looper's clock by ms and runs each task that falls due; idle(0) runs only
 * tasks that are already due.
 */
fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Little-endian 16-bit words, the unit's wire format. */
fun words(vararg values: Int): ByteArray {
    // Two bytes per value; the byte order is set before any put, so each short is written low byte
    // first.
    val buffer = ByteBuffer.allocate(values.size * 2).order(ByteOrder.LITTLE_ENDIAN)
    // toShort keeps the low 16 bits, so values up to 65535 come out as their unsigned word, e.g.
    // 40000 becomes bytes 0x40 0x9C.
    values.forEach { buffer.putShort(it.toShort()) }
    return buffer.array()
}

/** Settings inside every range that BcmDataParser.validate and the settings tabs allow. */
fun unitSettings(speedThreshold: Int = 80, visualMode: Int = 8, tiltEnabled: Boolean = false,
                 lowSpeedDistance: Int = 12, rssiThreshold: Int = 70) = BcmSettings.createFromComponents(
    wheel_mm_per_impulse = 500, tiltSensitivity = 30, timeToAuthorization = 10,
    timeToIgnitionOff = 60, timeToSleep = 600, autorisationCode = 1234, rebootCntr = 7,
    rssiThreshold = rssiThreshold, turnPressShort = 50, turnPressLong = 40,
    overheatTemp = 110, minimalTimeToOff = 10, speedThreshold = speedThreshold, standStillThreshold = 5,
    lowSpeedDistance = lowSpeedDistance, afterStartDistance = 50, highSpeedTime = 10, absoluteOffDistance = 5,
    stopAfterStartSpeed = 20, maneuverSpeedThreshold = 10,
    keylessEnabled = true, tiltEnabled = tiltEnabled, fourFlashEnabled = false, visualMode = visualMode,
    turnButtonsNonFixed = false, gearModeAutomatic = true, hornOutputNegative = false,
    full_throttle = 900, zero_throttle = 100, autoTurnOffDistance = 30, autoTurnOffTime = 60)
