/*
 * Shows a list of StockDiscussMessage objects as chat rows: incoming text on the left and the
 * user's own text on the right. The constructor and notifyDataSetChanged work out each message's
 * display time with one shared TimeConvert and store it on the message, so getView only reads the
 * stored string. getView builds a new row or reuses an old one for each view type and fills it
 * from the message. The message body goes through parseMessage, which adds nickname colouring,
 * clickable stock links and inline face images to one SpannableStringBuilder. Tapping a stock link
 * opens StockDetailsActivity and finishes the hosting discussion activity.
 */
package com.velverio.iqdii.news.discuss;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.datamanager.bean.DisPlayImage;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.market.StockDetailsActivity;
import com.velverio.iqdii.news.StockDiscussActivity;
import com.velverio.iqdii.socket.bean.StockDiscussMessage;
import com.velverio.iqdii.util.GCUtil;
import com.velverio.iqdii.util.HttpUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类功能：Chat的Adapter
 */

public class ChatAdapter extends BaseAdapter {

    public static final int TYPE_DAY = 0;
    public static final int TYPE_MINUTE = 1;

    public static final String KEY = "key";
    public static final String VALUE = "value";
    /**
     * Message type codes read by getItemViewType; getView handles only the literals 1 and 4, which
     * equal VALUE_LEFT_TEXT and VALUE_RIGHT_TEXT.
     */
    public static final int VALUE_LEFT_TEXT = 1;
    public static final int VALUE_LEFT_IMAGE = 2;
    public static final int VALUE_LEFT_AUDIO = 3;
    public static final int VALUE_RIGHT_TEXT = 4;
    public static final int VALUE_RIGHT_IMAGE = 5;
    public static final int VALUE_RIGHT_AUDIO = 6;
    public static final int VALUE_TIME_TIP = 0;
    /**
     * Stored by reference, so messages the caller appends show up here but get no cached time
     * string until notifyDataSetChanged runs.
     */
    private List<StockDiscussMessage> myList;
    private LayoutInflater mInflater;
    private DisplayImageOptions options;
    /**
     * Keeps state between setTime calls, which notifyDataSetChanged clears with
     * setRecentMillis(-1) before it works out every message again.
     */
    private TimeConvert timeConvert;

    /**
     * Typed as the discussion activity because rows call its getParams_2, getHeadIconDrawable and
     * onHeadIconClicked, and stock links start a new activity and finish this one.
     */
    StockDiscussActivity mContext;

