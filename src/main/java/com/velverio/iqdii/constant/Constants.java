/*
 * Holds the app's shared keys, numeric codes and server endpoints as static fields of one class.
 * Most endpoint fields are built by joining a base server field with a fixed path. Java evaluates
 * that join once, when the field is assigned, so changing a base field later leaves every built
 * URL unchanged until init_url rebuilds them. updateURL is the single path shown for changing
 * servers at run time: it copies new bases from a server config object, then calls init_url. Any
 * other code that assigns PRICE_SERVER, NEWS_SERVER, F10_SERVER or JYQ_SERVER directly must also
 * call init_url for the URLs to follow.
 */
package com.velverio.iqdii.constant;

import com.velverio.iqdii.datamanager.bean.ResGetServerCofig;

/**
 * Every member is static and the non-final fields are shared mutable state. Any code that reads a
 * URL field sees whatever the latest updateURL or init_url call left there.
 */
public class Constants {
	public static final String VERSION_UPDATE_INFO = "VERSION_UPDATE_INFO";
	public static final String VERSION_UPDATE = "VERSION_UPDATE";
    public static final String IQDII_SHAREPREFERENCES = "IQDIISHAREPREFERENCES";
    public static final String JYB_TSCI = "com.velverio.iqdii";
    public static final String VERSION = "VERSION";
    public static final String CURRENT_MARKET_STYLE = "CURRENTMARKETSTYLE";
    public static final int       CURRENT_MARKET_STYLE_HK  = 0;
    public static final int       CURRENT_MARKET_STYLE_DL  = 1;
    public static final String CURRENT_THEME = "CURRENTTHEME";
    public static final String CURRENT_SESSION = "";
    public static final String CURRENT_UID = "";
    public static final int       CURRENT_THEME_BLUE  = 0;
    public static final int       CURRENT_THEME_BLACK  = 1;
    /**
     * This is a boxed Double. Comparing it with another Double object by == compares references,
     * not values, so a value check needs equals or unboxing to double.
     */
    public static final Double NO_WEIBO_UID                         = 0.0;
    public static final int HEART_BEAT_RATE                         = 20000;  // 心跳频率
    public static final int       _GPType_Common_JSON                = 10003;
    
    /**
     * Written as host:port with no scheme, unlike PRICE_SERVER and the other HTTP bases below. It
     * must be declared above GATE_SERVER, because a static initializer may not read a later static
     * field by its simple name.
     */
    public static String DEFAULT_GATE_SERVER = "203.0.113.29:8200";
    public static String DEFAULT_RDS_SERVER                = "203.0.113.25:7709";       // 默认RDS地址
    public static String PRICE_SERVER                        = "http://price.vendor.example";          // 应用服务器地址
    /**
     * Base for URL023, URL024, URL041, URL059, URL062 to URL066 and URL074 only. Other paths
     * containing "/news/", such as URL029 or URL031, are built on PRICE_SERVER and follow that
     * field instead.
     */
    public static String NEWS_SERVER                        = "http://news.vendor.example";          // 应用服务器地址
    /**
     * Starts with the same text as PRICE_SERVER but is a separate field, so updateURL can point it
     * elsewhere. Only URL056 to URL058 are built on it; URL040, URL060 and URL061 also have f10
     * paths but use PRICE_SERVER.
     */
    public static String F10_SERVER                        = "http://price.vendor.example";          // 应用服务器地址
    /**
     * Base for URL100 to URL113, and nothing else in this class.
     */
    public static String JYQ_SERVER                        = "http://news.vendor.example";          // 应用服务器地址
    
    
    /**
     * Takes a copy of DEFAULT_GATE_SERVER at class load. updateURL overwrites this field only, so
     * DEFAULT_GATE_SERVER keeps the starting address.
     */
    public static String GATE_SERVER                   = DEFAULT_GATE_SERVER;          // gateServer地址
    public static String GAMES_SERVER                   = "";          // gameServer地址
    public static boolean WN = true;          // 外网
    /**
     * Starts as DEFAULT_RDS_SERVER. Unlike the other bases, updateURL replaces it only when the
     * config supplies a non-null, non-empty value.
     */
    public static String RDS_SERVER                        = DEFAULT_RDS_SERVER;           // 默认RDS地址
    /**
     * updateURL overwrites this with the config's games server value. No URL field in this class
     * is built from it.
     */
    public static String GATE_GET_SERVER                    = "http://games.vendor.example";          // 取服务器地址
    public static boolean isDeBug                    = false;
    
