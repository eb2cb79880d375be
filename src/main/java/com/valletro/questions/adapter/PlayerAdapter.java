/*
 * Keeps PlayerModel rows in a RecyclerView where each name is an EditText. Edits are written
 * straight into the caller's list, and addItem and removeItem change that list and notify the
 * view. Delete taps go to the listener, which decides whether to call removeItem.
 */
package com.valletro.questions.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.questions.R;
import com.valletro.questions.model.PlayerModel;

import java.util.ArrayList;

/**
 * One editable name row per PlayerModel; typing writes the row's model, delete asks the listener.
 */
public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<PlayerModel> playerList;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(ArrayList<PlayerModel> playerList, int position);

        void onDelete(ArrayList<PlayerModel> playerList, int position);
    }

    public PlayerAdapter(Context context, ArrayList<PlayerModel> playerList, OnItemClickListener listener) {
        this.context = context;
        this.playerList = playerList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_player, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // setText here also fires the holder's TextWatcher, so binding writes the shown name back
        // into the model at the holder's position.
        holder.etPlayerName.setText(playerList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return playerList.size();
    }

    public void addItem(String title) {
        playerList.add(new PlayerModel(title));
        // The new row is always last, so its index is size minus one: two players become three,
        // and index 2 is inserted.
        notifyItemInserted(playerList.size() - 1);
    }

    public void removeItem(int position) {
        // Later rows shift down by one. notifyItemRemoved lets RecyclerView update their adapter
        // positions, which the watchers and delete taps use to find their model.
        playerList.remove(position);
        notifyItemRemoved(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final EditText etPlayerName;

        ViewHolder(View itemView) {
            super(itemView);
            etPlayerName = itemView.findViewById(R.id.etPlayerName);
            TextView tvDelete = itemView.findViewById(R.id.tvDelete);
            // One watcher is added per holder when it is created, not on each bind, so recycled
            // rows never gather extra watchers. It finds its model by the holder's current
            // position.
            etPlayerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        playerList.get(getAdapterPosition()).setTitle(s.toString());
                    }
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onDelete(playerList, getAdapterPosition());
                    }
                }
            });
        }
    }
}
