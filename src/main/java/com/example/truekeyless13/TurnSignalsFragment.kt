/*
 * Shows the turn-signal settings page: four sliders with value labels, a four-flash switch and a
 * three-way mode group. onCreateView inflates the binding, and onViewCreated caches its widgets,
 * sets slider maxima and attaches listeners, so updateUI and collectChanges work only after
 * onViewCreated has run. updateUI copies a BcmSettings into fields and widgets, and user edits
 * flow back through the listeners into those fields and the slider positions. collectChanges then
 * reads slider progress plus the stored switch flag and mode code into a map keyed by setting
 * name.
 */
package com.example.truekeyless13

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import com.example.truekeyless13.databinding.FragmentTurnSignalsBinding

class TurnSignalsFragment : BcmSettingsFragment() {

    private var _binding: FragmentTurnSignalsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    // Элементы UI
    private lateinit var switchFourFlash: Switch
    private lateinit var radioGroupModes: RadioGroup
    private lateinit var radioConstantFlashing: RadioButton
    private lateinit var radioSmartTurnSignal: RadioButton
    private lateinit var radioAutomaticOff: RadioButton
    private lateinit var sbShortPress: SeekBar
    private lateinit var sbLongPress: SeekBar
    private lateinit var sbAutoTurnOffDistance: SeekBar
    private lateinit var sbAutoTurnOffTime: SeekBar
    private lateinit var tvShortPressValue: TextView
    private lateinit var tvLongPressValue: TextView
    private lateinit var tvAutoTurnOffDistanceValue: TextView
    private lateinit var tvAutoTurnOffTimeValue: TextView

    // Данные
    private var currentShortPress = 0
    private var currentLongPress = 0
    private var currentAutoTurnOffDistance = 0
    private var currentAutoTurnOffTime = 0
    private var currentFourFlashEnabled = false
    /**
     * Raw mode code from BcmSettings or the radio listener; collectChanges sends exactly this
     * value, so it stays either one of the MODE_ codes or whatever code was received.
     */
    private var currentVisualMode = 0

    companion object {
        fun newInstance() = TurnSignalsFragment()

        /**
         * These are device mode codes, not the buttons' order in the group: constant 0, smart 12,
         * automatic off 8.
         */
        private const val MODE_CONSTANT = 0
        private const val MODE_SMART = 12
        private const val MODE_AUTO_OFF = 8
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTurnSignalsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Инициализация элементов UI через binding
        switchFourFlash = binding.switchFourFlash
        radioGroupModes = binding.radioGroupModes
        radioConstantFlashing = binding.radioConstantFlashing
        radioSmartTurnSignal = binding.radioSmartTurnSignal
        radioAutomaticOff = binding.radioAutomaticOff
        sbShortPress = binding.sbShortPress
        sbLongPress = binding.sbLongPress
        sbAutoTurnOffDistance = binding.sbAutoTurnOffDistance
        sbAutoTurnOffTime = binding.sbAutoTurnOffTime
        tvShortPressValue = binding.tvShortPressValue
        tvLongPressValue = binding.tvLongPressValue
        tvAutoTurnOffDistanceValue = binding.tvAutoTurnOffDistanceValue
        tvAutoTurnOffTimeValue = binding.tvAutoTurnOffTimeValue

        // Настройка SeekBar максимальных значений
        sbShortPress.max = 200
        sbLongPress.max = 80
        sbAutoTurnOffDistance.max = 100
        sbAutoTurnOffTime.max = 120

        // Слушатели SeekBar
        sbShortPress.setOnSeekBarChangeListener(createSeekBarListener(tvShortPressValue, " сек", 0.01f))
        sbLongPress.setOnSeekBarChangeListener(createSeekBarListener(tvLongPressValue, " сек", 0.1f))
        sbAutoTurnOffDistance.setOnSeekBarChangeListener(createSeekBarListener(tvAutoTurnOffDistanceValue, " м", 10f))
        sbAutoTurnOffTime.setOnSeekBarChangeListener(createSeekBarListener(tvAutoTurnOffTimeValue, " сек"))

        // Слушатели переключателей
        switchFourFlash.setOnCheckedChangeListener { _, isChecked ->
            currentFourFlashEnabled = isChecked
        }

        // Any id other than the three buttons falls back to mode 0.
        radioGroupModes.setOnCheckedChangeListener { _, checkedId ->
            currentVisualMode = when (checkedId) {
                R.id.radioConstantFlashing -> MODE_CONSTANT
                R.id.radioSmartTurnSignal -> MODE_SMART
                R.id.radioAutomaticOff -> MODE_AUTO_OFF
                else -> MODE_CONSTANT
            }
        }
    }

