/*
 * Shows the choose-a-disease-by-body-part screen: it sets the layout, a light grey background, and
 * a back arrow with a title whose click closes the screen.
 */
package com.yl.hzt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.yl.hzt.R;

/**
 * 按部位选择疾病页面
 */
public class BingZhengActivity extends AbsBaseActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRdContentView(R.layout.bingzheng); 
        setBackColor(Color.parseColor("#f2f2f2"));
        //实现头部
        setNavigationBarLeftImageBack(R.drawable.back_jiantou);
        setNavigationBarLeftTextBack("按部位选择疾病", new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();                
            }
        });
       
    }

}
