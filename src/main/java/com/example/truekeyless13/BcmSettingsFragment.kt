package com.example.truekeyless13

import androidx.fragment.app.Fragment

/**
 * Базовый класс для фрагментов с настройками БКМ
 */
abstract class BcmSettingsFragment : Fragment() {

    /**
     * Обновляет UI данными из переданных настроек.
     *
     * @param settings Полные настройки БКМ
     */
    abstract fun updateUI(settings: BcmSettings)

    /**
     * Собирает изменения из UI для отправки
     *
     * @return Map с измененными параметрами
     */
    abstract fun collectChanges(): Map<String, Int>
}
