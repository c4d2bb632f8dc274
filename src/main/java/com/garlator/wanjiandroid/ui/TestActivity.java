/*
 * Minimal AppCompat activity whose onCreate only inflates the test layout; it has no state or
 * behaviour of its own.
 */
package com.garlator.wanjiandroid.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.garlator.wanjiandroid.R;

public class TestActivity
        extends AppCompatActivity
{
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
