/*
 * Unchecks the given switch when run, which calls its listener again with false.
 */
package com.welsanex.absorbDomeLight.light.activity

import android.widget.CompoundButton

internal class ResetCheckRunnable(
    private val buttonView: CompoundButton
) : Runnable {

    override fun run() {
        buttonView.isChecked = false
    }
}
