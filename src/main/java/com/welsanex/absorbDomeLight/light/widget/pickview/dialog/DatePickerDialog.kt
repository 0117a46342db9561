package com.welsanex.absorbDomeLight.light.widget.pickview.dialog

import android.app.Dialog
import android.os.Bundle
import java.util.Calendar

/**
 * Year, month and day picker (Android's DatePickerDialog), starting on today. On OK, selectedDate
 * holds the date and the listener's onDateSelected is called.
 */
@Suppress("DEPRECATION")
class DatePickerDialog : BaseDialogFragment() {

    val selectedDate: Calendar = Calendar.getInstance()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return android.app.DatePickerDialog(
            activity,
            { _, year, month, day ->
                selectedDate.set(year, month, day)
                listener?.onDateSelected(this)
            },
            selectedDate[Calendar.YEAR],
            selectedDate[Calendar.MONTH],
            selectedDate[Calendar.DAY_OF_MONTH]
        )
    }

    companion object {
        /**
         * type 0 is year, month and day, the only type there is.
         */
        @JvmStatic
        fun newInstance(@Suppress("UNUSED_PARAMETER") type: Int, listener: DatePickerListener): DatePickerDialog {
            val dialog = DatePickerDialog()
            dialog.listener = listener
            return dialog
        }
    }
}
