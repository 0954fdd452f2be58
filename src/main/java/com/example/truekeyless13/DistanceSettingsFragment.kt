/*
 * Shows four seek bars for distance and time settings, each with a label that echoes its value and
 * unit. onViewCreated binds the views, sets each bar's allowed range and attaches a listener that
 * rewrites the label as the bar moves. updateUI pushes a BcmSettings object into the bars and
 * labels, and collectChanges reads the bars back into a map keyed by setting name. updateUI needs
 * onViewCreated to have run first, because the bar and label fields are lateinit and would throw
 * if still unset. The low-speed distance bar counts in tens of metres: only its label is scaled,
 * while the stored and collected values stay unscaled.
 */
package com.example.truekeyless13

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView

import com.example.truekeyless13.databinding.FragmentDistanceSettingsBinding

class DistanceSettingsFragment : BcmSettingsFragment() {

    private var _binding: FragmentDistanceSettingsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!

    private lateinit var sbLowSpeedDistance: SeekBar
    private lateinit var sbAfterStartDistance: SeekBar
    private lateinit var sbHighSpeedTime: SeekBar

    private lateinit var tvLowSpeedDistanceValue: TextView
    private lateinit var tvAfterStartDistanceValue: TextView
    private lateinit var tvHighSpeedTimeValue: TextView

    private lateinit var sbMinimalTimeToOff: SeekBar
    private lateinit var tvMinimalTimeToOffValue: TextView

    // Текущие полученные значения
    private var currentLowSpeedDistance = 0
    private var currentAfterStartDistance = 0
    private var currentHighSpeedTime = 0
    private var currentMinimalTimeToOff = 0

    companion object {
        fun newInstance() = DistanceSettingsFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDistanceSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sbLowSpeedDistance = binding.sbLowSpeedDistance
        sbAfterStartDistance = binding.sbAfterStartDistance
        sbHighSpeedTime = binding.sbHighSpeedTime
        tvLowSpeedDistanceValue = binding.tvLowSpeedDistanceValue
        tvAfterStartDistanceValue = binding.tvAfterStartDistanceValue
        tvHighSpeedTimeValue = binding.tvHighSpeedTimeValue
        sbMinimalTimeToOff = binding.sbMinimalTimeToOff
        tvMinimalTimeToOffValue = binding.tvMinimalTimeToOffValue

        // SeekBar clamps any progress assigned outside min..max, so these ranges also bound
        // whatever updateUI writes and collectChanges returns.
        sbLowSpeedDistance.min = 5        // 5 × 10 = 50 м
        sbLowSpeedDistance.max = 45       // 45 × 10 = 450 м

        sbAfterStartDistance.min = 10       // 10 м
        sbAfterStartDistance.max = 100       // 100 м

        sbHighSpeedTime.min = 5             // 5 с
        sbHighSpeedTime.max = 30            // 30 с

        // Минимальное время выключения в секундах: 5–20
        sbMinimalTimeToOff.min = 5
        sbMinimalTimeToOff.max = 20

        // Only this bar's listener gets multiplier 10, so progress 12 is shown as "120 м" while
        // the bar itself still holds 12.
        sbLowSpeedDistance.setOnSeekBarChangeListener(createSeekBarListener(tvLowSpeedDistanceValue, " м", 10))
        sbAfterStartDistance.setOnSeekBarChangeListener(createSeekBarListener(tvAfterStartDistanceValue, " м"))
        sbHighSpeedTime.setOnSeekBarChangeListener(createSeekBarListener(tvHighSpeedTimeValue, " сек"))
        sbMinimalTimeToOff.setOnSeekBarChangeListener(createSeekBarListener(tvMinimalTimeToOffValue, " сек"))
    }

    // Обновление полей при загрузке текущих настроек
    override fun updateUI(settings: BcmSettings) {
        // These copies are taken straight from settings before clamping, so they can differ from
        // the bar positions set below.
        currentLowSpeedDistance = settings.lowSpeedDistance
        currentAfterStartDistance = settings.afterStartDistance
        currentHighSpeedTime = settings.highSpeedTime
        currentMinimalTimeToOff = settings.minimalTimeToOff

        // Assigning progress also fires the listeners with fromUser false when the value changes;
        // a settings value of 3 for lowSpeedDistance lands as progress 5 because of the minimum.
        sbLowSpeedDistance.progress = currentLowSpeedDistance
        sbAfterStartDistance.progress = currentAfterStartDistance
        sbHighSpeedTime.progress = currentHighSpeedTime
        sbMinimalTimeToOff.progress = currentMinimalTimeToOff

        // Дистанция на малой скорости отображается с множителем 10
        // The labels show the bars' clamped progress, which is what collectChanges sends.
        tvLowSpeedDistanceValue.text = "${sbLowSpeedDistance.progress * 10} м"
        tvAfterStartDistanceValue.text = "${sbAfterStartDistance.progress} м"
        tvHighSpeedTimeValue.text = "${sbHighSpeedTime.progress} сек"
        tvMinimalTimeToOffValue.text = "${sbMinimalTimeToOff.progress} сек"
    }

    // Собираем текущие позиции в мапу
    override fun collectChanges(): Map<String, Int> {
        // Values are the raw bar positions, so lowSpeedDistance is in tens of metres: a label of
        // "120 м" is sent as 12.
        return mapOf(
            "lowSpeedDistance" to sbLowSpeedDistance.progress,
            "afterStartDistance" to sbAfterStartDistance.progress,
            "highSpeedTime" to sbHighSpeedTime.progress,
            "minimalTimeToOff" to sbMinimalTimeToOff.progress
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes later reads of binding fail fast instead of touching a
        // destroyed view.
        _binding = null
    }

    /**
     * The shown value is progress times multiplier followed by unit, e.g. progress 7 with " сек"
     * gives "7 сек". Touch start and stop are ignored, so the label follows the bar continuously
     * while dragging.
     */
    private fun createSeekBarListener(
        textView: TextView,
        unit: String,
        multiplier: Int = 1
    ): SeekBar.OnSeekBarChangeListener {
        return object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // умножаем на multiplier, чтобы вывести реальное значение
                val value = progress * multiplier
                textView.text = "$value$unit"
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        }
    }
}
