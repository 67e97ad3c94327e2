package com.fennoto.fmx;

/**
 * Array ids have type byte 0x07 under package byte 0x7f. The field order here does not follow id
 * order. An id only works if it matches the resource table shipped with the app; a mismatched
 * number resolves to another array or throws Resources.NotFoundException.
 */
public final class R$array {
    /**
     * 2131165215 - 2131165184 = 31, so this id is 0x7f07001f, entry 31 of the array type.
     */
    public static final int bcs_trade_orderstatus_list = 2131165215;
    public static final int bcs_trade_serverlist = 2131165300;
    public static final int bcs_trade_serverlist_uat = 2131165299;
    public static final int bcs_trade_tradetypelist = 2131165244;
    public static final int blu_trade_orderstatus_list = 2131165208;
    /**
     * This prefix has only the _uat server list. No blu_trade_serverlist field exists, so a lookup
     * that builds the field name from the prefix finds nothing for the non-uat variant.
     */
    public static final int blu_trade_serverlist_uat = 2131165288;
    public static final int blu_trade_tradetypelist = 2131165237;
    public static final int broker_abbrs = 2131165250;
    public static final int broker_markets = 2131165251;
    public static final int broker_package_names = 2131165248;
    public static final int brokers = 2131165247;
    public static final int cis_trade_orderstatus_list = 2131165193;
    public static final int cis_trade_serverlist = 2131165263;
    public static final int cis_trade_serverlist_uat = 2131165262;
    public static final int cis_trade_tradetypelist = 2131165225;
    public static final int cjs_trade_orderstatus_list = 2131165194;
    public static final int cjs_trade_serverlist = 2131165265;
    public static final int cjs_trade_serverlist_uat = 2131165264;
    public static final int cjs_trade_tradetypelist = 2131165226;
    public static final int csc_trade_orderstatus_list = 2131165202;
    public static final int csc_trade_serverlist = 2131165275;
    public static final int csc_trade_serverlist_uat = 2131165274;
    public static final int csc_trade_tradetypelist = 2131165230;
    public static final int css_trade_orderstatus_list = 2131165191;
    public static final int css_trade_serverlist = 2131165255;
    public static final int css_trade_serverlist_uat = 2131165254;
    public static final int css_trade_tradetypelist = 2131165219;
    public static final int cts_trade_orderstatus_list = 2131165206;
    public static final int cts_trade_serverlist = 2131165283;
    public static final int cts_trade_serverlist_uat = 2131165282;
    public static final int cts_trade_tradetypelist = 2131165234;
    public static final int ecg_trade_orderstatus_list = 2131165207;
    public static final int ecg_trade_serverlist = 2131165285;
    public static final int ecg_trade_serverlist_uat = 2131165284;
    public static final int ecg_trade_tradetypelist = 2131165235;
    /**
     * The description array comes one entry after the drawable ids (0x7f070001 against
     * 0x7f070000). Reading both by the same position assumes they have equal length.
     */
    public static final int emotion_drawable_description = 2131165185;
    /**
     * 2131165184 = 0x7f070000, entry 0, which is the lowest array id in this class.
     */
    public static final int emotion_drawable_ids = 2131165184;
    /**
     * The fmx currency, market and server lists take entries 124, 125 and 123, near the top of the
     * array range.
     */
    public static final int fmx_trade_currency_type_list = 2131165308;
    public static final int fmx_trade_market_type_list = 2131165309;
    public static final int fmx_trade_orderstatus_list = 2131165209;
    public static final int fmx_trade_serverlist = 2131165307;
    public static final int fmx_trade_serverlist_uat = 2131165289;
    public static final int fmx_trade_tel_default = 2131165306;
    public static final int fmx_trade_tradetypelist = 2131165238;
    public static final int fss_trade_orderstatus_list = 2131165214;
    public static final int fss_trade_serverlist = 2131165298;
    public static final int fss_trade_serverlist_uat = 2131165297;
    public static final int fss_trade_tradetypelist = 2131165243;
    public static final int gcs_trade_orderstatus_list = 2131165200;
    public static final int gcs_trade_serverlist = 2131165271;
    public static final int gcs_trade_serverlist_uat = 2131165270;
    public static final int gcs_trade_tradetypelist = 2131165228;
    public static final int gds_trade_orderstatus_list = 2131165197;
    public static final int gds_trade_serverlist = 2131165261;
    public static final int gds_trade_serverlist_uat = 2131165260;
    public static final int gds_trade_tradetypelist = 2131165223;
    public static final int gfs_trade_orderstatus_list = 2131165203;
    public static final int gfs_trade_serverlist = 2131165277;
    public static final int gfs_trade_serverlist_uat = 2131165276;
    public static final int gfs_trade_tradetypelist = 2131165231;
    public static final int gks_trade_orderstatus_list = 2131165199;
    public static final int gks_trade_serverlist = 2131165269;
    public static final int gks_trade_serverlist_uat = 2131165268;
    public static final int gks_trade_tradetypelist = 2131165227;
    public static final int gtj_trade_orderstatus_list = 2131165196;
    public static final int gtj_trade_serverlist = 2131165259;
    public static final int gtj_trade_serverlist_uat = 2131165258;
    public static final int gtj_trade_tradetypelist = 2131165222;
    public static final int hbf_trade_orderstatus_list = 2131165204;
    public static final int hbf_trade_serverlist = 2131165281;
    public static final int hbf_trade_serverlist_uat = 2131165280;
    public static final int hbf_trade_tradetypelist = 2131165232;
    public static final int hni_trade_orderstatus_list = 2131165211;
    public static final int hni_trade_serverlist = 2131165296;
    public static final int hni_trade_serverlist_uat = 2131165295;
    public static final int hni_trade_tradetypelist = 2131165240;
    public static final int ind_trade_orderstatus_list = 2131165205;
    public static final int ind_trade_serverlist = 2131165287;
    public static final int ind_trade_serverlist_uat = 2131165286;
    public static final int ind_trade_tradetypelist = 2131165233;
    public static final int lbl_trade_orderstatus_list = 2131165216;
    public static final int lbl_trade_serverlist = 2131165302;
    public static final int lbl_trade_serverlist_uat = 2131165301;
    public static final int lbl_trade_tradetypelist = 2131165245;
    public static final int market_name_gtj = 2131165186;
    public static final int market_name_qli = 2131165187;
    public static final int market_name_single = 2131165189;
    public static final int market_name_tsci = 2131165188;
    public static final int mrs_trade_orderstatus_list = 2131165212;
    /**
     * This prefix has only the _uat server list and no plain serverlist field.
     */
    public static final int mrs_trade_serverlist_uat = 2131165290;
    public static final int mrs_trade_tradetypelist = 2131165241;
    public static final int names = 2131165249;
    public static final int pas_trade_orderstatus_list = 2131165198;
    public static final int pas_trade_serverlist = 2131165279;
    public static final int pas_trade_serverlist_uat = 2131165278;
    public static final int pas_trade_tradetypelist = 2131165224;
    /**
     * This prefix has only a trade type list, with no order status or server list fields.
     */
    public static final int plu_trade_tradetypelist = 2131165236;
    public static final int png_trade_orderstatus_list = 2131165213;
    /**
     * This prefix has only the _uat server list and no plain serverlist field.
     */
    public static final int png_trade_serverlist_uat = 2131165291;
    public static final int png_trade_tradetypelist = 2131165242;
    public static final int psl_trade_orderstatus_list = 2131165210;
    public static final int psl_trade_serverlist = 2131165294;
    public static final int psl_trade_serverlist_uat = 2131165293;
    public static final int psl_trade_tradetypelist = 2131165239;
    public static final int qli_trade_orderstatus_list = 2131165201;
    public static final int qli_trade_serverlist = 2131165273;
    public static final int qli_trade_serverlist_uat = 2131165272;
    public static final int qli_trade_tradetypelist = 2131165229;
    /**
     * This prefix has only the plain server list, with no _uat, order status or trade type list
     * fields.
     */
    public static final int qsp_trade_serverlist = 2131165292;
    public static final int tfs_trade_orderstatus_list = 2131165195;
    public static final int tfs_trade_serverlist = 2131165257;
    public static final int tfs_trade_serverlist_uat = 2131165256;
    public static final int tfs_trade_tradetypelist = 2131165221;
    /**
     * 2131165310 = 0x7f07007e, entry 126, which is the highest array id here, so the array type
     * holds 127 entries.
     */
    public static final int trade_account_type_list = 2131165310;
    public static final int tsci_trade_orderstatus_list = 2131165190;
    public static final int tsci_trade_serverlist = 2131165253;
    public static final int tsci_trade_serverlist_uat = 2131165252;
    /**
     * The two tel_default arrays take entries 121 (tsci) and 122 (fmx) and sit outside each
     * prefix's other lists.
     */
    public static final int tsci_trade_tel_default = 2131165305;
    public static final int tsci_trade_tradetypelist = 2131165218;
    public static final int wtl_trade_orderstatus_list = 2131165217;
    public static final int wtl_trade_serverlist = 2131165304;
    public static final int wtl_trade_serverlist_uat = 2131165303;
    public static final int wtl_trade_tradetypelist = 2131165246;
    public static final int yxs_trade_orderstatus_list = 2131165192;
    public static final int yxs_trade_serverlist = 2131165267;
    public static final int yxs_trade_serverlist_uat = 2131165266;
    public static final int yxs_trade_tradetypelist = 2131165220;
}