    public ChatAdapter(StockDiscussActivity c,
                       List<StockDiscussMessage> myList) {
        this.myList = myList;
        this.mContext = c;
        this.mInflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载用户默认头像
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user2x).showImageForEmptyUri(R.drawable.user2x).showImageOnFail(R.drawable.user2x)
                .cacheInMemory(true).cacheOnDisk(true).build();
        timeConvert = new TimeConvert();
        // Stores each formatted time up front, so getView never formats a time while scrolling.
        for (StockDiscussMessage stockChatMessage : myList) {
            stockChatMessage.setTimeCache(timeConvert.setTime(stockChatMessage.getTime()));
        }
    }

    /**
     * Finds tokens made of exactly two non-whitespace characters inside square brackets, such as
     * "[ab]", and looks each one up in the FacePageInfo face map. A token with a known resource
     * gets an ImageSpan of that bitmap scaled to 48 pixels; a token not in the map stays as plain
     * text.
     */
    private SpannableStringBuilder faceMatch(
            SpannableStringBuilder spannableString) {
        String text = spannableString.toString();
        Pattern p = Pattern.compile("\\[{1}\\S{2}\\]{1}");
        Matcher m = p.matcher(text);
        String group;
        int matchStart;
        int matchEnd;
        FacePageInfo facePageInfo = FacePageInfo.getInstance();
        Map<String, Integer> faceMap = facePageInfo.getFaceMap();
        while (m.find()) {
            group = m.group();
            matchStart = m.start();
            matchEnd = m.end();
            // Tokens with no entry in the face map are skipped and left visible as text.
            if (faceMap.get(group) != null) {
                int resId = faceMap.get(group);
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
                if (bitmap != null) {
                    int rawHeigh = bitmap.getHeight();
                    int rawWidth = bitmap.getHeight();
                    int newHeight = 48;
                    int newWidth = 48;
                    // 计算缩放因子
                    float heightScale = ((float) newHeight) / rawHeigh;
                    float widthScale = ((float) newWidth) / rawWidth;
                    // 新建立矩阵
                    Matrix matrix = new Matrix();
                    matrix.postScale(heightScale, widthScale);
                    Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);
                    ImageSpan imageSpan = new ImageSpan(mContext, newBitmap);
                    // The span covers the whole token, brackets included, so the image takes the
                    // place of the token text.
                    spannableString.setSpan(imageSpan, matchStart, matchEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
        return spannableString;
    }

    /**
     * Decodes the file at the given path. Returns null if the file is missing, in which case the
     * exception is printed, or if the data cannot be decoded.
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;

        try {
            FileInputStream fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Maps the first letter of a prefixed stock code to the int type passed to
     * IntentStock.setType: E gives 1, A gives 2, B gives 3, N gives 4, and null or any other
     * prefix gives 0.
     */
    final int getMaketCode(String code) {
        int MaketCode = 0;

        if (code != null) {
            if (code.startsWith("E")) {
                MaketCode = 1;
            } else if (code.startsWith("N")) {
                MaketCode = 4;
            } else if (code.startsWith("A")) {
                MaketCode = 2;
            } else if (code.startsWith("B")) {
                MaketCode = 3;
            }
        }
        return MaketCode;
    }

    /**
     * Colours each "@" followed by 1 to 15 non-whitespace characters and one whitespace character.
     * The span includes that trailing whitespace, so a nickname at the very end of the message
     * with no space after it is not matched.
     */
    private SpannableStringBuilder nickNameMatch(
            SpannableStringBuilder spannableString) {
        String text = spannableString.toString();
        Pattern p = Pattern.compile("@{1}\\S{1,15}\\s{1}");// 15位昵称
        Matcher m = p.matcher(text);
        while (m.find()) {
            int start = m.start();
            int end = m.end();

            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                // Keeps the default link drawing but turns off the underline and sets both the
                // text colour and the link colour to the same fixed value.
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(0xFF3D76B8);
                    ds.linkColor = 0xFF3D76B8;
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Applies the nickname, stock and face passes in turn to one builder. None of them changes the
     * text, so match offsets found on the string stay valid for setSpan.
     */
    private SpannableStringBuilder parseMessage(String message, TextView tv) {
        SpannableStringBuilder sb = new SpannableStringBuilder(message);
        sb = nickNameMatch(sb);
        sb = stockNameMatch(sb);
        sb = faceMatch(sb);
        return sb;
    }

    /**
     * Makes each "$Name(code)" followed by whitespace clickable. The click parses the matched text
     * and opens StockDetailsActivity for that single stock.
     */
    private SpannableStringBuilder stockNameMatch(
            SpannableStringBuilder spannableString) {
        final List<String> stocks = new ArrayList<String>();
        String text = spannableString.toString();
        Pattern p = Pattern.compile("\\$\\S+\\(\\S+\\)\\s");
        Matcher m = p.matcher(text);

        while (m.find()) {
            final String stockName = m.group();
            int start = m.start();
            int end = m.end();
            stocks.add(stockName);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // For "$Foo(12345) ", "(" is at index 4 and ")" at index 10, so s = 5, e = 10,
                    // code = "12345" and name = substring(1, 4) = "Foo".
                    int s = stockName.indexOf("(") + 1;
                    int e = stockName.lastIndexOf(")");

                    String code = stockName.substring(s, e);
                    String name = stockName.substring(1, s - 1);
                    // The code gets its prefix before getMaketCode reads the first letter to pick
                    // the market type.
                    code = new GCUtil(mContext).getCodeWithPrefix(code);

                    Intent intent = new Intent(mContext, StockDetailsActivity.class);
                    IntentStockDetail intentStock = new IntentStockDetail();
                    intentStock.setCurrentIndex(0);
                    intentStock.setComFrom(1001);
                    ArrayList<IntentStock> list = new ArrayList<>();
                    IntentStock mIntentStock = new IntentStock();
                    mIntentStock.setCode(code);
                    mIntentStock.setName(name);
                    mIntentStock.setType(getMaketCode(code));
                    list.add(mIntentStock);

                    intentStock.setList(list);
                    intent.putExtra("parames", intentStock);
                    if (intentStock.getList() != null && intentStock.getList().size() > 0) {
                        mContext.startActivity(intent);
                        // The slide-in animation replaces the default transition, and finishing
                        // the discussion activity removes it from the back stack.
                        mContext.overridePendingTransition(R.anim.right_in, R.anim.noamin);
                        mContext.finish();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(0xFF3D76B8);
                    ds.linkColor = 0xFF3D76B8;
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        return spannableString;
    }

    public int getCount() {
        return myList.size();
    }

    public Object getItem(int position) {
        return myList.get(position);
    }

    /**
     * Ids are positions, so they change when messages are inserted before a row.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the message's own type field. Android requires it to be in the range 0 to
     * getViewTypeCount() - 1, that is 0 to 6, the range covered by the VALUE_* constants.
     */
    @Override
    public int getItemViewType(int position) {
        StockDiscussMessage stockDiscussMessage = myList.get(position);
        int type = stockDiscussMessage.getType();
        Log.e("TYPE:", type + "");
        return type;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        View viewLeftText = null;
        ViewHolderLeftText holderLeftText = null;
        ViewHolderRightText holderRightText = null;
        View viewRightText = null;
        final StockDiscussMessage stockDiscussMessage = myList.get(position);
        int viewSign_Type = getItemViewType(position);
        // Only type 1 (left text) and type 4 (right text) build a view. For any other type, an
        // empty placeholder view is returned.
        if (convertView == null) {
            switch (viewSign_Type) {
                case 1: // 左边文字
                    viewLeftText = mInflater.inflate(R.layout.list_item_left_text, null);
                    holderLeftText = new ViewHolderLeftText();
                    holderLeftText.ivLeftIcon = (ImageView) viewLeftText.findViewById(R.id.iv_icon);
                    holderLeftText.btnLeftText = (TextView) viewLeftText.findViewById(R.id.btn_left_text);
                    holderLeftText.tvLeftName = (TextView) viewLeftText.findViewById(R.id.tv_left_name);
                    holderLeftText.tvLeftInfo = (TextView) viewLeftText.findViewById(R.id.tv_left_info);
                    holderLeftText.ivLeftIcon.setClickable(true);
                    // LinkMovementMethod is required for the ClickableSpans from parseMessage to
                    // receive taps.
                    holderLeftText.btnLeftText.setText(parseMessage(stockDiscussMessage.getDstr(), holderLeftText.btnLeftText));
                    holderLeftText.btnLeftText.setMovementMethod(LinkMovementMethod.getInstance());
                    // Falls back to the uid when the nickname is null or empty.
                    if (stockDiscussMessage.getUnm() != null
                            && !"".equals(stockDiscussMessage.getUnm())) {
                        holderLeftText.tvLeftName.setText(stockDiscussMessage.getUnm());
                    } else {
                        holderLeftText.tvLeftName.setText(stockDiscussMessage.getUid());
                    }
                    holderLeftText.tvLeftInfo.setText(stockDiscussMessage.getTimeCache());

                    // The avatar URL is built from the activity's request parameters, the sender's
                    // uid and a requested size of 100 by 100, through HttpUtil.toUrl with
                    // Constants.URL035.
                    DisPlayImage bean_4 = new DisPlayImage(mContext.getParams_2());
                    bean_4.uid = stockDiscussMessage.getUid();
                    bean_4.w = "100";
                    bean_4.h = "100";

                    ImageLoader.getInstance().displayImage(HttpUtil.toUrl(Constants.URL035, bean_4), holderLeftText.ivLeftIcon, options);
                    // The holder is stored on the row so the reuse branch can rebind the same
                    // views without calling findViewById again.
                    viewLeftText.setTag(holderLeftText);
                    break;
                case 4: // 右边文字
                    viewRightText = mInflater.inflate(R.layout.list_item_right_text, null);
                    holderRightText = new ViewHolderRightText();
                    holderRightText.ivRightIcon = (ImageView) viewRightText.findViewById(R.id.iv_icon);
                    holderRightText.btnRightText = (TextView) viewRightText.findViewById(R.id.btn_right_text);
                    holderRightText.btnRightText.setText(parseMessage(stockDiscussMessage.getDstr(), holderRightText.btnRightText));
                    holderRightText.btnRightText.setMovementMethod(LinkMovementMethod.getInstance());
                    holderRightText.tvRightInfo = (TextView) viewRightText.findViewById(R.id.tv_right_info);
                    holderRightText.tvRightInfo.setText(stockDiscussMessage.getTimeCache());

                    String iconuri = StockDiscussActivity.loginInfo.userIcon;
                    // An icon string starting with "i" uses the drawable the activity provides.
                    // Any other string is passed to ImageLoader as an image URI.
                    if (iconuri != null && iconuri.startsWith("i")) {
                        holderRightText.ivRightIcon.setImageDrawable(mContext.getHeadIconDrawable());
                    } else {
                        ImageLoader.getInstance().displayImage(StockDiscussActivity.loginInfo.userIcon, holderRightText.ivRightIcon, options);
                    }

                    holderRightText.pbSendingState = (ProgressBar) viewRightText.findViewById(R.id.pb_sending);
                    holderRightText.ivFailState = (ImageView) viewRightText.findViewById(R.id.iv_send_fail);

                    // Both indicators are hidden first and at most one is then shown: state 2
                    // shows the progress bar, state 1 shows the failure icon, and any other state
                    // shows neither.
                    holderRightText.pbSendingState.setVisibility(View.GONE);
                    holderRightText.ivFailState.setVisibility(View.GONE);

                    if (stockDiscussMessage.getState() == 2) { // 发送中
                        holderRightText.pbSendingState.setVisibility(View.VISIBLE);
                    } else if (stockDiscussMessage.getState() == 1) { // 发送失败
                        holderRightText.ivFailState.setVisibility(View.VISIBLE);
                    }

                    viewRightText.setTag(holderRightText);
                    break;
                default:
                    convertView = new View(mContext);
                    break;
            }
        } else {
            // A reused row may have shown another message, so every field is bound again. The
            // movement method set on creation stays on the TextView and is not set again here.
            switch (viewSign_Type) {
                case 1: // 左边文字
                    holderLeftText = (ViewHolderLeftText) convertView.getTag();
                    String message = stockDiscussMessage.getDstr();
                    holderLeftText.btnLeftText.setText(parseMessage(message, holderLeftText.btnLeftText));
                    if (stockDiscussMessage.getUnm() != null && !"".equals(stockDiscussMessage.getUnm())) {
                        holderLeftText.tvLeftName.setText(stockDiscussMessage.getUnm());
                    } else {
                        holderLeftText.tvLeftName.setText(stockDiscussMessage.getUid());
                    }
                    holderLeftText.tvLeftInfo.setText(stockDiscussMessage.getTimeCache());
                    DisPlayImage bean = new DisPlayImage(mContext.getParams_2());
                    bean.uid = stockDiscussMessage.getUid();
                    bean.w = "100";
                    bean.h = "100";
                    ImageLoader.getInstance().displayImage(HttpUtil.toUrl(Constants.URL035, bean), holderLeftText.ivLeftIcon, options);
                    break;
                case 4: // 右边文字
                    holderRightText = (ViewHolderRightText) convertView.getTag();
                    String body = stockDiscussMessage.getDstr();
                    holderRightText.btnRightText.setText(parseMessage(body, holderRightText.btnRightText));
                    holderRightText.tvRightInfo.setText(stockDiscussMessage.getTimeCache());
                    String iconuri = StockDiscussActivity.loginInfo.userIcon;
                    if (iconuri != null && iconuri.startsWith("i")) {
                        holderRightText.ivRightIcon.setImageDrawable(mContext.getHeadIconDrawable());
                    } else {
                        ImageLoader.getInstance().displayImage(StockDiscussActivity.loginInfo.userIcon, holderRightText.ivRightIcon, options);
                    }
                    holderRightText.pbSendingState.setVisibility(View.GONE);
                    holderRightText.ivFailState.setVisibility(View.GONE);
                    if (stockDiscussMessage.getState() == 2) { // 发送中
                        holderRightText.pbSendingState.setVisibility(View.VISIBLE);
                    } else if (stockDiscussMessage.getState() == 1) { // 发送失败
                        holderRightText.ivFailState.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }

        // The listener is set on every call, for new and reused rows alike, so it captures the
        // message now at this position rather than the one bound when the row was first made.
        if (viewSign_Type == 1) {
            holderLeftText.ivLeftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stockDiscussMessage.getUnm() != null
                            && !stockDiscussMessage.getUnm().equals("")) {
                        mContext.onHeadIconClicked(stockDiscussMessage
                                .getUnm());
                    } else {
                        mContext.onHeadIconClicked(stockDiscussMessage
                                .getUid());
                    }

                }
            });
        }

        // New rows are returned through these locals. A reused row, or the placeholder made for
        // other types, is returned as convertView unchanged.
        if (viewLeftText != null) {
            convertView = viewLeftText;
        } else if (viewRightText != null) {
            convertView = viewRightText;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Seven types cover the type codes 0 to 6.
        return 7;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clears the TimeConvert state and works out every cached time again before the list
        // redraws, so appended messages get a time string and the times already shown are
        // refreshed.
        timeConvert.setRecentMillis(-1);
        for (StockDiscussMessage stockChatMessage : myList) {
            stockChatMessage.setTimeCache(timeConvert.setTime(stockChatMessage.getTime()));
        }
        super.notifyDataSetChanged();
    }

    class ViewHolderLeftText {
        ImageView ivLeftIcon;
        TextView btnLeftText;
        TextView tvLeftName;
        TextView tvLeftInfo;
    }

    class ViewHolderRightText {
        ImageView ivRightIcon;
        TextView btnRightText;
        TextView tvRightInfo;
        ProgressBar pbSendingState;
        ImageView ivFailState;
    }
}
