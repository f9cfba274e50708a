package com.yl.hzt.cityplace;

/**
 * 扩展
 * AsyncTask 而来
 */
public interface AsyncTaskCallBack {	
	
	/*
	 * 后台服务开始之前回调
	 */
	public void doBeforeBgTask() ;
	
	/*
	 * 在后台服务中
	 */
	public Object doAsBgTask(String... param);
	
	/*
	 * 在后台服务中完成之后回调
	 */
	public void doAfterBgTask(Object result);
	
}
