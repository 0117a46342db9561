/*
 * Binds LightScene rows of two kinds, a header row and a scene row, each with a dial image: on a
 * header it opens room creation, and on a scene row it opens room editing for that row. For a
 * scene row, convert walks clockTemList in list order. It looks for consecutive timers whose times
 * enclose the current time, using CommonUtils.isLaterTime, and shows that pair's range, remark and
 * start time. With two or more timers and no match, it shows the range from the last timer to the
 * first.
 */
package com.welsanex.absorbDomeLight.light.adapter

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.activity.CreateRoomActivity
import com.welsanex.absorbDomeLight.light.activity.EditRoomActivity
import com.welsanex.absorbDomeLight.light.model.LightScene
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils
import java.util.Calendar

class MainGroupAdapter : BaseMultiItemQuickAdapter<LightScene,BaseViewHolder> {


    /**
     * convert reads iv_dial before checking the view type, so both layouts need a view with that
     * id.
     */
    constructor(data: MutableList<LightScene>) : super(data) {
        addItemType(LightScene.TYPE_HEADER, R.layout.item_main_header_view)
        addItemType(LightScene.TYPE_ITEM, R.layout.item_main_group)
    }

    override fun convert(helper: BaseViewHolder, bean: LightScene) {
        val dialView = helper.getView<ImageView>(R.id.iv_dial)
        if (helper.itemViewType == LightScene.TYPE_ITEM) {
            helper.setText(R.id.tv_name,bean.name)
            val tvTime = helper.getView<TextView>(R.id.tv_set_time)
            tvTime.visibility = View.VISIBLE
            // bean.brightness is passed as an image resource id, so it must hold one.
            dialView.setImageResource(bean.brightness)

            val calendar = Calendar.getInstance()
            // 当前时间
            val now = calendar[Calendar.HOUR_OF_DAY].toString() + ":" + calendar[Calendar.MINUTE]
            val timers = bean.clockTemList
            if(null!= timers){
                // 判断时间时是否包含在区间
                var lessThanAll = true
                var moreThanAll = true
                for (i in  timers.indices) {
                    val timing = timers[i]

                    // A single timer shows "h:m-h:m" of itself with its own remark; the break
                    // leaves both flags true, but the fallback after the loop needs at least two
                    // timers, so it does not override this.
                    if (timers.size == 1) {
                        helper.setText(R.id.tv_name2, timers[i].remark)
                            .setText(R.id.tv_end_time, timers[i].startTime)
                        val startTime: String = timing!!.hour + ":" + timing
                            .minute
                        tvTime.text = "$startTime-$startTime"
                        lessThanAll = true
                        moreThanAll = true
                        break
                    }
                    // A match here shows the previous timer's remark and start time, since the
                    // window starts at that timer.
                    if (i != 0) {
                        val previousBean = timers[i - 1]
                        val previousClockTime: String = previousBean!!.hour + ":" + previousBean.minute
                        val currentTime: String = timing!!.hour + ":" + timing.minute

                        Log.e("clockTime", "previousClockTime$currentTime")
                        if (CommonUtils.isLaterTime(previousClockTime, now) && CommonUtils.isLaterTime(
                                now,
                                currentTime
                            )
                        ) {
                            tvTime.text = "$previousClockTime-$currentTime"
                            helper.setText(R.id.tv_name2, timers[i - 1].remark)
                                .setText(R.id.tv_end_time, timers[i - 1].startTime)
                            Log.e("clockTime", "previousClockTime enter$currentTime")
                            lessThanAll = false
                            moreThanAll = false
                            break
                        }
                    }
                    // Checks whether now lies between this timer (its own minute included) and the
                    // next one. The first matching pair wins through break, so the later checks
                    // never overwrite it.
                    if (i != timers.size - 1) {
                        val afterBean = timers[i + 1]
                        val currentTime: String = timing!!.hour + ":" + timing.minute
                        val afterClockTime: String = afterBean!!.hour + ":" + afterBean.minute

                        Log.e("clockTime", "afterClockTime = $currentTime")
                        // For the pair i, i+1 this form is tried at step i, before step i+1 tries
                        // the same pair with the previous-window form above.
                        if (!CommonUtils.isLaterTime(now, currentTime) && CommonUtils.isLaterTime(now, afterClockTime)) {
                            tvTime.text = "$currentTime-$afterClockTime"
                            helper.setText(R.id.tv_name2, timers[i].remark)
                                .setText(R.id.tv_end_time, timers[i].startTime)
                            Log.e("clockTime", "afterClockTime enter = $currentTime")
                            lessThanAll = false
                            moreThanAll = false
                            break
                        }
                    }
                }
                // Example: with timers 8:0, 12:0 and 18:0 and no match, the text becomes
                // "18:0-8:0" with the remark and start time of the 18:0 timer.
                if (timers.size >= 2 && (moreThanAll || lessThanAll)) {

                    val firstTimer = timers[0]
                    val lastTimer = timers[timers.size - 1]
                    Log.e("clockTime", "lessThanAll || moreThanAll  ")
                    tvTime.text = lastTimer!!.hour.toString() + ":" + lastTimer
                        .minute + "-" + firstTimer!!.hour.toString() + ":" + firstTimer.minute
                    helper.setText(R.id.tv_name2, lastTimer.remark)
                        .setText(R.id.tv_end_time, lastTimer.startTime)
                }
            }

            // The position is read once at bind time and passed as the "edit_position" extra;
            // layoutPosition counts every row above, header rows included.
            val intent = Intent(context, EditRoomActivity::class.java)
            intent.putExtra("edit_position", helper.layoutPosition)
            dialView.setOnClickListener { context.startActivity(intent) }
        } else {
            dialView.setOnClickListener { context.startActivity(Intent(context, CreateRoomActivity::class.java)) }
        }
    }
}
