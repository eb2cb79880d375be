/*
 * Renders packs in a RecyclerView, colouring each row by its selected flag and showing a lock on
 * rows that need a subscription. Taps go to the listener with the whole list and the tapped
 * position. The adapter keeps the caller's list, not a copy, so selection changes made through the
 * listener show once the rows are bound again.
 */
package com.valletro.questions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.questions.R;
import com.valletro.questions.model.PackModel;
import com.valletro.questions.utils.PreferenceHelper;

import java.util.List;

/**
 * Shows each pack with its icon, title and description; a selected pack is light, the others dark,
 * and every pack after the first shows a lock while not subscribed.
 */
public class PackListAdapter extends RecyclerView.Adapter<PackListAdapter.ViewHolder> {
    private final Context context;
    private final List<PackModel> packList;
    private final OnItemClickListener listener;
    /**
     * Made from the adapter's context. isSubscribe() is asked again for every row bound, so a
     * changed subscription shows once rows are rebound.
     */
    private final PreferenceHelper preferenceHelper;

    public interface OnItemClickListener {
        void onItemClick(List<PackModel> packList, int position);
    }

    public PackListAdapter(Context context, List<PackModel> packList, OnItemClickListener listener) {
        this.context = context;
        this.packList = packList;
        this.listener = listener;
        preferenceHelper = new PreferenceHelper(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pack, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PackModel pack = packList.get(position);
        // Selected rows are drawn on themeWhite with themeBlack text, others on bg_deselect with
        // themeWhite text. Title, description and lock share this one text colour, so a row never
        // mixes them.
        int textColor = ContextCompat.getColor(context, pack.isSelected() ? R.color.themeBlack : R.color.themeWhite);
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                pack.isSelected() ? R.color.themeWhite : R.color.bg_deselect));
        holder.ivPackIcon.setImageResource(pack.getImage());
        holder.tvPackTitle.setText(pack.getTitle());
        holder.tvPackTitle.setTextColor(textColor);
        holder.tvPackDescription.setText(pack.getDescription());
        holder.tvPackDescription.setTextColor(textColor);
        holder.tvLock.setTextColor(textColor);
        // The first row never shows the lock; each later row shows it while isSubscribe() is
        // false. For example, with three packs and no subscription, rows 1 and 2 show it and row 0
        // does not.
        holder.tvLock.setVisibility(position != 0 && !preferenceHelper.isSubscribe() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return packList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPackIcon;
        final TextView tvPackTitle, tvPackDescription, tvLock;

        ViewHolder(View itemView) {
            super(itemView);
            ivPackIcon = itemView.findViewById(R.id.ivPackIcon);
            tvPackTitle = itemView.findViewById(R.id.tvPackTitle);
            tvPackDescription = itemView.findViewById(R.id.tvPackDescription);
            tvLock = itemView.findViewById(R.id.tvLock);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap can arrive while the row is being removed or before layout, when the
                    // holder has no position. Such taps are dropped instead of passing NO_POSITION
                    // to the listener.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(packList, getAdapterPosition());
                    }
                }
            });
        }
    }
}
