package com.yl.hzt.bean;

import java.io.Serializable;

/**
 * Area levels: province, its cities, and a city's regions (counties).
 */
public class Areas {

	public static class Province {

		public static class City {

			/**
			 * Serializable, as a list of regions travels in an Intent extra.
			 */
			public static class Region implements Serializable {
				private static final long serialVersionUID = 1L;
			}
		}
	}
}
