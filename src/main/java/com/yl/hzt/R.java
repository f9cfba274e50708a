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


	public static final class drawable {
		public static final int aa = 0x7f020000;
		public static final int about = 0x7f020001;
		public static final int account_avator_defalut = 0x7f020002;
		public static final int account_personal_head_info_bg = 0x7f020003;
		public static final int add = 0x7f020004;
		public static final int add_doctor = 0x7f020005;
		public static final int add_fang = 0x7f020006;
		public static final int adddrug_empty = 0x7f020007;
		public static final int address_empty = 0x7f020008;
		public static final int againpay = 0x7f020009;
		public static final int applicinfo_bingli = 0x7f02000a;
		public static final int arrow_right = 0x7f02000b;
		public static final int back_arrow = 0x7f02000c;
		public static final int back_arrow_press = 0x7f02000d;
		public static final int back_input = 0x7f02000e;
		public static final int back_jiantou = 0x7f02000f;
		public static final int banner = 0x7f020010;
		public static final int bb = 0x7f020011;
		public static final int bg_content_card = 0x7f020012;
		public static final int bg_doctor = 0x7f020013;
		public static final int bg_gallery = 0x7f020014;
		public static final int bg_healthmanager_edit = 0x7f020015;
		public static final int bg_item_health = 0x7f020016;
		public static final int bg_logout = 0x7f020017;
		public static final int bg_medicine_reminder = 0x7f020018;
		public static final int bg_medicine_reminder01 = 0x7f020019;
		public static final int bg_notify = 0x7f02001a;
		public static final int bg_pop_item = 0x7f02001b;
		public static final int bg_pop_pressed = 0x7f02001c;
		public static final int bg_search = 0x7f02001d;
		public static final int bg_search_edit = 0x7f02001e;
		public static final int bg_sign_today = 0x7f02001f;
		public static final int bg_zhenduan = 0x7f020020;
		public static final int bg_zhengduan = 0x7f020021;
		public static final int big_mess = 0x7f020022;
		public static final int bingli = 0x7f020023;
		public static final int bingli_ll = 0x7f020024;
		public static final int bingli_pic_back = 0x7f020025;
		public static final int bingli_pic_del = 0x7f020026;
		public static final int bl = 0x7f020027;
		public static final int black = 0x7f02026e;
		public static final int blue = 0x7f020028;
		public static final int bolang = 0x7f020029;
		public static final int border_dialog_cancel = 0x7f02002a;
		public static final int border_dialog_ok = 0x7f02002b;
		public static final int border_edit_login = 0x7f02002c;
		public static final int border_info_tab = 0x7f02002d;
		public static final int border_orange = 0x7f02002e;
		public static final int bt_bgd = 0x7f02002f;
		public static final int bt_calendar_last = 0x7f020030;
		public static final int bt_calendar_next = 0x7f020031;
		public static final int bt_nobgd = 0x7f020032;
		public static final int btn_sign_bg_enable = 0x7f020033;
		public static final int btn_sign_bg_selector = 0x7f020034;
		public static final int btn_sign_bg_unable = 0x7f020035;
		public static final int bubble_me = 0x7f020036;
		public static final int bubble_other = 0x7f020037;
		public static final int button_gray = 0x7f020038;
		public static final int by = 0x7f020039;
		public static final int calendar_bg = 0x7f02003a;
		public static final int calendar_bg_tag = 0x7f02003b;
		public static final int calendar_date_focused = 0x7f02003c;
		public static final int calendar_day_bg = 0x7f02003d;
		public static final int calendar_last_focused = 0x7f02003e;
		public static final int calendar_last_unfocused = 0x7f02003f;
		public static final int calendar_next_focused = 0x7f020040;
		public static final int calendar_next_unfocused = 0x7f020041;
		public static final int can_choose_normal = 0x7f020042;
		public static final int can_choose_pressed = 0x7f020043;
		public static final int canhou = 0x7f020044;
		public static final int canqian = 0x7f020045;
		public static final int cc = 0x7f020046;
		public static final int channel_glide = 0x7f020047;
		public static final int channel_glide_day_bg = 0x7f020048;
		public static final int channel_glide_press = 0x7f020049;
		public static final int channel_leftblock = 0x7f02004a;
		public static final int channel_new = 0x7f02004b;
		public static final int channel_rightblock = 0x7f02004c;
		public static final int chart = 0x7f02004d;
		public static final int chart_ewm = 0x7f02004e;
		public static final int chart_green = 0x7f02004f;
		public static final int chart_gren = 0x7f020050;
		public static final int chart_huanjiao_material = 0x7f020051;
		public static final int chart_material = 0x7f020052;
		public static final int chart_reen = 0x7f020053;
		public static final int chart_send = 0x7f020054;
		public static final int chart_send2 = 0x7f020055;
		public static final int chart_white = 0x7f020056;
		public static final int chat_bottom_shape = 0x7f020057;
		public static final int chat_emo_normal = 0x7f020058;
		public static final int checkbox_checked = 0x7f020059;
		public static final int checkbox_login_select = 0x7f02005a;
		public static final int checkbox_nor = 0x7f02005b;
		public static final int checkbox_normal = 0x7f02005c;
		public static final int checkbox_select = 0x7f02005d;
		public static final int choose_all = 0x7f02005e;
		public static final int choose_all_none = 0x7f02005f;
		public static final int choose_all_selector = 0x7f020060;
		public static final int circle_green = 0x7f020061;
		public static final int circle_shape = 0x7f020062;
		public static final int cjhd = 0x7f020063;
		public static final int close = 0x7f020064;
		public static final int comment_dz = 0x7f020065;
		public static final int comment_mess = 0x7f020066;
		public static final int comment_other = 0x7f020067;
		public static final int common_btn_selector = 0x7f020068;
		public static final int common_navigate_back_btn = 0x7f020069;
		public static final int common_navigate_btn_selector = 0x7f02006a;
		public static final int common_navigate_search_btn = 0x7f02006b;
		public static final int common_navigate_share_btn = 0x7f02006c;
		public static final int common_navigate_txt_update_bg = 0x7f02006d;
		public static final int czsj_off = 0x7f02006e;
		public static final int datapicker_item_background_holo_dark = 0x7f02006f;
		public static final int datapicker_item_background_holo_light = 0x7f020070;
		public static final int datapicker_list_divider_holo_dark = 0x7f020071;
		public static final int datapicker_list_divider_holo_light = 0x7f020072;
		public static final int datapicker_list_focused_holo = 0x7f020073;
		public static final int datapicker_list_longpressed_holo = 0x7f020074;
		public static final int datapicker_list_pressed_holo_dark = 0x7f020075;
		public static final int datapicker_list_pressed_holo_light = 0x7f020076;
		public static final int datapicker_list_selector_background_transition_holo_dark = 0x7f020077;
		public static final int datapicker_list_selector_background_transition_holo_light = 0x7f020078;
	}

	public static final class dimen {
		public static final int height_top_bar = 0x7f070000;
		public static final int padding_search_bar = 0x7f070001;
		public static final int height_row_weixin = 0x7f070002;
		public static final int size_avatar = 0x7f070003;
		public static final int margin_chat_activity = 0x7f070004;
		public static final int field_textsize = 0x7f070005;
		public static final int field_margin_right = 0x7f070006;
		public static final int call_button_padding_vertical = 0x7f070007;
		public static final int call_button_padding_left = 0x7f070008;
		public static final int call_button_padding_right = 0x7f070009;
		public static final int sidebar_text_size = 0x7f07000a;
		public static final int activity_horizontal_margin = 0x7f07000b;
		public static final int activity_vertical_margin = 0x7f07000c;
		public static final int image_thumbnail_size = 0x7f07000d;
		public static final int image_thumbnail_spacing = 0x7f07000e;
		public static final int chat_nick_margin_left = 0x7f07000f;
		public static final int chat_nick_text_size = 0x7f070010;
		public static final int screen_padding_left = 0x7f070011;
		public static final int screen_padding_right = 0x7f070012;
		public static final int screen_margin_left = 0x7f070013;
		public static final int screen_margin_right = 0x7f070014;
		public static final int screen_margin_top = 0x7f070015;
		public static final int screen_margin_bottom = 0x7f070016;
		public static final int item_image_width = 0x7f070017;
		public static final int item_image_height = 0x7f070018;
		public static final int form_margin_top = 0x7f070019;
		public static final int btn_2screen_margin_left = 0x7f07001a;
		public static final int btn_2screen_margin_Right = 0x7f07001b;
		public static final int dp_1 = 0x7f07001c;
		public static final int mail_tag_corner_radius = 0x7f07001d;
		public static final int mail_tag_icon_radius = 0x7f07001e;
		public static final int mail_tag_size = 0x7f07001f;
		public static final int mail_tag_maxWidth = 0x7f070020;
		public static final int XLargeTextSize = 0x7f070021;
		public static final int LargerTextSize = 0x7f070022;
		public static final int LargeTextSize = 0x7f070023;
		public static final int BasicTextSize = 0x7f070024;
		public static final int TitleTextSize = 0x7f070025;
		public static final int SmallTextSize = 0x7f070026;
		public static final int SmallerTextSize = 0x7f070027;
		public static final int SmallestTextSize = 0x7f070028;
		public static final int LargestTextSize = 0x7f070029;
		public static final int LargeAvatarSize = 0x7f07002a;
		public static final int Large_TextSize = 0x7f07002b;
		public static final int Big_TextSize = 0x7f07002c;
		public static final int Medium_TextSize = 0x7f07002d;
		public static final int Small_TextSize = 0x7f07002e;
		public static final int Tiny_TextSize = 0x7f07002f;
		public static final int MMTwinButtonMinSize = 0x7f070030;
		public static final int qq_sync_intro_text_top_margin = 0x7f070031;
		public static final int qq_sync_intro_text_spacing = 0x7f070032;
		public static final int conversationTextSize = 0x7f070033;
		public static final int btn_padding = 0x7f070034;
		public static final int btn_minWidth_topbar = 0x7f070035;
		public static final int btn_midWidth_topbar = 0x7f070036;
		public static final int icon_topbar_width = 0x7f070037;
		public static final int icon_topbar_side_spacer = 0x7f070038;
		public static final int topbar_height = 0x7f070039;
		public static final int topbar_height_withshadow = 0x7f07003a;
		public static final int footbar_height = 0x7f07003b;
		public static final int footbar_btn_height = 0x7f07003c;
		public static final int footbar_height_higher = 0x7f07003d;
		public static final int footbar_height_hassearch = 0x7f07003e;
		public static final int dragger_preview_height = 0x7f07003f;
		public static final int dragger_preview_height_half = 0x7f070040;
		public static final int dragger_preview_margintop = 0x7f070041;
		public static final int dragger_preview_marginbottom = 0x7f070042;
		public static final int dragger_preview_minheight = 0x7f070043;
		public static final int dragger_preview_disapear_distance = 0x7f070044;
		public static final int network_error_layout_height = 0x7f070045;
		public static final int topbar_and_network_error_layout_height = 0x7f070046;
		public static final int accountlist_setting_label_height = 0x7f070047;
		public static final int setting_label_width = 0x7f070048;
		public static final int setting_gesture_line_width = 0x7f070049;
		public static final int setting_gesture_circle_width = 0x7f07004a;
		public static final int setting_gesture_circle_margin = 0x7f07004b;
		public static final int crop_width = 0x7f07004c;
		public static final int crop_min_width = 0x7f07004d;
		public static final int login_content_high = 0x7f07004e;
		public static final int verify_img_width = 0x7f07004f;
		public static final int searchbar_height = 0x7f070050;
		public static final int searchbar_tab_height = 0x7f070051;
		public static final int searchbar_button_textSize = 0x7f070052;
		public static final int searchbar_padding = 0x7f070053;
		public static final int refresh_bar_height = 0x7f070054;
		public static final int refresh_bar_action_height = 0x7f070055;
		public static final int toggleview_item_height = 0x7f070056;
		public static final int toggleview_wrap_height = 0x7f070057;
		public static final int folderlist_paddingTop = 0x7f070058;
		public static final int folderlist_paddingBottom = 0x7f070059;
		public static final int maillist_tag_maxWidth = 0x7f07005a;
		public static final int column_folder_distance = 0x7f07005b;
		public static final int column_folder_distance_hor = 0x7f07005c;
		public static final int column_folder_distance_hor_inverse = 0x7f07005d;
		public static final int column_folder_item_width = 0x7f07005e;
		public static final int column_folder_image_wrap_width = 0x7f07005f;
		public static final int column_folder_image_width = 0x7f070060;
		public static final int column_distance = 0x7f070061;
		public static final int column_distance_inverse = 0x7f070062;
		public static final int column_distance_hor = 0x7f070063;
		public static final int column_distance_hor_inverse = 0x7f070064;
		public static final int column_item_width = 0x7f070065;
		public static final int column_image_width = 0x7f070066;
		public static final int column_item_margin = 0x7f070067;
		public static final int image_detail_pager_margin = 0x7f070068;
		public static final int compose_add_btn_size = 0x7f070069;
		public static final int attach_download_tips_distance = 0x7f07006a;
		public static final int compose_addr_view_title_size = 0x7f07006b;
		public static final int progressbar_size = 0x7f07006c;
		public static final int progressbar_size_small = 0x7f07006d;
		public static final int fileimage_width = 0x7f07006e;
		public static final int fileimage_height = 0x7f07006f;
		public static final int contacts_label_paddingleft = 0x7f070070;
		public static final int icon_check_width = 0x7f070071;
		public static final int icon_check_height = 0x7f070072;
		public static final int icon_status_size = 0x7f070073;
		public static final int record_panel_min_height = 0x7f070074;
		public static final int record_panel_light_width = 0x7f070075;
		public static final int record_panel_light_minheight = 0x7f070076;
		public static final int record_panel_light_maxheight = 0x7f070077;
		public static final int compose_panel_minheight = 0x7f070078;
		public static final int compose_panel_button_marginbottom = 0x7f070079;
		public static final int dialog_shadow_outside_size = 0x7f07007a;
		public static final int dialog_title_height = 0x7f07007b;
		public static final int dialog_title_height_withshadow = 0x7f07007c;
		public static final int dialog_title_paddingLeft = 0x7f07007d;
		public static final int dialog_title_paddingRight = 0x7f07007e;
		public static final int dialog_content_marginHorizontal = 0x7f07007f;
		public static final int dialog_content_paddingLeft = 0x7f070080;
		public static final int dialog_content_paddingRight = 0x7f070081;
		public static final int avatar_size_small = 0x7f070082;
		public static final int avatar_size_middle = 0x7f070083;
		public static final int avatar_size_large = 0x7f070084;
		public static final int mailbox_add_width = 0x7f070085;
		public static final int compose_topbar_arrow_marginLeft = 0x7f070086;
		public static final int compose_topbar_arrow_marginTop = 0x7f070087;
		public static final int compose_topbar_center_marginHor = 0x7f070088;
		public static final int compose_contact_indexer_width = 0x7f070089;
		public static final int compose_content_paddinghor = 0x7f07008a;
		public static final int compose_content_edit_paddinghor = 0x7f07008b;
		public static final int compose_content_edit_paddingright = 0x7f07008c;
		public static final int compose_content_paddingver = 0x7f07008d;
		public static final int compose_addr_input_width = 0x7f07008e;
		public static final int compose_addr_view_paddingtop = 0x7f07008f;
		public static final int compose_addr_view_btn_margintop = 0x7f070090;
		public static final int compose_addr_view_paddingbottom = 0x7f070091;
		public static final int compose_addr_view_btn_height = 0x7f070092;
		public static final int compose_addr_view_item_height = 0x7f070093;
		public static final int compose_addr_view_btn_maxwidth = 0x7f070094;
		public static final int compose_addr_view_btn_marginright = 0x7f070095;
		public static final int compose_addr_view_input_minwidth = 0x7f070096;
		public static final int compose_addr_view_title_paddingright = 0x7f070097;
		public static final int compose_attach_icon_size = 0x7f070098;
		public static final int compose_attach_padding = 0x7f070099;
		public static final int compose_attach_image_wrap_width = 0x7f07009a;
		public static final int compose_attach_column_distance = 0x7f07009b;
		public static final int compose_attach_column_item_width = 0x7f07009c;
		public static final int contact_detail_avatar_size = 0x7f07009d;
		public static final int contact_detail_header_height = 0x7f07009e;
		public static final int contact_detail_sign_marginRight = 0x7f07009f;
		public static final int ftn_list_item_thumb_size = 0x7f0700a0;
		public static final int ftn_list_item_thumb_marginRight = 0x7f0700a1;
		public static final int ftn_list_item_title_marginTop = 0x7f0700a2;
		public static final int keyman_list_item_height = 0x7f0700a3;
		public static final int keyman_list_item_first_height = 0x7f0700a4;
		public static final int keyman_list_item_last_height = 0x7f0700a5;
		public static final int keyman_list_item_single_height = 0x7f0700a6;
		public static final int keyman_list_item_avatar_size = 0x7f0700a7;
		public static final int list_item_height = 0x7f0700a8;
		public static final int list_item_medium_height = 0x7f0700a9;
		public static final int list_item_small_height = 0x7f0700aa;
		public static final int list_item_limit_left = 0x7f0700ab;
		public static final int list_item_limit_right = 0x7f0700ac;
		public static final int list_item_checkbox_marginLeft = 0x7f0700ad;
		public static final int list_item_textSize_title = 0x7f0700ae;
		public static final int list_item_textSize_title_small = 0x7f0700af;
		public static final int list_item_textSize_subTitle = 0x7f0700b0;
		public static final int list_item_textSize_detail = 0x7f0700b1;
		public static final int list_item_textSize_detail_small = 0x7f0700b2;
		public static final int list_item_textSize_minimum = 0x7f0700b3;
		public static final int list_group_header_height = 0x7f0700b4;
		public static final int list_group_footer_height = 0x7f0700b5;
		public static final int list_group_padding_left = 0x7f0700b6;
		public static final int list_group_padding_right = 0x7f0700b7;
		public static final int list_group_item_height = 0x7f0700b8;
		public static final int list_group_item_padding = 0x7f0700b9;
		public static final int list_group_item_padding_left = 0x7f0700ba;
		public static final int list_group_item_padding_right = 0x7f0700bb;
		public static final int list_group_item_first_height = 0x7f0700bc;
		public static final int list_group_item_first_padding_top = 0x7f0700bd;
		public static final int list_group_item_last_height = 0x7f0700be;
		public static final int list_group_item_last_padding_bottom = 0x7f0700bf;
		public static final int list_group_item_single_height = 0x7f0700c0;
		public static final int list_group_item_single_padding_top = 0x7f0700c1;
		public static final int list_group_item_single_padding_bottom = 0x7f0700c2;
		public static final int list_group_darkbg_item_height = 0x7f0700c3;
		public static final int list_group_darkbg_item_padding_top = 0x7f0700c4;
		public static final int list_group_darkbg_item_padding_bottom = 0x7f0700c5;
		public static final int list_group_darkbg_item_padding_left = 0x7f0700c6;
		public static final int list_group_darkbg_item_padding_right = 0x7f0700c7;
		public static final int list_group_darkbg_item_top_height = 0x7f0700c8;
		public static final int list_group_darkbg_item_top_padding_top = 0x7f0700c9;
		public static final int list_group_darkbg_item_bottom_height = 0x7f0700ca;
		public static final int list_group_darkbg_item_bottom_padding_bottom = 0x7f0700cb;
		public static final int list_group_darkbg_item_single_height = 0x7f0700cc;
		public static final int list_group_darkbg_item_single_padding_top = 0x7f0700cd;
		public static final int list_group_darkbg_item_single_padding_bottom = 0x7f0700ce;
		public static final int list_subscription_article_padding = 0x7f0700cf;
		public static final int list_account_item_height = 0x7f0700d0;
		public static final int maillist_addaccount_bar_height = 0x7f0700d1;
		public static final int maillist_item_view_space = 0x7f0700d2;
		public static final int maillist_item_fromAddress_baseline = 0x7f0700d3;
		public static final int maillist_item_subjectTitle_baseline = 0x7f0700d4;
		public static final int maillist_item_abstractText_firstLine_baseline = 0x7f0700d5;
		public static final int maillist_item_abstractText_secondLine_baseline = 0x7f0700d6;
		public static final int maillist_item_date_baseline = 0x7f0700d7;
		public static final int maillist_item_attach_marginTop = 0x7f0700d8;
		public static final int maillist_item_convnum_size = 0x7f0700d9;
		public static final int maillist_item_convnum_paddingLeft = 0x7f0700da;
		public static final int maillist_item_convnum_paddingTop = 0x7f0700db;
		public static final int maillist_item_convnum_paddingRight = 0x7f0700dc;
		public static final int maillist_item_convnum_paddingBottom = 0x7f0700dd;
		public static final int maillist_item_convnum_marginTop = 0x7f0700de;
		public static final int maillist_item_tag_baseline = 0x7f0700df;
		public static final int maillist_item_tag_height = 0x7f0700e0;
		public static final int maillist_item_tag_paddingLeft = 0x7f0700e1;
		public static final int maillist_item_tag_paddingTop = 0x7f0700e2;
		public static final int maillist_item_tag_paddingRight = 0x7f0700e3;
		public static final int maillist_item_tag_paddingBottom = 0x7f0700e4;
		public static final int maillist_item_tag_marginBottom = 0x7f0700e5;
		public static final int notelist_item_limit_left = 0x7f0700e6;
		public static final int notelist_item_subject_marginRight = 0x7f0700e7;
		public static final int notelist_item_thumb_size = 0x7f0700e8;
		public static final int notelist_item_thumb_marginLeft = 0x7f0700e9;
		public static final int readmail_header_line_marginBottom = 0x7f0700ea;
		public static final int readmail_header_line_spaceVer = 0x7f0700eb;
		public static final int readmail_header_value_spaceHor = 0x7f0700ec;
		public static final int readmail_header_value_marginBottom = 0x7f0700ed;
		public static final int readmail_attach_item_height = 0x7f0700ee;
		public static final int readmail_attach_item_outerSpace = 0x7f0700ef;
		public static final int readmail_attach_item_innerSpace = 0x7f0700f0;
		public static final int readmail_paddinghor = 0x7f0700f1;
		public static final int readmail_padding_right = 0x7f0700f2;
		public static final int readmail_margintop = 0x7f0700f3;
		public static final int quickreplay_header_height = 0x7f0700f4;
		public static final int setting_paddingHor = 0x7f0700f5;
		public static final int setting_newversion_paddingHor = 0x7f0700f6;
		public static final int setting_newversion_paddingVer = 0x7f0700f7;
		public static final int setting_item_paddingLeft = 0x7f0700f8;
		public static final int setting_item_paddingRight = 0x7f0700f9;
		public static final int setting_item_height = 0x7f0700fa;
		public static final int setting_area_marginTop = 0x7f0700fb;
		public static final int setting_area_marginBottom = 0x7f0700fc;
		public static final int setting_item_paddingHorizontal = 0x7f0700fd;
		public static final int setting_item_title_paddingHorizontal = 0x7f0700fe;
		public static final int setting_item_top_paddingtop = 0x7f0700ff;
		public static final int setting_item_top_paddingbottom = 0x7f070100;
		public static final int setting_item_middle_paddingtop = 0x7f070101;
		public static final int setting_item_middle_paddingbottom = 0x7f070102;
		public static final int setting_item_bottom_paddingtop = 0x7f070103;
		public static final int setting_item_bottom_paddingbottom = 0x7f070104;
		public static final int setting_item_single_paddingtop = 0x7f070105;
		public static final int setting_item_single_paddingbottom = 0x7f070106;
		public static final int setting_item_title_marginBottom = 0x7f070107;
		public static final int setting_item_tip_marginTop = 0x7f070108;
		public static final int setting_sign_padding = 0x7f070109;
		public static final int setting_sign_paddingLeft = 0x7f07010a;
		public static final int big_space = 0x7f07010b;
		public static final int middle_space = 0x7f07010c;
		public static final int small_space = 0x7f07010d;
		public static final int tiny_space = 0x7f07010e;
		public static final int topbar_textSize = 0x7f07010f;
		public static final int topbar_right_textSize = 0x7f070110;
		public static final int first_text_size = 0x7f070111;
		public static final int second_text_size = 0x7f070112;
		public static final int back_text_size = 0x7f070113;
		public static final int diameter = 0x7f070114;
		public static final int margin_left_right = 0x7f070115;
		public static final int zjonline_name = 0x7f070116;
		public static final int to_left_border = 0x7f070117;
		public static final int to_right_border = 0x7f070118;
		public static final int to_pic_text = 0x7f070119;
		public static final int popmenu_width = 0x7f07011a;
		public static final int popmenu_yoff = 0x7f07011b;
		public static final int dip2pix = 0x7f07011c;
		public static final int historyscore_tb = 0x7f07011d;
	}

    public static final class id {
        public static final int tv_firmorder_phone=0x7f0a0266;
        public static final int tv_footer_done=0x7f0a03fc;
        public static final int tv_fuyaoren=0x7f0a01e3;
        public static final int tv_goods_sum=0x7f0a0332;
        public static final int tv_hosiptal=0x7f0a034c;
        public static final int tv_hospital=0x7f0a02f7;
        public static final int tv_infos=0x7f0a02f4;
        public static final int tv_join=0x7f0a03f4;
        public static final int tv_left=0x7f0a02f9;
        public static final int tv_length=0x7f0a022f;
        public static final int tv_location=0x7f0a0224;
        public static final int tv_market_price=0x7f0a0069;
        public static final int tv_message_content=0x7f0a0324;
        public static final int tv_msg1=0x7f0a01b3;
        public static final int tv_msg2=0x7f0a01b4;
        public static final int tv_msg3=0x7f0a01b5;
        public static final int tv_msg4=0x7f0a01b6;
        public static final int tv_msg5=0x7f0a01b7;
        public static final int tv_msg_time=0x7f0a0323;
        public static final int tv_name=0x7f0a005d;
        public static final int tv_name_drag=0x7f0a02fa;
        public static final int tv_num=0x7f0a01f0;
        public static final int tv_ok_count=0x7f0a0309;
        public static final int tv_outprice=0x7f0a0396;
        public static final int tv_pass=0x7f0a03f1;
        public static final int tv_personal_code=0x7f0a0051;
        public static final int tv_personal_id=0x7f0a0052;
        public static final int tv_personal_name=0x7f0a004c;
        public static final int tv_phone=0x7f0a005e;
        public static final int tv_price=0x7f0a0068;
        public static final int tv_remark=0x7f0a01df;
        public static final int tv_score=0x7f0a004f;
        public static final int tv_second_title=0x7f0a0306;
        public static final int tv_sendto=0x7f0a03b7;
        public static final int tv_time=0x7f0a01f1;
        public static final int tv_title=0x7f0a00ad;
        public static final int tv_type=0x7f0a034d;
        public static final int tv_uid=0x7f0a004e;
        public static final int tv_userid=0x7f0a021c;
        public static final int tv_value=0x7f0a019c;
        public static final int tv_version=0x7f0a0163;
        public static final int two=0x7f0a02c2;
        public static final int type=0x7f0a031e;
        public static final int umeng_example_analytics_duration=0x7f0a03e8;
        public static final int umeng_example_analytics_ekv=0x7f0a03e4;
        public static final int umeng_example_analytics_event=0x7f0a03e3;
        public static final int umeng_example_analytics_event_begin=0x7f0a03e5;
        public static final int umeng_example_analytics_event_end=0x7f0a03e6;
        public static final int umeng_example_analytics_fragment_stack=0x7f0a03eb;
        public static final int umeng_example_analytics_fragment_tabs=0x7f0a03ec;
        public static final int umeng_example_analytics_js_analytic=0x7f0a03ea;
        public static final int umeng_example_analytics_make_crash=0x7f0a03e9;
        public static final int umeng_example_analytics_signin=0x7f0a03e1;
        public static final int umeng_example_analytics_signoff=0x7f0a03e2;
        public static final int umeng_example_analytics_social=0x7f0a03e7;
        public static final int unread_msg_number=0x7f0a0213;
        public static final int userGridView=0x7f0a015e;
        public static final int v=0x7f0a0172;
        public static final int vPager=0x7f0a0204;
        public static final int veragepic=0x7f0a03f6;
        public static final int vercode=0x7f0a00e7;
        public static final int vf_activity=0x7f0a0103;
        public static final int view=0x7f0a037c;
        public static final int view1=0x7f0a0134;
        public static final int view10=0x7f0a0278;
        public static final int view11=0x7f0a0279;
        public static final int view2=0x7f0a0139;
        public static final int view3=0x7f0a013d;
        public static final int view4=0x7f0a0269;
        public static final int view5=0x7f0a011f;
        public static final int view6=0x7f0a0127;
        public static final int view7=0x7f0a012c;
        public static final int view8=0x7f0a011e;
        public static final int view9=0x7f0a0270;
        public static final int viewGroup=0x7f0a0193;
        public static final int view_1=0x7f0a03f0;
        public static final int view_2=0x7f0a03f2;
        public static final int view_3=0x7f0a03f3;
        public static final int view_content=0x7f0a03cf;
        public static final int viewfinder_view=0x7f0a0065;
        public static final int viewpager=0x7f0a03f5;
        public static final int vipcenter_lv=0x7f0a03f7;
        public static final int voice_recorder=0x7f0a0208;
        public static final int webview=0x7f0a0011;
        public static final int week=0x7f0a031f;
        public static final int wenti=0x7f0a03ab;
        public static final int wenti_key=0x7f0a03aa;
        public static final int wordkey=0x7f0a00fb;
        public static final int wordsize=0x7f0a00d1;
        public static final int write_remark=0x7f0a03a1;
        public static final int wv=0x7f0a02ba;
        public static final int wv_mess=0x7f0a0197;
        public static final int wv_pay=0x7f0a0398;
        public static final int xiala=0x7f0a0181;
        public static final int xieyi=0x7f0a00e4;
        public static final int xingqu_lv=0x7f0a02cf;
        public static final int xlistview_footer_content=0x7f0a03f9;
        public static final int xlistview_footer_hint_textview=0x7f0a03fa;
        public static final int xlistview_footer_progressbar=0x7f0a03fb;
        public static final int xlistview_header_arrow=0x7f0a0400;
        public static final int xlistview_header_content=0x7f0a03fd;
        public static final int xlistview_header_hint_textview=0x7f0a03ff;
        public static final int xlistview_header_progressbar=0x7f0a03a9;
        public static final int xlistview_header_text=0x7f0a03fe;
        public static final int xlistview_header_time=0x7f0a0401;
        public static final int xuetang=0x7f0a029d;
        public static final int xuetang_content=0x7f0a0402;
        public static final int xuetang_lv=0x7f0a029c;
        public static final int xuetang_max=0x7f0a029a;
        public static final int xuetang_min=0x7f0a029b;
        public static final int xueya_content=0x7f0a0403;
        public static final int xueya_diya=0x7f0a02a1;
        public static final int xueya_gaoya=0x7f0a02a0;
        public static final int xueya_shousuo=0x7f0a0290;
        public static final int xueya_shuzhang=0x7f0a0291;
        public static final int xueya_time=0x7f0a00a3;
        public static final int xueya_time_01=0x7f0a00a6;
        public static final int year=0x7f0a01d8;
        public static final int youhui_value=0x7f0a0079;
        public static final int ysxq=0x7f0a030d;
        public static final int zhenduan_listview=0x7f0a02a5;
        public static final int zjonline_item_image=0x7f0a0408;
        public static final int zjonline_item_keshi=0x7f0a040c;
        public static final int zjonline_item_name=0x7f0a0409;
        public static final int zjonline_item_sc=0x7f0a040d;
        public static final int zjonline_item_yishi=0x7f0a040a;
        public static final int zjonline_item_yiyuan=0x7f0a040b;
        public static final int zjonline_item_zj=0x7f0a040e;
        public static final int zjonline_lv=0x7f0a0407;
        public static final int zx=0x7f0a019b;
        public static final int zyrz=0x7f0a00e5;
    }
    public static final class layout {
        public static final int aboutas=0x7f030000;
        public static final int activity_account_forget=0x7f030001;
        public static final int activity_account_login=0x7f030002;
        public static final int activity_account_person_info_header3=0x7f030003;
        public static final int activity_account_personal_info=0x7f030004;
        public static final int activity_account_personal_info_bak=0x7f030005;
        public static final int activity_account_personal_info_header1=0x7f030006;
        public static final int activity_account_personal_info_header2=0x7f030007;
        public static final int activity_account_personal_info_list_item=0x7f030008;
        public static final int activity_account_register=0x7f030009;
        public static final int activity_address=0x7f03000a;
        public static final int activity_address_edit=0x7f03000b;
        public static final int activity_address_list_item=0x7f03000c;
        public static final int activity_capture=0x7f03000d;
        public static final int activity_cart_list_item=0x7f03000e;
        public static final int activity_choose_city_place=0x7f03000f;
        public static final int activity_choose_city_place_item=0x7f030010;
        public static final int activity_content_class=0x7f030011;
        public static final int activity_da_shang=0x7f030012;
        public static final int activity_department=0x7f030013;
        public static final int activity_details_photomanager=0x7f030014;
        public static final int activity_doctor_chat=0x7f030015;
        public static final int activity_exchange=0x7f030016;
        public static final int activity_expert_show_content=0x7f030017;
        public static final int activity_expert_show_list=0x7f030018;
        public static final int activity_gongneng=0x7f030019;
        public static final int activity_health_manager_choose_time=0x7f03001a;
        public static final int activity_home_gallery_item=0x7f03001b;
        public static final int activity_huanjiao_center=0x7f03001c;
        public static final int activity_huanjiao_center_details=0x7f03001d;
        public static final int activity_huanjiao_material_details=0x7f03001e;
        public static final int activity_info_collect=0x7f03001f;
        public static final int activity_info_header_search=0x7f030020;
        public static final int activity_info_search=0x7f030021;
        public static final int activity_main=0x7f030022;
        public static final int activity_main_menu_bottom=0x7f030023;
        public static final int activity_main_menu_tab_bottom=0x7f030024;
        public static final int activity_modify_password=0x7f030025;
        public static final int activity_my_class=0x7f030026;
        public static final int activity_my_code=0x7f030027;
        public static final int activity_my_doctor=0x7f030028;
        public static final int activity_patient_chat=0x7f030029;
        public static final int activity_per_info_modify=0x7f03002a;
        public static final int activity_per_info_modify_age=0x7f03002b;
        public static final int activity_per_info_modify_sex=0x7f03002c;
        public static final int activity_qawall=0x7f03002d;
        public static final int activity_rating=0x7f03002e;
        public static final int activity_register_password=0x7f03002f;
        public static final int activity_register_phone_num=0x7f030030;
        public static final int activity_register_result=0x7f030031;
        public static final int activity_register_ver_code=0x7f030032;
        public static final int activity_setting=0x7f030033;
        public static final int activity_show_class=0x7f030034;
        public static final int activity_show_erweima=0x7f030035;
        public static final int activity_sign=0x7f030036;
        public static final int activity_welcomen_splash=0x7f030037;
        public static final int activity_welcomen_viewflipper=0x7f030038;
        public static final int alert_dialog=0x7f030039;
        public static final int allbing=0x7f03003a;
        public static final int allling_item=0x7f03003b;
        public static final int allorder=0x7f03003c;
        public static final int allorder_btwoc=0x7f03003d;
        public static final int allorder_item=0x7f03003e;
        public static final int allorderweb=0x7f03003f;
        public static final int applicinfo=0x7f030040;
        public static final int applyclassdiag_temp=0x7f030041;
        public static final int bingli=0x7f030042;
        public static final int binglidetail=0x7f030043;
        public static final int binglidetail_photo=0x7f030044;
        public static final int bingzheng=0x7f030045;
        public static final int cfydetail=0x7f030046;
        public static final int channel=0x7f030047;
        public static final int channel_item=0x7f030048;
        public static final int chart=0x7f030049;
        public static final int chart_bak=0x7f03004a;
        public static final int chart_head=0x7f03004b;
        public static final int chart_item=0x7f03004c;
        public static final int chart_older=0x7f03004d;
        public static final int chat_material_container=0x7f03004e;
        public static final int chatrow_hjzlview=0x7f03004f;
        public static final int chufangdrug=0x7f030050;
        public static final int chufangdrug_item=0x7f030051;
        public static final int comm_topbar_ll=0x7f030052;
        public static final int comment=0x7f030053;
        public static final int common_basemain=0x7f030054;
        public static final int common_menu_bottom=0x7f030055;
        public static final int common_top_navigationbar=0x7f030056;
        public static final int custom_choose_dialog=0x7f030057;
        public static final int custom_choose_dialog_input=0x7f030058;
        public static final int customprogressdialog=0x7f030059;
        public static final int dashang_temp=0x7f03005a;
        public static final int datapicker_calendar_view=0x7f03005b;
        public static final int datapicker_number_picker_with_selector_wheel=0x7f03005c;
        public static final int datapicker_time_layout=0x7f03005d;
        public static final int date_picker=0x7f03005e;
        public static final int date_picker_holo=0x7f03005f;
        public static final int details_gallery_item=0x7f030060;
        public static final int dialog_app_version=0x7f030061;
        public static final int dialogprogress=0x7f030062;
        public static final int doudetail=0x7f030063;
        public static final int dropdown_lv_head=0x7f030064;
        public static final int drug_family_item=0x7f030065;
        public static final int drug_gallery_item=0x7f030066;
        public static final int drug_my_remind_add=0x7f030067;
        public static final int drug_my_remind_add_list_item=0x7f030068;
        public static final int drug_my_remind_add_list_item1=0x7f030069;
        public static final int drug_my_remind_add_unit=0x7f03006a;
        public static final int drug_my_remind_edit=0x7f03006b;
        public static final int drug_myremind_item=0x7f03006c;
        public static final int druglist=0x7f03006d;
        public static final int druglist_item=0x7f03006e;
        public static final int drugrember=0x7f03006f;
        public static final int ease_activity_baidumap=0x7f030070;
        public static final int ease_activity_show_big_image=0x7f030071;
        public static final int ease_activity_show_file=0x7f030072;
        public static final int ease_alert_dialog=0x7f030073;
        public static final int ease_chat_menu_item=0x7f030074;
        public static final int ease_chat_message_list=0x7f030075;
        public static final int ease_commom_back_btn=0x7f030076;
        public static final int ease_conversation_item=0x7f030077;
        public static final int ease_emojicon=0x7f030078;
        public static final int ease_expression_gridview=0x7f030079;
        public static final int ease_fragment_chat=0x7f03007a;
        public static final int ease_fragment_contact_list=0x7f03007b;
        public static final int ease_fragment_conversation_list=0x7f03007c;
        public static final int ease_layout_chat_primary_menu=0x7f03007d;
        public static final int ease_layout_emojicon_menu=0x7f03007e;
        public static final int ease_row_big_expression=0x7f03007f;
        public static final int ease_row_chat_history=0x7f030080;
        public static final int ease_row_contact=0x7f030081;
        public static final int ease_row_expression=0x7f030082;
        public static final int ease_row_received_bigexpression=0x7f030083;
        public static final int ease_row_received_file=0x7f030084;
        public static final int ease_row_received_hjzl=0x7f030085;
        public static final int ease_row_received_location=0x7f030086;
        public static final int ease_row_received_message=0x7f030087;
        public static final int ease_row_received_picture=0x7f030088;
        public static final int ease_row_received_video=0x7f030089;
        public static final int ease_row_received_video_call=0x7f03008a;
        public static final int ease_row_received_voice=0x7f03008b;
        public static final int ease_row_received_voice_call=0x7f03008c;
        public static final int ease_row_sent_bigexpression=0x7f03008d;
        public static final int ease_row_sent_file=0x7f03008e;
        public static final int ease_row_sent_hjzl=0x7f03008f;
        public static final int ease_row_sent_location=0x7f030090;
        public static final int ease_row_sent_message=0x7f030091;
        public static final int ease_row_sent_picture=0x7f030092;
        public static final int ease_row_sent_video=0x7f030093;
        public static final int ease_row_sent_video_call=0x7f030094;
        public static final int ease_row_sent_voice=0x7f030095;
        public static final int ease_row_sent_voice_call=0x7f030096;
        public static final int ease_scroll_tab_item=0x7f030097;
        public static final int ease_search_bar=0x7f030098;
        public static final int ease_search_bar_with_padding=0x7f030099;
        public static final int ease_showvideo_activity=0x7f03009a;
        public static final int ease_widget_chat_input_menu=0x7f03009b;
        public static final int ease_widget_chat_primary_menu=0x7f03009c;
        public static final int ease_widget_contact_list=0x7f03009d;
        public static final int ease_widget_emojicon=0x7f03009e;
        public static final int ease_widget_emojicon_tab_bar=0x7f03009f;
        public static final int ease_widget_switch_button=0x7f0300a0;
        public static final int ease_widget_title_bar=0x7f0300a1;
        public static final int ease_widget_voice_recorder=0x7f0300a2;
        public static final int expand_footer_loadmore_layout=0x7f0300a3;
        public static final int expand_footer_loadmore_layout2=0x7f0300a4;
        public static final int expand_header_refresh_layout=0x7f0300a5;
        public static final int expertshowlistadatper_temp=0x7f0300a6;
        public static final int firmorder=0x7f0300a7;
        public static final int firmorder_item=0x7f0300a8;
        public static final int first_page=0x7f0300a9;
        public static final int frag_tijian=0x7f0300aa;
        public static final int frag_tijian_item=0x7f0300ab;
        public static final int frag_tiwen=0x7f0300ac;
        public static final int frag_tiwen_item=0x7f0300ad;
        public static final int frag_xuetang=0x7f0300ae;
        public static final int frag_xuetang_item=0x7f0300af;
        public static final int frag_xueya=0x7f0300b0;
        public static final int frag_xueya_item=0x7f0300b1;
        public static final int frag_zhenduan=0x7f0300b2;
        public static final int frag_zhenduan_item=0x7f0300b3;
        public static final int fragment_class=0x7f0300b4;
        public static final int fragment_home=0x7f0300b5;
        public static final int frg_family=0x7f0300b6;
        public static final int head_one=0x7f0300b7;
        public static final int head_two=0x7f0300b8;
        public static final int header=0x7f0300b9;
        public static final int health=0x7f0300ba;
        public static final int health_item=0x7f0300bb;
        public static final int healthdetail=0x7f0300bc;
        public static final int healthfile=0x7f0300bd;
        public static final int healthhd=0x7f0300be;
        public static final int healthmanager=0x7f0300bf;
        public static final int healthmess=0x7f0300c0;
        public static final int healthycom=0x7f0300c1;
        public static final int healthycom_detail=0x7f0300c2;
        public static final int healthycom_item=0x7f0300c3;
        public static final int healthzixun=0x7f0300c4;
        public static final int home_gallery_item=0x7f0300c5;
        public static final int homemyclass_adapter_temp=0x7f0300c6;
        public static final int huodongfragment=0x7f0300c7;
        public static final int huodongfragment_item=0x7f0300c8;
        public static final int imageview_item=0x7f0300c9;
        public static final int inputdata_tiwen=0x7f0300ca;
        public static final int inputdata_xuetang=0x7f0300cb;
        public static final int inputdata_xueya=0x7f0300cc;
        public static final int inputinfo=0x7f0300cd;
        public static final int invitefriend=0x7f0300ce;
        public static final int item_huanjiao_center=0x7f0300cf;
        public static final int item_left=0x7f0300d0;
        public static final int item_right=0x7f0300d1;
        public static final int jifen=0x7f0300d2;
        public static final int jifen_item=0x7f0300d3;
        public static final int jifenguize=0x7f0300d4;
        public static final int ksdz=0x7f0300d5;
        public static final int left_listview=0x7f0300d6;
        public static final int list_item=0x7f0300d7;
        public static final int list_item_expert_zx=0x7f0300d8;
        public static final int mainmydoctor=0x7f0300d9;
        public static final int medicalschool=0x7f0300da;
        public static final int medicalschool_agree=0x7f0300db;
        public static final int medicalschool_agree_item=0x7f0300dc;
        public static final int medicalschool_item=0x7f0300dd;
        public static final int message=0x7f0300de;
        public static final int message_item=0x7f0300df;
        public static final int mine_birth=0x7f0300e0;
        public static final int mine_doctors=0x7f0300e1;
        public static final int mine_feedback=0x7f0300e2;
        public static final int mine_hospital=0x7f0300e3;
        public static final int mine_ordermessage_item=0x7f0300e4;
        public static final int mine_remark=0x7f0300e5;
        public static final int modifyperson=0x7f0300e6;
        public static final int mycar=0x7f0300e7;
        public static final int mycar_item=0x7f0300e8;
        public static final int mycard=0x7f0300e9;
        public static final int mycard_item=0x7f0300ea;
        public static final int mycardel=0x7f0300eb;
        public static final int mycardel_item=0x7f0300ec;
        public static final int myclass_adapter_temp=0x7f0300ed;
        public static final int mycollect=0x7f0300ee;
        public static final int mydoctor=0x7f0300ef;
        public static final int mydoctor_detail=0x7f0300f0;
        public static final int mydoctor_detail_list_item=0x7f0300f1;
        public static final int mydoctor_frag=0x7f0300f2;
        public static final int mydoctor_frag_item=0x7f0300f3;
        public static final int mydoctor_item=0x7f0300f4;
        public static final int mydoctor_search=0x7f0300f5;
        public static final int mydoctor_search_result_list_item=0x7f0300f6;
        public static final int mydou=0x7f0300f7;
        public static final int nearbaydrug=0x7f0300f8;
        public static final int nearbaydrug_detail=0x7f0300f9;
        public static final int nearbaydrug_item=0x7f0300fa;
        public static final int new_druglist=0x7f0300fb;
        public static final int newpersonfile=0x7f0300fc;
        public static final int news_detail=0x7f0300fd;
        public static final int news_fragment=0x7f0300fe;
        public static final int newshop_item=0x7f0300ff;
        public static final int number_picker=0x7f030100;
        public static final int orderdetail=0x7f030101;
        public static final int orderdetail_item=0x7f030102;
        public static final int otcdetail_item=0x7f030103;
        public static final int otcdrug=0x7f030104;
        public static final int pay=0x7f030105;
        public static final int person_dou=0x7f030106;
        public static final int photo_album=0x7f030107;
        public static final int photo_album_lv_item=0x7f030108;
        public static final int photo_wall=0x7f030109;
        public static final int photo_wall_item=0x7f03010a;
        public static final int photomanager=0x7f03010b;
        public static final int photomanager_item=0x7f03010c;
        public static final int pomenu_item=0x7f03010d;
        public static final int popmenu=0x7f03010e;
        public static final int popview_group_item_view=0x7f03010f;
        public static final int popview_group_list=0x7f030110;
        public static final int popview_group_list_center=0x7f030111;
        public static final int progress_dialog=0x7f030112;
        public static final int qawalladapter_temp=0x7f030113;
        public static final int qrcode=0x7f030114;
        public static final int searchdoctor=0x7f030115;
        public static final int searchdoctor_btn=0x7f030116;
        public static final int searchdrug=0x7f030117;
        public static final int searchdrug_item=0x7f030118;
        public static final int share_dialog=0x7f030119;
        public static final int shop=0x7f03011a;
        public static final int shouye=0x7f03011b;
        public static final int shouye_chart=0x7f03011c;
        public static final int shouye_header=0x7f03011d;
        public static final int shouye_item=0x7f03011e;
        public static final int shouye_listview=0x7f03011f;
        public static final int slide_view_merge=0x7f030120;
        public static final int suggestfeedback=0x7f030121;
        public static final int time2=0x7f030122;
        public static final int time_picker=0x7f030123;
        public static final int time_picker_dialog=0x7f030124;
        public static final int time_picker_dialog_customer=0x7f030125;
        public static final int time_picker_holo=0x7f030126;
        public static final int timefrag=0x7f030127;
        public static final int timefrag_item=0x7f030128;
        public static final int tiwen=0x7f030129;
        public static final int umeng_example_analytics=0x7f03012a;
        public static final int umeng_example_analytics_fragment_stack=0x7f03012b;
        public static final int umeng_example_analytics_fragment_tabs=0x7f03012c;
        public static final int umeng_example_analytics_webview=0x7f03012d;
        public static final int view_1=0x7f03012e;
        public static final int view_2=0x7f03012f;
        public static final int view_3=0x7f030130;
        public static final int view_4=0x7f030131;
        public static final int viewpager_activity=0x7f030132;
        public static final int vipcenter=0x7f030133;
        public static final int wxsearch=0x7f030134;
        public static final int xlistview_footer=0x7f030135;
        public static final int xlistview_header=0x7f030136;
        public static final int xuetang=0x7f030137;
        public static final int xueya=0x7f030138;
        public static final int zjonline=0x7f030139;
        public static final int zjonline_detail=0x7f03013a;
        public static final int zjonline_item=0x7f03013b;
    }
    public static final class integer {
        public static final int abc_max_action_buttons=0x7f0b0000;
        public static final int config_slideAnimTime=0x7f0b0001;
    }


    public static final class menu {
        public static final int da_shang=0x7f0d0000;
        public static final int doctor_chat=0x7f0d0001;
        public static final int expert_show_content=0x7f0d0002;
        public static final int expert_show_list=0x7f0d0003;
        public static final int main=0x7f0d0004;
        public static final int my_code=0x7f0d0005;
        public static final int my_doctor=0x7f0d0006;
        public static final int qawall=0x7f0d0007;
        public static final int rating=0x7f0d0008;
    }
    public static final class raw {
        public static final int beep=0x7f050000;
        public static final int realm_properties=0x7f050001;
    }
    public static final class string {
        public static final int Add_a_button_was_clicked=0x7f0800b5;
        public static final int Add_a_friend=0x7f08007b;
        public static final int Add_group_members_fail=0x7f0800ae;
        public static final int Agree_with_failure=0x7f0800f6;
        public static final int Agreed_to_your_group_chat_application=0x7f0800cd;
        public static final int Application_and_notify=0x7f08004d;
        public static final int Apply_to_the_group_of=0x7f0800f0;
        public static final int Are_agree_with=0x7f0800f3;
        public static final int Are_connected_to_each_other=0x7f0800e1;
        public static final int Are_logged_out=0x7f0800dc;
        public static final int Are_moving_to_blacklist=0x7f0800aa;
        public static final int Are_removed=0x7f0800b7;
        public static final int Cant_chat_with_yourself=0x7f08009b;
        public static final int Change_the_group_name=0x7f0800fe;
        public static final int Confirm_password_cannot_be_empty=0x7f0800d6;
        public static final int Connection_failure=0x7f0800e6;
        public static final int Current_version=0x7f080055;
        public static final int Delete_failed=0x7f08009d;
        public static final int Delete_the_contact=0x7f0800fc;
        public static final int Did_not_download=0x7f0800ed;
        public static final int Dissolve_group_chat_tofail=0x7f0800ad;
        public static final int Download_the_pictures=0x7f0800dd;
        public static final int Download_the_pictures_new=0x7f0800de;
        public static final int Empty_the_chat_record=0x7f08005f;
        public static final int Exit_the_group_chat=0x7f080077;
        public static final int Exit_the_group_chat_failure=0x7f0800ac;
        public static final int Failed_to_create_groups=0x7f0800d2;
        public static final int Failed_to_download_file=0x7f0800df;
        public static final int Failed_to_get_group_chat_information=0x7f0800b9;
        public static final int Failed_to_join_the_group_chat=0x7f0800be;
        public static final int File_does_not_exist=0x7f080090;
        public static final int Group_chat=0x7f080073;
        public static final int Group_chat_information=0x7f080062;
        public static final int Group_chat_profile=0x7f08005a;
        public static final int Group_name_cannot_be_empty=0x7f0800d0;
        public static final int Group_of_Lord=0x7f080063;
        public static final int Hands_free=0x7f08006d;
        public static final int Has_agreed_to=0x7f0800f1;
        public static final int Has_agreed_to_your_friend_request=0x7f0800ee;
        public static final int Has_been_cancelled=0x7f08008b;
        public static final int Has_refused_to=0x7f0800f2;
        public static final int Have_downloaded=0x7f0800ec;
        public static final int In_the_call=0x7f0800e4;
        public static final int Into_the_blacklist=0x7f0800eb;
        public static final int Introduction=0x7f080064;
        public static final int Invite_you_to_join_a_group_chat=0x7f0800cc;
        public static final int Is_download_voice_click_later=0x7f0800f7;
        public static final int Is_landing=0x7f0800c4;
        public static final int Is_moved_into_blacklist=0x7f08009e;
        public static final int Is_not_yet_connected_to_the_server=0x7f0800e2;
        public static final int Is_sending_a_request=0x7f0800ba;
        public static final int Is_the_registered=0x7f0800d8;
        public static final int Is_to_create_a_group_chat=0x7f0800d1;
        public static final int Is_unblock=0x7f0800af;
        public static final int Join_the_group_chat=0x7f0800bd;
        public static final int Log_Upload_failed=0x7f0800a0;
        public static final int Log_uploaded_successfully=0x7f08009f;
        public static final int Login_failed=0x7f0800c7;
        public static final int Logoff_notification=0x7f0800ce;
        public static final int Making_sure_your_location=0x7f08007f;
        public static final int Modify_the_group_name_successful=0x7f0800a8;
        public static final int Move_into_blacklist_failure=0x7f080098;
        public static final int Move_into_blacklist_success=0x7f080097;
        public static final int Move_into_the_blacklist_new=0x7f0800fd;
        public static final int Network_error=0x7f08007e;
        public static final int Not_Set=0x7f080056;
        public static final int Open_group_chat=0x7f08005d;
        public static final int Open_group_members_invited=0x7f08005c;
        public static final int Open_the_equipment_failure=0x7f0800d5;
        public static final int Password_cannot_be_empty=0x7f0800c2;
        public static final int Please_enter_a_username=0x7f080078;
        public static final int Recording_without_permission=0x7f080094;
        public static final int Refused=0x7f080085;
        public static final int Registered_successfully=0x7f0800d9;
        public static final int Remove_the_notification=0x7f0800cf;
        public static final int Removed_from_the_failure=0x7f080082;
        public static final int Request_add_buddy_failure=0x7f08007d;
        public static final int Request_to_add_you_as_a_friend=0x7f0800ef;
        public static final int Request_to_join=0x7f0800bb;
        public static final int Select_the_contact=0x7f080061;
        public static final int Send_the_following_pictures=0x7f0800f8;
        public static final int Send_voice_need_sdcard_support=0x7f080093;
        public static final int Shielding_of_the_message=0x7f080060;
        public static final int Sync_Groups_From_Server=0x7f080126;
        public static final int The_delete_button_is_clicked=0x7f0800b4;
        public static final int The_file_is_not_greater_than_10_m=0x7f080091;
        public static final int The_new_group_chat=0x7f080058;
        public static final int The_other_is_hang_up=0x7f0800e9;
        public static final int The_other_is_not_online=0x7f080087;
        public static final int The_other_is_on_the_phone=0x7f080088;
        public static final int The_other_is_on_the_phone_please=0x7f0800e8;
        public static final int The_other_party_did_not_answer=0x7f080089;
        public static final int The_other_party_did_not_answer_new=0x7f0800ea;
        public static final int The_other_party_has_refused_to=0x7f080086;
        public static final int The_other_party_is_not_online=0x7f0800e7;
        public static final int The_other_party_refused_to_accept=0x7f0800e5;
        public static final int The_recording_time_is_too_short=0x7f080095;
        public static final int The_video_to_start=0x7f0800d3;
        public static final int This_user_is_already_your_friend=0x7f08007a;
        public static final int To_join_the_chat=0x7f080065;
        public static final int Two_input_password=0x7f0800d7;
        public static final int Upload_the_log=0x7f080057;
        public static final int User_already_exists=0x7f0800db;
        public static final int User_name_cannot_be_empty=0x7f0800c1;
        public static final int Version_number_is_wrong=0x7f0800e0;
        public static final int Video_footage=0x7f0800c0;
        public static final int Whether_the_public=0x7f08005b;
        public static final int Whether_to_empty_all_chats=0x7f080092;
        public static final int Whether_to_send=0x7f0800d4;
        public static final int action_settings=0x7f08012e;
        public static final int add_friend=0x7f080050;
        public static final int add_public_chat_room=0x7f080125;
        public static final int add_public_group_chat=0x7f080100;
        public static final int address_book=0x7f08004a;
        public static final int agree=0x7f080072;
        public static final int all_members=0x7f0800fb;
        public static final int answer=0x7f08006f;
        public static final int app_name=0x7f08012d;
        public static final int app_version=0x7f08015c;
        public static final int are_empty_group_of_news=0x7f0800a6;
        public static final int at_your_in_group=0x7f08018c;
        public static final int attach_file=0x7f08000b;
        public static final int attach_location=0x7f080009;
        public static final int attach_picture=0x7f080007;
        public static final int attach_smile=0x7f080006;
        public static final int attach_take_pic=0x7f080008;
        public static final int attach_video=0x7f08000a;
        public static final int attach_video_call=0x7f08000d;
        public static final int attach_voice_call=0x7f08000c;
        public static final int back=0x7f080002;
        public static final int be_removing=0x7f080083;
        public static final int being_added=0x7f0800a3;
        public static final int bingli=0x7f08018d;
        public static final int black_item=0x7f080052;
        public static final int blacklist=0x7f08005e;
        public static final int book_black=0x7f080048;
        public static final int button_add=0x7f080035;
        public static final int button_cancel=0x7f080032;
        public static final int button_logout=0x7f08001f;
        public static final int button_pushtotalk=0x7f080004;
        public static final int button_save=0x7f080033;
        public static final int button_search=0x7f080034;
        public static final int button_send=0x7f080005;
        public static final int button_uploadlog=0x7f080020;
        public static final int call_duration=0x7f080084;
        public static final int can_not_connect_chat_server_connection=0x7f0800ca;
        public static final int cancel=0x7f080022;
        public static final int cant_find_pictures=0x7f08008f;
        public static final int change_the_group_name_failed_please=0x7f0800a9;
        public static final int chat_room=0x7f080074;
        public static final int chatroom_allow_owner_leave=0x7f080104;
        public static final int chatset=0x7f080046;
        public static final int chatting_is_dissolution=0x7f0800a5;
        public static final int clear_all_records=0x7f080025;
        public static final int clear_records=0x7f080024;
        public static final int confirm_forward_to=0x7f08003a;
        public static final int confirm_resend=0x7f08001a;
        public static final int confirm_the_members=0x7f0800b8;
        public static final int confirmpassword=0x7f08006a;
        public static final int connect_conflict=0x7f080040;
        public static final int connect_failuer_toast=0x7f08001b;
        public static final int copy=0x7f08001d;
        public static final int copy_message=0x7f080015;
        public static final int crash_exception=0x7f080130;
        public static final int dashang=0x7f080175;
        public static final int date_picker_decrement_day_button=0x7f080137;
        public static final int date_picker_decrement_month_button=0x7f080135;
        public static final int date_picker_decrement_year_button=0x7f080139;
        public static final int date_picker_dialog_title=0x7f080131;
        public static final int date_picker_increment_day_button=0x7f080136;
        public static final int date_picker_increment_month_button=0x7f080134;
        public static final int date_picker_increment_year_button=0x7f080138;
        public static final int date_time_done=0x7f080133;
        public static final int date_time_set=0x7f080132;
        public static final int day=0x7f080170;
        public static final int dec=0x7f08015b;
        public static final int delete=0x7f080018;
        public static final int delete_conversation=0x7f080014;
        public static final int delete_conversation_messages=0x7f080013;
        public static final int delete_message=0x7f080012;
        public static final int delete_video=0x7f080017;
        public static final int delete_voice=0x7f080016;
        public static final int deleting=0x7f08009c;
        public static final int diagnose=0x7f080053;
        public static final int did_not_answer=0x7f08008a;
        public static final int direct_call=0x7f0800f4;
        public static final int dismiss_group=0x7f0800ff;
        public static final int dissolution_group_hint=0x7f08003e;
        public static final int dl_cancel=0x7f08011c;
        public static final int dl_msg_local_upload=0x7f080117;
        public static final int dl_msg_take_photo=0x7f080118;
        public static final int dl_ok=0x7f08011b;
        public static final int dl_title_upload_photo=0x7f080116;
        public static final int dl_update_nick=0x7f08011e;
        public static final int dl_update_photo=0x7f08011f;
        public static final int dl_waiting=0x7f080120;
        public static final int downwaiting=0x7f08006b;
        public static final int drawer_btn_rss=0x7f080195;
        public static final int dynamic_expression=0x7f08002e;
        public static final int ease_user_remove=0x7f080041;
        public static final int edittext_notice_0=0x7f08016e;
        public static final int errcode_cancel=0x7f080177;
        public static final int errcode_deny=0x7f080178;
        public static final int errcode_success=0x7f080176;
        public static final int errcode_unknown=0x7f080179;
        public static final int error_send_invalid_content=0x7f08010c;
        public static final int error_send_not_in_the_group=0x7f08010d;
        public static final int event_begin=0x7f08017e;
        public static final int event_duration=0x7f080180;
        public static final int event_end=0x7f08017f;
        public static final int exit_group=0x7f08003f;
        public static final int exit_group_hint=0x7f08003d;
        public static final int expression=0x7f080081;
        public static final int failed_to_load_data=0x7f08010f;
        public static final int failed_to_move_into=0x7f0800ab;
        public static final int file=0x7f08002d;
        public static final int flush_cache=0x7f080185;
        public static final int forward=0x7f08001e;
        public static final int get_failed_please_check=0x7f0800a1;
        public static final int gorup_not_found=0x7f080101;
        public static final int group_chat=0x7f08004f;
        public static final int group_id=0x7f080105;
        public static final int group_is_blocked=0x7f0800b1;
        public static final int group_name=0x7f080059;
        public static final int group_not_existed=0x7f080109;
        public static final int group_of_shielding=0x7f0800b2;
        public static final int group_search_failed=0x7f08010a;
        public static final int hang_up=0x7f08006e;
        public static final int hanging_up=0x7f080111;
        public static final int have_connected_with=0x7f0800e3;
        public static final int have_you_removed=0x7f0800c9;
        public static final int hello_world=0x7f08012f;
        public static final int hour=0x7f080172;
        public static final int illegal_user_name=0x7f080112;
        public static final int input_new_nick_hint=0x7f080107;
        public static final int is_down_please_wait=0x7f080076;
        public static final int is_modify_the_group_name=0x7f0800a7;
        public static final int is_quit_the_group_chat=0x7f0800a4;
        public static final int join_public_group=0x7f080103;
        public static final int js_in_webview=0x7f080184;
        public static final int kv_event=0x7f08017c;
        public static final int label_cancel_dislike=0x7f080193;
        public static final int latest_image=0x7f080161;
        public static final int list_is_for=0x7f0800c5;
        public static final int load_more=0x7f080167;
        public static final int location_message=0x7f080027;
        public static final int location_prefix=0x7f080029;
        public static final int location_recv=0x7f080026;
        public static final int login=0x7f080066;
        public static final int login_failure_failed=0x7f0800c6;
        public static final int logout=0x7f08003b;
        public static final int logout_hint=0x7f08003c;
        public static final int main_back=0x7f08015d;
        public static final int main_cancel=0x7f080164;
        public static final int main_confirm=0x7f080163;
        public static final int make_crash=0x7f08017b;
        public static final int minute=0x7f080173;
        public static final int month=0x7f080171;
        public static final int move_out_backlist=0x7f080106;
        public static final int move_up_to_cancel=0x7f08000f;
        public static final int mute=0x7f08006c;
        public static final int network_anomalies=0x7f0800da;
        public static final int network_isnot_available=0x7f080037;
        public static final int network_unavailable=0x7f08001c;
        public static final int newchat=0x7f080071;
        public static final int newnotify=0x7f080044;
        public static final int nickname=0x7f080115;
        public static final int nickname_description=0x7f08010b;
        public static final int no_more_messages=0x7f080102;
        public static final int normal_event=0x7f08017d;
        public static final int not_add_myself=0x7f080079;
        public static final int not_connect_to_server=0x7f08008d;
        public static final int not_delete_myself=0x7f0800b6;
        public static final int not_download=0x7f080075;
        public static final int notify=0x7f080043;
        public static final int now_refresh_list=0x7f08004c;
        public static final int ok=0x7f080021;
        public static final int online_config=0x7f08017a;
        public static final int page_stack=0x7f080181;
        public static final int page_tabs=0x7f080182;
        public static final int password=0x7f080068;
        public static final int people=0x7f0800a2;
        public static final int photo_album=0x7f080162;
        public static final int picture=0x7f08002b;
        public static final int please_check=0x7f080080;
        public static final int please_set_the_current=0x7f0800c3;
        public static final int prompt=0x7f080023;
        public static final int push_nick=0x7f080054;
        public static final int receive_the_passthrough=0x7f0800c8;
        public static final int recoding_fail=0x7f080038;
        public static final int recording_video=0x7f080028;
        public static final int refreshing_group_list=0x7f08010e;
        public static final int register=0x7f080069;
        public static final int relay_call=0x7f0800f5;
        public static final int release_to_cancel=0x7f080010;
        public static final int remove_group_of=0x7f0800b0;
        public static final int resend=0x7f080019;
        public static final int robot_chat=0x7f080113;
        public static final int save=0x7f080003;
        public static final int save_new_nickname=0x7f08004e;
        public static final int scan_text=0x7f08015e;
        public static final int sd_card_does_not_exist=0x7f08008e;
        public static final int search=0x7f080051;
        public static final int search_header=0x7f080036;
        public static final int search_new=0x7f0800f9;
        public static final int search_pubic_group=0x7f080108;
        public static final int searching=0x7f080110;
        public static final int second=0x7f080174;
        public static final int select_album=0x7f08015f;
        public static final int select_contacts=0x7f080039;
        public static final int select_image=0x7f080160;
        public static final int send_fail=0x7f080011;
        public static final int send_failure_please=0x7f080096;
        public static final int send_successful=0x7f08007c;
        public static final int send_the_request_is=0x7f0800bc;
        public static final int session=0x7f080049;
        public static final int set=0x7f080042;
        public static final int setting=0x7f08004b;
        public static final int setting_nickname=0x7f08011a;
        public static final int shake=0x7f080045;
        public static final int signin=0x7f080186;
        public static final int signoff=0x7f080187;
        public static final int social_analytics=0x7f080183;
        public static final int ss_pattern_update=0x7f080194;
        public static final int subject_k=0x7f080165;
        public static final int subscribe_manager_category_info=0x7f080198;
        public static final int subscribe_manager_category_info_2=0x7f080199;
        public static final int subscribe_more_category=0x7f080197;
        public static final int subscribe_my_category=0x7f080196;
        public static final int sure_to_empty_this=0x7f0800b3;
        public static final int temporary_does_not=0x7f0800bf;
        public static final int text_ack_msg=0x7f080000;
        public static final int text_delivered_msg=0x7f080001;
        public static final int the_current_group=0x7f08009a;
        public static final int the_current_network=0x7f0800cb;
        public static final int time_picker_decrement_hour_button=0x7f08013e;
        public static final int time_picker_decrement_minute_button=0x7f08013c;
        public static final int time_picker_decrement_set_am_button=0x7f080140;
        public static final int time_picker_dialog_title=0x7f08013a;
        public static final int time_picker_increment_hour_button=0x7f08013d;
        public static final int time_picker_increment_minute_button=0x7f08013b;
        public static final int time_picker_increment_set_pm_button=0x7f08013f;
        public static final int time_picker_separator=0x7f080141;
        public static final int title_activity_da_shang=0x7f080192;
        public static final int title_activity_doctor_chat=0x7f08018b;
        public static final int title_activity_expert_show_content=0x7f08018f;
        public static final int title_activity_expert_show_list=0x7f08018e;
        public static final int title_activity_main=0x7f08015a;
        public static final int title_activity_my_code=0x7f080189;
        public static final int title_activity_my_doctor=0x7f08018a;
        public static final int title_activity_qawall=0x7f080190;
        public static final int title_activity_rating=0x7f080191;
        public static final int title_user_profile=0x7f080114;
        public static final int toast_nick_not_isnull=0x7f08011d;
        public static final int toast_no_support=0x7f080119;
        public static final int toast_updatenick_fail=0x7f080122;
        public static final int toast_updatenick_success=0x7f080121;
        public static final int toast_updatephoto_fail=0x7f080124;
        public static final int toast_updatephoto_success=0x7f080123;
        public static final int unable_to_connect=0x7f080070;
        public static final int unable_to_get_loaction=0x7f08008c;
        public static final int update_black_list=0x7f080128;
        public static final int update_black_list_failed=0x7f08012b;
        public static final int update_contact_list=0x7f080127;
        public static final int update_contact_list_failed=0x7f08012a;
        public static final int update_groups=0x7f080129;
        public static final int update_groups_failed=0x7f08012c;
        public static final int updated_at=0x7f080166;
        public static final int user_card=0x7f08000e;
        public static final int user_name=0x7f080067;
        public static final int validation_error_msg_credit_card=0x7f080142;
        public static final int validation_error_msg_digits=0x7f080143;
        public static final int validation_error_msg_email=0x7f08014a;
        public static final int validation_error_msg_equals=0x7f08014b;
        public static final int validation_error_msg_host=0x7f08014c;
        public static final int validation_error_msg_http_url=0x7f08014d;
        public static final int validation_error_msg_id_card=0x7f080149;
        public static final int validation_error_msg_ipv4=0x7f08014e;
        public static final int validation_error_msg_is_date=0x7f080144;
        public static final int validation_error_msg_is_date_time=0x7f080146;
        public static final int validation_error_msg_is_future=0x7f080147;
        public static final int validation_error_msg_is_past=0x7f080148;
        public static final int validation_error_msg_is_time=0x7f080145;
        public static final int validation_error_msg_max_length=0x7f08014f;
        public static final int validation_error_msg_max_value=0x7f080150;
        public static final int validation_error_msg_min_length=0x7f080151;
        public static final int validation_error_msg_min_value=0x7f080152;
        public static final int validation_error_msg_mobile_phone=0x7f080153;
        public static final int validation_error_msg_not_blank=0x7f080154;
        public static final int validation_error_msg_numeric=0x7f080155;
        public static final int validation_error_msg_range_length=0x7f080156;
        public static final int validation_error_msg_range_value=0x7f080157;
        public static final int validation_error_msg_required=0x7f080158;
        public static final int validation_error_msg_vehicle=0x7f080159;
        public static final int video=0x7f08002c;
        public static final int video_call=0x7f080031;
        public static final int voice=0x7f08002a;
        public static final int voice_call=0x7f080030;
        public static final int voice_prefix=0x7f08002f;
        public static final int webview_text=0x7f080188;
        public static final int were_mentioned=0x7f0800fa;
        public static final int xlistview_footer_hint_normal=0x7f08016c;
        public static final int xlistview_footer_hint_ready=0x7f08016d;
        public static final int xlistview_header_hint_loading=0x7f08016a;
        public static final int xlistview_header_hint_normal=0x7f080168;
        public static final int xlistview_header_hint_ready=0x7f080169;
        public static final int xlistview_header_last_time=0x7f08016b;
        public static final int yangshengqi=0x7f080047;
        public static final int year=0x7f08016f;
        public static final int you_are_group=0x7f080099;
    }


    public static final class style {
        public static final int AnimBottom = 0x7f090006;
        public static final int AnimFade = 0x7f090004;
        public static final int AnimFade2 = 0x7f090005;
        public static final int AnimHead = 0x7f090009;
        public static final int AnimTop = 0x7f090007;
        public static final int AnimTop2 = 0x7f090008;
        public static final int Anim_style = 0x7f09000a;
        public static final int Anim_style2 = 0x7f09000b;
        public static final int AppBaseTheme = 0x7f090030;
        public static final int AppTheme = 0x7f090000;
        public static final int BlackPing = 0x7f090033;
        public static final int CustomDialog = 0x7f09002c;
        public static final int CustomProgressDialog = 0x7f09002d;
        public static final int HeadScale = 0x7f090012;
        public static final int MyAlertDialog = 0x7f09000f;
        public static final int MyCheckBox = 0x7f09002f;
        public static final int MyDialogStyle = 0x7f09000e;
        public static final int MyDialogStyleBottom = 0x7f090010;
        public static final int MyDialogStyleTop = 0x7f090011;
        public static final int MyPayMethod = 0x7f09002e;
        public static final int NPWidget = 0x7f090022;
        public static final int NPWidget_Holo_Light_NumberPicker = 0x7f090025;
        public static final int NPWidget_Holo_NumberPicker = 0x7f090024;
        public static final int NPWidget_NumberPicker = 0x7f090023;
        public static final int PopupAnimation = 0x7f090031;
        public static final int SampleTheme = 0x7f090016;
        public static final int SampleTheme_Light = 0x7f090017;
        public static final int TextAppearance_Holo_CalendarViewWeekDayView = 0x7f090020;
        public static final int TextAppearance_Holo_Light_CalendarViewWeekDayView = 0x7f090021;
        public static final int TextAppearance_Small_CalendarViewWeekDayView = 0x7f09001f;
        public static final int Theme_Dialog_Alert = 0x7f090015;
        public static final int Widget = 0x7f09001b;
        public static final int Widget_CalendarView = 0x7f09001c;
        public static final int Widget_DatePicker = 0x7f090018;
        public static final int Widget_Holo_CalendarView = 0x7f09001d;
        public static final int Widget_Holo_DatePicker = 0x7f090019;
        public static final int Widget_Holo_Light_CalendarView = 0x7f09001e;
        public static final int Widget_Holo_Light_DatePicker = 0x7f09001a;
        public static final int bottom_line_edit_text_style = 0x7f090014;
        public static final int chat_content_date_style = 0x7f090001;
        public static final int chat_text_date_style = 0x7f090003;
        public static final int chat_text_name_style = 0x7f090002;
        public static final int common_base_dialog_btn_style = 0x7f09002a;
        public static final int common_base_dialog_paper_style = 0x7f090029;
        public static final int common_base_dialog_style = 0x7f090028;
        public static final int common_navigate_title_style = 0x7f090026;
        public static final int common_progress_dialog_style = 0x7f090027;
        public static final int devide_line_eee = 0x7f090013;
        public static final int horizontal_slide = 0x7f09000c;
        public static final int item_comment_content = 0x7f09003f;
        public static final int item_image = 0x7f090040;
        public static final int item_image_gap = 0x7f090041;
        public static final int item_secondary_text = 0x7f090042;
        public static final int item_section_text = 0x7f090043;
        public static final int list_notify_cancel_btn = 0x7f09003e;
        public static final int list_notify_view = 0x7f09003c;
        public static final int nornal_style = 0x7f09000d;
        public static final int notify_view_divider = 0x7f09003d;
        public static final int rd_appTheme = 0x7f090034;
        public static final int rd_baseTheme_black = 0x7f090035;
        public static final int rd_baseTheme_black_button = 0x7f09003b;
        public static final int rd_baseTheme_black_buttonSmall = 0x7f09003a;
        public static final int rd_baseTheme_black_editText = 0x7f090038;
        public static final int rd_baseTheme_black_editText_widthMatch = 0x7f090039;
        public static final int rd_baseTheme_black_textview = 0x7f090036;
        public static final int rd_baseTheme_black_textview_lightsalmon = 0x7f090037;
        public static final int subscribe_flow_layout = 0x7f090047;
        public static final int subscribe_more_tip_text = 0x7f090048;
        public static final int subscribe_my_tip_text = 0x7f090045;
        public static final int subscribe_seperate_line = 0x7f090046;
        public static final int tabitem = 0x7f09002b;
        public static final int top_category_scroll_view_item_text = 0x7f090044;
        public static final int topbarTittleTheme = 0x7f090032;
    }

    public static final class styleable {

        public static final int[] CalendarView = {
            0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b,
            0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f,
            0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033,
            0x7f010034, 0x7f010035
        };
        // aapt resource value: 12
        public static final int CalendarView_cv_dateTextAppearance = 12;
        // aapt resource value: 13
        public static final int CalendarView_cv_dividerHorizontal = 13;
        // aapt resource value: 0
        public static final int CalendarView_cv_firstDayOfWeek = 0;
        // aapt resource value: 6
        public static final int CalendarView_cv_focusedMonthDateColor = 6;
        // aapt resource value: 3
        public static final int CalendarView_cv_maxDate = 3;
        // aapt resource value: 2
        public static final int CalendarView_cv_minDate = 2;
        // aapt resource value: 10
        public static final int CalendarView_cv_selectedDateVerticalBar = 10;
        // aapt resource value: 5
        public static final int CalendarView_cv_selectedWeekBackgroundColor = 5;
        // aapt resource value: 1
        public static final int CalendarView_cv_showWeekNumber = 1;
        // aapt resource value: 4
        public static final int CalendarView_cv_shownWeekCount = 4;
        // aapt resource value: 7
        public static final int CalendarView_cv_unfocusedMonthDateColor = 7;
        // aapt resource value: 11
        public static final int CalendarView_cv_weekDayTextAppearance = 11;
        // aapt resource value: 8
        public static final int CalendarView_cv_weekNumberColor = 8;
        // aapt resource value: 9
        public static final int CalendarView_cv_weekSeparatorLineColor = 9;
        public static final int[] CircleImageView = {
            0x7f010045, 0x7f010046
        };
        // aapt resource value: 1
        public static final int CircleImageView_border_color = 1;
        // aapt resource value: 0
        public static final int CircleImageView_border_width = 0;
        public static final int[] DatePicker = {
            0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
            0x7f010024, 0x7f010025, 0x7f010026
        };
        // aapt resource value: 3
        public static final int DatePicker_dp_calendarViewShown = 3;
        // aapt resource value: 1
        @Deprecated
        public static final int DatePicker_dp_endYear = 1;
        // aapt resource value: 6
        public static final int DatePicker_dp_internalLayout = 6;
        // aapt resource value: 5
        public static final int DatePicker_dp_maxDate = 5;
        // aapt resource value: 4
        public static final int DatePicker_dp_minDate = 4;
        // aapt resource value: 2
        public static final int DatePicker_dp_spinnersShown = 2;
        // aapt resource value: 0
        @Deprecated
        public static final int DatePicker_dp_startYear = 0;
        public static final int[] EaseChatExtendMenu = {
            0x7f010011
        };
        // aapt resource value: 0
        public static final int EaseChatExtendMenu_numColumns = 0;
        public static final int[] EaseChatMessageList = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        // aapt resource value: 0
        public static final int EaseChatMessageList_msgListMyBubbleBackground = 0;
        // aapt resource value: 1
        public static final int EaseChatMessageList_msgListOtherBubbleBackground = 1;
        // aapt resource value: 2
        public static final int EaseChatMessageList_msgListShowUserAvatar = 2;
        // aapt resource value: 3
        public static final int EaseChatMessageList_msgListShowUserNick = 3;
        public static final int[] EaseContactList = {
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
            0x7f01000e
        };
        // aapt resource value: 3
        public static final int EaseContactList_ctsListInitialLetterBg = 3;
        // aapt resource value: 4
        public static final int EaseContactList_ctsListInitialLetterColor = 4;
        // aapt resource value: 0
        public static final int EaseContactList_ctsListPrimaryTextColor = 0;
        // aapt resource value: 1
        public static final int EaseContactList_ctsListPrimaryTextSize = 1;
        // aapt resource value: 2
        public static final int EaseContactList_ctsListShowSiderBar = 2;
        public static final int[] EaseConversationList = {
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009
        };
        // aapt resource value: 0
        public static final int EaseConversationList_cvsListPrimaryTextColor = 0;
        // aapt resource value: 3
        public static final int EaseConversationList_cvsListPrimaryTextSize = 3;
        // aapt resource value: 1
        public static final int EaseConversationList_cvsListSecondaryTextColor = 1;
        // aapt resource value: 4
        public static final int EaseConversationList_cvsListSecondaryTextSize = 4;
        // aapt resource value: 2
        public static final int EaseConversationList_cvsListTimeTextColor = 2;
        // aapt resource value: 5
        public static final int EaseConversationList_cvsListTimeTextSize = 5;
        public static final int[] EaseEmojiconMenu = {
            0x7f01000f, 0x7f010010
        };
        // aapt resource value: 0
        public static final int EaseEmojiconMenu_bigEmojiconRows = 0;
        // aapt resource value: 1
        public static final int EaseEmojiconMenu_emojiconColumns = 1;
        public static final int[] EaseImageView = {
            0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
            0x7f01001d, 0x7f01001e
        };
        // aapt resource value: 0
        public static final int EaseImageView_ease_border_color = 0;
        // aapt resource value: 1
        public static final int EaseImageView_ease_border_width = 1;
        // aapt resource value: 2
        public static final int EaseImageView_ease_press_alpha = 2;
        // aapt resource value: 3
        public static final int EaseImageView_ease_press_color = 3;
        // aapt resource value: 4
        public static final int EaseImageView_ease_radius = 4;
        // aapt resource value: 5
        public static final int EaseImageView_ease_shape_type = 5;
        public static final int[] EaseSwitchButton = {
            0x7f010016, 0x7f010017, 0x7f010018
        };
        // aapt resource value: 1
        public static final int EaseSwitchButton_switchCloseImage = 1;
        // aapt resource value: 0
        public static final int EaseSwitchButton_switchOpenImage = 0;
        // aapt resource value: 2
        public static final int EaseSwitchButton_switchStatus = 2;
        public static final int[] EaseTitleBar = {
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015
        };
        // aapt resource value: 3
        public static final int EaseTitleBar_titleBarBackground = 3;
        // aapt resource value: 1
        public static final int EaseTitleBar_titleBarLeftImage = 1;
        // aapt resource value: 2
        public static final int EaseTitleBar_titleBarRightImage = 2;
        // aapt resource value: 0
        public static final int EaseTitleBar_titleBarTitle = 0;
        public static final int[] NumberPicker = {
            0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a,
            0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e,
            0x7f01003f, 0x7f010040
        };
        // aapt resource value: 8
        public static final int NumberPicker_internalLayout = 8;
        // aapt resource value: 5
        public static final int NumberPicker_internalMaxHeight = 5;
        // aapt resource value: 7
        public static final int NumberPicker_internalMaxWidth = 7;
        // aapt resource value: 4
        public static final int NumberPicker_internalMinHeight = 4;
        // aapt resource value: 6
        public static final int NumberPicker_internalMinWidth = 6;
        // aapt resource value: 1
        public static final int NumberPicker_selectionDivider = 1;
        // aapt resource value: 2
        public static final int NumberPicker_selectionDividerHeight = 2;
        // aapt resource value: 3
        public static final int NumberPicker_selectionDividersDistance = 3;
        // aapt resource value: 0
        public static final int NumberPicker_solidColor = 0;
        // aapt resource value: 9
        public static final int NumberPicker_virtualButtonPressedDrawable = 9;
        public static final int[] PagerControl = {
            0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052,
            0x7f010053
        };
        // aapt resource value: 0
        public static final int PagerControl_barColor = 0;
        // aapt resource value: 2
        public static final int PagerControl_fadeDelay = 2;
        // aapt resource value: 3
        public static final int PagerControl_fadeDuration = 3;
        // aapt resource value: 1
        public static final int PagerControl_highlightColor = 1;
        // aapt resource value: 4
        public static final int PagerControl_roundRectRadius = 4;
        public static final int[] RoundedImageView = {
            0x0101011d, 0x7f010047, 0x7f010048, 0x7f010049,
            0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d,
            0x7f01004e
        };
        // aapt resource value: 0
        public static final int RoundedImageView_android_scaleType = 0;
        // aapt resource value: 3
        public static final int RoundedImageView_riv_border_color = 3;
        // aapt resource value: 2
        public static final int RoundedImageView_riv_border_width = 2;
        // aapt resource value: 1
        public static final int RoundedImageView_riv_corner_radius = 1;
        // aapt resource value: 4
        public static final int RoundedImageView_riv_mutate_background = 4;
        // aapt resource value: 5
        public static final int RoundedImageView_riv_oval = 5;
        // aapt resource value: 6
        public static final int RoundedImageView_riv_tile_mode = 6;
        // aapt resource value: 7
        public static final int RoundedImageView_riv_tile_mode_x = 7;
        // aapt resource value: 8
        public static final int RoundedImageView_riv_tile_mode_y = 8;
        public static final int[] TextAppearanceCompatStyleable = {
            0x01010095
        };
        // aapt resource value: 0
        public static final int TextAppearanceCompatStyleable_android_textSize = 0;
        public static final int[] validation = {
            0x7f010042, 0x7f010043, 0x7f010044
        };
        // aapt resource value: 1
        public static final int validation_message = 1;
        // aapt resource value: 0
        public static final int validation_rule = 0;
        // aapt resource value: 2
        public static final int validation_rules = 2;
    }
}
