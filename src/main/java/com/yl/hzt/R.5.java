package com.yl.hzt;

public final class R {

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
