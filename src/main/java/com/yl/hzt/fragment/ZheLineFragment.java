package com.yl.hzt.fragment;

import android.support.v4.app.Fragment;

/**
 * 折线图
 */
public class ZheLineFragment extends Fragment {

}
