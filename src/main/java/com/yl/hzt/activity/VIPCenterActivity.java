/*
 * Member-center screen that fills a ListView with a fixed set of titled rows and opens a different
 * activity for each tapped row. initData builds the rows and attaches the adapter, so it must run
 * after the ListView is looked up in onCreate. The click handler maps a row position straight to a
 * target screen, so the title order in initData and the case order in the switch have to match.
 */
package com.yl.hzt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yl.hzt.R;
import com.yl.hzt.adapter.SettingListAdapter;
import com.yl.hzt.sysbeans.SettingDataItemVO;

import java.util.ArrayList;
import java.util.List;

public class VIPCenterActivity extends AbsBaseActivity {

    ListView listView;
    /**
     * Row models shown by mAdapter. initData only appends to this list, so a second call would
     * show every title twice.
     */
    private List<SettingDataItemVO> mItemList = new ArrayList<>();
    private SettingListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRdContentView(R.layout.vipcenter);
        listView = (ListView) findViewById(R.id.vipcenter_lv);

        initData();

        setNavigationBarLeftImageBack(R.drawable.back_jiantou);
        setNavigationBarLeftTextBack("会员中心", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the index into the titles array, e.g. tapping the second row
                // (position 1) opens MyDouActivity.
                switch (position) {
                    case 0:
                        Intent it_card = new Intent(VIPCenterActivity.this, MyCardActivity.class);
                        startActivity(it_card);
                        break;
                    case 1:
                        Intent it_dou = new Intent(VIPCenterActivity.this, MyDouActivity.class);
                        startActivity(it_dou);
                        break;
                    case 2:
                        Intent it_friend = new Intent(VIPCenterActivity.this, InviteFriendActivity.class);
                        startActivity(it_friend);
                        break;
                    case 3:
                        Intent it_order = new Intent(VIPCenterActivity.this, AllOrderWebActivity.class);
                        startActivity(it_order);
                        break;
                    case 4:
                        Intent it_address = new Intent(VIPCenterActivity.this, AreaPerInfoActivity_01.class);
                        it_address.putExtra("fromPerson", true);
                        startActivity(it_address);
                        break;
                }
            }
        });
    }

    public void initData() {
        String[] arr_name = new String[]{"我的卡券", "我的59豆", "邀请好友", "我的订单"};
        for (int i = 0; i < arr_name.length; i++) {
            // Only itemTitle is set, so the other SettingDataItemVO fields keep their default
            // values.
            SettingDataItemVO settingDataItemVO = new SettingDataItemVO();
            settingDataItemVO.itemTitle = arr_name[i];
            mItemList.add(settingDataItemVO);
        }


        mAdapter = new SettingListAdapter(this, mItemList);
        listView.setAdapter(mAdapter);
    }
}
