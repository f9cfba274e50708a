/*
 * Shows a health community screen with two lists, guanzhu_lv and xingqu_lv, each given its own
 * HealthyComAdapter, plus two rows that open other screens. Tapping any item in guanzhu_lv opens
 * HealthyComDetailActivity. The rl_zixun and huodong rows share one click listener that picks a
 * target activity by view id. Each list row's child views are looked up once into a
 * HealthyComViewHolder.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.adapter.AbsListAdapter;
import com.yl.hzt.bean.Doctor;
import com.yl.hzt.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HealthyComActivity extends AbsBaseActivity {
    ListView guanzhu_lv,xingqu_lv;
    List<Doctor> listDoctors;
    RelativeLayout rl_zixun,huodong;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthycom);
        setBackColor(Color.parseColor("#f2f2f2"));
        listDoctors = new ArrayList<>();
        initView();
    }
    public void initView(){
        guanzhu_lv = (ListView)findViewById(R.id.guanzhu_lv);
        guanzhu_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The intent carries no extras, so the detail screen opens the same way whichever
                // position was tapped.
                Intent it_detail = new Intent(HealthyComActivity.this,HealthyComDetailActivity.class);
                startActivity(it_detail);
            }
        });
        guanzhu_lv.setAdapter(new HealthyComAdapter(this,null));
        xingqu_lv = (ListView)findViewById(R.id.xingqu_lv);
        xingqu_lv.setAdapter(new HealthyComAdapter(this,null));
        rl_zixun = (RelativeLayout)findViewById(R.id.rl_zixun);
        rl_zixun.setOnClickListener(click);
        huodong = (RelativeLayout)findViewById(R.id.huodong);
        huodong.setOnClickListener(click);
    }
    /**
     * Both rows share this listener; the switch matches on view id, and an id with no case does
     * nothing.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.rl_zixun:
                    // The news home is HealthActivity.
                    Intent it_zixun = new Intent(HealthyComActivity.this, HealthActivity.class);
                    startActivity(it_zixun);
                    break;
                case R.id.huodong:
                    Intent it_huodong = new Intent(HealthyComActivity.this, HealthHDActivity.class);
                    startActivity(it_huodong);
                    break;
            }
        }
    };
    /**
     * 关注
     */
    class HealthyComAdapter extends AbsListAdapter<Doctor, HealthyComViewHolder> {


        /**
         * 构造函数
         *
         * @param mcontext
         * @param list
         */
        public HealthyComAdapter(Context mcontext, List<Doctor> list) {
            super(mcontext, list);
        }

        @Override
        protected int getItemViewLayout() {
            // Layout resource the base adapter uses for each list row.
            return R.layout.healthycom_item;
        }

        @Override
        protected HealthyComViewHolder buildItemViewHolder(View convertView) {
            // Finds the row layout's five child views and keeps them in a holder that is passed to
            // bindDataToView.
            HealthyComViewHolder holder = new HealthyComViewHolder();
            holder.cirle_image = (CircleImageView) convertView.findViewById(R.id.healthycom_image);
            holder.tv_title = (TextView)convertView.findViewById(R.id.healthycom_title);
            holder.tv_detail = (TextView)convertView.findViewById(R.id.healthycom_detail);
            holder.tv_state = (TextView)convertView.findViewById(R.id.healthycom_state);
            holder.cb_image = (ImageView)convertView.findViewById(R.id.healthycom_switch);
            return holder;
        }

        @Override
        protected void bindDataToView(Doctor object, HealthyComViewHolder holder) {
        }
    }

    /**
     * Holds one row's circular avatar, switch image and three text views.
     */
    class HealthyComViewHolder{
        CircleImageView cirle_image;
        ImageView cb_image;
        TextView tv_title,tv_detail,tv_state;
    }
}
