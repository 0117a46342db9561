/*
 * Shows each ColorTemperature as one row, with its getText value written into tv_temperature.
 */
package com.welsanex.absorbDomeLight.light.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welsanex.absorbDomeLight.light.R;
import com.welsanex.absorbDomeLight.light.model.ColorTemperature;

import java.util.List;

public class TemperatureAdapter  extends BaseQuickAdapter<ColorTemperature, BaseViewHolder> {

    public TemperatureAdapter(int layoutResId, @Nullable List<ColorTemperature> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ColorTemperature item) {
        // Only the text is set here; rows get no click handling or selected state from this
        // adapter.
        helper.setText(R.id.tv_temperature,item.getText());
    }
}
