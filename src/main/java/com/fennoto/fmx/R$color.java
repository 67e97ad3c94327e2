package com.fennoto.fmx;

/**
 * Each constant is an Android resource ID in the package/type/entry form 0xPPTTEEEE. Every color
 * here shares the prefix 0x7f09, so black_comm_top_tab_backgroud_blank_style = 2131296256 =
 * 0x7f090000 is entry 0 of that type. Pass these values to color lookups such as getColor, not to
 * dimension or integer lookups.
 */
public final class R$color {
    /**
     * Fields are listed by name, not by ID, so neighbouring lines can hold far-apart entries.
     * accept_nomarl is 0x7f090070 and accept_pressed is 0x7f09006f. Names are kept exactly as
     * spelled, because layouts and code refer to them by these spellings.
     */
    public static final int accept_nomarl = 2131296368;
    public static final int accept_pressed = 2131296367;
    public static final int bg_blue = 2131296342;
    public static final int bg_fuchsia = 2131296352;
    public static final int bg_green = 2131296350;
    public static final int bg_red = 2131296351;
    public static final int bg_toast_blue = 2131296343;
    public static final int bg_yellow = 2131296349;
    /**
     * These are static final int compile-time constants, so javac copies the literal value into
     * every class that reads them. If an ID here changes, every class compiled against the old
     * value must be rebuilt, or it will look up the wrong color.
     */
    public static final int black = 2131296278;
    public static final int black_comm_text_blue_blank_style = 2131296258;
    public static final int black_comm_text_blue_blank_style2 = 2131296259;
    public static final int black_comm_top_tab_backgroud_blank_style = 2131296256;
    public static final int black_market_grey = 2131296260;
    public static final int black_mystock_item_blank_style = 2131296257;
    public static final int black_mystock_search_backgroud_blank_style = 2131296262;
    public static final int black_news = 2131296261;
    public static final int black_news_blue_text = 2131296263;
    public static final int blacktheme_trade_login_text_color = 2131296309;
    public static final int blank = 2131296274;
    public static final int blank2 = 2131296275;
    public static final int blank_bg_style = 2131296298;
    public static final int blank_comm_top_tab_backgroud_blank_style = 2131296311;
    public static final int blank_item_splide_color = 2131296370;
    public static final int blank_mystock_item_blank_style = 2131296301;
    public static final int blank_news = 2131296283;
    public static final int blank_news_time = 2131296286;
    /**
     * blank_selector_comm_txt and the other entries from 0x7f0901a4 upward may name state-list
     * colors rather than single colors. Resolve them as a ColorStateList when a plain color is not
     * enough.
     */
    public static final int blank_selector_comm_txt = 2131296420;
    public static final int blank_stock_detail_bg = 2131296398;
    public static final int blue = 2131296276;
    public static final int blue_bg_dt_style = 2131296300;
    public static final int blue_bg_style = 2131296299;
    public static final int bluetheme_trade_login_text_color = 2131296308;
    public static final int change_the_password_color = 2131296409;
    public static final int channel_item_blank_style = 2131296324;
    public static final int channel_item_button_stroke = 2131296326;
    public static final int channel_item_text_color = 2131296325;
    public static final int chat_bg = 2131296375;
    /**
     * The com_facebook_ entries share one ID space with the app's own colors. Each ID must stay
     * unique within the 0x7f09 type, whatever prefix the name carries.
     */
    public static final int com_facebook_blue = 2131296414;
    public static final int com_facebook_loginview_text_color = 2131296418;
    public static final int com_facebook_picker_search_bar_background = 2131296336;
    public static final int com_facebook_picker_search_bar_text = 2131296337;
    public static final int com_facebook_usersettingsfragment_connected_shadow_color = 2131296416;
    public static final int com_facebook_usersettingsfragment_connected_text_color = 2131296415;
    public static final int com_facebook_usersettingsfragment_not_connected_text_color = 2131296417;
    public static final int comm_bg_grey = 2131296279;
    public static final int comm_bottom_notice = 2131296321;
    public static final int comm_line = 2131296335;
    public static final int comm_radiogroup_color_gray = 2131296323;
    public static final int comm_setting_blue = 2131296322;
    public static final int comm_stock_text_blue_blank_style = 2131296333;
    public static final int comm_stock_text_blue_blank_style2 = 2131296334;
    public static final int comm_text_blue_black_login = 2131296320;
    public static final int comm_text_blue_blank_style = 2131296316;
    public static final int comm_text_blue_blank_style2 = 2131296318;
    public static final int comm_text_blue_blank_style3 = 2131296319;
    public static final int comm_top_tab_backgroud_blank_style = 2131296310;
    public static final int comm_top_tab_backgroud_blank_style2 = 2131296313;
    public static final int comm_top_tab_backgroud_blank_style3 = 2131296312;
    public static final int comm_top_tab_backgroud_blank_style_shallow = 2131296314;
    public static final int deep_gray = 2131296359;
    public static final int default_circle_indicator_fill_color = 2131296411;
    public static final int default_circle_indicator_page_color = 2131296412;
    public static final int default_circle_indicator_stroke_color = 2131296413;
    public static final int down_default = 2131296360;
    public static final int down_select = 2131296361;
    public static final int downorder_bg = 2131296355;
    public static final int downorder_bg_max_high = 2131296356;
    public static final int downorder_bg_max_low = 2131296357;
    public static final int edit_box_fill_color = 2131296410;
    public static final int gray = 2131296340;
    public static final int green = 2131296272;
    public static final int green2 = 2131296273;
    public static final int green_l = 2131296287;
    public static final int grey = 2131296277;
    public static final int holde_item_textcolor = 2131296399;
    public static final int holding_back = 2131296353;
    public static final int item_splide_color = 2131296369;
    public static final int item_title = 2131296269;
    public static final int light_gray = 2131296358;
    public static final int list_item_stockcode = 2131296401;
    public static final int login_backgroud = 2131296362;
    public static final int login_btn_in = 2131296366;
    public static final int login_btn_text = 2131296364;
    public static final int login_findpass_button_selector = 2131296421;
    public static final int login_line = 2131296363;
    public static final int login_user_name_text = 2131296365;
    public static final int market_bacgroud = 2131296293;
    public static final int market_grey = 2131296281;
    public static final int market_view_stockinfo_value_color = 2131296408;
    public static final int mystock_backgroud_blank_style = 2131296304;
    public static final int mystock_backgroud_blank_style_black = 2131296305;
    public static final int mystock_item_blank_style = 2131296297;
    public static final int mystock_item_blank_style3 = 2131296302;
    public static final int mystock_item_blank_style4 = 2131296303;
    public static final int mystock_item_blank_style_black = 2131296296;
    public static final int mystock_notice_color = 2131296307;
    public static final int mystock_notice_invalid = 2131296315;
    public static final int mystock_search_backgroud_blank_style = 2131296306;
    public static final int news = 2131296282;
    public static final int news_blue_text = 2131296327;
    public static final int news_comm_bottom_divider = 2131296331;
    public static final int news_comm_item_bg = 2131296330;
    public static final int news_comm_top_divider = 2131296332;
    public static final int news_gray_text = 2131296328;
    public static final int news_time = 2131296285;
    public static final int news_white_text = 2131296329;
    public static final int order_canle_default = 2131296403;
    public static final int order_canle_default_blue = 2131296405;
    public static final int order_canle_select = 2131296402;
    public static final int order_canle_select_blue = 2131296404;
    public static final int order_item_select = 2131296345;
    public static final int order_item_selected = 2131296346;
    public static final int order_sale_item_textcolor = 2131296400;
    public static final int paihang_textcolor = 2131296317;
    public static final int pop_window = 2131296347;
    public static final int popwindow_black = 2131296407;
    public static final int popwindow_blue = 2131296406;
    public static final int pull_head_txt = 2131296280;
    public static final int red = 2131296270;
    public static final int red2 = 2131296271;
    public static final int register_btn_in = 2131296373;
    public static final int register_nomorl = 2131296374;
    public static final int selector_comm_txt = 2131296422;
    /**
     * The skin_ entries take the consecutive IDs 0x7f0901a7 to 0x7f0901b9. Code that derives one
     * from another by arithmetic would break if an entry were added or removed, so look each one
     * up by its own constant.
     */
    public static final int skin_aio_send_button = 2131296423;
    public static final int skin_bar_text = 2131296424;
    public static final int skin_black = 2131296425;
    public static final int skin_black_group_item = 2131296426;
    public static final int skin_blue = 2131296427;
    public static final int skin_blue_item = 2131296428;
    public static final int skin_button = 2131296429;
    public static final int skin_color_button = 2131296430;
    public static final int skin_dark_gray = 2131296431;
    public static final int skin_dark_gray_item = 2131296432;
    public static final int skin_gray2 = 2131296433;
    public static final int skin_gray2_item = 2131296434;
    public static final int skin_gray3 = 2131296435;
    public static final int skin_gray3_item = 2131296436;
    public static final int skin_gray_group_item = 2131296437;
    public static final int skin_hint_input = 2131296438;
    public static final int skin_input = 2131296439;
    public static final int skin_menu = 2131296440;
    public static final int skin_search_button = 2131296441;
    public static final int small_nav_blank_style = 2131296371;
    public static final int small_nav_blue_style = 2131296372;
    public static final int stock_grey = 2131296294;
    public static final int stock_grey2 = 2131296295;
    public static final int tb_munion_item_force = 2131296419;
    public static final int teletext_brokers_gear = 2131296379;
    public static final int teletext_brokers_name_fg = 2131296394;
    public static final int teletext_brokers_text = 2131296378;
    public static final int teletext_buy = 2131296382;
    public static final int teletext_buy_brokers_gear_bg = 2131296380;
    public static final int teletext_buy_brokersview_bg = 2131296376;
    public static final int teletext_buy_commissionratio_bg = 2131296384;
    public static final int teletext_delay_tip_fg = 2131296393;
    public static final int teletext_green = 2131296397;
    public static final int teletext_label_trade_records_bg = 2131296388;
    public static final int teletext_label_trade_records_fg = 2131296389;
    public static final int teletext_price_green_contrast_bg = 2131296387;
    public static final int teletext_price_greenbg_fg = 2131296392;
    public static final int teletext_price_red_contrast_bg = 2131296386;
    public static final int teletext_price_redbg_fg = 2131296391;
    public static final int teletext_price_unchanged = 2131296390;
    public static final int teletext_red = 2131296396;
    public static final int teletext_sell = 2131296383;
    public static final int teletext_sell_brokers_gear_bg = 2131296381;
    public static final int teletext_sell_brokersview_bg = 2131296377;
    public static final int teletext_sell_commissionratio_bg = 2131296385;
    public static final int teletext_white = 2131296395;
    public static final int text_black = 2131296338;
    public static final int text_blue = 2131296348;
    public static final int text_login_blue = 2131296344;
    public static final int text_login_green = 2131296339;
    public static final int thirty_transparent_black = 2131296264;
    public static final int trade_account = 2131296267;
    public static final int trade_account_blank = 2131296268;
    public static final int trade_blue = 2131296288;
    public static final int trade_downorder_dialog_color = 2131296354;
    public static final int trade_logout = 2131296266;
    public static final int trade_query = 2131296291;
    public static final int trade_selected_color = 2131296292;
    public static final int trade_type_color = 2131296284;
    public static final int trade_value1 = 2131296289;
    public static final int trade_value2 = 2131296290;
    /**
     * white = 2131296265 = 0x7f090009 sits low in the range, far from white_text at 0x7f090055.
     * IDs carry no meaning from their order or size.
     */
    public static final int white = 2131296265;
    public static final int white_text = 2131296341;

    /**
     * A public no-argument constructor. The class holds only static constants, so an instance
     * carries no state.
     */
    public R$color() {
    }
}