    /**
     * A full literal, not derived from any base field. init_url assigns the same literal again, so
     * server updates never change it.
     */
    public static String URL001                        = "http://data.partner.example/RDS_Do.aspx";
    /**
     * Evaluated once during static initialization, using PRICE_SERVER as it stood then. The same
     * holds for every PRICE_SERVER-based field below until init_url runs.
     */
    public static String URL002                        = PRICE_SERVER + "/jybapp/other/servers";
    public static String URL003                        = PRICE_SERVER + "/jybapp/login/get-session";
    public static String URL004                        = PRICE_SERVER + "/jybapp/login/status";
    public static String URL005                        = PRICE_SERVER + "/jybapp/price/stockpicks";
    public static String URL006                        = PRICE_SERVER + "/jybapp/login/logout";
    public static String URL007                        = PRICE_SERVER + "/jybapp/user-settings/ch-nickname";
    /**
     * An absolute HTTPS address independent of the base fields. init_url resets it to the same
     * text.
     */
    public static String URL008                        = "https://api.weibo.com/2/account/get_uid.json";
    public static String URL009                        = PRICE_SERVER + "/jybapp/login/3rd-login";
    public static String URL009_                        = PRICE_SERVER + "/jybapp/user-settings/3rd-bind";
    public static String URL010                        = PRICE_SERVER + "/jybapp/stockpicks/list";
    public static String URL011                        = PRICE_SERVER + "/jybapp/stockpicks/update";
    public static String URL012                        = PRICE_SERVER + "/jybapp/price";
    public static String URL013                        = PRICE_SERVER + "/jybapp/user-settings/3rd-unbind";
    public static String URL014                        = PRICE_SERVER + "/jybapp/user-settings/ch-username";
    public static String URL015                        = PRICE_SERVER + "/jybapp/user-settings/ch-userpass";
    public static String URL016                        = PRICE_SERVER + "/jybapp/user-settings/ch-userhead";
    public static String URL017                        = PRICE_SERVER + "/jybapp/login/anonymous-login";
    /**
     * Same path as URL002. Both are rebuilt from PRICE_SERVER by init_url.
     */
    public static String URL018                        = PRICE_SERVER + "/jybapp/other/servers";
    /**
     * A full literal that init_url does not reassign, so it keeps this value after any updateURL
     * call.
     */
    public static String URL018_                        = "http://backup.vendor.example/jybapp/other/servers";
    public static String URL019                        = PRICE_SERVER + "/jybapp/user-settings/ch-phone";
    public static String URL020                        = PRICE_SERVER + "/jybapp/user-settings/ch-phone-confirm";
    /**
     * Ends with "?", so callers append the query text directly with no separator. URL071 follows
     * the same pattern.
     */
    public static String URL021                        = PRICE_SERVER + "/jybapp/tips/query?";
    public static String URL022                        = PRICE_SERVER + "/jybapp/tips/update";
    public static String URL023                        = NEWS_SERVER + "/jybapp/news/hot_channels";
    public static String URL024                        = NEWS_SERVER + "/jybapp/news/user/subscriptions";
    public static String URL025                        = PRICE_SERVER + "/jybapp/tips/msglist";
    public static String URL026                        = PRICE_SERVER + "/jybapp/tips/msglist";
    public static String URL027                        = PRICE_SERVER + "/jybapp/tips/msg";
    public static String URL028                        = PRICE_SERVER + "/jybapp/tips/clear_msg";
    public static String URL029                        = PRICE_SERVER + "/jybapp/news/stock/discuss";
    public static String URL030                        = PRICE_SERVER + "/jybapp/price/search";
    public static String URL031                        = PRICE_SERVER + "/jybapp/news/news/comments";
    public static String URL032                        = PRICE_SERVER + "/jybapp/news/news/post_comment";
    public static String URL033                        = PRICE_SERVER + "/jybapp/news/discuss/search_stock";
    public static String URL034                        = PRICE_SERVER + "/jybapp/news/discuss/hot_stocks";
    public static String URL035                        = PRICE_SERVER + "/jybapp/user-settings/headimg";
    public static String URL036                        = PRICE_SERVER + "/jybapp/user-settings/profile";
    public static String URL037                        = PRICE_SERVER + "/jybapp/user-settings/headimg";
    public static String URL038                        = PRICE_SERVER + "/jybapp/other/checkversion";
    public static String URL039                        = PRICE_SERVER + "/jybapp/price/mkt_status";
    public static String URL040                        = PRICE_SERVER + "/jybapp/f10/zj/brief";
    public static String URL041                        = NEWS_SERVER + "/jybapp/news/tag_news";
    public static String URL042                        = PRICE_SERVER + "/jybapp/other/invitecode";
    public static String URL043                        = PRICE_SERVER + "/jybapp/other/inviteneed";
    
    // 积友圈接口
    public static String URL100                        = JYQ_SERVER + "/jybapp/hy/friends/list";
    public static String URL101                        = JYQ_SERVER + "/jybapp/hy/news/unread-count";
    public static String URL102                        = JYQ_SERVER + "/jybapp/hy/news/list";
    public static String URL103                        = JYQ_SERVER + "/jybapp/hy/news/set-read";
    public static String URL104                        = JYQ_SERVER + "/jybapp/hy/friends/add";
    public static String URL105                        = JYQ_SERVER + "/jybapp/hy/friends/accept";
    public static String URL106                        = JYQ_SERVER + "/jybapp/hy/friends/search";
    public static String URL107                        = JYQ_SERVER + "/jybapp/hy/friends/contacts";
    public static String URL108                        = JYQ_SERVER + "/jybapp/hy/friends/third";
    public static String URL109                        = JYQ_SERVER + "/jybapp/hy/friends/friend-base";
    public static String URL110                        = JYQ_SERVER + "/jybapp/hy/friends/friend";
    public static String URL111                        = JYQ_SERVER + "/jybapp/hy/friends/set-note";
    public static String URL112                        = JYQ_SERVER + "/jybapp/hy/friends/set-block";
    public static String URL113                        = JYQ_SERVER + "/jybapp/hy/friends/remove";
    
