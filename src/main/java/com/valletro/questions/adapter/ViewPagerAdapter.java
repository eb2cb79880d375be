/*
 * Builds one page per question on demand, each showing the player name at the same index and the
 * question text. Each page is keyed by its own view.
 */
package com.valletro.questions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.valletro.questions.R;
import com.valletro.questions.model.QuestionModel;

import java.util.ArrayList;

/**
 * One page per question, showing the player whose turn it is and the question.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<QuestionModel> questionList;
    private final ArrayList<String> userList;

    /**
     * userList must hold at least as many names as questionList, since page n reads name n. With
     * three questions and two names, page 2 throws IndexOutOfBoundsException.
     */
    public ViewPagerAdapter(Context context, ArrayList<QuestionModel> questionList, ArrayList<String> userList) {
        this.context = context;
        this.questionList = questionList;
        this.userList = userList;
    }

    @Override
    public int getCount() {
        return questionList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so key and view are the same
        // object. destroyItem relies on the same fact when it casts the key to View.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_question, container, false);
        ((TextView) view.findViewById(R.id.tvPlayerName)).setText(userList.get(position));
        ((TextView) view.findViewById(R.id.tvQuestion)).setText(questionList.get(position).getQuestion());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
