package com.fennoto.fmx;

/**
 * Attribute ids have type byte 0x01. An attribute id names a slot, not a value. The value comes
 * from the theme or style in effect when it is resolved, for example through
 * Theme.obtainStyledAttributes or resolveAttribute. So the same id can give a different drawable
 * or color under another theme.
 */
public final class R$attr {
    /**
     * 2130772040 = 0x7f010048, entry 72.
     */
    public static final int alphabeticShortcut = 2130772040;
    public static final int attr_add_phone_popwindow_text_color = 2130772089;
    public static final int attr_bg_dt_style = 2130772098;
    public static final int attr_bg_style = 2130772097;
    public static final int attr_bg_style2 = 2130772099;
    /**
     * The attr_ ids run from 2130772054 (attr_comm_top_nav_bg, entry 86) to 2130772214
     * (attr_market_phone, entry 246), but the fields are not listed in id order.
     */
    public static final int attr_capital_stock_market = 2130772198;
    public static final int attr_channel_item_blank_style = 2130772122;
    public static final int attr_chat_bg = 2130772128;
    public static final int attr_comm_add_channel = 2130772144;
    public static final int attr_comm_competition_li_h = 2130772158;
    public static final int attr_comm_mystocks_portfolio_listitem_addtips = 2130772137;
    public static final int attr_comm_select_btn = 2130772201;
    public static final int attr_comm_share = 2130772102;
    public static final int attr_comm_site = 2130772199;
    public static final int attr_comm_stockdetail_bottom_popwindow_bg = 2130772130;
    public static final int attr_comm_stockdetail_bottom_right_list_bg = 2130772129;
    public static final int attr_comm_text_blue_blank_style = 2130772066;
    public static final int attr_comm_text_blue_blank_style2 = 2130772150;
    public static final int attr_comm_text_blue_blank_style3 = 2130772067;
    public static final int attr_comm_top_nav_bg = 2130772054;
    public static final int attr_comm_top_nav_button_selector = 2130772064;
    public static final int attr_comm_top_nav_button_text_selector = 2130772065;
    public static final int attr_comm_top_tab_backgroud_blank_style = 2130772068;
    public static final int attr_comm_top_tab_backgroud_blank_style2 = 2130772069;
    public static final int attr_comm_top_tab_backgroud_blank_style3 = 2130772070;
    public static final int attr_comm_trade_bg = 2130772131;
    public static final int attr_comm_txtsize_big = 2130772114;
    public static final int attr_edit_top_title_color = 2130772082;
    public static final int attr_et_login_bg = 2130772200;
    public static final int attr_gong2 = 2130772103;
    public static final int attr_hgt_txt = 2130772112;
    public static final int attr_hgt_txt_bg = 2130772113;
    public static final int attr_item_bg = 2130772091;
    public static final int attr_item_market_grey = 2130772083;
    public static final int attr_item_splide_color = 2130772084;
    public static final int attr_item_text_color_main = 2130772090;
    public static final int attr_item_text_color_main_1 = 2130772078;
    public static final int attr_item_text_color_main_2 = 2130772079;
    public static final int attr_item_title_style = 2130772073;
    public static final int attr_line = 2130772152;
    public static final int attr_line_bttom = 2130772059;
    public static final int attr_line_up = 2130772058;
    public static final int attr_list_default_image = 2130772123;
    public static final int attr_market_add_bg = 2130772075;
    public static final int attr_market_bacgroud_style = 2130772138;
    public static final int attr_market_grey_style = 2130772071;
    public static final int attr_market_line = 2130772208;
    public static final int attr_market_more_bg = 2130772076;
    public static final int attr_market_news = 2130772209;
    public static final int attr_market_phone = 2130772214;
    public static final int attr_market_text_tab = 2130772140;
    public static final int attr_market_to_trade = 2130772213;
    public static final int attr_market_view_bg = 2130772203;
    public static final int attr_market_view_loading_bg = 2130772210;
    public static final int attr_market_view_radiobutton_bg = 2130772206;
    public static final int attr_market_view_radiobutton_text_color = 2130772207;
    public static final int attr_market_view_stockinfo_title_color = 2130772204;
    public static final int attr_market_view_stockinfo_value_color = 2130772205;
    public static final int attr_mychannl_list_item_title = 2130772077;
    public static final int attr_mystock_backgroud_blank_style = 2130772062;
    public static final int attr_mystock_item_blank_style = 2130772063;
    public static final int attr_mystock_item_blank_style3 = 2130772074;
    public static final int attr_mystock_search_backgroud_blank_style = 2130772125;
    public static final int attr_news = 2130772109;
    public static final int attr_news_blue_text = 2130772139;
    public static final int attr_news_color = 2130772080;
    public static final int attr_news_time = 2130772111;
    public static final int attr_news_time_color = 2130772081;
    public static final int attr_pop_txt = 2130772061;
    public static final int attr_read_number_news_lise = 2130772124;
    public static final int attr_rect_market_bg = 2130772085;
    public static final int attr_rect_search_box = 2130772126;
    public static final int attr_search_header_color = 2130772127;
    public static final int attr_selector_click_for_price = 2130772190;
    public static final int attr_selector_click_for_price_2 = 2130772191;
    public static final int attr_selector_comm_back = 2130772092;
    public static final int attr_selector_comm_btn_background = 2130772087;
    public static final int attr_selector_comm_btn_background2 = 2130772119;
    public static final int attr_selector_comm_btn_background3 = 2130772088;
    public static final int attr_selector_comm_collect = 2130772115;
    public static final int attr_selector_comm_comment = 2130772116;
    public static final int attr_selector_comm_quit = 2130772165;
    public static final int attr_selector_comm_radiogroup_text_color = 2130772107;
    public static final int attr_selector_comm_rect = 2130772104;
    public static final int attr_selector_comm_rect1 = 2130772105;
    public static final int attr_selector_comm_rect2 = 2130772106;
    public static final int attr_selector_comm_share = 2130772117;
    public static final int attr_selector_comm_trade_top_buy = 2130772166;
    public static final int attr_selector_comm_trade_top_cancel = 2130772168;
    public static final int attr_selector_comm_trade_top_sell = 2130772167;
    public static final int attr_selector_comm_trade_top_uc = 2130772193;
    public static final int attr_selector_comm_txt = 2130772118;
    public static final int attr_selector_left_trade_down = 2130772172;
    public static final int attr_selector_refresh_img = 2130772094;
    public static final int attr_selector_search_img = 2130772101;
    public static final int attr_selector_stock_item_news_channel_list = 2130772095;
    public static final int attr_selector_stock_news_item = 2130772108;
    public static final int attr_selector_tab_background_style = 2130772072;
    public static final int attr_selector_trade_buy_in_big = 2130772170;
    public static final int attr_selector_trade_cancle = 2130772194;
    public static final int attr_selector_trade_clear = 2130772169;
    public static final int attr_selector_trade_down = 2130772120;
    public static final int attr_selector_trade_market_select_down = 2130772121;
    public static final int attr_selector_trade_mius = 2130772153;
    public static final int attr_selector_trade_plus = 2130772154;
    public static final int attr_selector_trade_sell_out = 2130772171;
    public static final int attr_selector_trade_sl_buy = 2130772155;
    public static final int attr_selector_trade_sl_sell = 2130772156;
    public static final int attr_selector_trade_sl_uc = 2130772157;
    public static final int attr_selector_trade_type = 2130772192;
    public static final int attr_service_download = 2130772202;
    public static final int attr_small_nav = 2130772055;
    public static final int attr_stock_bg_style = 2130772100;
    public static final int attr_stock_grey2 = 2130772151;
    public static final int attr_stockpool_item_head = 2130772086;
    public static final int attr_tab_home_btn = 2130772145;
    public static final int attr_tab_market_btn = 2130772146;
    public static final int attr_tab_message_btn = 2130772147;
    public static final int attr_tab_more_btn = 2130772149;
    public static final int attr_tab_selfinfo_btn = 2130772148;
    public static final int attr_teletext_broker_bg = 2130772160;
    public static final int attr_teletext_market_bg = 2130772162;
    public static final int attr_teletext_trade_bg = 2130772161;
    public static final int attr_titile_news = 2130772096;
    public static final int attr_toast = 2130772110;
    public static final int attr_trade_account = 2130772056;
    public static final int attr_trade_account_item = 2130772189;
    public static final int attr_trade_account_list = 2130772188;
    public static final int attr_trade_bg = 2130772060;
    public static final int attr_trade_cancle_bg = 2130772195;
    public static final int attr_trade_cancle_item_bg = 2130772196;
    public static final int attr_trade_date_bg = 2130772163;
    public static final int attr_trade_dialog_bg = 2130772177;
    public static final int attr_trade_dialog_bg2 = 2130772178;
    public static final int attr_trade_dialog_cancle = 2130772197;
    public static final int attr_trade_dialog_textcolor = 2130772179;
    public static final int attr_trade_dialog_title_textcolor = 2130772182;
    public static final int attr_trade_disc_textcolor = 2130772132;
    public static final int attr_trade_edit_txt_color = 2130772164;
    public static final int attr_trade_list_item = 2130772173;
    public static final int attr_trade_list_item_bg = 2130772174;
    public static final int attr_trade_list_item_datecolor = 2130772176;
    public static final int attr_trade_list_item_textcolor = 2130772175;
    public static final int attr_trade_login_etbg = 2130772133;
    public static final int attr_trade_popup_bg = 2130772183;
    public static final int attr_trade_popup_canclebg = 2130772185;
    public static final int attr_trade_popup_content_textcolor = 2130772187;
    public static final int attr_trade_popup_selectbg = 2130772186;
    public static final int attr_trade_popup_textcolor = 2130772184;
    public static final int attr_trade_prompt_text = 2130772136;
    public static final int attr_trade_rodia_btnbg = 2130772134;
    public static final int attr_trade_rodia_btnbg_checked = 2130772135;
    public static final int attr_trade_top_pop_line = 2130772181;
    public static final int attr_trade_top_pop_textcolor = 2130772180;
    public static final int attr_trade_txt_checkbox = 2130772141;
    public static final int attr_trade_txt_checkbox_sell = 2130772142;
    public static final int attr_trade_txt_checkbox_uc = 2130772143;
    public static final int attr_trade_txt_value = 2130772057;
    public static final int attr_trade_type_color = 2130772159;
    public static final int attr_tv_mzsm = 2130772212;
    public static final int attr_tv_vlom = 2130772211;
    /**
     * 2130771968 = 0x7f010000, entry 0, the lowest attribute id in this class.
     */
    public static final int centered = 2130771968;
    public static final int checkable = 2130772042;
    public static final int click_remove_id = 2130772034;
    public static final int collapsed_height = 2130772018;
    public static final int confirm_logout = 2130771988;
    public static final int defaultValue = 2130772050;
    public static final int dependency = 2130772049;
    public static final int done_button_background = 2130771982;
    public static final int done_button_text = 2130771980;
    public static final int drag_enabled = 2130772028;
    public static final int drag_handle_id = 2130772032;
    public static final int drag_scroll_start = 2130772019;
    public static final int drag_start_mode = 2130772031;
    public static final int dragndrop_background = 2130771997;
    public static final int drop_animation_duration = 2130772027;
    public static final int enabled = 2130772037;
    public static final int expanded_height = 2130771995;
    public static final int extra_fields = 2130771977;
    public static final int fetch_user_info = 2130771989;
    public static final int fillColor = 2130771969;
    public static final int fling_handle_id = 2130772033;
    public static final int float_alpha = 2130772024;
    public static final int float_background_color = 2130772021;
    public static final int grabber = 2130771996;
    public static final int is_cropped = 2130771993;
    public static final int key = 2130772045;
    public static final int login_text = 2130771990;
    public static final int logout_text = 2130771991;
    public static final int max_drag_scroll_speed = 2130772020;
    public static final int multi_select = 2130771983;
    public static final int normal_height = 2130771994;
    public static final int numericShortcut = 2130772041;
    /**
     * order and orderingFromXml are separate ids (entries 79 and 76). Passing one where the other
     * is expected reads a different attribute.
     */
    public static final int order = 2130772047;
    public static final int orderingFromXml = 2130772044;
    public static final int pageColor = 2130771970;
    public static final int radius = 2130771971;
    public static final int radius_in_meters = 2130771984;
    public static final int remove_animation_duration = 2130772026;
    public static final int remove_enabled = 2130772030;
    /**
     * remove_mode (2130772022, entry 54) and remove_mode_ (2130771998, entry 30) are two distinct
     * attributes. The trailing underscore is part of the name, and the two are not
     * interchangeable.
     */
    public static final int remove_mode = 2130772022;
    /**
     * This entry sits just before the ptr block and shares no value with remove_mode above.
     */
    public static final int remove_mode_ = 2130771998;
    public static final int results_limit = 2130771985;
    public static final int search_text = 2130771986;
    public static final int selectable = 2130772043;
    public static final int shouldDisableView = 2130772051;
    public static final int show_pictures = 2130771976;
    public static final int show_search_box = 2130771987;
    public static final int show_title_bar = 2130771978;
    public static final int slide_shuffle_speed = 2130772025;
    /**
     * small_nav and attr_small_nav are different ids (2130772093 and 2130772055), so the attr_
     * prefix cannot be dropped to reach the same slot.
     */
    public static final int small_nav = 2130772093;
    public static final int snap = 2130771972;
    public static final int sort_enabled = 2130772029;
    public static final int strokeColor = 2130771973;
    public static final int strokeWidth = 2130771974;
    public static final int summary = 2130772046;
    public static final int summaryOff = 2130772053;
    public static final int summaryOn = 2130772052;
    public static final int title = 2130772036;
    public static final int titleCondensed = 2130772039;
    public static final int title_bar_background = 2130771981;
    public static final int title_text = 2130771979;
    public static final int track_drag_sort = 2130772023;
    public static final int use_default_controller = 2130772035;
    public static final int vpiCirclePageIndicatorStyle = 2130771975;
    public static final int widgetLayout = 2130772048;
    /**
     * The ptr attributes take the contiguous entries 31 to 49 (2130771999 to 2130772017), between
     * remove_mode_ and collapsed_height, even though they are listed last.
     */
    public static final int ptrRefreshableViewBackground = 2130771999;
    public static final int ptrHeaderBackground = 2130772000;
    public static final int ptrHeaderTextColor = 2130772001;
    public static final int ptrHeaderSubTextColor = 2130772002;
    public static final int ptrMode = 2130772003;
    public static final int ptrShowIndicator = 2130772004;
    public static final int ptrDrawable = 2130772005;
    public static final int ptrDrawableStart = 2130772006;
    public static final int ptrDrawableEnd = 2130772007;
    public static final int ptrOverScroll = 2130772008;
    public static final int ptrHeaderTextAppearance = 2130772009;
    public static final int ptrSubHeaderTextAppearance = 2130772010;
    public static final int ptrAnimationStyle = 2130772011;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130772012;
    public static final int ptrListViewExtrasEnabled = 2130772013;
    public static final int ptrRotateDrawableWhilePulling = 2130772014;
    public static final int ptrAdapterViewBackground = 2130772015;
    public static final int ptrDrawableTop = 2130772016;
    /**
     * 2130772017 = 0x7f010031, entry 49, the last id of the ptr block. The next entry, 50, is
     * collapsed_height.
     */
    public static final int ptrDrawableBottom = 2130772017;
}
