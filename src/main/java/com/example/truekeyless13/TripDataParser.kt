/*
 * Decodes a byte block of fixed 20-byte little-endian records into up to ten `TripData` values. It
 * also renders a list of trips as a Russian-language text report with per-trip sections and
 * totals. `parseTrips` feeds `formatTrips`, and the object keeps no state between calls.
 * `validateTrip` is a separate check that parsing does not apply.
 */
package com.example.truekeyless13

import java.nio.ByteBuffer
import java.nio.ByteOrder

object TripDataParser {
    
    /**
     * Equals `TOTAL_TRIPS` times `TRIP_RECORD_SIZE`, that is 10 × 20.
     */
    private const val EXPECTED_DATA_SIZE = 200
    private const val TRIP_RECORD_SIZE = 20
    private const val TOTAL_TRIPS = 10
    
    /**
     * Парсит до 10 поездок из массива байт (200 байт)
     * Каждая поездка — 20 байт (little-endian) по формату:
     *   0-1:     distanceKmTenths
     *   2-3:     durationMinutes
     *   4-5:     stopDurationMinutes
     *   6-7:     avgSpeedKph
     *   8-9:     maxSpeedKph
     *   10-11:   fastest0to60Cs
     *   12-13:   fastest0to100Cs
     *   14-15:   batteryVoltageStartMv
     *   16-17:   batteryVoltageMinMv
     *   18-19:   batteryVoltageMaxMv
     */
    fun parseTrips(data: ByteArray): List<TripData> {
        // Records that fail to parse are left out, so the list can hold fewer than ten entries.
        // Later positions then shift down.
        val trips = mutableListOf<TripData>()
        
        if (data.size >= EXPECTED_DATA_SIZE) {
            // Если пришло 200 байт или больше - парсим все 10 поездок
            for (i in 0 until TOTAL_TRIPS) {
                // Record i starts at byte i × 20, so the fourth record (i = 3) starts at byte 60.
                // Any bytes past 200 are ignored.
                val startIndex = i * TRIP_RECORD_SIZE
                val tripData = parseSingleTrip(data, startIndex)
                if (tripData != null) {
                    trips.add(tripData)
                }
            }
        } else if (data.size < EXPECTED_DATA_SIZE) {
            // Если пришло меньше 200 байт - пробуем распарсить сколько можно
            val availableTrips = minOf(data.size / TRIP_RECORD_SIZE, TOTAL_TRIPS)
            // Floor division counts only complete records. A 55-byte array yields 2 trips and
            // drops the trailing 15 bytes, and an empty array yields an empty list.
            for (i in 0 until availableTrips) {
                val startIndex = i * TRIP_RECORD_SIZE
                val endIndex = startIndex + TRIP_RECORD_SIZE
                if (endIndex <= data.size) {
                    val tripData = parseSingleTrip(data, startIndex)
                    if (tripData != null) {
                        trips.add(tripData)
                    }
                }
            }
        }
        
        return trips
    }
    
    private fun parseSingleTrip(data: ByteArray, startIndex: Int): TripData? {
        // Any exception thrown while reading turns into null, and the caller then skips that
        // record.
        return try {
            // Wrapping with an offset and length puts the position at `startIndex` with the limit
            // 20 bytes later. Each `short` read advances two bytes, so the named arguments below
            // must stay in record layout order.
            val buffer = ByteBuffer.wrap(data, startIndex, TRIP_RECORD_SIZE)
            // The byte order must be set before the first read. Otherwise the values would decode
            // as big-endian.
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            
            // Masking removes sign extension, so the bytes 0xFF 0xFF give 65535 rather than -1.
            TripData(
                distanceKmTenths = buffer.short.toInt() and 0xFFFF,
                durationMinutes = buffer.short.toInt() and 0xFFFF,
                stopDurationMinutes = buffer.short.toInt() and 0xFFFF,
                avgSpeedKph = buffer.short.toInt() and 0xFFFF,
                maxSpeedKph = buffer.short.toInt() and 0xFFFF,
                fastest0to60Cs = buffer.short.toInt() and 0xFFFF,
                fastest0to100Cs = buffer.short.toInt() and 0xFFFF,
                batteryVoltageStartMv = buffer.short.toInt() and 0xFFFF,
                batteryVoltageMinMv = buffer.short.toInt() and 0xFFFF,
                batteryVoltageMaxMv = buffer.short.toInt() and 0xFFFF
            )
        } catch (e: Exception) {
            // Ошибка парсинга
            null
        }
    }
    
