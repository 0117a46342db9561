/*
 * Binds a list of drawable resource ids, one per row, by setting each id as the image of the row's
 * iv_background view.
 */
package com.welsanex.absorbDomeLight.light.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welsanex.absorbDomeLight.light.R;

import java.util.List;

public class BackGroundListAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

   public BackGroundListAdapter(int layoutResId, @Nullable List<Integer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Integer item) {
        ImageView iv=helper.getView(R.id.iv_background);
        // The Integer item is unboxed to an int here, so a null entry in the list throws when its
        // row is bound.
        iv.setImageResource(item);
    }
}
