/*
 * Converts between an 18-field BCM settings record and a 36-byte little-endian block, where each
 * field is an unsigned 16-bit word. parse turns received bytes into BcmSettings, format renders
 * the settings as numbered Russian text, validate checks ranges, and serialize writes the block
 * back after validate passes. The slot order matters: slot 14 is handed to the constructor last,
 * and serialize writes bitfieldSetting back into slot 14.
 */
package com.example.truekeyless13

import android.util.Log
import java.nio.ByteBuffer
import java.nio.ByteOrder

object BcmDataParser {

    /**
     * Shared by parse and serialize, so both read and write exactly the same block length.
     */
    private const val EXPECTED_DATA_SIZE = 36 // Ожидаем 36 байт (18 полей * 2 байта)

    fun parse(data: ByteArray): BcmSettings? {
        Log.d("BcmDataParser", "Received data size: ${data.size}")
        // Short input yields null before any buffer read, so no underflow exception can occur
        // here.
        if (data.size < EXPECTED_DATA_SIZE) return null

        // Bytes past 36 are ignored, because the wrapped view's limit is 36. Little-endian means
        // bytes 0x2C 0x01 decode to 300.
        val byteBuffer = ByteBuffer.wrap(data, 0, EXPECTED_DATA_SIZE).apply {
            order(ByteOrder.LITTLE_ENDIAN)
        }

        val values = mutableListOf<Int>()
        for (i in 0 until 18) {
            // Masking undoes sign extension, so bytes 0xFF 0xFF give 65535 instead of -1.
            values.add(byteBuffer.short.toInt() and 0xFFFF)
        }

        // Slots 15, 16 and 17 shift forward by one and slot 14 goes last, so the argument order
        // differs from the byte order.
        return try {
            // Используем try-catch для безопасности
            // Поле 14 (битовое поле) передаётся в конструктор последним
            BcmSettings(
                values[0], values[1], values[2], values[3], values[4], values[5],
                values[6], values[7], values[8], values[9], values[10], values[11],
                values[12], values[13], values[15], values[16], values[17], values[14],
            )
        } catch (e: Exception) {
            null // В случае ошибки вернем null
        }
    }

    /**
     * Builds a report from the decoded fields, scaling some raw units for display.
     */
    fun format(settings: BcmSettings): String {
        val sb = StringBuilder()

        sb.append("=== КОНФИГУРАЦИЯ BCM ===\n\n")

        // Базовые настройки
        sb.append("1. Время пробуждения: ${settings.wheel_mm_per_impulse} мс\n")
        sb.append("2. Чувствительность к наклону: ${settings.tiltSensitivity} °/сек\n")
        sb.append("3. Время до авторизации: ${settings.timeToAuthorization} сек\n")
        sb.append("4. Время до выключения зажигания: ${settings.timeToIgnitionOff} сек\n")
        sb.append("5. Время до сна: ${settings.timeToSleep} сек\n")

        // Zero is shown as forbidden; any other value is shown as the code itself.
        val autorisationStatus = if (settings.autorisationCode == 0) "ЗАПРЕЩЕНО" else "разрешен (код: ${settings.autorisationCode})"
        sb.append("6. Авторизация: $autorisationStatus\n")

        sb.append("7. Счетчик перезагрузок: ${settings.rebootCntr}\n")
        sb.append("8. Порог RSSI: ${settings.rssiThreshold}\n")

        sb.append("\n--- Поворотники ---\n")
        // Raw units are 10 ms, so 50 prints as 0.5 sec.
        sb.append("9. Короткое нажатие: ${settings.turnPressShort.toDouble() / 100} сек (${settings.turnPressShort}×10мс)\n")
        sb.append("   Длинное нажатие: ${settings.turnPressLong.toDouble() / 100} сек (${settings.turnPressLong}×10мс)\n")

        sb.append("10. Температура перегрева: ${settings.overheatTemp}°C (composite: ${settings.overheatTemp_mitimalTimeOff})\n")

        sb.append("\n--- Скорость и дистанция ---\n")
        sb.append("11. Порог скорости: ${settings.speedHiLoThreshold} км/ч\n")
        sb.append("    Порог 'почти стоим': ${settings.standStillThreshold} км/ч\n")
        // Raw units are 10 m, so 5 prints as 50 m.
        sb.append("12. Дистанция низкой скорости: ${settings.lowSpeedDistance*10} м (${settings.lowSpeedDistance}×10м)\n")
        sb.append("    Дистанция после трогания: ${settings.afterStartDistance} м\n")

        sb.append("13. Время высокой скорости: ${settings.highSpeedTime} сек\n")
        // Raw units are 100 m, so 3 prints as 300 m.
        sb.append("    Дистанция отключения: ${settings.notUsed*100} м (${settings.notUsed}×100м)\n")

        sb.append("14. Скорость отключения после трогания: ${settings.afterStartOffSpeed} км/ч\n")
        sb.append("    Порог скорости маневра: ${settings.maneuverIncreaseSpeedThreshold} км/ч\n")

        sb.append("\n--- Визуальные эффекты ---\n")
        // Printed in uppercase hex without padding, so 255 prints as 0xFF.
        val bitfieldHex = settings.bitfieldSetting.toString(16).uppercase()
        sb.append("15. Битовое поле: 0x$bitfieldHex\n")


        return sb.toString()
    }


