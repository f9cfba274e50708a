package com.yl.hzt;

public final class R {

	public static final class anim {
		/** 渐入 */
		public static final int common_fade_in_short = 2130968576;
		/** 渐出 */
		public static final int common_fade_out_short = 2130968577;
		/** 右进 */
		public static final int common_push_right_in = 2130968578;
		/** 右出 */
		public static final int common_push_right_out = 2130968579;
		/** 底部滑出 */
		public static final int common_slide_down_out = 2130968580;
		/** 底部滑入 */
		public static final int common_slide_up_in = 2130968581;
		/** 对话框出现 */
		public static final int dialog_anim_layout = 2130968582;
		public static final int disappear = 2130968583;
		public static final int fade_in = 2130968584;
		public static final int fade_out = 2130968585;
		/** 下往上显示 */
		public static final int grow_from_bottom = 2130968586;
		/** 左下往右上显示 */
		public static final int grow_from_bottomleft_to_topright = 2130968587;
		/** 右下往左上显示 */
		public static final int grow_from_bottomright_to_topleft = 2130968588;
		/** 上往下显示 */
		public static final int grow_from_top = 2130968589;
		/** 左上往右下 */
		public static final int grow_from_topleft_to_bottomright = 2130968590;
		/** 右上往左下 */
		public static final int grow_from_topright_to_bottomleft = 2130968591;

		public static final int head_in = 2130968592;
		public static final int head_out = 2130968593;
		public static final int hold = 2130968594;
		public static final int in_from_left = 2130968595;
		public static final int in_from_right = 2130968596;

		/** 进度条 */
		public static final int myprogressbar = 2130968597;
		public static final int out_from_left = 2130968598;
		public static final int out_from_right = 2130968599;

		public static final int part_to_home_fade_in = 2130968600;
		public static final int part_to_home_fade_out = 2130968601;

		public static final int popup_enter = 2130968602;
		public static final int popup_exit = 2130968603;
		public static final int progress_round = 2130968604;
		public static final int pump_bottom = 2130968605;
		public static final int pump_top = 2130968606;
		public static final int push_bottom_down = 2130968607;
		public static final int push_bottom_in = 2130968608;
		public static final int push_bottom_out = 2130968609;
		public static final int push_left_in = 2130968610;
		public static final int push_left_out = 2130968611;
		public static final int push_right_in = 2130968612;
		public static final int push_right_out = 2130968613;
		public static final int push_top_in = 2130968614;
		public static final int push_top_in2 = 2130968615;
		public static final int push_top_out = 2130968616;
		public static final int push_top_out2 = 2130968617;
		public static final int rail = 2130968618;
		public static final int rotate = 2130968619;
		public static final int scale_dialog_dismiss = 2130968620;
		/** dialog show */
		public static final int scale_dialog_show = 2130968621;

		public static final int shrink_from_bottom = 2130968622;
		public static final int shrink_from_bottomleft_to_topright = 2130968623;
		public static final int shrink_from_bottomright_to_topleft = 2130968624;
		public static final int shrink_from_top = 2130968625;
		public static final int shrink_from_topleft_to_bottomright = 2130968626;
		public static final int shrink_from_topright_to_bottomleft = 2130968627;

		public static final int slide_in_from_left = 2130968628;
		public static final int slide_in_from_right = 2130968629;
		public static final int slide_in_left = 2130968630;
		public static final int slide_in_right = 2130968631;
		public static final int slide_out_left = 2130968632;
		public static final int slide_out_right = 2130968633;
		public static final int slide_out_to_left = 2130968634;
		public static final int slide_out_to_right = 2130968635;
		public static final int voice_from_icon = 2130968636;
		public static final int voice_to_icon = 2130968637;
		public static final int zoom_enter = 2130968638;
		public static final int zoom_exit = 2130968639;
	}

	/** 常量数组 */
	public static final class array {
		public static final int menu_texts = 0x7f0c0000;
	}

