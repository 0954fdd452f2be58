/*
 * Shows and edits a settings screen: a seek bar for wheel_mm_per_impulse, three switches, a reboot
 * counter field and a read-only 16-bit binary view of a bitfield. updateUI fills the widgets and
 * the cached current* fields from a BcmSettings object. collectChanges validates the counter and
 * returns every value as an Int map keyed by setting name. Switch handlers update the cached flags
 * and redraw the bitfield. The widget fields are bound in onViewCreated, so updateUI and
 * collectChanges rely on that having run first.
 */
package com.example.truekeyless13

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView

import com.example.truekeyless13.databinding.FragmentAdvancedSettingsBinding

class AdvancedSettingsFragment : BcmSettingsFragment() {

    private var _binding: FragmentAdvancedSettingsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * the view lifecycle.
     */
    private val binding get() = _binding!!

    // UI
    private lateinit var sbWakeup: SeekBar
    private lateinit var tvWakeupValue: TextView
    private lateinit var switchTurnButtons: Switch
    private lateinit var switchGearMode: Switch
    private lateinit var switchHornOutput: Switch
    private lateinit var etRebootCntr: EditText
    private lateinit var tvBitfieldValue: TextView

    /**
     * Holds the last settings passed to updateUI; it is the fallback source when
     * updateBitfieldDisplay is called without a nonzero value.
     */
    private var lastSettings: BcmSettings? = null

