package com.yl.hzt.bean;

import java.io.Serializable;

/**
 * One article of an expert (an element of zXinfoView). Serializable, as it travels inside
 * ExpertListBean.
 */
public class ExpertZxBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String infoId;
	private String zxTitle;
	private String zxTitle2;
	private String pictureUrl;

	public String getInfoId() {
		return infoId;
	}

	public String getZxTitle() {
		return zxTitle;
	}

	public String getZxTitle2() {
		return zxTitle2;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}
}
