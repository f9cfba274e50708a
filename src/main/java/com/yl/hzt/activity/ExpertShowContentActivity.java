/*
 * Shows one expert's profile, passed in as an ExpertListBean under the "item" extra, with a
 * two-tab list below it for articles and lectures. initNav builds a half-screen-width tab bar, and
 * the DhListener on each tab slides the indicator image to that tab. It also stores the tab index
 * in local and refills the shared ListView through setZxData or setCourseData. onItemClick reads
 * local as well, so the item type it casts to matches the adapter the selected tab installed.
 */
package com.yl.hzt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yl.hzt.R;
import com.yl.hzt.adapter.ExpertZxListAdatper;
import com.yl.hzt.adapter.MYClassAdapter;
import com.yl.hzt.bean.ClassDoctorBean;
import com.yl.hzt.bean.ExpertCourseBean;
import com.yl.hzt.bean.ExpertListBean;
import com.yl.hzt.bean.ExpertZxBean;
import com.yl.hzt.sysbeans.MyClassListBean;
import com.yl.hzt.util.TextChangeColor;
import com.yl.hzt.yjzx.DetailsActivity;
import com.yl.hzt.yjzx.NewsEntity;

import java.util.ArrayList;
import java.util.List;

import rd.framework.http.imageload.ImageLoader;

