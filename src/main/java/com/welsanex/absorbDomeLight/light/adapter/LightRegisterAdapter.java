/*
 * Binds LightDevice rows that show the device's mesh address as text beside a status icon chosen
 * from its status and temperature. Turning a row's switch on replaces the text with Breathe,
 * blinks the icon and asks AlarmScheduler to blink the light at that mesh address. Three seconds
 * later the switch is unchecked.
 */
package com.welsanex.absorbDomeLight.light.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.welsanex.absorbDomeLight.light.R;
import com.welsanex.absorbDomeLight.light.model.LightDevice;
import com.welsanex.absorbDomeLight.light.schedule.AlarmScheduler;
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils;

public class LightRegisterAdapter extends BaseQuickAdapter<LightDevice, BaseViewHolder> {

    public LightRegisterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LightDevice item) {
        SwitchButton sb = helper.getView(R.id.sb_selected);
        ImageView iv=helper.getView(R.id.iv_light_more_item);
        int ico;
        String label = "";

        // Uses the same mapping as the other light adapters: temperature 6, 7 or any other value
        // picks the on or off icon and the label 2750, Hourglass or 2240. Here the label is not
        // shown at bind time.
        switch (item.status) {


            case ON:


                switch (item.temperature) {

                    case 6:
                        label = "2750";
                        ico = R.drawable.ic_status_on_2750;
                        break;

                    case 7:
                        label = "Hourglass";
                        ico = R.drawable.ic_status_on_other;
                        break;

                    default:
                        label = "2240";
                        ico = R.drawable.ic_status_on_2750;
                        break;
                }
                break;
            case OFF:
            case OFFLINE:


                switch (item.temperature) {

                    case 6:
                        label = "2750";
                        ico = R.drawable.ic_status_off_2750;
                        break;

                    case 7:
                        label = "Hourglass";
                        ico = R.drawable.ic_status_off_2750;
                        break;

                    default:
                        label = "2240";
                        ico = R.drawable.ic_status_off_other;
                        break;
                }
                break;
            default:

                // ico must be assigned on every path because the listener lambda captures it; an
                // unknown status gives 0.
                ico = 0;
                break;
        }
        helper.setText(R.id.tv_status, String.valueOf(item.meshAddress));
        iv.setImageResource(ico);


        // label is reassigned in the switch and so cannot be captured; this final copy is what
        // tv_status is set to when the three seconds end.
        final String labelCopy = label;
        sb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                helper.setText(R.id.tv_status,"Breathe");
                CommonUtils.instance.blinkImage(iv, 6, ico);
                AlarmScheduler.instance.blinkLight(item.meshAddress, item.status);
                buttonView.postDelayed(() -> {
                    buttonView.setChecked(false);
                    helper.setText(R.id.tv_status,labelCopy);
                }, 3000);
            }
        });

    }
}
