/*
 * Runs one caller-supplied job on an AsyncTask. onPreExecute optionally shows a progress dialog
 * and then calls doBeforeBgTask on the UI thread, doInBackground hands the execute arguments to
 * doAsBgTask on a worker thread, and onPostExecute dismisses the dialog and passes that return
 * value to doAfterBgTask back on the UI thread. The callback therefore sees its three methods in
 * that fixed order, and only doAsBgTask runs off the main thread.
 */
package com.yl.hzt.cityplace;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

/*
 * 通用的后台服务类
 * 使用方法：1.在调用类中实现AsyncTaskCallBack接口 并重写方法
 * 		   2.doAsBgTask函数里面写需要执行到后台的代码
 * 		    注意：doAsBgTask函数里面写需要执行到后台的代码返回某个对象
 * 		   3.doAfterBgTask执行后台代码后 回调函数
 * 		   注意：doAfterBgTask的参数是doAsBgTask返回的对象。
 * 			可以为空null
 * 		   4.在调用类中初始化该类	AsyncTaskBgTool	
 */
public class AsyncTaskBgTool extends AsyncTask<String, String, Object> {
	private static final String sTAG = "snkTask";//log term
	private static final String TAG = "";
	private Context context;
	private AsyncTaskCallBack main;
	private CustomProgressDialog processDialog;//对话进度框
	private String errMsg = null;//执行后台代码，未成功错误信息
	private String msg;//加载对话框显示信息
	private boolean showDialog;//显示对话框
	private boolean isShowMiss;//是否能关闭对话框

	/**
	 * The msg argument is stored and shown in the progress dialog.
	 */
	public AsyncTaskBgTool(AsyncTaskCallBack main ,Context context,String Msg ,boolean showProgressDialog,boolean isShowMiss){
		this.main = main;
		this.context = context;
		msg = Msg;
		showDialog = showProgressDialog;
		this.isShowMiss = isShowMiss;
		
		if(!(context instanceof Context)){
			Log.e(TAG, sTAG+":Instance of Context required" );
		}
	}
	public AsyncTaskBgTool(AsyncTaskCallBack main ,Context context,String msg ){
		this(main,context,msg,true,true);
	}
	public AsyncTaskBgTool(AsyncTaskCallBack main ,Context context){
		this(main,context,"加载中");
	}
	/**
	 * Casts the callback itself to Context, so this shortcut and the next work only when the
	 * callback is an Activity or other Context; otherwise the cast throws ClassCastException.
	 */
	public AsyncTaskBgTool(AsyncTaskCallBack main){
		this(main,(Context)main,"加载中");
	}
	public AsyncTaskBgTool(AsyncTaskCallBack main,String msg){
		this(main,(Context)main,msg);
	}
	@Override
	protected void onPreExecute() {//在执行实际的后台操作前被调用。
		// Dialog failures are swallowed here so that doBeforeBgTask and the background job still
		// run.
		try {
			if(showDialog){
				processDialog = CustomProgressDialog.createDialog(context);
				// With isShowMiss false the dialog cannot be dismissed by the user; every
				// convenience constructor passes true for both flags.
				if(!isShowMiss){
					processDialog.setCancelable(false);
				}
				processDialog.setMessage(msg);
				processDialog.show();
			}
		} catch (Exception e) {
		}
		this.main.doBeforeBgTask();
	};
	
	@Override
	protected Object doInBackground(String... param) {//方法执行后台耗时的操作
		return this.main.doAsBgTask(param);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		// 在调用publishProgress()时被调用。
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Dismisses and clears the dialog first; any exception from the dialog, the toast or
		// doAfterBgTask is caught and logged here instead of propagating.
		try {
			if (processDialog != null) {
				processDialog.dismiss();
				processDialog = null;
			}
			if (null != errMsg) {
				Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
			}

			this.main.doAfterBgTask(result);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("AsyncTaskBhException", e.toString());
		}
		
	}
}
