/*
 * Builds settings rows, each a single SettingItemView that takes its icon, title, tip image,
 * right-side content and arrow from a SettingDataItemVO. The holder caches that view once per row;
 * bindDataToView picks a setData overload by which right-side content the item carries, then
 * applies an optional text color.
 */
package com.yl.hzt.adapter;

import android.content.Context;
import android.view.View;

import com.yl.hzt.R;
import com.yl.hzt.sysbeans.SettingDataItemVO;
import com.yl.hzt.widgets.SettingItemView;

import java.util.List;

public class SettingListAdapter extends AbsListAdapter<SettingDataItemVO, SettingListAdapter.ViewHolder> {

    public SettingListAdapter(Context mcontext, List<SettingDataItemVO> list) {
        super(mcontext, list);
    }

    @Override
    protected int getItemViewLayout() {
        return R.layout.activity_account_personal_info_list_item;
    }
   
    @Override
    protected ViewHolder buildItemViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.settingItemView = (SettingItemView) convertView.findViewById(R.id.setting_item);
        return viewHolder;
    }

    @Override
    protected void bindDataToView(SettingDataItemVO object, ViewHolder holder) {
        // A non-null rightContentImage selects the image-resource overload; failing that, a
        // non-null rightTextContent selects the text overload; an item with neither also gets the
        // image-resource overload with rightContentImageResId.
        if (object.rightContentImage != null) {
            holder.settingItemView.setData(object.leftIconResId, object.itemTitle, object.leftContentTipImageResId, 
            		object.rightContentImageResId,
                    object.rightArrowResId);
        } else if (object.rightTextContent != null) {
            holder.settingItemView.setData(object.leftIconResId, object.itemTitle, object.leftContentTipImageResId, 
            		object.rightTextContent, 
                    object.rightArrowResId);

        } else if (object.rightContentImage != null) {
            holder.settingItemView.setData(object.leftIconResId, object.itemTitle, object.rightTextContent,
                    object.rightArrowResId);
        } else {
            holder.settingItemView.setData(object.leftIconResId, object.itemTitle, object.leftContentTipImageResId, 
            		object.rightContentImageResId,
                    object.rightArrowResId);
        }
        // Zero means no color set: only a nonzero textColor is applied, and the same value goes to
        // both the left and the right text.
        if(object.textColor != 0){
        	holder.settingItemView.setLeftTextColor(object.textColor);
        }
        
        if(object.textColor != 0){
        	holder.settingItemView.setRightTextColor(object.textColor);
        }
    }
    public static class ViewHolder {
        public SettingItemView settingItemView;
    }
}
