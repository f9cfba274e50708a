/*
 * Blood-pressure screen that swaps two chart fragments in one container. onCreate shows a
 * TimeFragment, and the radio group's listener replaces the container content with a new
 * TimeFragment for rb1 or a new ZheLineFragment for rb2. Each switch builds a fresh fragment
 * instance, so any state the previous one held is dropped. A new transaction is begun for every
 * swap because a committed transaction cannot be committed again.
 */
package com.yl.hzt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.yl.hzt.R;
import com.yl.hzt.fragment.TimeFragment;
import com.yl.hzt.fragment.ZheLineFragment;

public class XueYaActivity extends AbsBaseActivity {

    RadioGroup rg_btn;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Holds only the most recent TimeFragment created. After an rb2 switch it still points at the
     * fragment that was just replaced.
     */
    TimeFragment timeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRdContentView(R.layout.xueya);
        rg_btn = (RadioGroup) findViewById(R.id.rg_btn);
        setBackColor(Color.parseColor("#f2f2f2"));
        setNavigationBarLeftImageBack(R.drawable.back_jiantou);
        setNavigationBarLeftTextBack("血压", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XueYaActivity.this.finish();
            }
        });
        setNavigationBarRightImageClick(R.drawable.add_doctor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        fragmentManager = this.getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        timeFragment = new TimeFragment();
        // replace removes any fragment already in xueya_content before adding this one, so only
        // one chart is shown at a time.
        fragmentTransaction.replace(R.id.xueya_content, timeFragment);
        fragmentTransaction.commit();

        rg_btn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb1 or rb2 matches no case and leaves the current
                // fragment in place.
                switch (checkedId) {
                    case R.id.rb1:
                        fragmentManager = XueYaActivity.this.getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        timeFragment = new TimeFragment();
                        fragmentTransaction.replace(R.id.xueya_content, timeFragment);
                        fragmentTransaction.commit();
                        break;
                    case R.id.rb2:
                        fragmentManager = XueYaActivity.this.getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        ZheLineFragment zheLineFragment = new ZheLineFragment();
                        fragmentTransaction.replace(R.id.xueya_content, zheLineFragment);
                        fragmentTransaction.commit();
                        break;
                }
            }
        });
    }
}
