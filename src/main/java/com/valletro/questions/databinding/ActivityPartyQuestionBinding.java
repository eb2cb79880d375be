/*
 * Holds the views of the question screen layout, with the ViewPager for the question pages and the
 * text views around it, each looked up once by id under the root view. The parent class binds no
 * variables.
 */
package com.valletro.questions.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.valletro.questions.R;

/**
 * Binding of layout/activity_party_question.xml, shaped as the data binding compiler
 * generates it: one field per view with an id.
 */
public class ActivityPartyQuestionBinding extends NoVariableBinding {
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

    /**
     * All seven fields are final and marked non-null, so the layout must contain each id. The
     * lookups run once, when the mapper builds this binding for the layout.
     */
    public ActivityPartyQuestionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.ivBack = root.findViewById(R.id.ivBack);
        this.packTitle = root.findViewById(R.id.packTitle);
        this.questionCount = root.findViewById(R.id.questionCount);
        this.tvNextQuestion = root.findViewById(R.id.tvNextQuestion);
        this.tvPreviousQuestion = root.findViewById(R.id.tvPreviousQuestion);
        this.tvShareApp = root.findViewById(R.id.tvShareApp);
        this.viewPagerMain = root.findViewById(R.id.viewPagerMain);
    }
}