	/** 属性 */
	public static final class attr {
		public static final int barColor = 0x7f01004f;
		public static final int bigEmojiconRows = 0x7f01000f;
		public static final int border_color = 0x7f010046;
		public static final int border_width = 0x7f010045;
		public static final int calendarViewStyle = 0x7f010027;
		public static final int ctsListInitialLetterBg = 0x7f01000d;
		public static final int ctsListInitialLetterColor = 0x7f01000e;
		public static final int ctsListPrimaryTextColor = 0x7f01000a;
		public static final int ctsListPrimaryTextSize = 0x7f01000b;
		public static final int ctsListShowSiderBar = 0x7f01000c;
		public static final int cv_dateTextAppearance = 0x7f010034;
		public static final int cv_dividerHorizontal = 0x7f010035;
		public static final int cv_firstDayOfWeek = 0x7f010028;
		public static final int cv_focusedMonthDateColor = 0x7f01002e;
		public static final int cv_maxDate = 0x7f01002b;
		public static final int cv_minDate = 0x7f01002a;
		public static final int cv_selectedDateVerticalBar = 0x7f010032;
		public static final int cv_selectedWeekBackgroundColor = 0x7f01002d;
		public static final int cv_showWeekNumber = 0x7f010029;
		public static final int cv_shownWeekCount = 0x7f01002c;
		public static final int cv_unfocusedMonthDateColor = 0x7f01002f;
		public static final int cv_weekDayTextAppearance = 0x7f010033;
		public static final int cv_weekNumberColor = 0x7f010030;
		public static final int cv_weekSeparatorLineColor = 0x7f010031;
		public static final int cvsListPrimaryTextColor = 0x7f010004;
		public static final int cvsListPrimaryTextSize = 0x7f010007;
		public static final int cvsListSecondaryTextColor = 0x7f010005;
		public static final int cvsListSecondaryTextSize = 0x7f010008;
		public static final int cvsListTimeTextColor = 0x7f010006;
		public static final int cvsListTimeTextSize = 0x7f010009;
		public static final int datePickerStyle = 0x7f01001f;
		public static final int dp_calendarViewShown = 0x7f010023;
		@Deprecated
		public static final int dp_endYear = 0x7f010021;
		public static final int dp_internalLayout = 0x7f010026;
		public static final int dp_maxDate = 0x7f010025;
		public static final int dp_minDate = 0x7f010024;
		public static final int dp_spinnersShown = 0x7f010022;
		@Deprecated
		public static final int dp_startYear = 0x7f010020;
		public static final int ease_border_color = 0x7f010019;
		public static final int ease_border_width = 0x7f01001a;
		public static final int ease_press_alpha = 0x7f01001b;
		public static final int ease_press_color = 0x7f01001c;
		public static final int ease_radius = 0x7f01001d;
		public static final int ease_shape_type = 0x7f01001e;
		public static final int emojiconColumns = 0x7f010010;
		public static final int fadeDelay = 0x7f010051;
		public static final int fadeDuration = 0x7f010052;
		public static final int highlightColor = 0x7f010050;
		public static final int internalLayout = 0x7f01003f;
		public static final int internalMaxHeight = 0x7f01003c;
		public static final int internalMaxWidth = 0x7f01003e;
		public static final int internalMinHeight = 0x7f01003b;
		public static final int internalMinWidth = 0x7f01003d;
		public static final int message = 0x7f010043;
		public static final int msgListMyBubbleBackground = 0x7f010000;
		public static final int msgListOtherBubbleBackground = 0x7f010001;
		public static final int msgListShowUserAvatar = 0x7f010002;
		public static final int msgListShowUserNick = 0x7f010003;
		public static final int numColumns = 0x7f010011;
		public static final int numberPickerStyle = 0x7f010036;
		public static final int riv_border_color = 0x7f010049;
		public static final int riv_border_width = 0x7f010048;
		public static final int riv_corner_radius = 0x7f010047;
		public static final int riv_mutate_background = 0x7f01004a;
		public static final int riv_oval = 0x7f01004b;
		public static final int riv_tile_mode = 0x7f01004c;
		public static final int riv_tile_mode_x = 0x7f01004d;
		public static final int riv_tile_mode_y = 0x7f01004e;
		public static final int roundRectRadius = 0x7f010053;
		public static final int rule = 0x7f010042;
		public static final int rules = 0x7f010044;
		public static final int selectionDivider = 0x7f010038;
		public static final int selectionDividerHeight = 0x7f010039;
		public static final int selectionDividersDistance = 0x7f01003a;
		public static final int solidColor = 0x7f010037;
		public static final int switchCloseImage = 0x7f010017;
		public static final int switchOpenImage = 0x7f010016;
		public static final int switchStatus = 0x7f010018;
		public static final int timePickerStyle = 0x7f010041;
		public static final int titleBarBackground = 0x7f010015;
		public static final int titleBarLeftImage = 0x7f010013;
		public static final int titleBarRightImage = 0x7f010014;
		public static final int titleBarTitle = 0x7f010012;
		public static final int virtualButtonPressedDrawable = 0x7f010040;
	}

}
