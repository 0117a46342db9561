/*
 * Fills one row per LightParams entry, writing twelve of the entry's getter values into twelve
 * TextViews, each value following a fixed caption.
 */
package com.welsanex.absorbDomeLight.light.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welsanex.absorbDomeLight.light.R;
import com.welsanex.absorbDomeLight.light.model.LightParams;

public class LogDetailAdapter extends BaseQuickAdapter<LightParams, BaseViewHolder> {

    public LogDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LightParams item) {
                // Each getter is paired with its caption and view exactly as written in this one
                // chain of setText calls. Values become text through String.valueOf, or through
                // plain concatenation for getDelay. Because a caption does not come from its
                // getter, change the caption, the getter and the view id together when editing a
                // line.
                helper.setText(R.id.tv_log_header1, "- 操作码"+String.valueOf(item.getVersion()))
                .setText(R.id.tv_log_header10, "-mesh地址"+item.getDelay())
                .setText(R.id.tv_log_header11, "10 增删改开关"+ String.valueOf(item.getMode()))
                .setText(R.id.tv_log_header12,"11 闹钟ID"+ String.valueOf(item.getRed()))
                .setText(R.id.tv_log_header13,"12 闹钟类型"+ String.valueOf(item.getBlue()))
                .setText(R.id.tv_log_header14, "13 月"+String.valueOf(item.getGreen()))
                .setText(R.id.tv_log_header15, "14 日"+String.valueOf(item.getBrightness()))
                .setText(R.id.tv_log_header16, "15 小时"+String.valueOf(item.getTemperature()))
                .setText(R.id.tv_log_header17, "16 分钟"+String.valueOf(item.getSpeed()))
                .setText(R.id.tv_log_header18, "17 秒"+String.valueOf(item.getEffect()))
                .setText(R.id.tv_log_header19, "18 色温"+String.valueOf(item.getPower()))
                .setText(R.id.tv_log_header2, "19 延迟"+String.valueOf(item.getFlag()));
    }
}
