/*
 * Shows a list of name/value text pairs. Each row puts a name from the first list, followed by a
 * full-width colon, beside the value at the same index of the second list. A row view is inflated
 * once and then reused through a holder kept in its tag.
 */
package com.yl.hzt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yl.hzt.R;
import com.yl.hzt.widgets.WrapTextView;

import java.util.List;

/**
 * 处方详情---数据适配
 */
public class ChuFangDrugAdapter extends BaseAdapter {
    Context mContext;
    List<String> mNameList;
    List<String> mValueList;

    public ChuFangDrugAdapter(Context context, List<String> nameList, List<String> valueList) {
        mContext = context;
        this.mNameList = nameList;
        this.mValueList = valueList;
    }

    @Override
    public int getCount() {
        // The row count comes only from the name list, so the value list must be at least as long
        // or getView fails at the missing index.
        return mNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NameValueViewHolder vh = null;

        // A recycled row already carries its holder in the tag, so the id lookups run only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.chufangdrug_item, null);
            vh = new NameValueViewHolder();
            vh.nameTextView = (WrapTextView) convertView.findViewById(R.id.tv_name);
            vh.valueTextView = (WrapTextView) convertView.findViewById(R.id.tv_value);
            convertView.setTag(vh);
        } else {
            vh = (NameValueViewHolder) convertView.getTag();
        }

        // For example, name "Dose" at index 0 shows as "Dose：" beside value 0.
        vh.nameTextView.setText(mNameList.get(position) + "：");
        vh.valueTextView.setText(mValueList.get(position));

        return convertView;
    }

    public class NameValueViewHolder {
        WrapTextView nameTextView;
        WrapTextView valueTextView;
    }

}
