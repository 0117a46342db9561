/*
 * Shows each String item as one row, with the command text placed after a fixed caption in
 * tv_commond.
 */
package com.welsanex.absorbDomeLight.light.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welsanex.absorbDomeLight.light.R;

public class LogDetailSendAdapter  extends BaseQuickAdapter<String, BaseViewHolder> {

    public LogDetailSendAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A null item is joined as the text null by string concatenation.
        helper.setText(R.id.tv_commond, "发送的命令为" + item);
    }
}
