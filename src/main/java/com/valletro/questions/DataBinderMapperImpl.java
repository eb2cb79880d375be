/*
 * Turns a layout resource id into its binding object for the merged mapper that DataBindingUtil
 * uses. Only getDataBinder with a single root view produces bindings; the other lookups answer
 * with null or 0.
 */
package com.valletro.questions;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valletro.questions.databinding.ActivityHomeActvityBinding;
import com.valletro.questions.databinding.ActivityPartyPackListBinding;
import com.valletro.questions.databinding.ActivityPartyQuestionBinding;
import com.valletro.questions.databinding.ActivityPlayerBinding;

/**
 * The app's binding mapper, shaped as the data binding compiler generates it: it makes the binding
 * of each bound layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each case pairs a layout with its binding class, which finds its views under view. A
        // layout added to the app needs a case here, or it falls through and gets null.
        switch (layoutId) {
            case R.layout.activity_home_actvity:
                return new ActivityHomeActvityBinding(component, view);
            case R.layout.activity_player:
                return new ActivityPlayerBinding(component, view);
            case R.layout.activity_party_pack_list:
                return new ActivityPartyPackListBinding(component, view);
            case R.layout.activity_party_question:
                return new ActivityPartyQuestionBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Every view array gets null, whatever the layout id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