    /**
     * Same path as URL012. The two fields are independent statics, so assigning one does not
     * change the other.
     */
    public static String URL050                        = PRICE_SERVER + "/jybapp/price";
    public static String URL051                        = PRICE_SERVER + "/jybapp/price/stock/ol";
    public static String URL052                        = PRICE_SERVER + "/jybapp/price/stock/consist/rank";
    public static String URL053                        = PRICE_SERVER + "/jybapp/price/stock/kline";
    public static String URL054                        = PRICE_SERVER + "/jybapp/price/stock/day";
    public static String URL055                        = PRICE_SERVER + "/jybapp/price/stock/related/rank";
    public static String URL056                        = F10_SERVER + "/jybapp/f10/notice/list";
    public static String URL057                        = F10_SERVER + "/jybapp/f10/notice/content";
    public static String URL058                        = F10_SERVER + "/jybapp/f10/cw/brief";
    public static String URL059                        = NEWS_SERVER + "/jybapp/news/stock/news";
    public static String URL060                        = PRICE_SERVER + "/jybapp/f10/jj/content";
    public static String URL061                        = PRICE_SERVER + "/jybapp/f10/gd/brief";
    public static String URL062                        = NEWS_SERVER + "/jybapp/news/hot_news";
    public static String URL063                        = NEWS_SERVER + "/jybapp/news/search_channel";
    public static String URL064                        = NEWS_SERVER + "/jybapp/news/user/add_subscription";
    public static String URL065                        = NEWS_SERVER + "/jybapp/news/user/rmv_subscription";
    public static String URL066                        = NEWS_SERVER + "/jybapp/news/channel_news";
    public static String URL067                        = PRICE_SERVER + "/jybapp/news/discuss/home";
    public static String URL068                        = PRICE_SERVER + "/jybapp/news/discuss/hot_news";
    public static String URL069                        = PRICE_SERVER + "/jybapp/news/stock/discuss";
    public static String URL070                        = PRICE_SERVER + "/jybapp/news/news/content";
    public static String URL071                        = PRICE_SERVER + "/jybapp/tips/list?";
    public static String URL072                        = PRICE_SERVER + "/jybapp/other/feedback";
    public static String URL073                        = "http://config.partner.example/smx/mobile/service/services.xml";
    public static String URL074                        = NEWS_SERVER + "/jybapp/news/latest_news";
    /**
     * Named URL75 with two digits, unlike its neighbours, and rebuilt by init_url like them.
     */
    public static String URL75                        = PRICE_SERVER + "/jybapp/service/price";
    public static String URLHGT                             = PRICE_SERVER + "/jybapp/other/hgttable";
    /**
     * A full literal outside the base fields. init_url resets it to the same text.
     */
    public static String HOST_URL_3                     = "http://data.partner.example/API/Sreachrds.aspx";
    public static String APP_KEY_SINA                   = "YOUR_SINA_APP_KEY";
    /**
     * Built on PRICE_SERVER and rebuilt as the first step of init_url.
     */
    public static String HOST_URL_6                     = PRICE_SERVER + "/RDS.ashx";
    /**
     * One comma-separated string; callers get every scope name in a single value.
     */
    public static final String SCOPE_SINA               = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
    public static final String REDIRECT_URL_SINA        = "http://www.sina.com";

    /**
     * 行情首页 行业子版块，排名子版块，指数子版块
     */
    public static final String MARKET_TYPE = "marketType";
    public static final String NOTICE_MESSAGE = "NoticeMessage";
    public static final String NOTICE_MESSAGE_READ = "ReadedMessage";
    public static final String NOTICE_MESSAGE_UNREAD = "UnReadedMessage";
    public static final String NOTICE_MESSAGE_NUMBER = "NoticeMessageNumber";
    public static final String CHANNELNAME = "channelName";
    public static final String NEWS_COMMENT_NEWS_ID = "newsId";
    public static final String STOCK = "stock";
    public static final String FRIEND_CACHE_KEY = "friend_cache";
    public static final String FRIEND_NEWS_COUNT = "FRIEND_NEWS";
    public static final String FRIEND_NEWS_CACHE_KEY = "friend_news_cache";
    /**
     * 单个股票详情里得行业 公司 概念子版块
     */
    public static final String LIST_TYPE = "list_type";
    public static final int LIST_TYPE_INDUSTRY = 1;
    public static final int LIST_TYPE_INDUSTRY_BY_CODE = 2;
    public static final int LIST_TYPE_RANK = 3;
    public static final int LIST_TYPE_RANK_AH = 4;
    /**
     * Holds the same string as LIST_TYPE, so both code sets go under one key. Their values 1 to 4
     * overlap, so the number alone does not show which set it came from.
     */
    public static final String LISTT_TYPE = "list_type";
    public static final int LISTT_TYPE_ZFB = 1;
    public static final int LISTT_TYPE_DFB = 2;
    public static final int LISTT_TYPE_HSL = 3;
    public static final int LISTT_TYPE_CJE = 4;


