/*
 * Shows four speed thresholds from BcmSettings as seek bars with km/h labels and returns the bar
 * positions as a map of changes. The view binding is created in onCreateView and released in
 * onDestroyView. onViewCreated copies the bars and labels into lateinit fields, sets each bar's
 * range and attaches label-updating listeners. updateUI and collectChanges use those fields, so
 * they work only after onViewCreated has run.
 */
package com.example.truekeyless13

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.example.truekeyless13.databinding.FragmentSpeedSettingsBinding

class SpeedSettingsFragment : BcmSettingsFragment() {

    private var _binding: FragmentSpeedSettingsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var sbSpeedThreshold: SeekBar
    private lateinit var sbStandStillThreshold: SeekBar
    private lateinit var sbStopAfterStartSpeed: SeekBar
    private lateinit var sbManeuverSpeedThreshold: SeekBar

    private lateinit var tvSpeedThresholdValue: TextView
    private lateinit var tvStandStillThresholdValue: TextView
    private lateinit var tvStopAfterStartSpeedValue: TextView
    private lateinit var tvManeuverSpeedThresholdValue: TextView

    /**
     * Set by updateUI and read only there; collectChanges reads the bars, not these fields.
     */
    private var currentSpeedThreshold = 0
    private var currentStandStillThreshold = 0
    private var currentStopAfterStartSpeed = 0
    private var currentManeuverSpeedThreshold = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSpeedSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sbSpeedThreshold = binding.sbSpeedThreshold
        sbStandStillThreshold = binding.sbStandStillThreshold
        sbStopAfterStartSpeed = binding.sbStopAfterStartSpeed
        sbManeuverSpeedThreshold = binding.sbManeuverSpeedThreshold

        tvSpeedThresholdValue = binding.tvSpeedThresholdValue
        tvStandStillThresholdValue = binding.tvStandStillThresholdValue
        tvStopAfterStartSpeedValue = binding.tvStopAfterStartSpeedValue
        tvManeuverSpeedThresholdValue = binding.tvManeuverSpeedThresholdValue

        // Диапазоны
        sbSpeedThreshold.min = 40
        // SeekBar clamps progress to these bounds, so updateUI with speedHiLoThreshold 30 puts the
        // bar at 40, and collectChanges then reports 40.
        sbSpeedThreshold.max = 120

        sbStandStillThreshold.min = 1
        sbStandStillThreshold.max = 35

        sbStopAfterStartSpeed.min = 10
        sbStopAfterStartSpeed.max = 50

        sbManeuverSpeedThreshold.min = 5
        sbManeuverSpeedThreshold.max = 30

        // Слушатели
        sbSpeedThreshold.setOnSeekBarChangeListener(createSeekBarListener(tvSpeedThresholdValue, " км/ч"))
        sbStandStillThreshold.setOnSeekBarChangeListener(createSeekBarListener(tvStandStillThresholdValue, " км/ч"))
        sbStopAfterStartSpeed.setOnSeekBarChangeListener(createSeekBarListener(tvStopAfterStartSpeedValue, " км/ч"))
        sbManeuverSpeedThreshold.setOnSeekBarChangeListener(createSeekBarListener(tvManeuverSpeedThresholdValue, " км/ч"))
    }

    override fun updateUI(settings: BcmSettings) {
        currentSpeedThreshold = settings.speedHiLoThreshold
        currentStandStillThreshold = settings.standStillThreshold
        currentStopAfterStartSpeed = settings.afterStartOffSpeed
        currentManeuverSpeedThreshold = settings.maneuverIncreaseSpeedThreshold

        // Setting progress fires each listener, which writes the clamped value to the label; the
        // lines below then overwrite it with the value as received.
        sbSpeedThreshold.progress = currentSpeedThreshold
        sbStandStillThreshold.progress = currentStandStillThreshold
        sbStopAfterStartSpeed.progress = currentStopAfterStartSpeed
        sbManeuverSpeedThreshold.progress = currentManeuverSpeedThreshold

        tvSpeedThresholdValue.text = "$currentSpeedThreshold км/ч"
        tvStandStillThresholdValue.text = "$currentStandStillThreshold км/ч"
        tvStopAfterStartSpeedValue.text = "$currentStopAfterStartSpeed км/ч"
        tvManeuverSpeedThresholdValue.text = "$currentManeuverSpeedThreshold км/ч"
    }

    override fun collectChanges(): Map<String, Int> {
        // The receiving side must match these keys, which differ from the BcmSettings property
        // names: speedHiLoThreshold goes out as speedThreshold. Values come from the bars, so each
        // one lies within the range set in onViewCreated.
        return mapOf(
            "speedThreshold" to sbSpeedThreshold.progress,
            "standStillThreshold" to sbStandStillThreshold.progress,
            "stopAfterStartSpeed" to sbStopAfterStartSpeed.progress,
            "maneuverSpeedThreshold" to sbManeuverSpeedThreshold.progress
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding is released; the lateinit bar and label fields still point at the old
        // views.
        _binding = null
    }

    private fun createSeekBarListener(textView: TextView, unit: String) = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // fromUser is ignored, so progress set by updateUI also rewrites the label.
            textView.text = "$progress$unit"
        }
        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    companion object {
        fun newInstance() = SpeedSettingsFragment()
    }
}
