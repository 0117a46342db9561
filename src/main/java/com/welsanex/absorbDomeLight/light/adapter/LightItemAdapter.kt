/*
 * Binds LightDevice rows in a list, choosing the icon, type label and switch state from each
 * light's status and temperature, which serves as a type code. Tapping a row's select view toggles
 * hasSensor, unless a type restriction or an already selected light of another type blocks it with
 * a dialog. Checking the switch blinks the icon and the light and unchecks itself after three
 * seconds. setEditMode and setRestriction only change fields that convert reads, so they affect
 * rows as they are next bound.
 */
package com.welsanex.absorbDomeLight.light.adapter

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kongzue.dialog.v3.CustomDialog
import com.kyleduo.switchbutton.SwitchButton
import com.welsanex.absorbDomeLight.light.ConnectionState
import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.model.LightDevice
import com.welsanex.absorbDomeLight.light.schedule.AlarmScheduler
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils

class LightItemAdapter(layoutResId: Int,data: List<LightDevice>?) : BaseQuickAdapter<LightDevice, BaseViewHolder>(layoutResId,data as MutableList<LightDevice>?){

    /**
     * When true, every row blinks its icon each time it is bound.
     */
    private var editMode=false

    /**
     * With anyTypeAllowed false, only lights whose temperature equals restrictType can be
     * selected; the default type is 5.
     */
    private var anyTypeAllowed=true
    private var restrictType=5

    override fun convert(helper: BaseViewHolder, bean: LightDevice) {
        val switchBtn = helper.getView<SwitchButton>(R.id.on_off_sb)
        val iconIv=helper.getView<ImageView>(R.id.default_bulb_iv)
        // 类型 7 为沙漏灯，其余使用 2240 图标
        var iconId=R.mipmap.light_2240

        // Status decides the icon and whether the switch is usable: ON and any other state keep
        // the switch enabled, OFF and OFFLINE disable it.
        when(bean.status){
            ConnectionState.ON->{
                if(bean.temperature==7){
                    iconId=R.mipmap.light_hourglass
                }
                switchBtn.isEnabled=true
            }
            // Off icons apply here: type 7 gets the off hourglass and every other type gets the
            // off 2240 icon.
            ConnectionState.OFF,ConnectionState.OFFLINE->{
                if(bean.temperature==7){
                    iconId=R.mipmap.light_off_hourglass
                }else{
                    iconId=R.mipmap.light_off_2240
                }
                switchBtn.isEnabled=false
            }
            else ->{
                if(bean.temperature==7){
                    iconId=R.mipmap.light_hourglass
                }
                switchBtn.isEnabled=true
            }
        }
        iconIv.setImageResource(iconId)
        var typeStr="2240"
        // Types other than 5, 6 and 7 keep the label "2240".
        when(bean.temperature){
            //2240
            5->typeStr="2240"
            //2750
            6->typeStr="2750"
            //hourglass
            7->typeStr="Hourglass"
        }
        helper.setText(R.id.subtitle_tv,typeStr)

        val selectView=helper.getView<View>(R.id.selected_iv)
        // The selected look mirrors hasSensor, so a rebound row shows the stored choice.
        selectView.isSelected=bean.hasSensor
        selectView.setOnClickListener(object :View.OnClickListener{
           override fun onClick(v: View?) {
               //未开启全部类型，且灯具类型与限制类型不同
               if(!anyTypeAllowed && bean.temperature != restrictType){
                   CustomDialog.show(context as AppCompatActivity, R.layout.dialog_prompt,ClosePromptBinder)
                   return
               }
               // Any selected light of another type blocks the toggle: with a type 6 light
               // selected, tapping a type 5 row shows the conflict dialog and changes nothing.
               if(data.size!=0){
                   data.forEach {
                       if(it.hasSensor && it.temperature!=bean.temperature){
                           CustomDialog.show(context as AppCompatActivity, R.layout.dialog_prompt, CloseConflictBinder)
                           return
                       }
                   }
                   selectView.isSelected=!selectView.isSelected
                   bean.hasSensor=selectView.isSelected
               }else{
                   selectView.isSelected=!selectView.isSelected
                   bean.hasSensor=selectView.isSelected
               }
           }

       })

        switchBtn.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {

            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

                // Only the change to checked acts; the delayed reset to unchecked calls this
                // listener again with false and does nothing.
                if (isChecked) {
                    //执行开关灯的操作
                    CommonUtils.instance.blinkImage(helper.getView(R.id.default_bulb_iv), 6,iconId)
                    AlarmScheduler.instance.blinkLight(bean.meshAddress, bean.status)

                    // After 3000 ms the switch turns itself off, so it works as a momentary button
                    // instead of holding a state.
                    buttonView.postDelayed({ buttonView.isChecked = false }, 3 * 1000L)
                }
            }
        })


        if(editMode){
            CommonUtils.instance.blinkImage(helper.getView(R.id.default_bulb_iv), 6,iconId)
        }
    }


    fun setEditMode(editMode: Boolean) {
        this.editMode=editMode
    }

    fun setRestriction(anyTypeAllowed: Boolean, lightType: Int) {
        this.anyTypeAllowed=anyTypeAllowed
        restrictType=lightType
    }


}
