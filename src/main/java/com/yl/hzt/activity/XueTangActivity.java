/*
 * Blood-glucose screen that loads the xuetang layout on a light grey (#f2f2f2) background. It puts
 * a back arrow with the title in the navigation bar, and tapping it finishes the activity to
 * return to the previous screen. An add icon is also placed on the right of the bar.
 */
package com.yl.hzt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.yl.hzt.R;

public class XueTangActivity extends AbsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRdContentView(R.layout.xuetang);
        setBackColor(Color.parseColor("#f2f2f2"));
        setNavigationBarLeftImageBack(R.drawable.back_jiantou);
        setNavigationBarLeftTextBack("血糖", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XueTangActivity.this.finish();
            }
        });
        setNavigationBarRightImageClick(R.drawable.add_doctor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
