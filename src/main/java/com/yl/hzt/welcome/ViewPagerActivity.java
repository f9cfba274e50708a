/*
 * Shows four intro pages in a ViewPager and opens LoginActivity when the user taps the skip or
 * join label on any of them. init inflates the pages in order, so list index equals page position,
 * and registers this activity as the page-change listener. onPageSelected uses that position to
 * show or hide the first page's tv_pass label and to swap the verPic background from arrayPic.
 */
package com.yl.hzt.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.account.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerActivity extends Activity  implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private List<View> list;

    private View view1,view2,view3,view4;

    TextView tv_pass,tv_pass1,tv_pass2,tv_join;

    ImageView verPic;

    /**
     * Backgrounds for pages 0 to 2, indexed by page position; the fourth page has no entry.
     */
    int arrayPic[]={R.drawable.homepageone,R.drawable.homepagetwo,R.drawable.homepagethree};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager_activity);
        init();
    }


    public void init(){
        verPic=(ImageView)findViewById(R.id.veragepic);
        viewPager=(ViewPager)findViewById(R.id.viewpager);

        // The order of adds fixes page order: view1 is position 0 and view4 is position 3, the
        // positions onPageSelected tests.
        list=new ArrayList<>();
        view1= LayoutInflater.from(this).inflate(R.layout.view_1,null);
        view2= LayoutInflater.from(this).inflate(R.layout.view_2,null);
        view3= LayoutInflater.from(this).inflate(R.layout.view_3,null);
        view4= LayoutInflater.from(this).inflate(R.layout.view_4,null);
        list.add(view1);
        list.add(view2);
        list.add(view3);
        list.add(view4);

        viewPager.setAdapter(new MyPagerAdapter(this,list));
        viewPager.setOnPageChangeListener(this);

        // Each of the first three layouts has its own R.id.tv_pass, so each must be looked up
        // inside its own view; every label, including the fourth page's join label, calls
        // redirectActivity.
        tv_pass=(TextView)view1.findViewById(R.id.tv_pass);
        tv_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectActivity();
            }
        });
        tv_pass1=(TextView)view2.findViewById(R.id.tv_pass);
        tv_pass1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectActivity();
            }
        });
        tv_pass2=(TextView)view3.findViewById(R.id.tv_pass);
        tv_pass2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectActivity();
            }
        });

        tv_join=(TextView)view4.findViewById(R.id.tv_join);
        tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectActivity();
            }
        });

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // tv_pass belongs to view1 only, so this toggles that one label: it is hidden while page 2
        // is selected and shown on any other page.
        if(position == 2){
            tv_pass.setVisibility(View.GONE);
        }else{
            tv_pass.setVisibility(View.VISIBLE);
        }
        // Hiding verPic on page 3 keeps arrayPic[position] within its three entries; for example,
        // position 1 shows homepagetwo.
        if(position == 3){
            verPic.setVisibility(View.GONE);
        }else{
            verPic.setVisibility(View.VISIBLE);
            verPic.setBackgroundResource(arrayPic[position]);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * finish removes the intro pages, so Back from the login screen does not return to them.
     */
    private void redirectActivity(){
        Intent it_one=new Intent(this, LoginActivity.class);
        startActivity(it_one);
        finish();
    }

}
