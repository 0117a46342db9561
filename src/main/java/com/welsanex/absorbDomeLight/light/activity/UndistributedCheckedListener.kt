/*
 * Handles a switch: when it turns on, it sets the given adapter's blink flag, redraws the grid and
 * sends a blinkLight request for each light from getOffLights; three seconds later it turns the
 * switch off and clears the flag.
 */
package com.welsanex.absorbDomeLight.light.activity

import android.widget.CompoundButton

import com.welsanex.absorbDomeLight.light.adapter.LightOnLyShowItemAdapter
import com.welsanex.absorbDomeLight.light.schedule.AlarmScheduler
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils

internal class UndistributedCheckedListener(
    private val mAdapter: LightOnLyShowItemAdapter
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            mAdapter.setBlinkEnabled(true)
            mAdapter.notifyDataSetChanged()

            CommonUtils.instance.getOffLights()
                .forEach {
                    AlarmScheduler.instance
                        .blinkLight(it.meshAddress, it.status)
                }

            buttonView.postDelayed({
                // Unchecking here runs onCheckedChanged again with false, which the isChecked test
                // ignores, so nothing repeats.
                buttonView.isChecked = false
                mAdapter.setBlinkEnabled(false)
            }, 3000)
        }
    }
}