    /**
     * 排平 升降
     */
    public static final int ARROW_NO = 0;
    public static final int ARROW_DOW = 1;
    public static final int ARROW_UP = 2;

    /**
     * Consecutive from 0 to 31 with no gaps or repeats, so each code maps to one distinct slot in
     * a 32-entry table.
     */
    public static final int ITEM_SORTING_ITEMCODE = 0;
    public static final int ITEM_SORTING_ITEMNAME = 1;
    public static final int ITEM_SORTING_PRVCLOSE = 2;
    public static final int ITEM_SORTING_OPEN = 3;
    public static final int ITEM_SORTING_HIGH = 4;
    public static final int ITEM_SORTING_LOW = 5;
    public static final int ITEM_SORTING_NOMINAL = 6;			//新报价
    public static final int ITEM_SORTING_SHARES = 7;
    public static final int ITEM_SORTING_TURNOVER = 8;
    public static final int ITEM_SORTING_BID = 9;
    public static final int ITEM_SORTING_BIDVOL = 10;
    public static final int ITEM_SORTING_ASK = 11;
    public static final int ITEM_SORTING_ASKVOL = 12;
    public static final int ITEM_SORTING_WEIBI = 13;
    public static final int ITEM_SORTING_WEICHA = 14;
    public static final int ITEM_SORTING_CHG = 15;
    public static final int ITEM_SORTING_CHGPER = 16;
    public static final int ITEM_SORTING_LIANGBI = 17;
    public static final int ITEM_SORTING_AVGPRICE = 18;
    public static final int ITEM_SORTING_SHAKEPER = 19;
    public static final int ITEM_SORTING_NEIPANV = 20;
    public static final int ITEM_SORTING_WAIPAN = 21;
    public static final int ITEM_SORTING_ZHANGSU = 22;
    public static final int ITEM_SORTING_Week52High = 23;
    public static final int ITEM_SORTING_Week52Low = 24;
    public static final int ITEM_SORTING_NowHand = 25;// 现手
    public static final int ITEM_SORTING_FIN_CAPITAL = 26;// 资本
    public static final int ITEM_SORTING_FIN_NTA = 27;// 每股净资产
    public static final int ITEM_SORTING_FIN_PE = 28;// 市盈率
    public static final int ITEM_SORTING_FIN_HSL = 29;// 换手率
    public static final int ITEM_SORTING_FIN_CASHPS = 30;// 每股现金
    public static final int ITEM_SORTING_FIN_CASHPSPer = 31;// 每股现金百分比%


    /**
     * 字段显示
     *
     */
    public static final String ZDF = "zdf";//涨跌幅
    public static final String DF = "df";
    public static final String ZD = "zd";
    public static final String XJ = "xj";
    public static final String LT10 = "lt10";
    public static final String JSSJ = "jssj";
    public static final String ZF = "zf";
    public static final String ZFB = "zfb";
    public static final String NCDT = "ncdt";
    public static final String WHQT = "whqt";
    public static final String CB = "cb";
    public static final String GB = "gb";
    public static final String JZC = "jzc";
    public static final String HGT = "hgt";

    public static final String ZBDF = "zbdf";
    public static final String LDBL = "ldbl";
    public static final String LDZC = "ldzc";
    public static final String CWBL = "cwbl";
    public static final String JYYL = "jyyl";
    public static final String ZZC = "zzc";
    public static final String QYHB = "qyhb";
    public static final String JYXJ = "jyxj";
    public static final String TZXJ = "tzxj";
    public static final String CZNL = "cznl";
    public static final String YYNL = "yynl";
    public static final String YLNL = "ylnl";
    public static final String RZXJ = "rzxj";
    public static final String CZGNL = "czgnl";
    public static final String HS = "hs";
    public static final String FLDZC = "fldzc";
    public static final String FLDQY = "fldqy";
    public static final String XJLLB = "xjllb";
    public static final String GDQT = "gdqt";
    public static final String FHPX = "fhpx";
    public static final String JYLR = "jylr";
    public static final String PXBL = "pxbl";
    public static final String ZBHB = "zbhb";
    public static final String ZBZF = "zbzf";
    public static final String ZCHB = "zchb";
    public static final String CHZZ = "chzz";
    public static final String LRB = "lrb";
    public static final String RG = "rg";
    public static final String YYE = "yye";
    public static final String NOTIC = "notic";

    public static final String DTZJ = "dtzj";
    public static final String ZFZQY = "zfzqy";
    public static final String GDYL = "gdyl";
    public static final String LK_IDX = "lk_idx";
    public static final String LK_IND = "lk_ind";
    public static final String LK_RANK = "lk_rank";
    public static final String LK_JYE = "lk_jye";
    public static final String LK_AH = "lk_ah";
    public static final String ZE = "ze";
    public static final String BJLR = "bjlr";


