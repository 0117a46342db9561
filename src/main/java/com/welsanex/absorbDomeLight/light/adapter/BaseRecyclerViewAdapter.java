package com.welsanex.absorbDomeLight.light.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base adapter that reports clicks and long clicks by adapter position at the time of the tap,
 * read from the holder that it stores as the item view's tag.
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements View.OnClickListener, View.OnLongClickListener {

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Subclasses must call super here; onClick and onLongClick cast this tag back to the holder.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(((RecyclerView.ViewHolder) v.getTag()).getBindingAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (onItemLongClickListener != null) {
            return onItemLongClickListener.onItemLongClick(((RecyclerView.ViewHolder) v.getTag()).getBindingAdapterPosition());
        }
        // With no long-click listener the event is not consumed.
        return false;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }
}