    // Current settings
    private var currentWakeup = 0
    /**
     * The switch flags are cached here by the change listeners, and collectChanges reads these
     * fields rather than the widgets.
     */
    private var currentTurnButtonsEnabled = false
    private var currentGearModeAutomatic = false
    private var currentHornOutputNegative = false
    private var currentRebootCntr = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAdvancedSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews()
        setupListeners()
    }

    override fun updateUI(settings: BcmSettings) {
        lastSettings = settings
        currentWakeup = settings.wheel_mm_per_impulse
        currentTurnButtonsEnabled = settings.turnButtonsNonFixed
        currentGearModeAutomatic = settings.gearModeAutomatic
        currentHornOutputNegative = settings.hornOutputNegative
        currentRebootCntr = settings.rebootCntr

        // Отключаем слушатели перед изменением состояния
        switchTurnButtons.setOnCheckedChangeListener(null)
        switchGearMode.setOnCheckedChangeListener(null)
        switchHornOutput.setOnCheckedChangeListener(null)

        // Обновление UI
        sbWakeup.progress = currentWakeup
        tvWakeupValue.text = "$currentWakeup mm"

        switchTurnButtons.isChecked = currentTurnButtonsEnabled
        switchGearMode.isChecked = currentGearModeAutomatic
        switchHornOutput.isChecked = currentHornOutputNegative
        etRebootCntr.setText(currentRebootCntr.toString())

        // Включаем слушатели обратно
        switchTurnButtons.setOnCheckedChangeListener { _, isChecked ->
            currentTurnButtonsEnabled = isChecked
            updateBitfieldDisplay()
        }
        switchGearMode.setOnCheckedChangeListener { _, isChecked ->
            currentGearModeAutomatic = isChecked
            updateBitfieldDisplay()
        }
        switchHornOutput.setOnCheckedChangeListener { _, isChecked ->
            currentHornOutputNegative = isChecked
            updateBitfieldDisplay()
        }

        // Обновляем отображение бит-поля только при загрузке
        updateBitfieldDisplay(settings.bitfieldSetting)
    }

    /**
     * Returns an empty map on any validation failure, with the reason set as the field's error, so
     * callers can treat empty as "nothing valid to save".
     */
    override fun collectChanges(): Map<String, Int> {
        val rebootCntrText = etRebootCntr.text.toString().trim()
        if (rebootCntrText.isEmpty()) {
            etRebootCntr.error = "Value cannot be empty"
            return emptyMap()
        }
        // The digit check runs before parsing, so input like "-5" or "1.0" is reported as "Must
        // contain only digits" rather than "Invalid number".
        if (!rebootCntrText.all { it.isDigit() }) {
            etRebootCntr.error = "Must contain only digits"
            return emptyMap()
        }

        val rebootCntr = rebootCntrText.toIntOrNull() ?: run {
            etRebootCntr.error = "Invalid number"
            return emptyMap()
        }

        // The length filter allows up to 99999, so the range check is what rejects values such as
        // "70000".
        if (rebootCntr !in 0..MAX_REBOOT_CNTR) {
            etRebootCntr.error = "Value must be 0-65535"
            return emptyMap()
        }

        return mapOf(
            "wheel_mm_per_impulse" to sbWakeup.progress,
            "turnButtonsNonFixed" to if (currentTurnButtonsEnabled) 1 else 0,
            "gearModeAutomatic" to if (currentGearModeAutomatic) 1 else 0,
            "hornOutputNegative" to if (currentHornOutputNegative) 1 else 0,
            "rebootCntr" to rebootCntr
        )
    }

    private fun initializeViews() {
        sbWakeup = binding.sbWakeup
        tvWakeupValue = binding.tvWakeupValue
        switchTurnButtons = binding.switchTurnButtons
        switchGearMode = binding.switchGearMode
        switchHornOutput = binding.switchHornOutput
        etRebootCntr = binding.etRebootCntr
        tvBitfieldValue = binding.tvBitfieldValue

        sbWakeup.max = 800
        sbWakeup.min = 0

        setupRebootCounterField()
    }

    private fun setupRebootCounterField() {
        etRebootCntr.apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            hint = "0-65535"
            // Five characters is enough for 65535; larger five-digit values are left to
            // collectChanges to reject.
            filters = arrayOf(InputFilter.LengthFilter(5))
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Clears any validation error as soon as the user edits the field.
                    etRebootCntr.error = null
                }
            })
        }
    }

    private fun setupListeners() {
        // SeekBar: показываем значение в мм
        sbWakeup.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                tvWakeupValue.text = "$progress mm"
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // Обработчики для switch-кнопок
        switchTurnButtons.setOnCheckedChangeListener { _, isChecked ->
            currentTurnButtonsEnabled = isChecked
            updateBitfieldDisplay()
        }

        switchGearMode.setOnCheckedChangeListener { _, isChecked ->
            currentGearModeAutomatic = isChecked
            updateBitfieldDisplay()
        }

        switchHornOutput.setOnCheckedChangeListener { _, isChecked ->
            currentHornOutputNegative = isChecked
            updateBitfieldDisplay()
        }
    }

    /**
     * Zero counts as "no value", so an explicit 0 also falls back to lastSettings, or to 0 when no
     * settings have been loaded yet. Example: 5 becomes "0000000000000101" and is shown as "0000
     * 0000 0000 0101".
     */
    private fun updateBitfieldDisplay(fullBitfield: Int = 0) {
        // Если передано значение, используем его, иначе берём из последних настроек
        val bitfieldToShow = if (fullBitfield != 0) fullBitfield else lastSettings?.bitfieldSetting ?: 0
        // padStart only pads shorter strings; for values wider than 16 bits, such as negatives
        // with 32 characters, only the first 16 characters, which are the highest-order bits, are
        // shown.
        val binaryString = Integer.toBinaryString(bitfieldToShow).padStart(16, '0')
        // Показываем первые 16 символов группами по 4
        val formattedBinary = buildString {
            for (index in 0 until 16) {
                append(binaryString[index])
                // Adds a space after every fourth digit except the last, giving four groups of
                // four.
                if ((index + 1) % 4 == 0 && index != 15) append(" ")
            }
        }
        tvBitfieldValue.text = formattedBinary
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy isn't retained through it.
        _binding = null
    }

    companion object {
        /**
         * Upper bound checked in collectChanges; it matches the field hint and the error text.
         */
        private const val MAX_REBOOT_CNTR = 65535

        fun newInstance() = AdvancedSettingsFragment()
    }
}