    /**
     * http请求参数
     */
    public static final String NAME = "name";
    public static final String PARA = "para";
    public static final String TYPE = "type";
    public static final String CODE = "code";
    /**
     * NUM, MAXNUM and SUMLEN hold the text "20" and MINNUM holds "5". They are Strings, so
     * arithmetic needs Integer.parseInt first.
     */
    public static final String NUM = "20";
    public static final String MAXNUM = "20";
    public static final String MINNUM = "5";
    public static final String SUMLEN = "20";
    public static final String PARAMES = "parames";

    // 上拉，下拉请求参数
    public static final String  REFRESH_TYPE                        = "refesh_type";
    public static final int REFRESH_TYPE_FORCE                     = 1;
    public static final int REFRESH_TYPE_BG                     = 2;

    /**
     * Market codes run from 1 to 8 with none at 0, so a zero or unset int matches no stock type.
     */
    public static final int STOCK_TYPE_HK = 1;
    public static final int STOCK_TYPE_A = 2;
    public static final int STOCK_TYPE_B = 3;
    public static final int STOCK_TYPE_US = 4;
    public static final int STOCK_TYPE_INDEX_A = 5;//A股指数
    public static final int STOCK_TYPE_INDEX_HK = 6;//港股指数.
    public static final int STOCK_TYPE_INDEX_US = 7; // 美股指数
    public static final int STOCK_TYPE_NX_WL = 8;


    public static final String CH = "ch";
    public static final String CID = "cid";
    public static final String NEWS = "news";
    public static final String FULL = "full";
    public static final String PERIOD = "period";
    public static final String MIN = "min";
    public static final String GDQY = "gdqy";
    public static final String PDF = "pdf";
    public static final String SDBL = "sdbl";
    public static final String GSJJ = "gsjj";
    public static final String SQYL = "sqyl";
    public static final String SQLR = "sqlr";
    public static final String SXNG = "sxng";
    public static final String YJBB = "yjbb";
    public static final String XJLL = "xjll";
    public static final String GDJK = "gdjk";
    public static final String NMXJ = "nmxj";
    public static final String SSQY = "ssqy";
    public static final String NX = "nx";
    public static final String LDNAME = "ld_name";
    public static final String TK = "tk";
    public static final String ZCFZ = "zcfz";
    public static final String NEWS_COLLECTION = "NewsCollection";
    public static final String HISTORY_SEARCH = "historySearch";
    public static final String CURRENT_FONT_SIZE = "currentFontSize";
    /**
     * Only two sizes are defined. Any stored size other than 14 or 16 matches neither constant.
     */
    public static final int FONT_SIZE_SMALL = 14;
    public static final int FONT_SIZE_BIG = 16;

    /**
     * 分时常量
     */
    public static final int N = 0;
    public static final int S = 1;
    /**
     * M equals 10^6 and B equals 10^8. Dividing an int by them truncates: 250000000 / B gives 2,
     * while 250000000 / (double) B gives 2.5.
     */
    public static final int M = 1000000;
    public static final int B = 100000000;
    /**
     * A sign convention: AVG 0, UP 1, DOWM -1. SUCCEED and FAIL reuse 1 and -1, so a bare 1 or -1
     * only has meaning from the context it came from.
     */
    public static final int AVG = 0;
    public static final int UP = 1;
    public static final int DOWM = -1;
    public static final int SUCCEED = 1;
    public static final int FAIL = -1;
    /**
     * Chart kinds 0 to 4, consecutive, so they can index a five-entry array or tab list directly.
     */
    public static final int STOCK_CHART_FS                        = 0;
    public static final int STOCK_CHART_5R                        = 1;
    public static final int STOCK_CHART_RK                        = 2;
    public static final int STOCK_CHART_ZK                        = 3;
    public static final int STOCK_CHART_YK                        = 4;


    public static final String USER_TYPE_LOGED                    = "loged";
    public static final String USER_TYPE_ANONYMITY                = "anonymity";

