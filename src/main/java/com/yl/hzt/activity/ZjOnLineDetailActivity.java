/*
 * Expert detail screen that loads the zjonline_detail layout on a light grey background, titles
 * the bar "专家团" and finishes on back. It reads no intent extras, so every launch shows the same
 * content.
 */
package com.yl.hzt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.yl.hzt.R;

public class ZjOnLineDetailActivity extends AbsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRdContentView(R.layout.zjonline_detail);
        setBackColor(Color.parseColor("#f2f2f2"));
        setNavigationBarLeftImageBack(R.drawable.back_jiantou);
        setNavigationBarLeftTextBack("专家团", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZjOnLineDetailActivity.this.finish();
            }
        });
    }
}
