/*
 * Shows one row per Weekday and lets a tap on the day text toggle that day. The tap keeps three
 * things in step: the text view's selected state, the visibility of the v_line marker and the
 * Weekday's own selected flag. Because the flag lives in the model, a row rebound after scrolling
 * shows the day's stored choice.
 */
package com.welsanex.absorbDomeLight.light.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welsanex.absorbDomeLight.light.R;
import com.welsanex.absorbDomeLight.light.model.Weekday;

import java.util.List;

public class ClockCycleAdapter extends BaseQuickAdapter<Weekday, BaseViewHolder> {

    public ClockCycleAdapter(int layoutResId, @Nullable List<Weekday> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Weekday item) {
        helper.setText(R.id.tv_weekday,item.getText());
        View cycleView=helper.getView(R.id.v_line);
        TextView textView=helper.getView(R.id.tv_weekday);
        // A rebound row shows its own day's state, not the one it last showed.
        textView.setSelected(item.isSelected());
        cycleView.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind, so a recycled row toggles the item it currently
        // shows. The view flips first and its new state is then copied into the model, so a later
        // rebind keeps the tap.
        textView.setOnClickListener((view)->{
            textView.setSelected(!textView.isSelected());
            item.setSelected(textView.isSelected());
            if(textView.isSelected()){
                cycleView.setVisibility(View.VISIBLE);
            }else{
                cycleView.setVisibility(View.GONE);
            }
        });
    }
}