    /**
     * Returns false at the first field outside its range. Each half-open range includes its upper
     * bound minus one, so 1..<60001 accepts 1 to 60000. rebootCntr and the composite word fields
     * are not checked here.
     */
    fun validate(settings: BcmSettings): Boolean {
        return when {
            // Проверка диапазонов базовых настроек
            (settings.wheel_mm_per_impulse !in 1..<60001 )-> false
            (settings.tiltSensitivity !in 1..<361) -> false
            (settings.timeToAuthorization !in 1..<3601) -> false
            (settings.timeToIgnitionOff !in 1..<3601) -> false
            (settings.timeToSleep !in 1..<3601) -> false
            (settings.autorisationCode !in 0..<10000) -> false
            (settings.overheatTemp !in 70..<181) -> false
            (settings.rssiThreshold !in 0..<101) -> false

            // Проверка на диапазоны
            (settings.turnPressShort !in 10..<201) -> false                  // 10-200
            (settings.turnPressLong !in 10..<201) -> false                   // 10-200
            (settings.speedHiLoThreshold !in 40..<121) -> false              // 40-120 км/ч
            (settings.standStillThreshold !in 1..<36) -> false               // 1-35 км/ч
            (settings.lowSpeedDistance !in 5..<31) -> false                  // 5-30
            (settings.afterStartDistance !in 10..<101) -> false              // 10-100 м
            (settings.highSpeedTime !in 5..<31) -> false                     // 5-30 сек
            (settings.notUsed !in 3..<16) -> false                           // 3-15 (300-1500 м)
            (settings.afterStartOffSpeed !in 10..<51) -> false               // 10-50 км/ч
            (settings.maneuverIncreaseSpeedThreshold !in 5..<31) -> false    // 5-30 км/ч
            (settings.autoTurnOffDistance !in 1..<1001) -> false             // 1-1000
            (settings.autoTurnOffTime !in 1..<121) -> false                  // 1-120

            else -> true
        }
    }
    /**
     * Returns null when validation fails or when any exception is thrown.
     */
    fun serialize(settings: BcmSettings): ByteArray? {

        return try {
            // This return exits serialize itself, not just the try expression.
            if (!validate(settings)) return null

            // Byte order and length match parse, so parsing the returned array reproduces the same
            // words.
            val byteBuffer = ByteBuffer.allocate(EXPECTED_DATA_SIZE).apply {
                order(ByteOrder.LITTLE_ENDIAN)
            }

            with(settings) {
                // toShort keeps the low 16 bits, so 60000 becomes -5536 but is still written as
                // bytes 0x60 0xEA. parse reads those bytes back as 60000.
                byteBuffer.putShort(wheel_mm_per_impulse.toShort())
                byteBuffer.putShort(tiltSensitivity.toShort())
                byteBuffer.putShort(timeToAuthorization.toShort())
                byteBuffer.putShort(timeToIgnitionOff.toShort())
                byteBuffer.putShort(timeToSleep.toShort())
                byteBuffer.putShort(autorisationCode.toShort())
                byteBuffer.putShort(rebootCntr.toShort())
                byteBuffer.putShort(rssiThreshold.toShort())
                byteBuffer.putShort(turnPressShortLong.toShort())
                byteBuffer.putShort(overheatTemp_mitimalTimeOff.toShort())
                byteBuffer.putShort(threshholdSpeed_StandSpeed.toShort())
                byteBuffer.putShort(distanceLowSpeedOff_afterStopOffDistance.toShort())
                byteBuffer.putShort(timeHighSpeedOffTime_notUsed.toShort())
                byteBuffer.putShort(speedAfterStopOff_valueIncreaseSpeed.toShort())
                // Writing bitfieldSetting in slot 14 reverses the reordering that parse applies.
                byteBuffer.putShort(bitfieldSetting.toShort())
                byteBuffer.putShort(full_throttle.toShort())
                byteBuffer.putShort(zero_throttle.toShort())
                byteBuffer.putShort(turnAutoOffDistance_turnAutoOffTime.toShort())
            }

            return byteBuffer.array()
        } catch (e: Exception) {
            // The stack trace is printed and null is returned in place of a partial array.
            e.printStackTrace()
            null
        }
    }
}
