package com.yl.hzt.bean;

import java.util.List;

/**
 * Answer of /pub/zsInformationCarouselList.json: the news banner. Entries are also kept in the
 * yst_banner table.
 */
public class YST_Banner {
	public String returnCode;
	public List<BannerContent> returnObj;

	public static class BannerContent {
		public String id;
		public String title;
		public String imageUrl;
	}
}
