/*
 * Shows the health news screen from its layout on a light grey background, with a back-arrow
 * navigation item titled 健康资讯 that closes the activity when tapped.
 */
package com.yl.hzt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.yl.hzt.R;

/**
 * 健康咨讯
 */
public class HealthZiXunActivity extends AbsBaseActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRdContentView(R.layout.healthzixun);
        setBackColor(Color.parseColor("#f2f2f2"));
        setNavigationBarLeftImageBack(R.drawable.back_jiantou);
        setNavigationBarLeftTextBack("健康资讯", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
