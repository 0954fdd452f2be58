/*
 * Shows one BcmSettings record on five SeekBars and two Switches and returns the edited values as
 * a map of named integers. updateUI copies the loaded settings into fields and views, and
 * collectChanges reads them back. Both use the views taken from the binding in onViewCreated, so
 * they only work between onViewCreated and onDestroyView. Slider values are read from the SeekBars
 * themselves. The two switch states are kept in Boolean fields that the switch listeners update
 * and that collectChanges turns into 1 or 0.
 */
package com.example.truekeyless13

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView

import com.example.truekeyless13.databinding.FragmentBasicSettingsBinding

class BasicSettingsFragment : BcmSettingsFragment() {

    companion object {
        fun newInstance() = BasicSettingsFragment()
    }

    private var _binding: FragmentBasicSettingsBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView has set
     * _binding to null.
     */
    private val binding get() = _binding!!
    // Views извлекаются из binding один раз в onViewCreated
    private lateinit var sbTiltSensitivity: SeekBar
    private lateinit var sbAuthTime: SeekBar
    private lateinit var sbIgnitionOffTime: SeekBar
    private lateinit var sbSleepTime: SeekBar
    private lateinit var sbOverheatTemp: SeekBar
    private lateinit var tvTiltSensitivityValue: TextView
    private lateinit var tvAuthTimeValue: TextView
    private lateinit var tvIgnitionOffTimeValue: TextView
    private lateinit var tvSleepTimeValue: TextView
    private lateinit var tvOverheatTempValue: TextView
    private lateinit var switchKeylessOn: Switch
    private lateinit var switchTiltOn: Switch

    // Храним текущие значения битового поля отдельно
    private var currentKeylessEnabled: Boolean = false
    /**
     * The switches have no other copy of their state, so collectChanges reads these two fields
     * rather than the Switch views.
     */
    private var currentTiltEnabled: Boolean = false
    // Переменная для хранения загруженных значений из настроек
    private var currentTilt: Int = 0
    private var currentAuthTime: Int = 0
    private var currentIgnitionOff: Int = 0
    private var currentSleep: Int = 0
    private var currentOverheatTemp: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        _binding = FragmentBasicSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Извлекаем Views из binding
        sbTiltSensitivity   = binding.sbTiltSensitivity
        sbAuthTime          = binding.sbAuthTime
        sbIgnitionOffTime   = binding.sbIgnitionOffTime
        sbSleepTime         = binding.sbSleepTime
        sbOverheatTemp      = binding.sbOverheatTemp
        tvTiltSensitivityValue = binding.tvTiltSensitivityValue
        tvAuthTimeValue        = binding.tvAuthTimeValue
        tvIgnitionOffTimeValue = binding.tvIgnitionOffTimeValue
        tvSleepTimeValue       = binding.tvSleepTimeValue
        tvOverheatTempValue    = binding.tvOverheatTempValue
        switchKeylessOn        = binding.switchKeylessOn
        switchTiltOn           = binding.switchTiltOn

        // Настройка SeekBar
        sbTiltSensitivity.max = 360
        // A SeekBar clamps progress to its range, so a loaded value of 5000 becomes 3600, and that
        // is what collectChanges later reports.
        sbAuthTime.max = 3600
        sbIgnitionOffTime.max = 3600
        sbSleepTime.max = 3600
        sbOverheatTemp.max = 180
        // With min 70 and max 180, a loaded temperature of 50 is clamped to 70.
        sbOverheatTemp.min = 70

        // Слушатели
        sbTiltSensitivity.setOnSeekBarChangeListener(createSeekBarListener(tvTiltSensitivityValue, " °/сек"))
        sbAuthTime.setOnSeekBarChangeListener(createSeekBarListener(tvAuthTimeValue, " сек"))
        sbIgnitionOffTime.setOnSeekBarChangeListener(createSeekBarListener(tvIgnitionOffTimeValue, " сек"))
        sbSleepTime.setOnSeekBarChangeListener(createSeekBarListener(tvSleepTimeValue, " сек"))
        sbOverheatTemp.setOnSeekBarChangeListener(createSeekBarListener(tvOverheatTempValue, "°C"))

        // Логика переключателей теперь работает с отдельными полями
        switchKeylessOn.setOnCheckedChangeListener { _, isChecked ->
            currentKeylessEnabled = isChecked
            updateBitfieldDisplay()
        }

