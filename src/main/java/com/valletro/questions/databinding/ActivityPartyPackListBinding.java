/*
 * Holds the views of the pack list layout, including the RecyclerView the packs are shown in, each
 * found once by id under the root view. The parent class binds no variables, so these fields are
 * all it offers.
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
 * Binding of layout/activity_party_pack_list.xml, shaped as the data binding compiler
 * generates it: one field per view with an id.
 */
public class ActivityPartyPackListBinding extends NoVariableBinding {
    @NonNull
    public final TextView ivPremium;

    @NonNull
    public final RecyclerView rvPartyQuestionPack;

    @NonNull
    public final TextView setting;

    @NonNull
    public final TextView tvPlayStart;

    @NonNull
    public final TextView tvRestoreSubs;

    /**
     * The layout must contain all five ids: each field is final, marked non-null and set only
     * here, and a missing id leaves it null.
     */
    public ActivityPartyPackListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.ivPremium = root.findViewById(R.id.ivPremium);
        this.rvPartyQuestionPack = root.findViewById(R.id.rvPartyQuestionPack);
        this.setting = root.findViewById(R.id.setting);
        this.tvPlayStart = root.findViewById(R.id.tvPlayStart);
        this.tvRestoreSubs = root.findViewById(R.id.tvRestoreSubs);
    }
}