public class ExpertShowContentActivity extends AbsBaseActivity implements
		AdapterView.OnItemClickListener {
	TextView nameStr, decStr;
	ExpertListBean experBean;
	ImageView headPic;
	ImageLoader imageLoader;
	ListView lv;
	private int mScreenWidth;
	private HorizontalScrollView mHorizontalScrollView; // 导航活动条
	private LinearLayout mLinearLayout;
	private ImageView mImageView;
	private int item_width;
	List<ExpertZxBean> zXList;
	/**
	 * The array order fixes the tab tags: index 0 is articles and index 1 is lectures, matching
	 * the switch cases on local.
	 */
	private String[] kinds = { "文章资讯", "健康讲堂" };
	List<TextView> textList = new ArrayList<TextView>();
	/**
	 * Selected tab index. Its default of 0 matches the article adapter that onCreate installs.
	 */
	int local;
	/**
	 * The indicator's current x offset, kept so the next animation starts where the last one
	 * ended.
	 */
	int start = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_expert_show_content);
		Intent i = getIntent();
		experBean = (ExpertListBean) i.getSerializableExtra("item");
		setNavigationBarTitleText("专家风采");
		setNavigationBarBackText("返回", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// InItObj must run first, because setZxData uses the image loader and the views it looks
		// up.
		InItObj();
		initNav();
		setZxData();
	}

	public void InItObj() {
		imageLoader = ImageLoader.getInstance(this);
		imageLoader.setDefaultImageResource(R.drawable.zixun_lunbo);
		nameStr = (TextView) findViewById(R.id.expertname);
		decStr = (TextView) findViewById(R.id.dec);
		lv = (ListView) findViewById(R.id.listView1);
		lv.setOnItemClickListener(this);
		headPic = (ImageView) findViewById(R.id.imageView1);
	}

	public void initNav() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取分辨率
		mScreenWidth = dm.widthPixels;
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.mid_one_view);
		mLinearLayout = (LinearLayout) findViewById(R.id.hsv_content);
		mImageView = (ImageView) findViewById(R.id.img1);
		// Adding 0.5 rounds half the width, so a width of 1081 gives 541.
		item_width = (int) ((mScreenWidth / (double) 2) + 0.5); // 导航条中单个长度

		mImageView.getLayoutParams().width = item_width; // 重新设置ImageView的长度
		for (int i = 0; i < kinds.length; i++) {

			RelativeLayout relativeLayout = new RelativeLayout(this); // 生成一个 RelativeLayout
																		// 对象
			TextView mTextView = new TextView(this); // 生成一个 TextView 对象
			mTextView.setTextColor(Color.BLACK);
			mTextView.setTextSize(16);
			mTextView.setLayoutParams(new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			mTextView.setText(kinds[i]);
			if (i == 0) {
				mTextView.setTextColor(getResources().getColor(R.color.blue));
			}
			textList.add(mTextView);
			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT); // RelativeLayout
																// 参数
			rp.addRule(RelativeLayout.CENTER_IN_PARENT);
			relativeLayout.addView(mTextView, rp); // 向 RelativeLayout 添加
													// TextView

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					(int) (mScreenWidth / 2 + 0.5f), 70); // LinearLayout 参数
			mLinearLayout.addView(relativeLayout, lp);

			relativeLayout.setOnClickListener(new DhListener());
			// The tag is the tab index that DhListener reads back into local.
			relativeLayout.setTag(i);
		}
	}

	public void setZxData() {
		decStr.setText(experBean.getIntroduce());
		nameStr.setText(experBean.getFullName());
		// Runs on every return to tab 0 as well, so the header image is requested again each time.
		imageLoader.addTask(experBean.getBackgroundImageUrl(), headPic);
		imageLoader.setDefaultImageResource(R.drawable.zjfcmoren);
		imageLoader.doTask();
		final List<ExpertZxBean> zxList = experBean.geteZxBeanList();
		ExpertZxListAdatper zxAdapter = new ExpertZxListAdatper(this, zxList);
		lv.setAdapter(zxAdapter);
	}

	public void setCourseData() {
		List<ExpertCourseBean> couserList = experBean.geteCourseBeanList();
		List<MyClassListBean> list = new ArrayList<MyClassListBean>();
		// One doctor object, built from the expert's fields, is shared by every lecture entry.
		ClassDoctorBean cPatBean = new ClassDoctorBean();
		cPatBean.setFullName(experBean.getFullName());
		cPatBean.setId(experBean.getDoctorId());
		cPatBean.setJobtitle(experBean.getJobtitle());
		cPatBean.setHospital(experBean.getHospital());
		cPatBean.setPhotoUrl(experBean.getPhotoUrl());
		Gson gson = new Gson();
		for (int i = 0; i < couserList.size(); i++) {
			ExpertCourseBean myclassBean = couserList.get(i);
			// The Gson round trip copies fields whose JSON names match in both classes; fields
			// that do not match keep their defaults in MyClassListBean.
			String gsonA = gson.toJson(myclassBean);
			MyClassListBean b = gson.fromJson(gsonA, MyClassListBean.class);
			b.setcPatBean(cPatBean);
			list.add(b);
		}

		MYClassAdapter myclassAdapter = new MYClassAdapter(this, list);
		lv.setAdapter(myclassAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent();
		switch (local) {
		case 0:
			// The cast holds only because local 0 means the ExpertZxListAdatper is installed.
			ExpertZxBean zxBean = (ExpertZxBean) parent
					.getItemAtPosition(position);
			NewsEntity.KnowlogeItemItem item = new NewsEntity.KnowlogeItemItem();
			i.setClass(ExpertShowContentActivity.this, DetailsActivity.class);
			item.setId(zxBean.getInfoId());
			// The detail item gets an empty group id; only the id, picture and title come from the
			// article.
			item.setGroupId("");
			item.setPictureUrl(zxBean.getPictureUrl());
			item.setTitle(zxBean.getZxTitle());
			i.putExtra("item", item);
			startActivity(i);
			break;
		case 1:

			MyClassListBean classInfo = (MyClassListBean) parent
					.getItemAtPosition(position);
			i.setClass(this, ClassContentActivity.class);
			i.putExtra("item", classInfo);
			startActivity(i);
			break;

		default:
			break;
		}
	}

	public class DhListener implements View.OnClickListener { // 设置监听器
		public void onClick(View v) {
			local = (Integer) v.getTag(); // 获取点击的是标签
			// The indicator moves from the previous offset to the new tab's offset. For example,
			// with item_width 540 it moves from 0 to 540 for tab 1, and from 540 back to 0 for tab
			// 0.
			Animation mAnimation = new TranslateAnimation(start, item_width
					* local, 0, 0);
			mAnimation.setFillAfter(true); // True:图片停在动画结束位置
			mAnimation.setDuration(100);
			mImageView.startAnimation(mAnimation);
			start = item_width * local;
			TextChangeColor.changeTextColor(textList, local,
					ExpertShowContentActivity.this);
			switch (ExpertShowContentActivity.this.local) {
			case 0:
				setZxData();
				break;
			case 1:
				setCourseData();
				break;
			default:
				break;
			}
		}
	}
}
