/*
 * Shows one row per Timing with its times, remark and an on/off switch, and colours the texts by
 * whether the timing is enabled. Flipping a switch writes the new state into the Timing and sends
 * it to every light in lights through AlarmScheduler. It then calls onToggle.
 */
package com.welsanex.absorbDomeLight.light.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kyleduo.switchbutton.SwitchButton
import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.model.LightDevice
import com.welsanex.absorbDomeLight.light.model.LightScene.Timing
import com.welsanex.absorbDomeLight.light.schedule.AlarmScheduler

class SettingInfoAdapter(layoutResId: Int, data: ArrayList<Timing>, lights: ArrayList<LightDevice>) :
    BaseQuickAdapter<Timing, BaseViewHolder>(layoutResId, data) {
    /**
     * Kept by reference, so lights the caller later adds to or removes from this list change which
     * addresses later toggles reach.
     */
    private val lights: ArrayList<LightDevice>
    /** Called after a row's switch has changed its item and been sent. */
    var onToggle: (() -> Unit)? = null

    init {
        this.lights = lights
    }

    override fun convert(helper: BaseViewHolder, bean: Timing) {
        val tvSetTime: TextView = helper.getView(R.id.tv_set_time)
        val tvEndTime: TextView = helper.getView(R.id.tv_end_time)
        val tvAmount: TextView = helper.getView(R.id.tv_amount)
        helper.setText(R.id.tv_set_time, bean.endTime)
            .setText(R.id.tv_end_time, bean.startTime)
            .setText(R.id.tv_amount, bean.remark)
        val sbSwitch: SwitchButton = helper.getView(R.id.sb_switch)
        // The switch and the text colours are both set from bean.isEnabled on every bind, so
        // recycled rows match their own item. The previous item's listener is dropped first.
        sbSwitch.setOnCheckedChangeListener(null)
        sbSwitch.setChecked(bean.isEnabled)
        setTextColors(bean.isEnabled, tvAmount, tvSetTime, tvEndTime)
        // The listener sets the colours, then isEnabled, then makes one schedule call per light,
        // then calls onToggle, so onToggle sees the stored state after every schedule call has
        // returned.
        sbSwitch.setOnCheckedChangeListener { view, isChecked ->
            setTextColors(isChecked, tvAmount, tvSetTime, tvEndTime)
            bean.isEnabled = (isChecked)
            scheduleAlarms(isChecked, bean)
            onToggle?.invoke()
        }
    }

    private fun scheduleAlarms(isChecked: Boolean, bean: Timing) {
        val action: Int
        // Switching on passes action 3 and switching off passes 4; with an empty lights list
        // nothing is scheduled, though isEnabled has already changed.
        action = if (isChecked) {
            3
        } else {
            4
        }
        for (light in lights) {
            AlarmScheduler.schedule(
                light.meshAddress, action
                    .toByte(), bean.index, bean.repeatType,
                bean.duration, bean.cycleBits, bean.hour.toInt(),
                bean.minute.toInt(), bean.weekDays
            )
        }
    }

    private fun setTextColors(
        isChecked: Boolean,
        tvAmount: TextView,
        tvSetTime: TextView,
        tvEndTime: TextView
    ) {
        // Enabled rows use black_8 for the remark and end-time views and black_A for the set-time
        // view; disabled rows use black_2 for all three.
        if (isChecked) {
            tvAmount.setTextColor(context.getResources().getColor(R.color.black_8))
            tvSetTime.setTextColor(context.getResources().getColor(R.color.black_A))
            tvEndTime.setTextColor(context.getResources().getColor(R.color.black_8))
        } else {
            tvAmount.setTextColor(context.getResources().getColor(R.color.black_2))
            tvSetTime.setTextColor(context.getResources().getColor(R.color.black_2))
            tvEndTime.setTextColor(context.getResources().getColor(R.color.black_2))
        }
    }
}
