/*
 * Shows the application-wide log list held by TelinkLightApplication, one line per LogEntry, with
 * click reporting inherited from BaseRecyclerViewAdapter. The adapter keeps no copy of the
 * entries. Both the count and each bound row are read from that list at the moment RecyclerView
 * asks for them.
 */
package com.welsanex.absorbDomeLight.light.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsanex.absorbDomeLight.light.R;
import com.welsanex.absorbDomeLight.light.TelinkLightApplication;
import com.welsanex.absorbDomeLight.light.model.LogEntry;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogInfoAdapter extends BaseRecyclerViewAdapter<LogInfoAdapter.LogViewHolder> {

    private Context context;



    /**
     * Formats timestamps as month-day followed by hours, minutes, seconds and milliseconds, using
     * the device's default locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());

    public LogInfoAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onBindViewHolder(LogViewHolder holder, int position) {
        // Needed for the holder tag and the click listeners.
        super.onBindViewHolder(holder, position);
        // position must be below the list's current size; because the list is read live, any
        // change to it needs a matching notify call before the next bind.
        LogEntry logEntry = TelinkLightApplication.getInstance().getLogList().get(position);
        holder.textView.setText(dateFormat.format(logEntry.timestamp) + "/" + logEntry.tag + " : " + logEntry.message);
    }

    @Override
    public int getItemCount() {
        return TelinkLightApplication.getInstance().getLogList().size();
    }

    @Override
    public LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves adding it to RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_debug_log,
                parent, false);
        LogViewHolder holder = new LogViewHolder(itemView);
        holder.textView = itemView.findViewById(R.id.log_text);
        return holder;
    }

    class LogViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public LogViewHolder(View itemView) {
            super(itemView);
        }
    }


}
