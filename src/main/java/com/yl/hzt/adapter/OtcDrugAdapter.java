/*
 * Lists name/value pairs from two parallel string lists, one row per name. getView inflates a row
 * only when no recycled view is given, caches its two text views in a holder stored as the view's
 * tag, then writes the label with a trailing colon and the matching value.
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

public class OtcDrugAdapter extends BaseAdapter {
    Context mContext;
    List<String> mNameList;
    List<String> mValueList;
    
    public OtcDrugAdapter(Context context,List<String> nameList,List<String> valueList) {
        this.mContext = context;
        this.mNameList = nameList;
        this.mValueList = valueList;
    }

    @Override
    public int getCount() {
        // Row count follows the name list alone, so the value list must hold at least as many
        // entries or getView throws IndexOutOfBoundsException.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.otcdetail_item, null);
            NameValueViewHolder viewHolder = new NameValueViewHolder();
            viewHolder.nameTextView = (WrapTextView)convertView.findViewById(R.id.tv_name);
            viewHolder.valueTextView = (WrapTextView)convertView.findViewById(R.id.tv_value);
            convertView.setTag(viewHolder);
        }
        
        NameValueViewHolder viewHolder = (NameValueViewHolder)convertView.getTag();
        
        // String.valueOf turns a null name into "null"; a name such as "Dosage" becomes "Dosage："
        // with a full-width colon.
        viewHolder.nameTextView.setText(new StringBuilder(String.valueOf(mNameList.get(position))).append("：").toString());
        viewHolder.valueTextView.setText(mValueList.get(position));
        
        return convertView;
    }
    
    public class NameValueViewHolder{
        WrapTextView nameTextView;
        WrapTextView valueTextView;
    }
    
    
    

}
