package com.welsanex.absorbDomeLight.light.widget.pickview.dialog

/**
 * The outcome of a picker dialog.
 */
interface DatePickerListener {
    fun onDateSelected(dialog: BaseDialogFragment)

    fun onCancelled(dialog: BaseDialogFragment)
}
