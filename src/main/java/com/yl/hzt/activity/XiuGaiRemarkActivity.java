/*
 * Edits a free-text remark passed in as "remark_go". On confirm, the edited text goes back to the
 * caller as "remark_back" with result code RESULTREMARK. The back button closes the screen without
 * setting a result.
 */
package com.yl.hzt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.yl.hzt.R;

public class XiuGaiRemarkActivity extends AbsBaseActivity {
    protected static final int RESULTREMARK = 2009;
    EditText mine_age_et;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRdContentView(R.layout.mine_remark);
        String remark_go = getIntent().getStringExtra("remark_go");
        mine_age_et = (EditText) findViewById(R.id.mine_age_et);
        //显示上个界面备注原有信息
        if(TextUtils.isEmpty(remark_go) || "null".equals(remark_go)) {
            mine_age_et.setText("");
        }else {
            mine_age_et.setText(remark_go);
        }

        setNavigationBarRightText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("remark_back", mine_age_et.getText().toString());
                // Callers must check for RESULTREMARK (2009), not RESULT_OK, before reading the
                // returned remark.
                XiuGaiRemarkActivity.this.setResult(RESULTREMARK, intent);
                XiuGaiRemarkActivity.this.finish();
            }
        });

        setNavigationBarLeftImageBack(R.drawable.back_jiantou);
        setNavigationBarLeftTextBack("备注", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XiuGaiRemarkActivity.this.finish();
            }
        });
    }
}
