/*
 * A single shared listener. Turning the switch on calls AlarmScheduler.cancelAll and posts a
 * ResetCheckRunnable that turns it off three seconds later. Turning it off does nothing.
 */
package com.welsanex.absorbDomeLight.light.activity

import android.widget.CompoundButton

import com.welsanex.absorbDomeLight.light.schedule.AlarmScheduler

internal object RefreshCheckedListener : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        button: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            AlarmScheduler.instance
                .cancelAll()

            button.postDelayed(
                ResetCheckRunnable(button),
                3000
            )
        }
    }
}