    /**
     * Must run after onViewCreated because it writes the lateinit widgets; it may be called again
     * for each new settings snapshot.
     */
    override fun updateUI(settings: BcmSettings) {
        // Сохраняем данные
        currentShortPress = settings.turnPressShort
        currentLongPress = settings.turnPressLong
        currentAutoTurnOffDistance = settings.autoTurnOffDistance
        currentAutoTurnOffTime = settings.autoTurnOffTime
        currentFourFlashEnabled = settings.fourFlashEnabled
        currentVisualMode = settings.visualMode

        // Отключаем слушатели
        switchFourFlash.setOnCheckedChangeListener(null)
        radioGroupModes.setOnCheckedChangeListener(null)

        // Обновляем SeekBar прогрессы
        sbShortPress.progress = currentShortPress
        sbLongPress.progress = currentLongPress
        sbAutoTurnOffDistance.progress = currentAutoTurnOffDistance
        sbAutoTurnOffTime.progress = currentAutoTurnOffTime

        // Обновляем текст
        tvShortPressValue.text = "%.2f сек".format(currentShortPress / 100.0)
        tvLongPressValue.text = "%.2f сек".format(currentLongPress / 10.0)
        tvAutoTurnOffDistanceValue.text = "${currentAutoTurnOffDistance * 10} м"
        tvAutoTurnOffTimeValue.text = "${currentAutoTurnOffTime} сек"

        // Обновляем переключатели
        switchFourFlash.isChecked = currentFourFlashEnabled
        // An unknown mode checks the constant button but leaves currentVisualMode unchanged, since
        // the listeners are detached.
        when (currentVisualMode) {
            MODE_CONSTANT -> radioConstantFlashing.isChecked = true
            MODE_SMART -> radioSmartTurnSignal.isChecked = true
            MODE_AUTO_OFF -> radioAutomaticOff.isChecked = true
            else -> radioConstantFlashing.isChecked = true
        }

        // Восстанавливаем слушатели
        switchFourFlash.setOnCheckedChangeListener { _, isChecked ->
            currentFourFlashEnabled = isChecked
        }
        radioGroupModes.setOnCheckedChangeListener { _, checkedId ->
            currentVisualMode = when (checkedId) {
                R.id.radioConstantFlashing -> MODE_CONSTANT
                R.id.radioSmartTurnSignal -> MODE_SMART
                R.id.radioAutomaticOff -> MODE_AUTO_OFF
                else -> MODE_CONSTANT
            }
        }
    }

    /**
     * Slider values come from current progress rather than the current* fields, so user drags are
     * included; the switch is sent as 1 or 0.
     */
    override fun collectChanges(): Map<String, Int> {
        return mapOf(
            "turnPressShort" to sbShortPress.progress,
            "turnPressLong" to sbLongPress.progress,
            "autoTurnOffDistance" to sbAutoTurnOffDistance.progress,
            "autoTurnOffTime" to sbAutoTurnOffTime.progress,
            "fourFlashEnabled" to (if (currentFourFlashEnabled) 1 else 0),
            "visualMode" to currentVisualMode
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding once the view is destroyed, so any later binding access throws.
        _binding = null
    }

    /**
     * Builds a label updater: with multiplier 1 it prints the integer progress, otherwise progress
     * times multiplier with one decimal. It runs for both user and programmatic changes, because
     * fromUser is ignored.
     */
    private fun createSeekBarListener(
        textView: TextView,
        unit: String,
        multiplier: Float = 1f
    ): SeekBar.OnSeekBarChangeListener {
        return object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val value = if (multiplier != 1f) progress * multiplier else progress.toFloat()
                textView.text = if (multiplier != 1f) {
                    "%.1f$unit".format(value)
                } else {
                    "$progress$unit"
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        }
    }
}