    /**
     * Форматирует список поездок для вывода
     */
    fun formatTrips(trips: List<TripData>): String {
        // An empty list returns only this message, with no header or totals.
        if (trips.isEmpty()) {
            return "Нет данных о поездках"
        }
        
        val sb = StringBuilder()
        sb.appendLine("=== ИСТОРИЯ ПОЕЗДОК ===")
        sb.appendLine()
        
        // Trips are numbered from 1 in list order.
        trips.forEachIndexed { index, trip ->
            sb.appendLine("ПОЕЗДКА #${index + 1}")
            sb.appendLine("─".repeat(40))
            sb.appendLine("• Расстояние: %.1f км".format(trip.distanceKm))
            sb.appendLine("• Время: ${trip.durationFormatted} (движение: ${trip.movingDurationMinutes} мин)")
            sb.appendLine("• Остановки: ${trip.stopDurationFormatted}")
            sb.appendLine("• Скорость: средняя ${trip.avgSpeedKph} км/ч, макс ${trip.maxSpeedKph} км/ч")
            sb.appendLine("• Разгон 0-60: %.2f сек".format(trip.acceleration0to60))
            sb.appendLine("• Разгон 0-100: %.2f сек".format(trip.acceleration0to100))
            sb.appendLine("• Батарея: старт %.1fВ, мин %.1fВ, макс %.1fВ".format(
                trip.batteryVoltageStartV,
                trip.batteryVoltageMinV,
                trip.batteryVoltageMaxV
            ))
            
            // This adds a blank line between trip blocks but not after the last one. The totals
            // section adds its own separator.
            if (index < trips.size - 1) {
                sb.appendLine()
            }
        }
        
        // Добавляем итоговую статистику
        if (trips.isNotEmpty()) {
            sb.appendLine()
            sb.appendLine("=".repeat(40))
            sb.appendLine("ИТОГО (за все поездки):")
            
            // Distance is summed as a Double in kilometres, while the durations are summed as
            // whole minutes.
            val totalDistance = trips.sumOf { it.distanceKm }
            val totalDuration = trips.sumOf { it.durationMinutes }
            val totalStops = trips.sumOf { it.stopDurationMinutes }
            
            sb.appendLine("• Общий пробег: %.1f км".format(totalDistance))
            sb.appendLine("• Общее время: ${formatMinutes(totalDuration)}")
            sb.appendLine("• Время остановок: ${formatMinutes(totalStops)}")
            // The overall speed is total km divided by total hours, stops included: 45.0 km over
            // 90 min gives 30.0 km/h. A zero total duration prints 0.0 instead of dividing by
            // zero.
            sb.appendLine("• Средняя скорость за все поездки: %.1f км/ч".format(
                if (totalDuration > 0) totalDistance / (totalDuration / 60.0) else 0.0
            ))
        }
        
        return sb.toString()
    }
    
    /**
     * 125 minutes formats as "2 ч 05 мин".
     */
    private fun formatMinutes(totalMinutes: Int): String {
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        return "%d ч %02d мин".format(hours, minutes)
    }
    
    /**
     * Проверяет корректность данных о поездке
     */
    fun validateTrip(trip: TripData): Boolean {
        // Values produced by `parseSingleTrip` always pass the 0..65535 checks, because they are
        // masked to 16 bits. For parsed data, the deciding tests are the ordering pairs and the
        // 3000..50000 mV voltage window. The start voltage is not compared with the minimum or
        // maximum.
        return trip.distanceKmTenths in 0..65535 &&
               trip.durationMinutes in 0..65535 &&
               trip.stopDurationMinutes in 0..65535 &&
               trip.stopDurationMinutes <= trip.durationMinutes &&
               trip.avgSpeedKph in 0..65535 &&
               trip.maxSpeedKph in 0..65535 &&
               trip.maxSpeedKph >= trip.avgSpeedKph &&
               trip.fastest0to60Cs in 0..65535 &&
               trip.fastest0to100Cs in 0..65535 &&
               trip.fastest0to60Cs <= trip.fastest0to100Cs &&
               trip.batteryVoltageStartMv in 3000..50000 &&
               trip.batteryVoltageMinMv in 3000..50000 &&
               trip.batteryVoltageMaxMv in 3000..50000 &&
               trip.batteryVoltageMinMv <= trip.batteryVoltageMaxMv
    }
}
