package com.example.truekeyless13

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView

import com.example.truekeyless13.databinding.FragmentSafetySettingsBinding

/**
 * Security tab: the authorization code, the RSSI threshold, and the live RSSI that MainActivity4
 * hands over while this fragment's view exists.
 */
class SafetySettingsFragment : BcmSettingsFragment(), RssiUpdateListener {

    private var _binding: FragmentSafetySettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private lateinit var etAuthCode: EditText
    private lateinit var sbRssiThreshold: SeekBar
    private lateinit var tvRssiThresholdValue: TextView
    private lateinit var sbCurrentRssi: SeekBar
    private lateinit var tvCurrentRssiValue: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSafetySettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        etAuthCode = binding.etAuthCode
        sbRssiThreshold = binding.sbRssiThreshold
        tvRssiThresholdValue = binding.tvRssiThresholdValue
        sbCurrentRssi = binding.sbCurrentRssi
        tvCurrentRssiValue = binding.tvCurrentRssiValue

        // Ranges as BcmDataParser.validate checks them: code 0-9999, threshold 0-100
        sbRssiThreshold.max = MAX_RSSI_THRESHOLD
        sbCurrentRssi.max = MAX_RSSI_THRESHOLD
        // The live bar only shows the value
        sbCurrentRssi.isEnabled = false

        sbRssiThreshold.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                tvRssiThresholdValue.text = "$progress"
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        (activity as? MainActivity4)?.setRssiUpdateListener(this)
    }

    override fun updateUI(settings: BcmSettings) {
        etAuthCode.setText(settings.autorisationCode.toString())
        sbRssiThreshold.progress = settings.rssiThreshold
        // Set directly because an unchanged progress does not fire onProgressChanged
        tvRssiThresholdValue.text = "${settings.rssiThreshold}"
    }

    override fun collectChanges(): Map<String, Int> {
        val authCodeText = etAuthCode.text.toString().trim()
        if (authCodeText.isEmpty()) {
            etAuthCode.error = "Value cannot be empty"
            return emptyMap()
        }
        if (!authCodeText.all { it.isDigit() }) {
            etAuthCode.error = "Must contain only digits"
            return emptyMap()
        }
        val authCode = authCodeText.toIntOrNull() ?: run {
            etAuthCode.error = "Invalid number"
            return emptyMap()
        }
        if (authCode !in 0..MAX_AUTH_CODE) {
            etAuthCode.error = "Value must be 0-9999"
            return emptyMap()
        }

        return mapOf(
            "autorisationCode" to authCode,
            "rssiThreshold" to sbRssiThreshold.progress
        )
    }

    override fun onRssiUpdated(rssi: Int) {
        sbCurrentRssi.progress = rssi
        tvCurrentRssiValue.text = "$rssi"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? MainActivity4)?.removeRssiUpdateListener()
        _binding = null
    }

    companion object {
        private const val MAX_AUTH_CODE = 9999
        private const val MAX_RSSI_THRESHOLD = 100

        fun newInstance() = SafetySettingsFragment()
    }
}