        /**
         * Negative result codes, kept apart from the positive origin codes below. SESSION_OUT_DATE
         * (-1000) and COME_FROM_NOTIFICATION (1000) differ only in sign.
         */
        public static final int USERNAME_IS_ILLEGAL                     = -499;
        public static final int USERNAME_IS_ESIT                        = -498;
    public static final int SESSION_OUT_DATE                        = -1000;
    public static final int COME_FROM_NOTIFICATION                  = 1000;
    public static final int COME_FROM_NOTICE_MESSAGE                = 1001;
    public static final int COME_FROM_STOCK_DISCUSS                 = 1002;
    /**
     * Hex literals. In decimal these four origin codes are 0, 1, 10 and 100.
     */
    public static final int 			TYPE_FROM_JYBLOGINACTIVITY 	= 0x00000;  //登录界面注册
    public static final int            TYPE_FROM_ACOUTANDSAFEACTIVITY  = 0x00001;
    public static final int            TYPE_FROM_JYBLOGIN2ACTIVITY     = 0x0000A;
    public static final int            TYPE_FROM_JYBTRADELOGINACTIVITY = 0x00064;
    public static final String         SEARCH_FROM                     = "search_from";
    /**
     * SEARCH_FROM values are 0 and 1, and PAGE_COME_FROM values are 0 to 3. Both sets start at 0,
     * so a missing int that defaults to 0 reads as the first option.
     */
    public static final int            SEARCH_FROM_STOCK_DISCUSS       = 0;
    public static final int            SEARCH_FROM_STOCK_MYSTOCK       = 1;
    public static final int            PAGE_COME_FROM_STOCK_DETAIL     = 0;
    public static final int            PAGE_COME_FROM_NEWS             = 1;
    public static final int            PAGE_COME_FROM_HOT_STOCK        = 2;
    public static final int            PAGE_COME_FROM_OTHER            = 3;
    public static final String         TOP_TEXTVIEW_NAME               = "topTextViewName";
    /**
     * Holds the same text as STOCK, so either constant matches the same value under equals.
     */
    public static final String         TYPE_STOCK                      = "stock";
    /**
     * A String, not an int, so it must be compared with equals against "1".
     */
    public static final String         TYPE_HOT                        = "1";
    public static final String         MARKET_TYPE_STOCKPOOL           = "market_type_stockpool";
    // 排序
    public static final int            SORT_BY_ZDF                     = 0;
    public static final int            SORT_BY_ZD                      = 1;
    public static final int            SORT_BY_SZ                      = 2;
    // 股票推送消息
    public static final String         STOCK_PUSH_MSG                  = "STOCKPUSHMSG";
    /**
     * Each action string below is distinct. Code that sends an action and code that listens for it
     * must use the same constant, because the texts differ only in their last parts.
     */
    public static final String         ACTION_PUSH_DISCUSS_MSG         = "com.velverio.iqqdii.push.msg";
    public static final String         ACTION_SOCKET_CONNECTING        = "com.velverio.iqqdii.socket.connectting";
    public static final String         ACTION_SOCKET_CONNECTED         = "com.velverio.iqqdii.socket.connected";
    public static final String         ACTION_REQ_SOCKET_RECONNECT     = "com.velverio.iqqdii.req.socket.reconnect";
    public static final String         ACTION_CONNECT_TIMEOUT          = "com.velverio.iqqdii.connect.timeout";
    public static final String         ACTION_VERIFY_ERROR             = "com.velverio.iqqdii.verify.error";
    public static final String         ACTION_RES_EXCEPTION            = "com.velverio.iqqdii.res.exception";
    public static final String         ACTION_REQ_DISCUSS_QUIT         = "com.velverio.iqqdii.req.quit";
    public static final String         ACTION_REQ_DISCUSS_JOIN         = "com.velverio.iqqdii.req.join";
    public static final String         ACTION_REQ_DISCUSS_POST         = "com.velverio.iqqdii.req.post";
    public static final String         ACTION_REQ_DISCUSS_GET          = "com.velverio.iqqdii.req.get";
    public static final String         ACTION_RES_DISCUSS_QUIT         = "com.velverio.iqqdii.res.quit";
    public static final String         ACTION_RES_DISCUSS_POST         = "com.velverio.iqqdii.res.post";
    public static final String         ACTION_RES_DISCUSS_POST_FAIL    = "com.velverio.iqqdii.res.post.fail";
    public static final String         ACTION_RES_DISCUSS_JOIN         = "com.velverio.iqqdii.res.join";
    public static final String         ACTION_RES_DISCUSS_GET          = "com.velverio.iqqdii.res.get";
    public static final String         ACTION_USER_ONLINE              = "com.velverio.iqqdii.user.online";
    public static final String         ACTION_USER_QUIT                = "com.velverio.iqqdii.user.quit";
    public static final String         ACTION_USER_LOGIN               = "com.velverio.iqqdii.user.login";
    public static final String         ACTION_NOTICE_MESSAGE           = "com.velverio.iqqdii.notice";
    public static final String         ACTION_UPDATE_MESSAGE           = "com.velverio.iqqdii.update";
    public static final String         ACTION_ML_RESTART           = "com.velverio.iqqdii.ml.restart";
    public static final String         ACTION_CONNECTION_INFO         = "com.velverio.iqqdii.connection.info";

