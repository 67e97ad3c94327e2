package com.fennoto.fmx;

/**
 * Every dimension ID here shares the prefix 0x7f0a. com_facebook_picker_place_image_size =
 * 2131361792 = 0x7f0a0000 is entry 0. Pass these IDs to dimension lookups such as
 * getDimensionPixelSize, which convert the stored value for the current screen density.
 */
public final class R$dimen {
    /**
     * Like the colors, these are compile-time constants that javac inlines into callers. Changing
     * a value here means recompiling every class that reads it.
     */
    public static final int activity_horizontal_margin = 2131361962;
    public static final int activity_vertical_margin = 2131361963;
    /**
     * Names are kept exactly as written, including spellings such as heigh, marigin and marggin.
     * Layouts and code reference the resource by that exact text, so renaming one breaks every
     * reference.
     */
    public static final int buy_sell_heigh = 2131361910;
    public static final int buy_sell_heigh2 = 2131361919;
    public static final int buy_sell_marigin = 2131361921;
    public static final int buy_sell_size = 2131361920;
    public static final int change_password_size = 2131361961;
    public static final int channel_img = 2131361909;
    public static final int channel_item_button_text_size = 2131361908;
    public static final int channel_item_common_margin = 2131361902;
    public static final int channel_item_label_size = 2131361905;
    public static final int channel_item_large_icon_size = 2131361901;
    public static final int channel_item_name_size = 2131361904;
    public static final int channel_item_number_size = 2131361906;
    public static final int channel_item_text_size = 2131361907;
    public static final int com_facebook_loginview_compound_drawable_padding = 2131361971;
    public static final int com_facebook_loginview_padding_bottom = 2131361970;
    public static final int com_facebook_loginview_padding_left = 2131361967;
    public static final int com_facebook_loginview_padding_right = 2131361968;
    public static final int com_facebook_loginview_padding_top = 2131361969;
    public static final int com_facebook_loginview_text_size = 2131361972;
    public static final int com_facebook_picker_divider_width = 2131361964;
    /**
     * The IDs are not ordered by name. The first entry, 0x7f0a0000, appears mid-list, and the
     * last, activity_horizontal_margin through com_facebook_profilepictureview_preset_size_large,
     * reaches 0x7f0a00b7.
     */
    public static final int com_facebook_picker_place_image_size = 2131361792;
    public static final int com_facebook_profilepictureview_preset_size_large = 2131361975;
    public static final int com_facebook_profilepictureview_preset_size_normal = 2131361974;
    public static final int com_facebook_profilepictureview_preset_size_small = 2131361973;
    public static final int com_facebook_usersettingsfragment_profile_picture_height = 2131361966;
    public static final int com_facebook_usersettingsfragment_profile_picture_width = 2131361965;
    public static final int comm_acount_safe_text_size_big = 2131361817;
    public static final int comm_acount_safe_text_size_small = 2131361833;
    public static final int comm_edit_hint_text = 2131361816;
    public static final int comm_gsjs_marggin = 2131361819;
    public static final int comm_gsjs_marggin2 = 2131361820;
    public static final int comm_gsjs_marggin_bottom = 2131361822;
    public static final int comm_gsjs_marggin_bottom2 = 2131361823;
    public static final int comm_gsjs_marggin_top = 2131361821;
    public static final int comm_gsjs_txt = 2131361824;
    public static final int comm_gsjs_txt_size = 2131361825;
    public static final int comm_image_size = 2131361880;
    public static final int comm_ll_market_inex_margin = 2131361873;
    public static final int comm_ll_min_height = 2131361834;
    public static final int comm_margin_son_upordowm = 2131361858;
    public static final int comm_market_edit = 2131361830;
    public static final int comm_market_edit_item_padding = 2131361851;
    public static final int comm_more_height = 2131361832;
    public static final int comm_mystock_edit_marggin = 2131361850;
    public static final int comm_notic_text_size_big = 2131361831;
    public static final int comm_setting_left_margin = 2131361835;
    public static final int comm_setting_left_margin_2 = 2131361836;
    public static final int comm_setting_left_margin_3 = 2131361837;
    public static final int comm_setting_margin_right = 2131361838;
    public static final int comm_setting_txt_size = 2131361802;
    public static final int comm_stock_details_chart_height = 2131361890;
    public static final int comm_stock_details_chart_marging = 2131361889;
    public static final int comm_stock_details_line_height = 2131361886;
    public static final int comm_stock_details_line_height_padding = 2131361888;
    public static final int comm_stock_details_padding = 2131361885;
    public static final int comm_stock_item_maggin = 2131361818;
    public static final int comm_stock_jj_hight = 2131361893;
    public static final int comm_stock_jj_hight_2 = 2131361894;
    public static final int comm_stock_news_hight = 2131361891;
    public static final int comm_stock_news_hight_5x = 2131361892;
    public static final int comm_stock_price_txt_size = 2131361801;
    public static final int comm_stock_top_height = 2131361854;
    public static final int comm_stock_top_height_helf = 2131361855;
    public static final int comm_stock_top_height_son_index = 2131361856;
    public static final int comm_stock_top_height_son_upordowm = 2131361857;
    public static final int comm_stock_width = 2131361879;
    public static final int comm_title_market_inex_margin = 2131361870;
    public static final int comm_title_market_inex_margin2 = 2131361871;
    public static final int comm_title_market_inex_margin3 = 2131361872;
    public static final int comm_title_market_inex_seize = 2131361862;
    public static final int comm_title_market_inex_seize1 = 2131361863;
    public static final int comm_title_market_inex_seize_big_cnter = 2131361865;
    public static final int comm_title_market_inex_seize_big_small = 2131361864;
    public static final int comm_title_market_inex_seize_small = 2131361866;
    public static final int comm_title_market_seize = 2131361868;
    public static final int comm_title_market_seize2 = 2131361869;
    public static final int comm_title_stock_price_seize = 2131361867;
    public static final int comm_trade_line_height = 2131361887;
    public static final int comm_trade_mrgain_right = 2131361917;
    public static final int comm_txt_size_index = 2131361826;
    public static final int comm_txt_size_index_small = 2131361827;
    public static final int comm_txt_size_margin = 2131361828;
    public static final int comm_txt_size_margintop = 2131361829;
    public static final int default_circle_indicator_radius = 2131361793;
    public static final int default_circle_indicator_stroke_width = 2131361794;
    public static final int header_footer_left_right_padding = 2131361877;
    public static final int header_footer_top_bottom_padding = 2131361878;
    public static final int holding_size = 2131361951;
    public static final int indicator_corner_radius = 2131361875;
    public static final int indicator_internal_padding = 2131361876;
    public static final int indicator_right_padding = 2131361874;
    public static final int item_divider_height = 2131361918;
    public static final int item_friend_child_height = 2131361955;
    public static final int item_friend_child_width = 2131361954;
    public static final int item_friend_height = 2131361953;
    public static final int item_friend_margin = 2131361956;
    public static final int item_friend_margin_right = 2131361957;
    public static final int item_height = 2131361852;
    public static final int key_height = 2131361849;
    public static final int keyboard_num_size = 2131361895;
    public static final int list_item_height = 2131361884;
    public static final int market_edit_txt_padding = 2131361848;
    public static final int market_login2_bottom_margin = 2131361899;
    public static final int market_login2_left_margin = 2131361896;
    public static final int market_login2_right_margin = 2131361897;
    public static final int market_login2_text_size = 2131361900;
    public static final int market_login2_top_margin = 2131361898;
    public static final int market_mystock_name_size = 2131361845;
    public static final int market_mystock_notic_checkbox_height = 2131361843;
    public static final int market_mystock_notic_checkbox_width = 2131361842;
    public static final int market_mystock_notic_edit_height = 2131361841;
    public static final int market_mystock_notic_edit_width = 2131361840;
    public static final int market_mystock_notic_item = 2131361847;
    public static final int market_mystock_notic_item_small = 2131361846;
    public static final int market_mystock_notic_margin_right = 2131361844;
    public static final int market_notic_size = 2131361839;
    public static final int market_rl_title_heigh = 2131361859;
    public static final int market_rl_title_heigh2 = 2131361860;
    public static final int market_rl_title_marggin = 2131361861;
    public static final int news_comm_bt_padding = 2131361946;
    public static final int news_comm_linespacingextra = 2131361952;
    public static final int news_comment = 2131361924;
    public static final int news_comment_margin_top = 2131361925;
    public static final int news_height = 2131361922;
    public static final int news_item_padding_size = 2131361945;
    public static final int news_large_margin_size = 2131361941;
    public static final int news_large_padding_size = 2131361934;
    public static final int news_large_size = 2131361928;
    public static final int news_maggin_img = 2131361926;
    public static final int news_marggin = 2131361935;
    public static final int news_marggin_2 = 2131361936;
    public static final int news_medium_margin_size = 2131361943;
    public static final int news_medium_padding_size = 2131361938;
    public static final int news_medium_size = 2131361930;
    public static final int news_medium_up_margin_size = 2131361942;
    public static final int news_medium_up_padding_size = 2131361937;
    public static final int news_medium_up_size = 2131361929;
    public static final int news_small_margin_size = 2131361944;
    public static final int news_small_padding_size = 2131361939;
    public static final int news_small_size = 2131361931;
    public static final int news_super_margin_size = 2131361940;
    public static final int news_super_padding_size = 2131361933;
    public static final int news_super_size = 2131361927;
    public static final int news_tiny_size = 2131361932;
    public static final int news_title = 2131361923;
    public static final int pop_height = 2131361914;
    public static final int popmenu_width = 2131361949;
    public static final int popmenu_yoff = 2131361950;
    public static final int preference_icon_width = 2131361881;
    public static final int preference_margin = 2131361882;
    public static final int preference_widget_icon_width = 2131361883;
    public static final int section_div_height = 2131361853;
    public static final int tab_bottom_size = 2131361814;
    public static final int tab_bottom_size_notic = 2131361815;
    /**
     * teletext_brokersview_zoomin (0x7f0a00d6) is one entry below teletext_brokersview_default
     * (0x7f0a00d7). Their relative order says nothing about which size is larger.
     */
    public static final int teletext_brokersview_default = 2131361959;
    public static final int teletext_brokersview_zoomin = 2131361958;
    public static final int teletext_sp16 = 2131361960;
    public static final int top_comm_back_pandding = 2131361811;
    public static final int top_comm_margin = 2131361808;
    public static final int top_comm_margin_upordown = 2131361809;
    public static final int top_comm_middle_margin = 2131361813;
    public static final int top_comm_pandding = 2131361810;
    public static final int top_comm_radiobutton_size = 2131361806;
    public static final int top_comm_radiobutton_size_big = 2131361807;
    public static final int top_comm_small_margin = 2131361812;
    public static final int top_comm_txt_size = 2131361799;
    public static final int top_comm_txt_size2 = 2131361800;
    public static final int top_comm_txt_size_big = 2131361803;
    public static final int top_comm_txt_small_size = 2131361805;
    public static final int top_comm_txt_stock_size = 2131361804;
    public static final int top_radiobutton_hieght = 2131361796;
    public static final int top_radiobutton_width = 2131361797;
    public static final int top_radiobutton_width2 = 2131361798;
    public static final int top_tab_hieght = 2131361795;
    public static final int trade_login_padding = 2131361948;
    public static final int trade_login_size = 2131361947;
    public static final int trade_margin_right = 2131361916;
    public static final int trade_padding = 2131361915;
    public static final int trade_top_pop_title_size = 2131361913;
    public static final int trade_with = 2131361912;
    public static final int tv_margin_top = 2131361903;
    public static final int txt_size = 2131361911;

    /**
     * A public no-argument constructor. The class holds only static constants, so an instance
     * carries no state.
     */
    public R$dimen() {
    }
}
