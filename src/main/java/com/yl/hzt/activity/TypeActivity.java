/*
 * Shows a bare screen with no title bar whose only content is one TextView with fixed text, built
 * in code rather than from a layout.
 */
package com.yl.hzt.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.TextView;

public class TypeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView txtView = new TextView(this);
        txtView.setText("aaaa");
        setContentView(txtView);
    }
}
