/*
 * Binds a mixed list of LightDevice entries. Header rows use item_header and are left unfilled.
 * Item rows show a status icon and label chosen from the device's status and temperature. Turning
 * on a row's switch blinks the icon, asks AlarmScheduler to blink the light at the device's mesh
 * address, and unchecks the switch three seconds later.
 */
package com.welsanex.absorbDomeLight.light.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.welsanex.absorbDomeLight.light.R;
import com.welsanex.absorbDomeLight.light.model.LightDevice;
import com.welsanex.absorbDomeLight.light.model.LightScene;
import com.welsanex.absorbDomeLight.light.schedule.AlarmScheduler;
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils;

import java.util.List;

public class LightItemMoreAdapter extends BaseMultiItemQuickAdapter<LightDevice, BaseViewHolder> {

    /**
     * Read only in convert, so a change made through setBlinkEnabled reaches rows bound
     * afterwards; the setter itself requests no rebind.
     */
    private boolean blinkEnabled = false;

    public LightItemMoreAdapter(List<LightDevice> data) {
        super(data);
        addItemType(LightScene.TYPE_HEADER, R.layout.item_header);
        addItemType(LightScene.TYPE_ITEM, R.layout.item_light_more_horizontal);
    }

    public void setBlinkEnabled(boolean enabled) {
        this.blinkEnabled = enabled;
    }

    @Override
    protected void convert(BaseViewHolder helper, LightDevice item) {
        int type = helper.getItemViewType();
        // Only TYPE_ITEM rows go on; every other view type returns here, so header rows keep their
        // layout exactly as inflated.
        if (type == LightScene.TYPE_ITEM) {

        } else {
            return;
        }

        final ImageView iv = helper.getView(R.id.iv_light_more_item);
        SwitchButton sb = helper.getView(R.id.sb_selected);

        int ico;
        String label = "";

        // ON and OFF/OFFLINE each choose by temperature: 6 gives the label 2750, 7 gives
        // Hourglass, and any other value gives 2240. For example, an OFF device with temperature 7
        // shows Hourglass with ic_status_off_2750.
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

                // Any other status leaves the label empty and sets ico to 0. ico has to be
                // assigned on every path because the listener lambda below captures it.
                ico = 0;
                break;
        }
        helper.setText(R.id.tv_status,label);
        iv.setImageResource(ico);

        if (blinkEnabled) {
            CommonUtils.instance.blinkImage(iv, 6, ico);
        }
        // Setting the listener again on each bind ties a recycled switch to its current item. The
        // delayed setChecked(false) fires this listener again with isChecked false, which does
        // nothing, so the blink is not repeated.
        sb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                CommonUtils.instance.blinkImage(iv, 6, ico);
                AlarmScheduler.instance.blinkLight(item.meshAddress, item.status);
                buttonView.postDelayed(() -> buttonView.setChecked(false), 3000);
            }
        });

    }

}
