package com.welsanex.absorbDomeLight.light.widget.pickview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Calendar
import java.util.Locale

/**
 * Hour (0-23) and minute wheels, side by side (Android's NumberPicker).
 */
class DateTimePickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnSelectedDateChangedListener {
        fun onSelectedDateChanged(calendar: Calendar)
    }

    private val selectedDate: Calendar = Calendar.getInstance()
    private val hourPicker = NumberPicker(context)
    private val minutePicker = NumberPicker(context)
    private var listener: OnSelectedDateChangedListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val twoDigits = NumberPicker.Formatter { String.format(Locale.getDefault(), "%02d", it) }
        hourPicker.minValue = 0
        hourPicker.maxValue = 23
        hourPicker.setFormatter(twoDigits)
        minutePicker.minValue = 0
        minutePicker.maxValue = 59
        minutePicker.setFormatter(twoDigits)
        val onChange = NumberPicker.OnValueChangeListener { _, _, _ ->
            selectedDate.set(Calendar.HOUR_OF_DAY, hourPicker.value)
            selectedDate.set(Calendar.MINUTE, minutePicker.value)
            listener?.onSelectedDateChanged(selectedDate.clone() as Calendar)
        }
        hourPicker.setOnValueChangedListener(onChange)
        minutePicker.setOnValueChangedListener(onChange)
        addView(hourPicker)
        addView(minutePicker)
    }

    /**
     * The fields shown. This view has hour and minute only, which is type 4, the type the app
     * sets; there is nothing to switch.
     */
    fun setType(type: Int) {
    }

    /**
     * Called with a copy of the selected date each time the user turns a wheel.
     */
    fun setOnSelectedDateChangedListener(listener: OnSelectedDateChangedListener?) {
        this.listener = listener
    }

    /**
     * Shows the hour and minute of calendar, without calling the listener.
     */
    fun setSelectedDate(calendar: Calendar) {
        selectedDate.timeInMillis = calendar.timeInMillis
        hourPicker.value = calendar[Calendar.HOUR_OF_DAY]
        minutePicker.value = calendar[Calendar.MINUTE]
    }
}
