/*
 * Shows the 慢性病 detail screen on a white background, with a back item that closes it and a
 * right-hand image that opens a small dropdown menu. The menu holds two entries, 群内成员 and 群发消息,
 * and is built on the first tap and kept in mListPopWindowView for later taps.
 */
package com.yl.hzt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.yl.hzt.R;
import com.yl.hzt.widgets.ListPopWindowView;

import java.util.ArrayList;
import java.util.List;

import rd.framework.core.util.android.DensityUtil;

public class HealthyComDetailActivity extends AbsBaseActivity {
    private ListPopWindowView mListPopWindowView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRdContentView(R.layout.healthycom_detail);
        setBackColor(Color.parseColor("#ffffff"));
        setNavigationBarLeftImageBack(R.drawable.back_jiantou);
        setNavigationBarLeftTextBack("慢性病", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setNavigationBarRightImageClick(R.drawable.healthy_qun, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow(view);
            }
        });
    }
    public void showPopupWindow(View v) {
        // Built only on the first tap; later taps show the same window with the same two entries.
        if (mListPopWindowView == null) {
            List<String> popWidowList = new ArrayList<String>();
            popWidowList.add("群内成员");
            popWidowList.add("群发消息");

            AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Any entry just closes the menu; the tapped position is not used.
                    mListPopWindowView.dismiss();
                }
            };
            mListPopWindowView = new ListPopWindowView(this, popWidowList,
                    onItemClickListener, false);

            // 100 by 88 dp is turned into pixels for the screen density, about 200 by 176 pixels
            // at a density of 2.
            int w = DensityUtil.dip2px(this, 100);
            int h = DensityUtil.dip2px(this, 88);

            mListPopWindowView.setLayout(w, h);
        }

        // The negative x offset moves the dropdown 40 dp left of the anchor view's left edge.
        int xpos = -DensityUtil.dip2px(this, 40);
        int ypos = 0;
        mListPopWindowView.showAsDropDown(v, xpos, ypos);
    }
}