    /**
     * Direction codes are Strings "0", "1" and "-1". DOWN_ASC and UN_ABLE_TO_SORT hold the same
     * "0", so a received "0" matches both.
     */
    public static final String         ASC                             = "asc";
    public static final String         DOWN_ASC                        = "0";
    public static final String         UP_ASC                          = "1";
    public static final String         NO_ASC                          = "-1";
    public static final String         UN_ABLE_TO_SORT                 = "0";
    //美股列表
    public static final String URL_PARAMES = "urlParames";
    /**
     * Each list path has the form "/" + pool string + "/index"; for example, "/" + MKT_POOL_HK_STR
     * + "/index" equals MKT_HK. MKT_HGT and MKT_GLOB follow the path form but have no pool string
     * or pool int.
     */
    public static final String         MKT_US                          = "/mkt_us/index";
    public static final String         MKT_POOL_US_STR                 = "mkt_us";
    public static final String         MKT_HGT                         = "/mkt_hgt/index";
    // 港股列表
    public static final String         MKT_HK                          = "/mkt_hk/index";
    public static final String         MKT_POOL_HK_STR                 = "mkt_hk";
    // 合并的一个港美股移动的列表
    public static final String         MKT_GLOB                        = "/mkt_glob/index";
    // 沪深列表
    public static final String         MKT_HS                          = "/mkt_hs/index";
    public static final String         MKT_POOL_HS_STR                 = "mkt_hs";
    /**
     * Declared US, HK, HS, but the values run HS 0, HK 1, US 2, matching the order of the pool
     * strings above.
     */
    public static final int MKT_POOL_US = 2;
    public static final int MKT_POOL_HK = 1;
    public static final int MKT_POOL_HS = 0;

    // 刷新时间
    public static final String REFRESH_RATE                         = "REFRESH_RATE";
    /**
     * The Wi-Fi pair duplicates the values 0 and 5 of the general rates. A stored 0 or 5 reads the
     * same under either set, with 0 as the "no refresh" case.
     */
    public static final int REFRESH_WIFI_RATE_NO                         = 0;
    public static final int REFRESH_RATE_NO                         = 0;
    public static final int REFRESH_WIFI_RATE_5                         = 5;
    public static final int REFRESH_RATE_5                         = 5;
    public static final int REFRESH_RATE_15                         = 15;
    public static final int REFRESH_RATE_30                         = 30;
    public static final int REFRESH_RATE_60 = 60;
    /**
     * A separate key from REFRESH_RATE, so the Wi-Fi and general rates can be stored and read
     * independently.
     */
    public static final String         WIFI_REFRESH_RATE               = "WIFI_REFRESH_RATE";


    public static final String         CYBDF                           = "cybdf";
    public static final String         CYBZF                           = "cybzf";

