/*
 * Shows each RepeatMode's text and puts its selected flag on the day text view, and offers a
 * lighter rebind that refreshes only that selected state.
 */
package com.welsanex.absorbDomeLight.light.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welsanex.absorbDomeLight.light.R;
import com.welsanex.absorbDomeLight.light.model.RepeatMode;

import java.util.List;

public class ClockModifyAdapter extends BaseQuickAdapter<RepeatMode, BaseViewHolder> {


    public ClockModifyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RepeatMode item) {
        helper.setText(R.id.tv_weekday,item.getText());
        helper.getView(R.id.tv_weekday).setSelected(item.isSelected());
    }

    /**
     * 局部刷新数据
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads, the base class does a full bind through convert. Any non-empty
        // payload, whatever it holds, only re-reads isSelected for the item at position and leaves
        // the text as it was.
        if (payloads.size() == 0){
            super.onBindViewHolder(holder, position, payloads);
        }else {
            holder.getView(R.id.tv_weekday).setSelected(getData().get(position).isSelected());
        }
    }
}
