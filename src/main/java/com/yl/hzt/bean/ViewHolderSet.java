/*
 * Groups thirteen static nested holder classes, each a set of public view references for one kind
 * of list row. They hold no logic, so whatever code fills them decides which views they point to.
 * Being static, each holder is created without a ViewHolderSet instance.
 */
package com.yl.hzt.bean;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yl.hzt.widgets.CircleImageView;

public class ViewHolderSet {

	public static class NearbyDrugViewHolder{
		public ImageView image;
		public TextView name,address;
	}
	
	public static class DrugListHolder{
		public ImageView imageView;
		public TextView text_title,text_price,text_content,text_company,text_outprice;
	}
	
	/**
	 * Four fixed image slots plus the LinearLayout that contains them, with payment text fields
	 * and a pay-method button.
	 */
	public static class AllOrderHolder{
		public ImageView image1,image2,image3,image4;
		public LinearLayout ll_images;
		public TextView text_pay,text_money,text_num;
		public Button paymethod;
	}
	
	/**
	 * Quantity sits in an editable EditText beside add and minus buttons, with a CheckBox for
	 * choosing the row and one more plain TextView.
	 */
	public static class CartViewHolder{
		public ImageView imageView;
		public TextView text_name,text_marketPrice,text_price,text_company;
		public EditText text_num;
		public Button btn_add,btn_minus;
		public CheckBox rb_choose;
		public TextView text;
	}
	
	public static class AddressViewHolder{
		public CheckBox rb_choose;
		public TextView text_name,text_phone,text_address;
		public Button btn_edit,btn_delete;
	}
	
	public static class OrderMessageHolder{
		public ImageView  image1;
		public TextView text_name,text_money,text_num,text_company;
	}
	
	public static class MineViewHolder{
		public ImageView imageView;
		public TextView text_name,text_hospital,text_depart;
	}
	
	public static class HealthViewHolder{
		public ImageView imageView;
		public TextView text_time,text_content,text_content_two;
	}
	
	/**
	 * This holder and the next use CircleImageView for the portrait instead of a plain ImageView.
	 */
	public static class DoctorDetailViewHolder{
		public CircleImageView image;
		public TextView name,hosiptal,room;
	}
	public static class DoctorResultViewHolder{
		public CircleImageView image;
		public TextView name,hospital,dept,duty,jobtitle;
	}
	public static class PhotoManagerHolder{
		public ImageView image;
	}
	public static class BingLiChooseHolder{
		public ImageView image_head,image1,image2,image3;
		public TextView name,hospital,keshi,time,beizhu,zhuzhi;
		public CheckBox cb_bingli;
	}
	public static class MedicalSchoolTimeHolder{
		public TextView month,week,day,type,month_day;
		public LinearLayout rl_show;
	}
}
