package com.valletro.questions.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valletro.questions.utils.CommonUtils;

/**
 * The launcher: opens HomeActivity and leaves the back stack.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.openActivity(this, HomeActivity.class);
        finish();
    }
}
