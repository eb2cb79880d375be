/*
 * Shows the menu layout. When either link is tapped, it stores the chosen address in
 * Manager.SelectesUrl and then opens WebviewActivity to load it.
 */
package com.valletro.questions.activity;

import android.os.Bundle;
import android.view.View;

import com.valletro.questions.R;
import com.valletro.questions.base.BaseActivity;
import com.valletro.questions.utils.CommonUtils;
import com.valletro.questions.utils.Manager;

/**
 * Lists the privacy policy and the terms of use, each opened in WebviewActivity.
 */
public class MenuActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        findViewById(R.id.tvPrivacyPolicy).setOnClickListener(this);
        findViewById(R.id.tvTermOfUse).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The address must be stored before the activity starts, since WebviewActivity reads the
        // shared field. Only these two views have this listener, so one of the cases always runs.
        switch (view.getId()) {
            case R.id.tvPrivacyPolicy:
                Manager.SelectesUrl = Manager.PRIVACY_URL;
                break;
            case R.id.tvTermOfUse:
                Manager.SelectesUrl = Manager.TERM_URL;
                break;
        }
        CommonUtils.openActivity(this, WebviewActivity.class);
    }
}
