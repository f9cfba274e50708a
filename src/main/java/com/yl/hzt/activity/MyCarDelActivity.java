/*
 * Lets the user mark cart items one by one or all at once through rb_choose, then delete the
 * marked ones after a confirmation dialog. Deletion only removes the items from list and refreshes
 * the adapter, and no request is sent. The adapter is bound to the same list object in initView,
 * so removals and flag changes show after notifyDataSetChanged.
 */
package com.yl.hzt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.yl.hzt.R;
import com.yl.hzt.adapter.MyCarDelAdapter;
import com.yl.hzt.bean.Goods;

import java.util.ArrayList;
import java.util.List;

public class MyCarDelActivity extends AbsBaseActivity{
	private ListView lv;
	private MyCarDelAdapter mAdapter;
	private Button btn_delete;
	private CheckBox  rb_choose;
	private List<Goods> list = new ArrayList<Goods>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.mycardel);
		initView();
		setNavigationBarTitleText("购物车");
		setNavigationBarLeftText("返回");
		setNavigationBarRightText("返回", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyCarDelActivity.this.finish();
			}
		});
		
		setNavigationBarRightText("完成", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
	}
	
	public void initView(){
		lv = (ListView) findViewById(R.id.mycardel_lv);
		rb_choose = (CheckBox) findViewById(R.id.rb_choose);
		btn_delete = (Button) findViewById(R.id.delete);
		btn_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			new AlertDialog.Builder(MyCarDelActivity.this)
				.setTitle("提示")
				.setMessage("您确定要删除吗？")
				.setNegativeButton("取消",null)
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removes every selected item, walking backwards so indices stay valid.
						for(int i=list.size()-1;i>=0;i--){
							if(list.get(i).isSelected){
								list.remove(i);
							}
						}
						mAdapter.notifyDataSetChanged();
					}
				} )
				.create()
				.show();
			}
		});
		
		// An OnCheckedChangeListener also fires when code calls setChecked, so any such call
		// rewrites every row's flag.
		rb_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				for(int i=0;i<list.size();i++){
	    			Goods goods = list.get(i);
	    			goods.isSelected = isChecked;
	    			mAdapter.notifyDataSetChanged();
	    		}
			}
		});
		
		// The adapter shares list, so the delete handler's removals show once it calls
		// notifyDataSetChanged.
		mAdapter = new MyCarDelAdapter(this, list);
		lv.setAdapter(mAdapter);
	}
}
