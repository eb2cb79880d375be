/*
 * Holds the views of the player layout, found once by id under the root. Unlike the home binding,
 * tableList here is a RecyclerView, so that id must name a RecyclerView in this layout.
 */
package com.valletro.questions.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.questions.R;

/**
 * Binding of layout/activity_player.xml, shaped as the data binding compiler
 * generates it: one field per view with an id.
 */
public class ActivityPlayerBinding extends NoVariableBinding {
    @NonNull
    public final TextView addPlayer;

    @NonNull
    public final TextView ivMenuOption;

    @NonNull
    public final RecyclerView tableList;

    @NonNull
    public final TextView tvPlayStart;

    /**
     * findViewById's generic result is cast to each field's type on assignment, so a view of
     * another type under one of these ids throws ClassCastException here.
     */
    public ActivityPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.addPlayer = root.findViewById(R.id.addPlayer);
        this.ivMenuOption = root.findViewById(R.id.ivMenuOption);
        this.tableList = root.findViewById(R.id.tableList);
        this.tvPlayStart = root.findViewById(R.id.tvPlayStart);
    }
}
