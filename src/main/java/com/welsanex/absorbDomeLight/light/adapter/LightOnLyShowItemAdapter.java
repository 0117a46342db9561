/*
 * Binds a flat list of LightDevice rows, each showing a status icon and label chosen from the
 * device's status and temperature by the same mapping as the other light adapters here. Turning a
 * row's switch on shows Breathe, blinks the icon and asks AlarmScheduler to blink the light at its
 * mesh address. Three seconds later the switch is unchecked and the label is put back.
 */
package com.welsanex.absorbDomeLight.light.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.welsanex.absorbDomeLight.light.R;
import com.welsanex.absorbDomeLight.light.model.LightDevice;
import com.welsanex.absorbDomeLight.light.schedule.AlarmScheduler;
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils;

import java.util.List;

public class LightOnLyShowItemAdapter extends BaseQuickAdapter<LightDevice, BaseViewHolder> {

    /**
     * Read during convert, so it affects only rows bound after setBlinkEnabled; the setter itself
     * requests no rebind.
     */
    private boolean blinkEnabled = false;

    public LightOnLyShowItemAdapter(int layoutResId, @Nullable List<LightDevice> data) {
        super(layoutResId, data);
    }

    public void setBlinkEnabled(boolean enabled) {
        this.blinkEnabled = enabled;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, LightDevice item) {
        SwitchButton sb = helper.getView(R.id.sb_selected);
        ImageView iv=helper.getView(R.id.iv_light_more_item);
        int ico;
        String label = "";

        // ON and OFF/OFFLINE each choose by temperature: 6 gives 2750, 7 gives Hourglass, and
        // anything else gives 2240. An ON device with temperature 3 therefore shows 2240 with
        // ic_status_on_2750.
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

                // Any other status keeps the empty label and sets ico to 0, so ico is assigned on
                // every path as the lambda capture requires.
                ico = 0;
                break;
        }
        helper.setText(R.id.tv_status,label);
        iv.setImageResource(ico);

        if (blinkEnabled) {
            CommonUtils.instance.blinkImage(helper.getView(R.id.iv_light_more_item), 6, ico);
        }

        // label is reassigned inside the switch, so it is not effectively final; this copy is what
        // the delayed restore can capture.
        final String labelCopy = label;
        sb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                ((TextView) helper.getView(R.id.tv_status)).setText("Breathe");
                CommonUtils.instance.blinkImage(iv, 6, ico);
                AlarmScheduler.instance.blinkLight(item.meshAddress, item.status);
                // Unchecking after 3000 ms fires the listener again with isChecked false, which
                // skips the whole block.
                buttonView.postDelayed(() -> {
                    buttonView.setChecked(false);
                    helper.setText(R.id.tv_status,labelCopy);
                }, 3000);
            }
        });

    }
}
