/*
 * Serves six settings tabs to a ViewPager2 and merges the edits made in them into one BcmSettings.
 * The tab fragments are built once in the constructor, then swapped for any that the fragment
 * manager restored, and createFragment hands them out by position. updateAllFragments pushes one
 * settings object into every tab. collectAndApplyChanges asks each tab for its changed values as
 * name-to-Int pairs, lays them over the values of a base object and builds a new object from the
 * result. The restore lookup goes through the given activity's support fragment manager, the one
 * FragmentStateAdapter keeps its pages in.
 */
package com.example.truekeyless13

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Адаптер для ViewPager2.
 * Управляет создание фрагментов и собирает изменения со всех вкладок.
 */
class BcmSettingsPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    /**
     * One instance per tab: the list index is the pager position, and the list size is the item
     * count.
     */
    private val fragments = mutableListOf<BcmSettingsFragment>()

    /**
     * The order matters beyond display, because the restore loop below looks up the tag f plus the
     * index, which matches the pager's tag only while the item id equals the position, as
     * FragmentStateAdapter's default getItemId returns.
     */
    init {
        // Инициализируем фрагменты в том порядке, в котором они должны отображаться
        fragments.add(BasicSettingsFragment.newInstance())    // 0: Основные
        fragments.add(TurnSignalsFragment.newInstance())      // 1: Поворотники
        fragments.add(SpeedSettingsFragment.newInstance())    // 2: Скорость
        fragments.add(DistanceSettingsFragment.newInstance()) // 3: Расстояние
        fragments.add(SafetySettingsFragment.newInstance())   // 4: Безопасность
        fragments.add(AdvancedSettingsFragment.newInstance()) // 5: Дополнительные
        // After the activity is recreated the pager gets back the fragments it saved, tagged "f"
        // with their item id, and never asks createFragment for them, so those take their places.
        fragments.indices.forEach { position ->
            (fragmentActivity.supportFragmentManager.findFragmentByTag("f$position") as? BcmSettingsFragment)
                ?.let { fragments[position] = it }
        }
    }

    /**
     * Always six, since the list is filled once in init and never grows or shrinks.
     */
    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the prebuilt instance instead of a new one, so the object the pager shows is the
     * same one updateAllFragments and collectAllChanges reach.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]

    /**
     * Обновляет данные во всех фрагментах.
     */
    fun updateAllFragments(settings: BcmSettings) {
        // Every fragment in the list gets the same settings object, in tab order.
        fragments.forEach { it.updateUI(settings) }
    }

    /**
     * Собирает изменения со всех фрагментов.
     */
    fun collectAllChanges(): Map<String, Int> {
        // Values are plain Ints, with flags as 0 or 1, keyed by the names applyChanges reads.
        val allChanges = mutableMapOf<String, Int>()
        // Merged in tab order, so on a shared key a later tab wins: if tabs 0 and 5 both report
        // visualMode, the value from tab 5 is kept.
        fragments.forEach { fragment ->
            allChanges.putAll(fragment.collectChanges())
        }
        // Empty when no tab reports a change, and applyChanges then rebuilds the base values
        // unchanged.
        return allChanges
    }

    /**
     * Собирает изменения и создает новый объект настроек
     */
    fun collectAndApplyChanges(baseSettings: BcmSettings): BcmSettings {
        // baseSettings is only read here, and the result comes from createFromComponents.
        val changes = collectAllChanges()
        // Flags come back true only for the value 1, so a tab that reports 2 for a flag yields
        // false.
        return applyChanges(baseSettings, changes)
    }

    /**
     * Применяет изменения к базовому объекту настроек
     */
    private fun applyChanges(base: BcmSettings, changes: Map<String, Int>): BcmSettings {
        // Создаем карту всех значений из базового объекта
        val baseComponents = mapOf(
            "wheel_mm_per_impulse" to base.wheel_mm_per_impulse,
            "tiltSensitivity" to base.tiltSensitivity,
            "timeToAuthorization" to base.timeToAuthorization,
            "timeToIgnitionOff" to base.timeToIgnitionOff,
            "timeToSleep" to base.timeToSleep,
            "autorisationCode" to base.autorisationCode,
            "rebootCntr" to base.rebootCntr,
            "rssiThreshold" to base.rssiThreshold,
            "turnPressShort" to base.turnPressShort,
            "turnPressLong" to base.turnPressLong,
            "overheatTemp" to base.overheatTemp,
            "minimalTimeToOff" to base.minimalTimeToOff,
            "speedThreshold" to base.speedHiLoThreshold,
            "standStillThreshold" to base.standStillThreshold,
            "lowSpeedDistance" to base.lowSpeedDistance,
            "afterStartDistance" to base.afterStartDistance,
            "highSpeedTime" to base.highSpeedTime,
            // absoluteOffDistance берется из поля notUsed
            "absoluteOffDistance" to base.notUsed,
            "stopAfterStartSpeed" to base.afterStartOffSpeed,
            "maneuverSpeedThreshold" to base.maneuverIncreaseSpeedThreshold,
            "keylessEnabled" to if (base.keylessEnabled) 1 else 0,
            "tiltEnabled" to if (base.tiltEnabled) 1 else 0,
            "fourFlashEnabled" to if (base.fourFlashEnabled) 1 else 0,
            "visualMode" to base.visualMode,
            "turnButtonsNonFixed" to if (base.turnButtonsNonFixed) 1 else 0,
            "gearModeAutomatic" to if (base.gearModeAutomatic) 1 else 0,
            "hornOutputNegative" to if (base.hornOutputNegative) 1 else 0,
            "full_throttle" to base.full_throttle,
            "zero_throttle" to base.zero_throttle,
            "autoTurnOffDistance" to base.autoTurnOffDistance,
            "autoTurnOffTime" to base.autoTurnOffTime
        )

        // Применяем изменения из фрагментов
        val merged = baseComponents.toMutableMap()
        // Tab values replace base values under the same key. For example, a base keylessEnabled of
        // true gives 1, a change of 0 replaces it, and the flag is rebuilt as false. A key that
        // matches none above is added but never read below.
        merged.putAll(changes)

        // Удаляем поле timeHspeedOffDistanceOff и фиксируем absoluteOffDistance
        merged.remove("timeHspeedOffDistanceOff")
        // Any change a tab made to absoluteOffDistance is dropped. If a tab sends 500 and
        // base.notUsed is 120, the new object still gets 120. Every key read below is present, so
        // none of the Int casts meets null.
        merged["absoluteOffDistance"] = base.notUsed

        // Создаем новый объект с объединенными данными
        return BcmSettings.createFromComponents(
            wheel_mm_per_impulse = merged["wheel_mm_per_impulse"] as Int,
            tiltSensitivity = merged["tiltSensitivity"] as Int,
            timeToAuthorization = merged["timeToAuthorization"] as Int,
            timeToIgnitionOff = merged["timeToIgnitionOff"] as Int,
            timeToSleep = merged["timeToSleep"] as Int,
            autorisationCode = merged["autorisationCode"] as Int,
            rebootCntr = merged["rebootCntr"] as Int,
            rssiThreshold = merged["rssiThreshold"] as Int,
            turnPressShort = merged["turnPressShort"] as Int,
            turnPressLong = merged["turnPressLong"] as Int,
            overheatTemp = merged["overheatTemp"] as Int,
            minimalTimeToOff = merged["minimalTimeToOff"] as Int,
            speedThreshold = merged["speedThreshold"] as Int,
            standStillThreshold = merged["standStillThreshold"] as Int,
            lowSpeedDistance = merged["lowSpeedDistance"] as Int,
            afterStartDistance = merged["afterStartDistance"] as Int,
            highSpeedTime = merged["highSpeedTime"] as Int,
            absoluteOffDistance = merged["absoluteOffDistance"] as Int,
            stopAfterStartSpeed = merged["stopAfterStartSpeed"] as Int,
            maneuverSpeedThreshold = merged["maneuverSpeedThreshold"] as Int,
            keylessEnabled = (merged["keylessEnabled"] as Int) == 1,
            tiltEnabled = (merged["tiltEnabled"] as Int) == 1,
            fourFlashEnabled = (merged["fourFlashEnabled"] as Int) == 1,
            visualMode = merged["visualMode"] as Int,
            turnButtonsNonFixed = (merged["turnButtonsNonFixed"] as Int) == 1,
            gearModeAutomatic = (merged["gearModeAutomatic"] as Int) == 1,
            hornOutputNegative = (merged["hornOutputNegative"] as Int) == 1,
            full_throttle = merged["full_throttle"] as Int,
            zero_throttle = merged["zero_throttle"] as Int,
            autoTurnOffDistance = merged["autoTurnOffDistance"] as Int,
            autoTurnOffTime = merged["autoTurnOffTime"] as Int
        )
    }
}
