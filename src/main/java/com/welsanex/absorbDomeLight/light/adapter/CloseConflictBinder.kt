/*
 * Binds the conflict dialog so that its ok text dismisses it; LightItemAdapter shows it when
 * selected light types would mix.
 */
package com.welsanex.absorbDomeLight.light.adapter

import android.view.View
import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog
import com.welsanex.absorbDomeLight.light.R

object CloseConflictBinder : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val ok = v.findViewById<TextView>(R.id.tv_ok)
        ok.setOnClickListener {dialog.doDismiss()  }
    }

}
