/*
 * Builds a tabbed table: a RadioGroup of equal-width header buttons sits above a FrameLayout that
 * stacks one content page per tab plus a loading page and an empty page. setAdapter rebuilds both
 * from a TableAdapter, gives each button a generated id kept in ids, checks the first tab and only
 * then registers itself as the check listener. Switching tabs maps the checked id back to a
 * position with a binary search, shows just that page through showOnly, and notifies the
 * OnItemSelectedListener. showLoadingPage and showEmptyPage rely on the loading and empty pages
 * being the last two children, so they must follow setAdapter.
 */
package com.velverio.iqdii.market.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.market.adapter.TableAdapter;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 拥有表头和内容的个tableview
 */
public class TableView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
    /**
     * Passed to showEmptyPage for the no-data text; any other value, including TYPE_ERROR_PAGE,
     * shows the load-failure text.
     */
    public static final int TYPE_EMPTY_PAGE = 0;   //无数据界面
    public static final int TYPE_ERROR_PAGE = 1;   //出错界面
    //构造方法
    public TableView(Context context) {
        super(context);
        initTableView(context);

    }
    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTableView(context);
    }

    private RadioGroup mRgHead;
    private FrameLayout mVaContent;
    private TableAdapter mAdapter;
    private OnItemSelectedListener listener;
    /**
     * Button ids in header order; index i belongs to content child i, and the binary searches on
     * it need ascending order.
     */
    private int[] ids;
    private Context mContext;

    private static final AtomicInteger mNextId = new AtomicInteger(1);
    /**
     * Uses a compare-and-set loop so two concurrent callers cannot take the same counter value; it
     * returns the current value and stores the next one. When the next value would pass 0x00FFFFFF
     * the counter restarts at 1, so a counter at 0x00FFFFFF returns 0x00FFFFFF and leaves 1 for
     * the next call.
     */
    private static int generateId() {
        for (;;) {
            final int result = mNextId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (mNextId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    private void initTableView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.market_view_tableview, this);
        mRgHead = (RadioGroup) findViewById(R.id.rg_container);
        mVaContent = (FrameLayout) findViewById(R.id.va_container);
    }

    // 显示
    private void showOnly(int pPosition){
        // Hides every page and shows only the one at pPosition; a position outside 0 to
        // childCount-1, such as a negative search result, leaves all pages hidden.
        for (int i = 0; i < mVaContent.getChildCount(); i++) {
            mVaContent.getChildAt(i).setVisibility(GONE);
            if (i == pPosition) {
                mVaContent.getChildAt(i).setVisibility(VISIBLE);
            }
        }
    }

    //获取选中的位置
    public int getCheckedPosition() {
        // Returns the header index of the checked button, or a negative number when no button is
        // checked or the id is not in ids.
        return Arrays.binarySearch(ids, mRgHead.getCheckedRadioButtonId());
    }

    //切换表头时显示对应内容页
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Arrays.binarySearch needs ids ascending, and consecutive generateId calls give
        // increasing values until the counter rolls over. If checkedId is not found the result is
        // negative, no page is shown and the listener receives null, since getChildAt returns null
        // for an out-of-range index.
        int position = Arrays.binarySearch(ids, checkedId);
        showOnly(position);
        if (listener != null) {
            listener.onItemSelected(mVaContent.getChildAt(position), position);
        }
    }

    public void setAdapter(TableAdapter pAdapter) {

        mAdapter = pAdapter;
        //1.先移除所有下标标签、内容页
        mRgHead.removeAllViews();
        mVaContent.removeAllViews();
        // getCount must be at least one, because ids[0] is read after the loop.
        ids = new int[pAdapter.getCount()];
        final TypedValue typedValuebg = new TypedValue();
        final TypedValue typedValuefont = new TypedValue();
        Resources.Theme theme = mContext.getTheme();
        // Background and text color are resolved from theme attributes, and resourceId gives the
        // resource each attribute points to.
        theme.resolveAttribute(R.attr.attr_market_view_radiobutton_bg, typedValuebg, true);
        theme.resolveAttribute(R.attr.attr_market_view_radiobutton_text_color, typedValuefont, true);
        //2.设置标签，遍历
        for (int i = 0; i < pAdapter.getCount(); i++) {
            //2.1.创建RadioButton
            RadioButton radioButton = new RadioButton(mContext);
            //设置布局参数
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                // Each button after the first gets a negative left margin, so neighboring buttons
                // overlap by one pixel.
                params.leftMargin = -1;
            }
            // Zero width with weight 1 splits the header width equally among the buttons.
            params.weight = 1;
            radioButton.setLayoutParams(params);
            //设置ID
            Integer id = generateId();
            ids[i] = id;
            radioButton.setId(id);
            //设置文本
            String text = pAdapter.getHeadLabel(i);
            radioButton.setText(text);
            //设置其他属性
            radioButton.setPadding(0, 10, 0, 10);
            radioButton.setTextColor(getResources().getColorStateList(typedValuefont.resourceId));
            radioButton.setTypeface(Typeface.DEFAULT_BOLD);
            // An empty StateListDrawable draws nothing, so the radio circle is hidden and only the
            // background shows the checked state.
            radioButton.setButtonDrawable(new StateListDrawable());
            radioButton.setBackgroundResource(typedValuebg.resourceId);
            radioButton.setGravity(Gravity.CENTER);

            //2.2.添加
            mRgHead.addView(radioButton);
            //3。添加
            ViewGroup.LayoutParams layoutPar = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Content pages are added in tab order, so child i matches ids[i].
            mVaContent.addView(pAdapter.getContentView(i));
        }
        //3.添加其他视图
        mVaContent.addView(pAdapter.getLoadingView());
        mVaContent.addView(pAdapter.getEmptyView());
        // 4.默认选择第一个
        mRgHead.check(ids[0]);
        showOnly(0);
        if (listener != null) {
            listener.onItemSelected(mVaContent.getChildAt(0), 0);
        }
        //5.监听
        mRgHead.setOnCheckedChangeListener(this);
    }

    // 设置监听
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }


    // 设置空白
    public void showEmptyPage(int type) {

        // Assumes the last child is the adapter's empty view and that it contains tv_empty_text.
        TextView tv = (TextView) mVaContent.getChildAt(mVaContent.getChildCount() - 1).findViewById(R.id.tv_empty_text);
        switch (type) {
            case TYPE_EMPTY_PAGE:
                tv.setText("暂无数据");
                break;
            default:
                tv.setText("数据加载失败");
                break;
        }
        showOnly(mVaContent.getChildCount()-1);

    }

    public void showLoadingPage() {
        // The loading page is the second-to-last child, just before the empty page.
        showOnly(mVaContent.getChildCount()-2);
    }

    public void showView(int pPosition) {
        // Shows the page at pPosition without changing which header button is checked.
        showOnly(pPosition);
    }


    //外部访问接口
    //表头选中后的监听
    public interface OnItemSelectedListener {

        /**
         * Called with the content page and its header index after setAdapter's default selection
         * and after each tab change; contentView is null when the position has no child.
         */
        void onItemSelected(View contentView, int position);
    }

}
