/*
 * Checks BcmDataParser and TripDataParser on fixed little-endian inputs built with words. BCM
 * settings must round-trip through a 36-byte block, and an out-of-range field must stop both
 * validate and serialize. Trip blocks are cut into 20-byte records of ten words, and the report
 * adds totals across the trips.
 */
package com.example.truekeyless13

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParsersTest {

    /**
     * Ten fields in the order listed below make one 20-byte record.
     */
    private fun trip(vararg fields: Int) = words(*fields)

    // distance, duration, stops, avg, max, 0-60, 0-100, battery start/min/max
    private val city = trip(125, 95, 20, 35, 80, 745, 1520, 12600, 11800, 14100)
    private val highway = trip(1234, 90, 0, 82, 130, 0, 0, 12700, 12400, 14200)

    @Test
    fun bcmBlockRoundTripsAndFormats() {
        val bytes = BcmDataParser.serialize(unitSettings())!!
        assertEquals(36, bytes.size)
        val settings = BcmDataParser.parse(bytes)!!
        assertEquals(unitSettings(), settings)
        assertArrayEquals(bytes, BcmDataParser.serialize(settings))

        val report = BcmDataParser.format(settings)
        assertTrue(report, report.contains("1. Время пробуждения: 500 мс\n"))
        assertTrue(report, report.contains("6. Авторизация: разрешен (код: 1234)\n"))
        // 50 units of 10 ms make 500 ms, shown as 0.5 s; likewise 12 units of 10 m give 120 m.
        assertTrue(report, report.contains("9. Короткое нажатие: 0.5 сек (50×10мс)\n"))
        assertTrue(report, report.contains("12. Дистанция низкой скорости: 120 м (12×10м)\n"))
        assertTrue(report, report.contains("15. Битовое поле: 0x49\n"))
    }

    @Test
    fun bcmRulesRejectShortBlocksAndOutOfRangeFields() {
        assertNull(BcmDataParser.parse(ByteArray(35)))
        assertTrue(BcmDataParser.validate(unitSettings()))
        // 121 lies outside the speed range that validate accepts, and serialize returns null for
        // these settings.
        val tooFast = unitSettings(speedThreshold = 121)
        assertFalse(BcmDataParser.validate(tooFast))
        assertNull(BcmDataParser.serialize(tooFast))
    }

    @Test
    fun tripBlocksParseWholeOrPartialAndFormat() {
        // 20 + 20 + 160 zero bytes make 200 bytes, which is ten records; the eight all-zero
        // records still count.
        val full = TripDataParser.parseTrips(city + highway + ByteArray(160))
        assertEquals(10, full.size)
        assertEquals(TripData(125, 95, 20, 35, 80, 745, 1520, 12600, 11800, 14100), full[0])
        assertEquals(1234, full[1].distanceKmTenths)

        // a partial block: only whole records count
        assertEquals(listOf(full[0]), TripDataParser.parseTrips(city + ByteArray(19)))

        val report = TripDataParser.formatTrips(full.take(2))
        assertTrue(report, report.contains("ПОЕЗДКА #2\n"))
        // The city trip lasts 95 minutes, shown as 1:35, and 95 minus 20 stop minutes leaves 75
        // minutes of movement.
        assertTrue(report, report.contains("• Время: 1:35 (движение: 75 мин)\n"))
        // 125 + 1234 tenths of a kilometre sum to 1359, shown as 135.9 km.
        assertTrue(report, report.contains("• Общий пробег: 135.9 км\n"))
        // 95 + 90 minutes sum to 185, shown as 3 h 05 min.
        assertTrue(report, report.contains("• Общее время: 3 ч 05 мин\n"))
        assertEquals("Нет данных о поездках", TripDataParser.formatTrips(emptyList()))
    }

    @Test
    fun tripValidationRejectsStopsLongerThanTheTrip() {
        val trips = TripDataParser.parseTrips(city + trip(50, 10, 11, 30, 40, 0, 0, 12600, 12000, 14000))
        assertTrue(TripDataParser.validateTrip(trips[0]))
        // The second trip has 11 stop minutes inside a 10-minute duration.
        assertFalse(TripDataParser.validateTrip(trips[1]))
    }
}
