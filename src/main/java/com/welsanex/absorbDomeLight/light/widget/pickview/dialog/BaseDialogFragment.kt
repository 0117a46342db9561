package com.welsanex.absorbDomeLight.light.widget.pickview.dialog

import android.app.DialogFragment
import android.content.DialogInterface

/**
 * A picker dialog (a platform DialogFragment, shown with Activity.getFragmentManager()) that tells
 * listener when it is cancelled. The listener is not kept when the dialog is recreated.
 */
@Suppress("DEPRECATION")
open class BaseDialogFragment : DialogFragment() {

    var listener: DatePickerListener? = null

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancelled(this)
    }
}
