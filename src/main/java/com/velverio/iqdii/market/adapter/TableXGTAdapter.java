/*
 * Builds the tab pages shown under a stock detail screen: a news list, a notice list and a
 * discussion list with avatars and inline emoticons. The constructor reads the current stock from
 * the host Activity's intent, and the type string passed in decides whether two or three tabs are
 * offered. getContentView creates an empty vertical container for a tab and fills it from whatever
 * list is already held. setXW, setGG and setLT later store fresh lists and rebuild the matching
 * container, so each setter needs getContentView to have created that container first. News and
 * notice rows open detail screens, and each page's footer row opens a full list or the discussion
 * screen.
 */
package com.velverio.iqdii.market.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.datamanager.bean.DisPlayImage;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.datamanager.bean.ResGetStockTl;
import com.velverio.iqdii.datamanager.bean.StockNews;
import com.velverio.iqdii.datamanager.bean.TL;
import com.velverio.iqdii.market.EnterIntoStockDiscussListner;
import com.velverio.iqdii.market.NewsAndNoticList;
import com.velverio.iqdii.market.PDFActivity;
import com.velverio.iqdii.market.PDFWebActivity;
import com.velverio.iqdii.news.NewsDetailActivity;
import com.velverio.iqdii.news.discuss.FacePageInfo;
import com.velverio.iqdii.news.discuss.TimeConvert;
import com.velverio.iqdii.util.GCUtil;
import com.velverio.iqdii.util.HttpUtil;
import com.velverio.iqdii.util.RelativeDateFormat;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.velverio.iqdii.util.Utils;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TableXGTAdapter extends TableAdapter
{
    /**
     * Market type codes compared against the constructor's type string: IA and IUS get the two-tab
     * layout, while A, HK and US get the three-tab one.
     */
    private final String TYPE_A      = "A";
    private final String TYPE_HK     = "HK";
    private final String TYPE_IA     = "IA";
    private final String TYPE_US     = "US";
    private final String TYPE_IUS    = "IUS";
    Context                 ctx;
    private int             currentType;
    /**
     * Intent payload holding the stock list and the selected index; read once in init.
     */
    private IntentStockDetail mIntentStockDetail;

    private GCUtil mGcUtil;
    /**
     * Static, so one instance is shared by every adapter and is created only by the first init
     * call that finds it null.
     */
    public static SharePreferenceUtil mSharePreferenceUtil;
    private Resources       mResources;


    private String[]        news;
    private String[]        notices;
    private String[]        msgs;

    /**
     * Page containers, replaced each time getContentView builds that tab; the refill methods
     * always write into whichever instance is current.
     */
    private LinearLayout    mLlStockXW;
    private LinearLayout    mLlStockGG;
    private LinearLayout    mLlStockLT;

    private int             currentIndex;
    private String          type;

    /**
     * Tab titles whose lengths drive getCount, so the three-tab and two-tab layouts follow these
     * arrays.
     */
    private String[] headLabel = new String[]{"新闻", "公告", "论坛"};
    private String[] headLabelIA = new String[]{"新闻", "论坛"};
    /**
     * Shared image-loader singleton used for discussion avatars.
     */
    private ImageLoader mImageLoaderHead = ImageLoader.getInstance();
    protected DisplayImageOptions                                  options;

    /**
     * Latest lists passed to the setters; null until the first setter call, so a tab built before
     * its data arrives starts empty.
     */
    private ArrayList<StockNews> xwList;
    private ArrayList<StockNews> gglist;
    private ArrayList<TL>        ltList;

    /**
     * Discussion response whose online count fills the discussion footer label.
     */
    private ResGetStockTl               mTLData;
    String currentCode;
    String currentName;

    /**
     * The context must be an Activity, since init casts it and reads its intent.
     */
    public TableXGTAdapter(Context context, String type)
    {
        super(context);
        this.type = type;
        this.ctx = context;
        init();
    }

    /**
     * Replaces each bracketed two-character token that has an entry in the face map with an inline
     * bitmap span, and leaves unknown tokens as plain text. The pattern matches '[' plus exactly
     * two non-whitespace characters plus ']', so in "hi [ab] ok" it finds start 3 and end 7. Spans
     * are set on the builder passed in, which is also the one returned.
     */
    private SpannableStringBuilder faceMatch(SpannableStringBuilder sb) {
        // 待匹配的字符串
        String string = sb.toString();
        // 正则表达式的规则
        String reg = "\\[{1}\\S{2}\\]{1}";
        // 编译正则表达式
        Pattern pattern = Pattern.compile(reg);
        // 正则表达式操作对象
        Matcher matcher = pattern.matcher(string);
        // Maps each token to a drawable resource id.
        Map<String, Integer> faceMap = FacePageInfo.getInstance().getFaceMap();

        // 如果能够匹配正则表达式的规则，则处理
        while (matcher.find())
        {
            String emop = matcher.group();

            int start = matcher.start();
            int end = matcher.end();

            // Tokens without a resource id are skipped, so that text stays visible as typed.
            if (faceMap.get(emop) == null) {
                continue;
            }

            Bitmap tbmap = BitmapFactory.decodeResource(ctx.getResources(), faceMap.get(emop));

            // A resource that cannot be decoded is skipped the same way.
            if (tbmap == null) {
                continue;
            }

            float SCALE = 24;
            int width = tbmap.getWidth();
            int height = tbmap.getHeight();

            Matrix matrix = new Matrix();

            // Scales every face to 48 by 48 pixels whatever its source size: a bitmap 96 pixels
            // wide gets a width factor of 48/96 = 0.5.
            float widthScale = SCALE*2 / width;
            float heightScale = SCALE*2 / height;

            matrix.postScale(widthScale, heightScale);

            Bitmap bitmap = Bitmap.createBitmap(tbmap, 0, 0, width, height, matrix, true);
            ImageSpan span = new ImageSpan(ctx, bitmap);

            // The span covers the whole token, so the bracketed characters are drawn as the image
            // instead of as text.
            sb.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return sb;
    }

    /**
     * Precondition: the Activity's intent carries an IntentStockDetail under "parames", and its
     * list has an entry at the current index. The code, name and type of that entry are kept for
     * the footer links and the discussion listener.
     */
    private void init()
    {
        if (mSharePreferenceUtil == null) {
            mSharePreferenceUtil = new SharePreferenceUtil((Activity) ctx);
        }
        mGcUtil = new GCUtil(mContext);
        mResources = mContext.getResources();

        mIntentStockDetail= (IntentStockDetail) ((Activity)ctx).getIntent().getSerializableExtra("parames");
        currentIndex = mIntentStockDetail.getCurrentIndex();
        currentCode = mIntentStockDetail.getList().get(currentIndex).code;
        currentName = mIntentStockDetail.getList().get(currentIndex).name;
        currentType = mIntentStockDetail.getList().get(currentIndex).type;
    }

    /**
     * Each call makes a new container, stores it in the matching field and fills it from the list
     * already held, so a page rebuilt after its data arrived shows that data at once. Position 1
     * is the discussion page for two-tab types but the notice page for three-tab types. A type
     * outside the five codes, or a position with no case, yields null.
     */
    @Override
    public View getContentView(int position)
    {
        View res = null;
        if (type.equals(TYPE_IA) || type.equals(TYPE_IUS))
        {
            switch (position)
            {
            case 0:
                mLlStockXW = new LinearLayout(mContext);
                mLlStockXW.setOrientation(LinearLayout.VERTICAL);
                mLlStockXW.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                setXWContent();
                res = mLlStockXW;
                break;
            case 1:
                mLlStockLT = new LinearLayout(mContext);
                mLlStockLT.setOrientation(LinearLayout.VERTICAL);
                mLlStockLT.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // Passing false means a missing discussion list leaves the page empty instead of
                // drawing the zero-online footer.
                setLTContent(false);
                res = mLlStockLT;
                break;
            default:
                break;
            }
        }
        else if (type.equals(TYPE_A) || type.equals(TYPE_HK) || type.equals(TYPE_US)) {
            switch (position)
            {
            case 0:
                mLlStockXW = new LinearLayout(mContext);
                mLlStockXW.setOrientation(LinearLayout.VERTICAL);
                mLlStockXW.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                setXWContent();
                res = mLlStockXW;
                break;
            case 1:
                mLlStockGG = new LinearLayout(mContext);
                mLlStockGG.setOrientation(LinearLayout.VERTICAL);
                mLlStockGG.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                setGGContent();
                res = mLlStockGG;
                break;
            case 2:
                mLlStockLT = new LinearLayout(mContext);
                mLlStockLT.setOrientation(LinearLayout.VERTICAL);
                mLlStockLT.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                setLTContent(false);
                res = mLlStockLT;
                break;
            default:
                break;
            }
        }
        return res;
    }

    /**
     * IA and IUS give 2 tabs; every other type, including unrecognised ones, gives 3, since the
     * last two branches are alike.
     */
    @Override
    public int getCount()
    {
        int count = 0;
        if (type.equals(TYPE_IA) || type.equals(TYPE_IUS)) {
            count = headLabelIA.length;
        } else if (type.equals(TYPE_A) || type.equals(TYPE_HK)) {
            count = headLabel.length;
        }else {
            count = headLabel.length;
        }
        return count;
    }

    /**
     * Uses the same type split as getCount, so position must stay below that count or the array
     * index fails.
     */
    @Override
    public String getHeadLabel(int position)
    {
        String label = "";
        if (type.equals(TYPE_IA) || type.equals(TYPE_IUS)) {
            label = headLabelIA[position];
        } else if (type.equals(TYPE_A) || type.equals(TYPE_HK)) {
            label = headLabel[position];
        }else {
            label = headLabel[position];
        }
        return label;
    }

    /**
     * Only stores the three arrays; nothing here redraws a page.
     */
    public void setData(String[] news, String[] notices, String[] msgs)
    {
        this.news = news;
        this.notices = notices;
        this.msgs = msgs;
    }




    /**
     * Draws at most five rows from xwList, each opening the news detail screen with the item's id,
     * title and summary. Old rows are cleared only when the new list has entries, so an empty list
     * leaves the earlier rows on screen. A more footer follows when the list has five or more
     * items: 7 items give 5 rows plus the footer, and 4 items give just 4 rows.
     */
    private void setXWContent() {
        if (xwList != null) {
            if (xwList.size() > 0)
                mLlStockXW.removeAllViews();
            int i = 0;
            for (final StockNews news : xwList) {
                View XWLayout = inflater.inflate(R.layout.ly_comm_stock_news, null);
                TextView title = (TextView) XWLayout.findViewById(R.id.tv_news);
                TextView stockTime = (TextView) XWLayout.findViewById(R.id.tv_news_time);

                title.setText(news.getTitle());
                stockTime.setText(RelativeDateFormat.format(news.getTime()));

                mLlStockXW.addView(XWLayout);

                XWLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();
                        intent.setClass((Activity) ctx, NewsDetailActivity.class);
                        intent.putExtra("newsid", news.getNid());
                        intent.putExtra("newstitle", news.getTitle());
                        intent.putExtra("newssummy", news.getSummary());
                        ((Activity) ctx).startActivity(intent);
                        ((Activity) ctx).overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
                    }
                });
                i++;
                // Stops after the fifth row; i counts the rows already added.
                if (i == 5)
                    break;
            }
            // The footer opens the full list screen for this stock, with "news" as the list type.
            if (xwList.size() > 4) {
                View more = inflater.inflate(R.layout.ly_comm_more, null);
                mLlStockXW.addView(more);
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent((Activity) ctx, NewsAndNoticList.class);
                        intent.putExtra("type", "news");
                        intent.putExtra("code", currentCode);
                        intent.putExtra("name", currentName);
                        AnimCommon.set(R.anim.right_in, R.anim.push_left_out);
                        ((Activity) ctx).startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Same five-row cap, clearing rule and five-or-more footer rule as the news page; each row
     * hands the whole item to the next screen under "stock".
     */
    private void setGGContent() {

        if (gglist != null) {
            if (gglist.size() > 0)
                mLlStockGG.removeAllViews();
            int i = 0;
            for (final StockNews news : gglist) {
                View GGLayout = inflater.inflate(R.layout.ly_comm_stock_news, null);
                TextView title = (TextView) GGLayout.findViewById(R.id.tv_news);
                TextView stockTime = (TextView) GGLayout.findViewById(R.id.tv_news_time);

                title.setText(news.getTitle());
                stockTime.setText(RelativeDateFormat.format(news.getTime()));

                mLlStockGG.addView(GGLayout);

                GGLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("stock", news);
                        AnimCommon.set(R.anim.right_in, R.anim.push_left_out);
                        // An attachment type of exactly "pdf" opens PDFActivity; any other value,
                        // including null, opens PDFWebActivity.
                        if ("pdf".equals(news.getAtta())) {
                            //pdf
                            intent.setClass((Activity) ctx, PDFActivity.class);
                            ((Activity) ctx).startActivity(intent);
                            ((Activity) ctx).overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
                        } else {
                            //web
                            intent.setClass((Activity) ctx, PDFWebActivity.class);
                            ((Activity) ctx).startActivity(intent);
                            ((Activity) ctx).overridePendingTransition(R.anim.right_in, R.anim.push_left_out);

                        }
                    }
                });
                i++;
                if (i == 5)
                    break;
            }
            if (gglist.size() > 4) {
                View more = inflater.inflate(R.layout.ly_comm_more, null);
                mLlStockGG.addView(more);
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent((Activity) ctx, NewsAndNoticList.class);
                        // Same list screen as the news footer, told which list to show through the
                        // type extra.
                        intent.putExtra("type", "notic");
                        intent.putExtra("code", currentCode);
                        intent.putExtra("name", currentName);
                        ((Activity) ctx).startActivity(intent);
                        ((Activity) ctx).overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
                    }
                });
            }
        }
    }

    /**
     * isUpData is false when getContentView builds the page and true when setLT delivers data.
     * With a list present, the page gets up to five rows plus a footer; with a null list on build
     * it gets nothing; with a null list on update it is cleared and shows only a zero-online
     * footer. Each row loads a 100 by 100 avatar for the poster's uid and passes the post text
     * through faceMatch.
     */
    private void setLTContent(boolean isUpData) {

        if (ltList != null || isUpData) {
            if (ltList != null || !isUpData) {
                if (ltList.size() > 0 && ltList != null)
                    mLlStockLT.removeAllViews();
                DisPlayImage dis;
                int i = 0;
                // One converter serves every row's relative time text.
                TimeConvert mTime = new TimeConvert();
                for (TL tl : ltList) {
                    View LTLayout = inflater.inflate(R.layout.ly_comm_stock_tl, null);
                    TextView uname = (TextView) LTLayout.findViewById(R.id.tv_nick);
                    TextView dstr = (TextView) LTLayout.findViewById(R.id.tv_news);
                    TextView stockTime = (TextView) LTLayout.findViewById(R.id.tv_news_time);
                    ImageView iv_incos = (ImageView) LTLayout.findViewById(R.id.iv_inco);

                    // The avatar request combines the common parameters with the poster's uid and
                    // the requested size, and HttpUtil turns these fields into the image URL.
                    dis = new DisPlayImage(Utils.getCommonParams(ctx));
                    dis.uid = tl.getUid();
                    dis.w = "100";
                    dis.h = "100";

                    mImageLoaderHead.displayImage(HttpUtil.toUrl(Constants.URL035, dis), iv_incos, options);

                    SpannableStringBuilder sb = new SpannableStringBuilder(tl.getDstr());
                    sb = faceMatch(sb);

                    uname.setText(tl.getUnm());

                    dstr.setText(sb);

                    stockTime.setText(mTime.setTimeReverse(tl.getTime()));

                    mLlStockLT.addView(LTLayout);
                    i++;
                    if (i == 5)
                        break;
                }
                // A non-empty list takes the online count from mTLData, so setLT must pass a
                // response together with a non-empty list; an empty list shows a fixed zero count.
                if (ltList.size()!=0){
                    String  online = mTLData.getOnline();
                    View more = inflater.inflate(R.layout.ly_comm_more, null);
                    TextView tv_title_name = (TextView) more.findViewById(R.id.tv_title_name);
                    // The footer label reads "click to join the discussion" followed by the online
                    // count, e.g. 12 gives "(12人在线)".
                    tv_title_name.setText("点击参与讨论("+online+"人在线)");
                    tv_title_name.setTextColor(mResources.getColor(R.color.comm_stock_text_blue_blank_style));
                    mLlStockLT.addView(more);
                    // The footer opens the stock discussion, using the shared preference helper
                    // and the stock fields read in init.
                    more.setOnClickListener(new EnterIntoStockDiscussListner((Activity) ctx, mSharePreferenceUtil, currentCode, currentName, currentType, "stock"));
                }else {
                    View more = inflater.inflate(R.layout.ly_comm_more, null);
                    TextView tv_title_name = (TextView) more.findViewById(R.id.tv_title_name);
                    tv_title_name.setText("点击参与讨论( 0 人在线)");
                    tv_title_name.setTextColor(mResources.getColor(R.color.comm_stock_text_blue_blank_style));
                    mLlStockLT.addView(more);
                    more.setOnClickListener(new EnterIntoStockDiscussListner((Activity) ctx, mSharePreferenceUtil, currentCode, currentName, currentType, "stock"));

                }
            }else{
                // Reached only from setLT with a null list, which replaces any old rows with the
                // zero-count footer.
                mLlStockLT.removeAllViews();
                View more = inflater.inflate(R.layout.ly_comm_more, null);
                TextView tv_title_name = (TextView) more.findViewById(R.id.tv_title_name);
                tv_title_name.setText("点击参与讨论( 0 人在线)");
                tv_title_name.setTextColor(mResources.getColor(R.color.comm_stock_text_blue_blank_style));
                mLlStockLT.addView(more);
                more.setOnClickListener(new EnterIntoStockDiscussListner((Activity) ctx, mSharePreferenceUtil, currentCode, currentName, currentType, "stock"));

            }
        }
    }

    /**
     * Must follow getContentView for the notice tab, because this method refills and re-lays out
     * mLlStockGG.
     */
    public void setGG(ArrayList<StockNews> gglist) {
        this.gglist = gglist;
        setGGContent();
        mLlStockGG.requestLayout();
    }

    /**
     * Both fields are set before the rebuild because setLTContent reads the list and the online
     * count; getContentView must already have built the discussion container.
     */
    public void setLT(ArrayList<TL> ltList,ResGetStockTl mTLData) {
        this.mTLData = mTLData;
        this.ltList = ltList;
        setLTContent(true);
        mLlStockLT.requestLayout();
    }

    /**
     * Must follow getContentView for the news tab, because this method refills and re-lays out
     * mLlStockXW.
     */
    public void setXW(ArrayList<StockNews> xwList) {
        this.xwList = xwList;
        setXWContent();
        mLlStockXW.requestLayout();
    }
}