        // updateUI attaches these same lambdas again after removing them for its programmatic
        // update.
        switchTiltOn.setOnCheckedChangeListener { _, isChecked ->
            currentTiltEnabled = isChecked
            updateBitfieldDisplay()
        }
    }

    override fun updateUI(settings: BcmSettings) {
        // 1. Сохраняем данные из настроек в переменные
        currentTilt = settings.tiltSensitivity
        currentAuthTime = settings.timeToAuthorization
        currentIgnitionOff = settings.timeToIgnitionOff
        currentSleep = settings.timeToSleep
        currentKeylessEnabled = settings.keylessEnabled
        currentTiltEnabled = settings.tiltEnabled
        currentOverheatTemp = settings.overheatTemp

        // 2. Сбрасываем слушатели, чтобы при программной установке не был вызван коллбек
        switchKeylessOn.setOnCheckedChangeListener(null)
        switchTiltOn.setOnCheckedChangeListener(null)

        // 3. Обновляем UI-элементы
        sbTiltSensitivity.progress = currentTilt
        sbAuthTime.progress = currentAuthTime
        sbIgnitionOffTime.progress = currentIgnitionOff
        sbSleepTime.progress = currentSleep
        sbOverheatTemp.progress = currentOverheatTemp


        // The labels are built from the loaded values, not from progress, so an out-of-range value
        // such as 5000 shows as "5000 сек" while the slider sits at 3600.
        tvTiltSensitivityValue.text = "$currentTilt °/сек"
        tvAuthTimeValue.text = "$currentAuthTime сек"
        tvIgnitionOffTimeValue.text = "$currentIgnitionOff сек"
        tvSleepTimeValue.text = "$currentSleep сек"
        tvOverheatTempValue.text = "$currentOverheatTemp°C"


        // 4. Обновляем состояние переключателей
        switchKeylessOn.isChecked = currentKeylessEnabled
        switchTiltOn.isChecked = currentTiltEnabled

        // 5. Заново устанавливаем слушатели для будущих изменений
        switchKeylessOn.setOnCheckedChangeListener { _, isChecked ->
            currentKeylessEnabled = isChecked
            updateBitfieldDisplay()
        }

        switchTiltOn.setOnCheckedChangeListener { _, isChecked ->
            currentTiltEnabled = isChecked
            updateBitfieldDisplay()
        }

        // 6. Пересчитываем битовое поле
        updateBitfieldDisplay()
    }

    /**
     * The switch flags become integers. For example, keyless on and tilt off give keylessEnabled=1
     * and tiltEnabled=0. mutableMapOf keeps the insertion order shown.
     */
    override fun collectChanges(): Map<String, Int> {
        return mutableMapOf<String, Int>(
            "tiltSensitivity" to sbTiltSensitivity.progress,
            "timeToAuthorization" to sbAuthTime.progress,
            "timeToIgnitionOff" to sbIgnitionOffTime.progress,
            "timeToSleep" to sbSleepTime.progress,
            "overheatTemp" to sbOverheatTemp.progress,
            "keylessEnabled" to if (currentKeylessEnabled) 1 else 0,
            "tiltEnabled" to if (currentTiltEnabled) 1 else 0
        )
    }

    /**
     * Packs keyless into bit 0 and tilt into bit 1. With both on, bitfield is 3, which pads to
     * 0000000000000011 and formats as "0000 0000 0000 0011". The result stays in the local
     * formattedBinary.
     */
    private fun updateBitfieldDisplay() {
        // Для отладки или отображения можно вычислить битовое поле
        var bitfield = 0
        if (currentKeylessEnabled) bitfield = bitfield or (1 shl 0)
        if (currentTiltEnabled) bitfield = bitfield or (1 shl 1)

        val binaryString = Integer.toBinaryString(bitfield)
        val paddedBinary = binaryString.padStart(16, '0') // Дополняем нулями

        val formattedBinary = buildString {
            for (i in paddedBinary.indices) {
                append(paddedBinary[i])
                // A space goes after indices 3, 7 and 11 but not after the last index, 15, so 16
                // bits become 19 characters.
                if ((i + 1) % 4 == 0 && i != paddedBinary.length - 1) {
                    append(" ") // Добавляем пробел каждые 4 бита
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lateinit view fields still point at the old views after this, so updateUI or
        // collectChanges would touch detached views until onViewCreated runs again.
        _binding = null
    }

    // Показывает текущее значение SeekBar с единицей измерения
    private fun createSeekBarListener(textView: TextView, unit: String): SeekBar.OnSeekBarChangeListener {
        return object : SeekBar.OnSeekBarChangeListener {
            /**
             * fromUser is ignored, so programmatic progress changes update the label too.
             */
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                textView.text = "$progress$unit"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        }
    }

}
