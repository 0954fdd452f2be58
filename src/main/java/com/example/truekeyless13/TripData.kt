/*
 * Holds one decoded trip record as raw integer fields in fixed units and derives display-ready
 * values from them. Each derived property is recomputed on every read.
 */
package com.example.truekeyless13

data class TripData(
    val distanceKmTenths: Int,
    val durationMinutes: Int,
    val stopDurationMinutes: Int,
    val avgSpeedKph: Int,
    val maxSpeedKph: Int,
    val fastest0to60Cs: Int,
    val fastest0to100Cs: Int,
    val batteryVoltageStartMv: Int,
    val batteryVoltageMinMv: Int,
    val batteryVoltageMaxMv: Int
) {
    /**
     * Converts tenths to kilometres, for example 1234 becomes 123.4.
     */
    val distanceKm: Double
        get() = distanceKmTenths / 10.0
    
    /**
     * Integer division and remainder split the minutes, so 125 becomes "2:05". The minutes are
     * always zero-padded to two digits.
     */
    val durationFormatted: String
        get() {
            val hours = durationMinutes / 60
            val minutes = durationMinutes % 60
            return "%d:%02d".format(hours, minutes)
        }
    
    val stopDurationFormatted: String
        get() {
            val hours = stopDurationMinutes / 60
            val minutes = stopDurationMinutes % 60
            return "%d:%02d".format(hours, minutes)
        }
    
    /**
     * This is the difference of the two fields. It is not clamped, and `validateTrip` is the check
     * that requires the stop time to be no longer than the total.
     */
    val movingDurationMinutes: Int
        get() = durationMinutes - stopDurationMinutes
    
    /**
     * The field is in hundredths of a second, so 845 becomes 8.45 seconds.
     */
    val acceleration0to60: Double
        get() = fastest0to60Cs / 100.0
    
    val acceleration0to100: Double
        get() = fastest0to100Cs / 100.0
    
    /**
     * The three voltage properties divide millivolts by 1000, so 12650 becomes 12.65 V.
     */
    val batteryVoltageStartV: Double
        get() = batteryVoltageStartMv / 1000.0
    
    val batteryVoltageMinV: Double
        get() = batteryVoltageMinMv / 1000.0
    
    val batteryVoltageMaxV: Double
        get() = batteryVoltageMaxMv / 1000.0
}