    // 按当前服务器地址重新生成各接口地址
    public static void init_url() {
        // Rebuilt first; the order among these assignments does not matter, since each reads only
        // base fields and never another URL field.
        HOST_URL_6 = PRICE_SERVER + "/RDS.ashx";
        URL001 = "http://data.partner.example/RDS_Do.aspx";
        URL002 = PRICE_SERVER + "/jybapp/other/servers";
        URL003 = PRICE_SERVER + "/jybapp/login/get-session";
        URL004 = PRICE_SERVER + "/jybapp/login/status";
        URL005 = PRICE_SERVER + "/jybapp/price/stockpicks";
        URL006 = PRICE_SERVER + "/jybapp/login/logout";
        URL007 = PRICE_SERVER + "/jybapp/user-settings/ch-nickname";
        URL009 = PRICE_SERVER + "/jybapp/login/3rd-login";
        URL009_ = PRICE_SERVER + "/jybapp/user-settings/3rd-bind";
        URL010 = PRICE_SERVER + "/jybapp/stockpicks/list";
        URL011 = PRICE_SERVER + "/jybapp/stockpicks/update";
        URL012 = PRICE_SERVER + "/jybapp/price";
        URL013 = PRICE_SERVER + "/jybapp/user-settings/3rd-unbind";
        URL014 = PRICE_SERVER + "/jybapp/user-settings/ch-username";
        URL015 = PRICE_SERVER + "/jybapp/user-settings/ch-userpass";
        URL016 = PRICE_SERVER + "/jybapp/user-settings/ch-userhead";
        URL017 = PRICE_SERVER + "/jybapp/login/anonymous-login";
        URL018 = PRICE_SERVER + "/jybapp/other/servers";
        URL019 = PRICE_SERVER + "/jybapp/user-settings/ch-phone";
        URL020 = PRICE_SERVER + "/jybapp/user-settings/ch-phone-confirm";
        URL021 = PRICE_SERVER + "/jybapp/tips/query?";
        URL022 = PRICE_SERVER + "/jybapp/tips/update";
        URL023 = NEWS_SERVER + "/jybapp/news/hot_channels";
        URL024 = NEWS_SERVER + "/jybapp/news/user/subscriptions";
        URL025 = PRICE_SERVER + "/jybapp/tips/msglist";
        URL026 = PRICE_SERVER + "/jybapp/tips/msglist";
        URL027 = PRICE_SERVER + "/jybapp/tips/msg";
        URL028 = PRICE_SERVER + "/jybapp/tips/clear_msg";
        URL029 = PRICE_SERVER + "/jybapp/news/stock/discuss";
        URL030 = PRICE_SERVER + "/jybapp/price/search";
        URL031 = PRICE_SERVER + "/jybapp/news/news/comments";
        URL032 = PRICE_SERVER + "/jybapp/news/news/post_comment";
        URL033 = PRICE_SERVER + "/jybapp/news/discuss/search_stock";
        URL034 = PRICE_SERVER + "/jybapp/news/discuss/hot_stocks";
        URL035 = PRICE_SERVER + "/jybapp/user-settings/headimg";
        URL036 = PRICE_SERVER + "/jybapp/user-settings/profile";
        URL037 = PRICE_SERVER + "/jybapp/user-settings/headimg";
        URL038 = PRICE_SERVER + "/jybapp/other/checkversion";
        URL039 = PRICE_SERVER + "/jybapp/price/mkt_status";
        URL040 = PRICE_SERVER + "/jybapp/f10/zj/brief";
        URL041 = NEWS_SERVER + "/jybapp/news/tag_news";
        URL042 = PRICE_SERVER + "/jybapp/other/invitecode";
        URL043 = PRICE_SERVER + "/jybapp/other/inviteneed";
        URL100 = JYQ_SERVER + "/jybapp/hy/friends/list";
        URL101 = JYQ_SERVER + "/jybapp/hy/news/unread-count";
        URL102 = JYQ_SERVER + "/jybapp/hy/news/list";
        URL103 = JYQ_SERVER + "/jybapp/hy/news/set-read";
        URL104 = JYQ_SERVER + "/jybapp/hy/friends/add";
        URL105 = JYQ_SERVER + "/jybapp/hy/friends/accept";
        URL106 = JYQ_SERVER + "/jybapp/hy/friends/search";
        URL107 = JYQ_SERVER + "/jybapp/hy/friends/contacts";
        URL108 = JYQ_SERVER + "/jybapp/hy/friends/third";
        URL109 = JYQ_SERVER + "/jybapp/hy/friends/friend-base";
        URL110 = JYQ_SERVER + "/jybapp/hy/friends/friend";
        URL111 = JYQ_SERVER + "/jybapp/hy/friends/set-note";
        URL112 = JYQ_SERVER + "/jybapp/hy/friends/set-block";
        URL113 = JYQ_SERVER + "/jybapp/hy/friends/remove";
        URL050 = PRICE_SERVER + "/jybapp/price";
        URL051 = PRICE_SERVER + "/jybapp/price/stock/ol";
        URL052 = PRICE_SERVER + "/jybapp/price/stock/consist/rank";
        URL053 = PRICE_SERVER + "/jybapp/price/stock/kline";
        URL054 = PRICE_SERVER + "/jybapp/price/stock/day";
        URL055 = PRICE_SERVER + "/jybapp/price/stock/related/rank";
        URL056 = F10_SERVER + "/jybapp/f10/notice/list";
        URL057 = F10_SERVER + "/jybapp/f10/notice/content";
        URL058 = F10_SERVER + "/jybapp/f10/cw/brief";
        URL059 = NEWS_SERVER + "/jybapp/news/stock/news";
        URL060 = PRICE_SERVER + "/jybapp/f10/jj/content";
        URL061 = PRICE_SERVER + "/jybapp/f10/gd/brief";
        URL062 = NEWS_SERVER + "/jybapp/news/hot_news";
        URL063 = NEWS_SERVER + "/jybapp/news/search_channel";
        URL064 = NEWS_SERVER + "/jybapp/news/user/add_subscription";
        URL065 = NEWS_SERVER + "/jybapp/news/user/rmv_subscription";
        URL066 = NEWS_SERVER + "/jybapp/news/channel_news";
        URL067 = PRICE_SERVER + "/jybapp/news/discuss/home";
        URL068 = PRICE_SERVER + "/jybapp/news/discuss/hot_news";
        URL069 = PRICE_SERVER + "/jybapp/news/stock/discuss";
        URL070 = PRICE_SERVER + "/jybapp/news/news/content";
        URL071 = PRICE_SERVER + "/jybapp/tips/list?";
        URL072 = PRICE_SERVER + "/jybapp/other/feedback";
        URL073 = "http://config.partner.example/smx/mobile/service/services.xml";
        URL074 = NEWS_SERVER + "/jybapp/news/latest_news";
        // Assigned out of numeric order next to the other literals; its value does not depend on
        // any base field.
        URL008 = "https://api.weibo.com/2/account/get_uid.json";
        URL75 = PRICE_SERVER + "/jybapp/service/price";
        URLHGT = PRICE_SERVER + "/jybapp/other/hgttable";
        HOST_URL_3 = "http://data.partner.example/API/Sreachrds.aspx";
    }

    // 用服务端下发的配置更新服务器地址，RDS地址为空时保留原值
    public static void updateURL(ResGetServerCofig cofig) {
        PRICE_SERVER = cofig.getPrice_server();
        NEWS_SERVER = cofig.getNews_server();
        F10_SERVER = cofig.getF10_server();
        JYQ_SERVER = cofig.getJyq_server();
        GATE_SERVER = cofig.getGate_server();
        GATE_SERVER = cofig.getGate_server();
        // This field takes the config's games server value; the config's gate value goes into
        // GATE_SERVER above.
        GATE_GET_SERVER = cofig.getGames_server();
        if (cofig.getRds_server() != null && !cofig.getRds_server().equals("")) {
            RDS_SERVER = cofig.getRds_server();
        }
        // Must come after the base assignments so the rebuilt URLs use the new servers.
        // GATE_SERVER and RDS_SERVER are not read by init_url, so they take effect as soon as they
        // are assigned.
        init_url();
    }
}
