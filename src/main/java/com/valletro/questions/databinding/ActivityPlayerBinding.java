package com.valletro.questions.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.questions.R;

/**
 * Binding of layout/activity_player.xml, shaped as the data binding compiler generates it (no compiler runs
 * in this build): one field per view with an id, no variables.
 */
public class ActivityPlayerBinding extends ViewDataBinding {
    @NonNull
    public final TextView addPlayer;

    @NonNull
    public final TextView ivMenuOption;

    @NonNull
    public final RecyclerView tableList;

    @NonNull
    public final TextView tvPlayStart;

    public ActivityPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.addPlayer = root.findViewById(R.id.addPlayer);
        this.ivMenuOption = root.findViewById(R.id.ivMenuOption);
        this.tableList = root.findViewById(R.id.tableList);
        this.tvPlayStart = root.findViewById(R.id.tvPlayStart);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
