package com.valletro.questions.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.valletro.questions.R;

/**
 * Binding of layout/activity_party_question.xml, shaped as the data binding compiler generates it (no compiler runs
 * in this build): one field per view with an id, no variables.
 */
public class ActivityPartyQuestionBinding extends ViewDataBinding {
    @NonNull
    public final TextView ivBack;

    @NonNull
    public final TextView packTitle;

    @NonNull
    public final TextView questionCount;

    @NonNull
    public final TextView tvNextQuestion;

    @NonNull
    public final TextView tvPreviousQuestion;

    @NonNull
    public final TextView tvShareApp;

    @NonNull
    public final ViewPager viewPagerMain;

    public ActivityPartyQuestionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.ivBack = root.findViewById(R.id.ivBack);
        this.packTitle = root.findViewById(R.id.packTitle);
        this.questionCount = root.findViewById(R.id.questionCount);
        this.tvNextQuestion = root.findViewById(R.id.tvNextQuestion);
        this.tvPreviousQuestion = root.findViewById(R.id.tvPreviousQuestion);
        this.tvShareApp = root.findViewById(R.id.tvShareApp);
        this.viewPagerMain = root.findViewById(R.id.viewPagerMain);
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
