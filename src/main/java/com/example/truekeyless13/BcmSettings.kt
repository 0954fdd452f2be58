/*
 * Holds one set of controller settings as plain integers, several of which carry two byte-sized
 * values in one Int and one of which is a flag word. Read-only getters unpack each pair by
 * shifting the high byte down and masking with 0xFF, and test single bits of bitfieldSetting for
 * the flags. The companion builder works the other way: it packs separate values and booleans into
 * those same Int fields and then calls the constructor. A value packed there reads back through
 * the matching getter as long as it fits in a byte.
 */
package com.example.truekeyless13

/**
 * As a data class, equality and copy cover only the packed constructor fields; the unpacked
 * getters are computed on each read and hold no state of their own.
 */
data class BcmSettings(
    val wheel_mm_per_impulse: Int,

    val tiltSensitivity: Int,
    val timeToAuthorization: Int,

    val timeToIgnitionOff: Int,
    val timeToSleep: Int,

    val autorisationCode: Int,

    val rebootCntr: Int,

    val rssiThreshold: Int,
    // turnPressShort in the high byte, turnPressLong in the low byte
    val turnPressShortLong: Int,

    // overheatTemp in the high byte, minimalTimeToOff in the low byte
    val overheatTemp_mitimalTimeOff: Int,


    // speedHiLoThreshold in the high byte, standStillThreshold in the low byte
    val threshholdSpeed_StandSpeed: Int,

    // lowSpeedDistance in the high byte, afterStartDistance in the low byte
    val distanceLowSpeedOff_afterStopOffDistance: Int,


    // highSpeedTime in the high byte, notUsed in the low byte
    val timeHighSpeedOffTime_notUsed: Int,

    // afterStartOffSpeed in the high byte, maneuverIncreaseSpeedThreshold in the low byte
    val speedAfterStopOff_valueIncreaseSpeed: Int,


    val full_throttle: Int,

    val zero_throttle: Int,
    // autoTurnOffDistance in the high byte, autoTurnOffTime in the low byte
    val turnAutoOffDistance_turnAutoOffTime: Int,

    // Bit-field statuses
    val bitfieldSetting: Int
) {

    /**
     * Worked example: turnPressShortLong = 0x030A (778) gives turnPressShort 3 from the high byte
     * and turnPressLong 10 from the low byte; any bits above 15 are dropped by the mask.
     */
    val turnPressShort: Int get() = (turnPressShortLong shr 8) and 0xFF
    val turnPressLong: Int get() = (turnPressShortLong) and 0xFF

    // Overheat temperature and minimal time to off
    val overheatTemp: Int
        get() = (overheatTemp_mitimalTimeOff shr 8) and 0xFF
    val minimalTimeToOff: Int
        get() = (overheatTemp_mitimalTimeOff) and 0xFF

    /**
     * Each pair below follows the same rule: the first name reads bits 8..15 and the second reads
     * bits 0..7 of its packed field.
     */
    val speedHiLoThreshold: Int get() = (threshholdSpeed_StandSpeed shr 8) and 0xFF
    val standStillThreshold: Int get() = (threshholdSpeed_StandSpeed) and 0xFF
    val lowSpeedDistance: Int get() = (distanceLowSpeedOff_afterStopOffDistance shr 8) and 0xFF
    val afterStartDistance: Int get() = (distanceLowSpeedOff_afterStopOffDistance) and 0xFF
    val highSpeedTime: Int get() = (timeHighSpeedOffTime_notUsed shr 8) and 0xFF
    /**
     * Reads the low byte that createFromComponents fills from its absoluteOffDistance parameter.
     */
    val notUsed: Int get() = (timeHighSpeedOffTime_notUsed) and 0xFF
    val afterStartOffSpeed: Int get() = (speedAfterStopOff_valueIncreaseSpeed shr 8) and 0xFF
    val maneuverIncreaseSpeedThreshold: Int get() = (speedAfterStopOff_valueIncreaseSpeed) and 0xFF
    val autoTurnOffDistance: Int get() = (turnAutoOffDistance_turnAutoOffTime shr 8) and 0xFF
    val autoTurnOffTime: Int get() = (turnAutoOffDistance_turnAutoOffTime) and 0xFF

    /**
     * Flags use bits 0, 1, 5, 6, 7 and 8, while bits 2 and 3 belong to visualMode, so no flag test
     * overlaps it; for example, 0x103 makes keylessEnabled, tiltEnabled and fourFlashEnabled true.
     */
    val keylessEnabled: Boolean get() = (bitfieldSetting and (1 shl 0)) != 0
    val tiltEnabled: Boolean get() = (bitfieldSetting and (1 shl 1)) != 0
    val turnButtonsNonFixed: Boolean get() = (bitfieldSetting and (1 shl 5)) != 0
    val gearModeAutomatic: Boolean get() = (bitfieldSetting and (1 shl 6)) != 0   // 40 hex
    val hornOutputNegative: Boolean get() = (bitfieldSetting and (1 shl 7)) != 0   // 80 hex
    val fourFlashEnabled: Boolean get() = (bitfieldSetting and (1 shl 8)) != 0

    // Visual mode (bits 3..2), kept in place without shifting
    val visualMode: Int get() = bitfieldSetting and (0b11 shl 2)

    companion object {
        // Each pair is combined as (high shl 8) or (low and 0xFF), and the booleans become bits;
        // the results then go to the constructor in its field order.
        fun createFromComponents(
            wheel_mm_per_impulse: Int,
            tiltSensitivity: Int, timeToAuthorization: Int,
            timeToIgnitionOff: Int, timeToSleep: Int,
            autorisationCode: Int, rebootCntr: Int,
            rssiThreshold: Int, turnPressShort: Int, turnPressLong: Int,

            overheatTemp: Int, minimalTimeToOff: Int,
            speedThreshold: Int, standStillThreshold: Int,
            lowSpeedDistance: Int, afterStartDistance: Int,
            highSpeedTime: Int, absoluteOffDistance: Int,
            stopAfterStartSpeed: Int, maneuverSpeedThreshold: Int,

            keylessEnabled: Boolean, tiltEnabled: Boolean, fourFlashEnabled: Boolean,
            visualMode: Int,
            turnButtonsNonFixed: Boolean, gearModeAutomatic: Boolean, hornOutputNegative: Boolean,

            full_throttle: Int,
            zero_throttle: Int,
            autoTurnOffDistance: Int,
            autoTurnOffTime: Int
        ): BcmSettings {
            // This local reuses the parameter name turnPressShort but holds the packed pair; for
            // example, 3 and 10 give 0x030A = 778.
            val turnPressShort = (turnPressShort shl 8) or (turnPressLong and 0xFF)


            val overheatTemp_mitimalTimeOff = (overheatTemp shl 8) or (minimalTimeToOff and 0xFF)
            val threshholdSpeed_StandSpeed = (speedThreshold shl 8) or (standStillThreshold and 0xFF)
            val distanceLowSpeedOff_afterStopOffDistance = (lowSpeedDistance shl 8) or (afterStartDistance and 0xFF)
            // absoluteOffDistance lands in the low byte, which the notUsed getter reads back.
            val timeHighSpeedOffTime_notUsed = (highSpeedTime shl 8) or (absoluteOffDistance and 0xFF)
            val speedAfterStopOff_valueIncreaseSpeed = (stopAfterStartSpeed shl 8) or (maneuverSpeedThreshold and 0xFF)

            // Only the low value is masked: autoTurnOffTime 300 becomes 300 and 0xFF = 44, so it
            // reads back as 44.
            val turnAutoOffDistance_turnAutoOffTime = (autoTurnOffDistance shl 8) or (autoTurnOffTime and 0xFF)


            // Starts at 0 so only flags passed as true set bits. visualMode must already sit at
            // bits 2..3: 8 (0b1000) is kept and read back as 8, while 2 is masked to 0.
            var bitfieldSetting = 0
            if (keylessEnabled) bitfieldSetting = bitfieldSetting or (1 shl 0)
            if (tiltEnabled) bitfieldSetting = bitfieldSetting or (1 shl 1)
            if (turnButtonsNonFixed) bitfieldSetting = bitfieldSetting or (1 shl 5)
            if (gearModeAutomatic) bitfieldSetting = bitfieldSetting or (1 shl 6)  // 40 hex
            if (hornOutputNegative) bitfieldSetting = bitfieldSetting or (1 shl 7)  // 80 hex
            if (fourFlashEnabled) bitfieldSetting = bitfieldSetting or (1 shl 8)
            // Visual mode bits 2..3, taken in place without shifting
            bitfieldSetting = bitfieldSetting or (visualMode and (0b11 shl 2))

            // Arguments are positional, so their order must match the constructor's: the packed
            // turn-press value fills the turnPressShortLong slot, and both throttle values come
            // before the auto-off pair.
            return BcmSettings(
                wheel_mm_per_impulse,
                tiltSensitivity,
                timeToAuthorization,
                timeToIgnitionOff,
                timeToSleep,
                autorisationCode,
                rebootCntr,
                rssiThreshold,
                turnPressShort,


                overheatTemp_mitimalTimeOff,
                threshholdSpeed_StandSpeed,
                distanceLowSpeedOff_afterStopOffDistance,
                timeHighSpeedOffTime_notUsed,
                speedAfterStopOff_valueIncreaseSpeed,
                full_throttle, zero_throttle,
                turnAutoOffDistance_turnAutoOffTime,

                // bitfield statuses
                bitfieldSetting,
            )
        }
    }
}
