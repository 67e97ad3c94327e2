/*
 * Base custom view that draws rows of label and value text straight onto a Canvas for subclasses.
 * drawTopTxt draws a header block and drawLineTxt draws a row of three pairs. Each returns the y
 * just below what it drew, so a subclass can chain rows by passing one call's result in as the
 * next top. Both measure text through getTextHeight and getTextWidth, which share one static Rect
 * across all instances. The constructors create the GCUtil and preference helpers before any
 * drawing, since drawTopTxt reads the market colour style from preferences.
 */
package com.velverio.iqdii.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.velverio.iqdii.R;
import com.velverio.iqdii.util.DisplayUtil;
import com.velverio.iqdii.util.GCUtil;
import com.velverio.iqdii.util.SharePreferenceUtil;

public class BaseView extends View {
    protected Context mContext;

    /**
     * WIDTH and HEIGHT are static, so every BaseView instance sees the size last stored by
     * initWidthAndHeight.
     */
    protected static int WIDTH;
    protected static int HEIGHT;
    /**
     * Scratch rectangle for the text measuring helpers; because it is static, each measurement
     * overwrites the previous one, whichever view made it.
     */
    private static Rect mRect;
    protected SharePreferenceUtil mSharePreferenceUtil;
    
    
    GCUtil mGcUtil;

    
    public BaseView(Context context) {
        super(context);
        this.mContext = context;
        initGCUtil(this.mContext);
        init();
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initGCUtil(this.mContext);
        init();
    }

    
    public BaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initGCUtil(this.mContext);
        init();
    }
    
    private void init(){
    	if(null==mSharePreferenceUtil)
    	    mSharePreferenceUtil = new SharePreferenceUtil(this.mContext);
    }
    
    private void initGCUtil(Context context){
        mGcUtil = new GCUtil(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    /**
     * 规定尺寸的情况下，绘制一行不同颜色的文字（等间距显示）
     *
     * @param canvas
     * @param y1
     */
    protected int drawLineTxt(Canvas canvas, int y_width, String mTxt1, String mColor1, String mTxt2,
                              String mColor2, String mTxt3, String mColor3, int y1) {
        // Splits y_width into six equal columns and draws three label/value pairs. Each label is
        // left-aligned, plus paddingx, at the start of an even column, and each value is
        // right-aligned to the end of the following column. E.g. y_width 600 gives y_offset 100,
        // so the first value ends at x 200 and the third at 600 minus paddingx.
        int y_offset = y_width / 6;
        // Only the values get a "- -" placeholder for null; the labels are drawn as given.
        if(null==mColor1)
        	mColor1="- -";
        if(null==mColor2)
        	mColor2="- -";
        if(null==mColor3)
        	mColor3="- -";
        
        
        Paint mcolor_grey_paint = getNewPaint();
        Paint mcolor_white_paint = getNewPaint();

        float txtsize = DisplayUtil.sp2px(mContext, 14);
        float paddingx = DisplayUtil.sp2px(mContext, 10);
        float paddingy = DisplayUtil.sp2px(mContext, 5);
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        
        mcolor_grey_paint.setColor(getResources().getColor(R.color.stock_grey));
        mcolor_grey_paint.setStyle(Style.FILL);
        mcolor_grey_paint.setTypeface(typeface);
        mcolor_grey_paint.setTextSize(txtsize);

        mcolor_white_paint.setColor(Color.WHITE);
        mcolor_white_paint.setStyle(Style.FILL);
        mcolor_white_paint.setTypeface(typeface);
        mcolor_white_paint.setTextSize(txtsize);

        // One height, taken from the first label in the 14sp paint, sets the baseline y1 +
        // txt_height + paddingy for all six strings.
        int txt_height = getTextHeight(mTxt1, mcolor_grey_paint);
        int len1_1 = getTextWidth(mTxt1, mcolor_grey_paint);
        int len2_1 = getTextWidth(mColor1, mcolor_white_paint);
        
        int len1_2 = getTextWidth(mTxt2, mcolor_grey_paint);
        int len2_2 = getTextWidth(mColor2, mcolor_white_paint);
        
        canvas.drawText(mTxt1, y_offset * 0 + paddingx, y1 + txt_height + paddingy, mcolor_grey_paint);
        canvas.drawText(mColor1, y_offset * 2 - len2_1, y1 + txt_height + paddingy, mcolor_white_paint);
        
        canvas.drawText(mTxt2, y_offset * 2 + paddingx, y1 + txt_height + paddingy, mcolor_grey_paint);
        canvas.drawText(mColor2, y_offset * 4 - len2_2, y1 + txt_height + paddingy, mcolor_white_paint);
        
        // Only the third pair shrinks: above 6 chars combined it drops to 11sp, above 7 to 10sp.
        // E.g. lengths 5 + 3 = 8 pass both tests and end at 10sp. The first two pairs are already
        // drawn at 14sp.
        if(mTxt3.length()+mColor3.length()>6){
        	txtsize = DisplayUtil.sp2px(mContext, 11);
            mcolor_grey_paint.setTextSize(txtsize);
            mcolor_white_paint.setTextSize(txtsize);
        }
        
        if(mTxt3.length()+mColor3.length()>7){
        	txtsize = DisplayUtil.sp2px(mContext, 10);
            mcolor_grey_paint.setTextSize(txtsize);
            mcolor_white_paint.setTextSize(txtsize);
        }
        
        // Widths are measured after any shrink, so the right alignment matches the size actually
        // drawn.
        int len1_3 = getTextWidth(mTxt3, mcolor_grey_paint);
        int len2_3 = getTextWidth(mColor3, mcolor_white_paint);
        canvas.drawText(mTxt3, y_offset * 4 + paddingx, y1 + txt_height + paddingy, mcolor_grey_paint);
        canvas.drawText(mColor3, y_offset * 6 - len2_3-paddingx, y1 + txt_height + paddingy, mcolor_white_paint);
       
        // The result is the top for the next row: one pixel below the baseline, with paddingy
        // truncated to int.
        int y_resault = y1 +  txt_height + (int)paddingy + 1;
        return y_resault;
    }

    /**
     * 绘制顶部统计信息
     *
     * @param canvas
     * @param y_width  要绘制的宽度
     */
    protected int drawTopTxt(Canvas canvas, int y_width, String mTopNum, String mTopRatio, String mTopPrice,
                             String mInfo1, String mInfo2, String mInfo3, String mInfo4, String mInfo5, String mInfo6, String mInfo7,
                             String mInfo8, String stockStatus) {
        // Splits y_width into four columns. The big number, ratio and price fill columns 0 and 1,
        // and the eight info strings fill columns 2 and 3 in four rows, left-aligned at each
        // column start.
        int y_offset = y_width / 4;

        Paint mcolor_big_paint = getNewPaint();
        Paint mcolor_red_paint = getNewPaint();
        Paint mcolor_grey_paint = getNewPaint();
        Paint mcolor_white_paint = getNewPaint();

        float big_txtsize = DisplayUtil.sp2px(mContext, 40);
        float txt_size_mid = DisplayUtil.sp2px(mContext, 14);
        // Both 14sp sizes are equal, so ratio, price and the grey info lines render at the same
        // size.
        float txt_size_small = DisplayUtil.sp2px(mContext, 14);
        float txt_size_samllest = DisplayUtil.sp2px(mContext, 12);
        Typeface big_typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        Typeface mid_typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        
        float margin_top_sml = getResources().getDimension(R.dimen.comm_txt_size_margintop);
        float margin_top_mid = DisplayUtil.sp2px(mContext, 15);
        
        mcolor_big_paint.setColor(Color.WHITE);
        mcolor_big_paint.setStyle(Style.FILL);
        mcolor_big_paint.setTypeface(big_typeface);
        mcolor_big_paint.setTextSize(big_txtsize);

        mcolor_red_paint.setColor(Color.WHITE);
        mcolor_red_paint.setStyle(Style.FILL);
        mcolor_red_paint.setTypeface(mid_typeface);
        mcolor_red_paint.setTextSize(txt_size_mid);

        mcolor_grey_paint.setColor(getResources().getColor(R.color.stock_grey));
        mcolor_grey_paint.setStyle(Style.FILL);
        mcolor_grey_paint.setTypeface(mid_typeface);
        mcolor_grey_paint.setTextSize(txt_size_small);

        mcolor_white_paint.setColor(Color.WHITE);
        mcolor_white_paint.setStyle(Style.FILL);
        mcolor_white_paint.setTypeface(mid_typeface);
        mcolor_white_paint.setTextSize(txt_size_samllest);
        
               
		// Colour applies only when stockStatus is present and not "--". GCUtil.upOrDown(mTopPrice)
		// gives -1, 0 or 1: style 1 paints -1 green and 1 red, style 0 the reverse, and 0 is
		// white. Any other style value leaves both paints white.
		int currentStyle = mSharePreferenceUtil.getCurrentMarketStyle();
		
		if(null!=stockStatus&&!stockStatus.equals("--")){
			if(currentStyle == 1){
				switch(GCUtil.upOrDown(mTopPrice)){
						case -1:
							mcolor_big_paint.setColor(getResources().getColor(R.color.green));
							mcolor_red_paint.setColor(getResources().getColor(R.color.green));
							break;
						case 0:
							mcolor_big_paint.setColor(getResources().getColor(R.color.white));
							mcolor_red_paint.setColor(getResources().getColor(R.color.white));
							break;
						case 1:
							mcolor_big_paint.setColor(getResources().getColor(R.color.red));
							mcolor_red_paint.setColor(getResources().getColor(R.color.red));
							break;
				}
			}else if(currentStyle == 0){
				switch(GCUtil.upOrDown(mTopPrice)){
				    case -1:
					    mcolor_big_paint.setColor(getResources().getColor(R.color.red));
					    mcolor_red_paint.setColor(getResources().getColor(R.color.red));
					    break;
				    case 0:
					    mcolor_big_paint.setColor(getResources().getColor(R.color.white));
					    mcolor_red_paint.setColor(getResources().getColor(R.color.white));
				 	    break;
				    case 1:
					    mcolor_big_paint.setColor(getResources().getColor(R.color.green));
					    mcolor_red_paint.setColor(getResources().getColor(R.color.green));
					    break;
			 }
			}
		}
        // Heights are measured on one fixed glyph rather than on the content, so row spacing stays
        // the same whatever digits are shown.
        int big_txt_height = getTextHeight("高", mcolor_big_paint);
        int len_big = getTextWidth(mTopNum, mcolor_big_paint);
        
        int mid_txt_height = getTextHeight("高", mcolor_red_paint);
        int len_mid_ratio = getTextWidth(mTopRatio, mcolor_red_paint);
        
        int mid_txt_height2 = getTextHeight("高", mcolor_red_paint);
        int len_mid_price = getTextWidth(mTopPrice, mcolor_red_paint);
        
        int txt_height1 = getTextHeight("高", mcolor_grey_paint);
        int len_txt1 = 0;
        len_txt1 = getTextWidth(mInfo1, mcolor_grey_paint);
        
        int txt_height2 = getTextHeight("高", mcolor_grey_paint);
        int len_txt2 = 0;
        len_txt2 = getTextWidth(mInfo2, mcolor_grey_paint);

        int txt_height3 = getTextHeight("高", mcolor_white_paint);
        int len_txt3 = 0;
        len_txt3 = getTextWidth(mInfo3, mcolor_white_paint);

        int txt_height4 = getTextHeight("高", mcolor_white_paint);
        int len_txt4 = 0;
        len_txt4 = getTextWidth(mInfo4, mcolor_white_paint);

        int txt_height5 = getTextHeight("高", mcolor_grey_paint);
        int len_txt5 = 0;
        len_txt5 = getTextWidth(mInfo5, mcolor_grey_paint);

        int txt_height6 = getTextHeight("高", mcolor_grey_paint);
        int len_txt6 = 0;
        len_txt6 = getTextWidth(mInfo6, mcolor_grey_paint);

        int txt_height7 = getTextHeight("高", mcolor_white_paint);
        int len_txt7 = 0;
        len_txt7 = getTextWidth(mInfo7, mcolor_white_paint);
        int txt_height8 = getTextHeight("高", mcolor_white_paint);
        int len_txt8 = 0;
        len_txt8 = getTextWidth(mInfo8, mcolor_white_paint);
        
        
        // These null substitutions come after the widths were measured, and getTextWidth treats
        // null as "", so a null mTopNum or mTopRatio is positioned as if zero-width.
        if(null==mTopNum)
        	mTopNum="- -";
        if(null==mTopRatio)
        	mTopRatio="- -";
        
        if(null==mInfo3)
        	mInfo3="- -";
        if(null==mInfo4)
        	mInfo4="- -";
        if(null==mInfo7)
        	mInfo7="- -";
        if(null==mInfo8)
        	mInfo8="- -";
        
        // mTopNum is centred on the boundary between columns 0 and 1. The ratio is centred in
        // column 0 and the price near the middle of column 1 (1.5 columns plus one pixel), both on
        // a second line below the big number.
        canvas.drawText(mTopNum, y_offset - len_big / 2, big_txt_height + margin_top_mid, mcolor_big_paint);
        canvas.drawText(mTopRatio, y_offset / 2 - len_mid_ratio / 2, mid_txt_height + big_txt_height + 2 * margin_top_mid, mcolor_red_paint);
        canvas.drawText(mTopPrice, (int)(y_offset * 1.5)+1- len_mid_price/2, big_txt_height+mid_txt_height2+2*margin_top_mid, mcolor_red_paint);
        
        // Each info row sits one glyph height plus half a margin_top_mid below the last; e.g.
        // heights 30 and margin 20 give baselines 50, 90, 130 and 170.
        canvas.drawText(mInfo1, y_offset * 2, 1 * (txt_height1) + margin_top_mid, mcolor_grey_paint);
        canvas.drawText(mInfo2, y_offset * 3, 1 * (txt_height2) + margin_top_mid, mcolor_grey_paint);
        
        canvas.drawText(mInfo3, y_offset * 2, (int) (txt_height3 + txt_height1 + 1.5 * margin_top_mid), mcolor_white_paint);
        canvas.drawText(mInfo4, y_offset * 3, (int) (txt_height4 + txt_height2 + 1.5 * margin_top_mid), mcolor_white_paint);
        
        canvas.drawText(mInfo5, y_offset * 2, txt_height5 + txt_height3 + txt_height1 + 2 * margin_top_mid, mcolor_grey_paint);
        canvas.drawText(mInfo6, y_offset * 3, txt_height6 + txt_height4 + txt_height2 + 2 * margin_top_mid, mcolor_grey_paint);
        
        canvas.drawText(mInfo7, y_offset * 2, (int) (txt_height7 + txt_height5 + txt_height3 + txt_height1 + 2.5 * margin_top_mid), mcolor_white_paint);
        canvas.drawText(mInfo8, y_offset * 3, (int) (txt_height8 + txt_height6 + txt_height4+txt_height2 + 2.5 * margin_top_mid), mcolor_white_paint);

        // Returns the bottom of the right info column plus one more margin and a pixel; with the
        // numbers above, 120 + 50 + 20 + 1 = 191.
        int y_resault= (int)(txt_height8 + txt_height6 + txt_height4+txt_height2 + (int)(2.5 * margin_top_mid)+margin_top_mid+1);
        
        return y_resault;
    }


    /**
     * Each call returns a fresh anti-aliased paint, so the drawing methods can set colours and
     * sizes without affecting each other.
     */
    protected Paint getNewPaint(){
    	Paint mPaint = new Paint();
    	mPaint.setAntiAlias(true);
    	return mPaint;
    }
    
    protected String getStringByRes(int mResId){
    	return getResources().getString(mResId);
    }
    
    /**
     * 获取文字的高度，方便与定位
     * @param txt
     * @param paint
     * @return
     */
    protected int getTextHeight(String txt, Paint paint){
    	// Unlike getTextWidth, this allocates a new Rect on every call and stores it in the shared
    	// static field.
    	mRect = new Rect();
    	if(null==txt)
    		txt = "";
    	// getTextBounds gives the tight ink bounds of the string, so the height depends on its
    	// glyphs, and null or empty text measures 0.
    	paint.getTextBounds(txt, 0, txt.length(), mRect);
    	return mRect.height();
    }
    
    /**
     * 获取文字的宽度，方便与定位
     * @param txt
     * @param paint
     * @return
     */
    protected int getTextWidth(String txt, Paint paint){
    	// Allocates the shared Rect only on first use; null text is measured as "", giving width
    	// 0.
    	if(null == mRect)
    	mRect = new Rect();
    	if(null==txt)
    		txt = "";
    	paint.getTextBounds(txt, 0, txt.length(), mRect);
    	return mRect.width();
    }
    /**
     * 在绘图之前初始化一些参数
     */
    protected void initWidthAndHeight(){
    	// Must run after layout, since getWidth and getHeight report 0 until the view has been
    	// laid out.
    	WIDTH = getWidth();
    	HEIGHT = getHeight();
    }
    
    

}
