/*
 * Shows five guide pages in a ViewPager on first launch. The user leaves by tapping the last page
 * or by dragging past it. Both routes call intentToLoginActivity. With tag 0 it either opens the
 * invite screen, when a preference asks for it, or runs an anonymous login on a background task,
 * stores the returned session, broadcasts a login action and opens the main tabs. Any other tag
 * just closes the guide. isClick limits the tag 0 exit to one run, because both the tap and
 * repeated scroll callbacks can trigger it.
 */
package com.velverio.iqdii.comm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.Res3Login;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.util.Msg;

import java.util.ArrayList;

public class IntroductionActivity extends BaseActivity {
    private ViewPager viewPager; // viewpager
    private ViewPagerAdapter vpAdapter; //viewpager适配器
    private ArrayList<View> views;
    private View view1, view2, view3, view4, view5;
    /**
     * Read from the "tag" extra with a default of 0. Only 0 runs the invite or login flow; any
     * other value just finishes.
     */
    private int tag;
    /**
     * Latest scroll state recorded by onPageScrollStateChanged, which onPageScrolled reads; 1
     * means the user is dragging.
     */
    int selectedFlag = 0;
    int pos = 0;
    int maxPos = 0;

    /**
     * Cleared the first time the tag 0 exit runs and never set back, so later taps or scroll
     * callbacks do nothing on that path.
     */
    private boolean isClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ly_introduction);
        tag = getIntent().getIntExtra("tag", 0);
        initView();
        initData();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // 查找布局文件用LayoutInflater.inflate
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        view1 = inflater.inflate(R.layout.ly_guide_view01, null);
        view2 = inflater.inflate(R.layout.ly_guide_view02, null);
        view3 = inflater.inflate(R.layout.ly_guide_view03, null);
        view4 = inflater.inflate(R.layout.ly_guide_view04, null);
        view5 = inflater.inflate(R.layout.ly_guide_view05, null);

        // The adapter keeps this same list rather than a copy, so the pages added in initData show
        // up once notifyDataSetChanged is called.
        views = new ArrayList<View>();
        vpAdapter = new ViewPagerAdapter(views);


    }

    private void initData() {
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setAdapter(vpAdapter);
        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);
        views.add(view5);
        // Needed because the adapter was attached while the shared list was still empty.
        vpAdapter.notifyDataSetChanged();

        // Only the fifth page reacts to a tap.
        view5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intentToLoginActivity();
            }
        });
    }

    final void intentToLoginActivity() {
        if (tag == 0) {
            // A preference value of 1 sends the user to the invite screen instead of logging in
            // anonymously.
            if (mSharePreferenceUtil.getNeedInviteneed() == 1) {
                if (!isClick) {
                    return;
                }
                isClick = false;
                Intent turnto = new Intent();
                turnto.setClass(IntroductionActivity.this, JYBInviteActivity.class);
                startActivity(turnto);
                finish();
                IntroductionActivity.this.overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
            } else {
                if (isClick) {
                    isClick = false;
                    // The anonymous login request runs off the main thread; onPostExecute applies
                    // the result on the main thread.
                    new AsyncTask<Void, Void, Msg<Res3Login>>() {
                        @Override
                        protected Msg<Res3Login> doInBackground(Void... param) {
                            Msg<Res3Login> list = mDataManager.anonymousLogin(new ReqParams(IntroductionActivity.this.getParams_2()));
                            return list;
                        }

                        protected void onPostExecute(Msg<Res3Login> result) {
                            //跳主页面
                            try {
                                // If the result or its payload is missing, the exception path
                                // stores an empty session, and the flow still continues to the
                                // broadcast and the main screen.
                                loginInfo.init();
                                MarketUserManager.marketType = 1;
                                loginInfo.setAnnoymousInfo("", result.getT().session);
                            } catch (Exception e) {
                                loginInfo.setAnnoymousInfo("", "");
                            }
                            Intent intent = new Intent();
                            // Announces the new anonymous session by broadcasting this action
                            // before the guide closes.
                            intent.setAction("com.velverio.iqqdii.user.login");
                            sendBroadcast(intent);

                            // With no extras, getExtras returns null and the caught exception
                            // leaves goTo at 0, so the main tabs open. A nonzero "goto" value only
                            // closes the guide.
                            int goTo = 0;
                            try{
                                goTo = getIntent().getExtras().getInt("goto", 0);
                            }catch(Exception exp){}

                            if(goTo ==0) {
                                Intent intent2 = new Intent(IntroductionActivity.this, MainTabActivity.class);
                                startActivity(intent2);
                            }
                            finish();

                        }
                    }.execute();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * 实现页面切换监听器
     *
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private boolean isScrolling = false;//标志是否正在滑动
        private int lastValue = -1;//上次的状态
        private boolean left = false;
        private boolean right = false;

        /**
         * Position is the left-hand page of the current scroll. While the user drags (state 1)
         * from the last page, index 4, toward a page that does not exist, it stays 4, so this
         * fires on every callback of that drag. Dragging back toward page 3 makes position 3 and
         * does not fire.
         */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // 当view5在最后一个页面，向右滑动手势；
            // 当view1在第一个页面，向左滑动手势；
            // 不能设置任何时候position为0结束， 否则向左滑动的时候把后面position=0的恶劣情况拦截

            if (position == 4 && selectedFlag == 1) {//position = 4为最后一个页面
                intentToLoginActivity();  //跳转到主页面
            }

        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {

            // ViewPager reports 0 for idle, 1 for dragging and 2 for settling; the value is saved
            // for onPageScrolled.
            selectedFlag = state;
            if (state == 1) {
                isScrolling = true;
            } else {
                isScrolling = false; // 表示ViewPager静止
            }
            if (state == 2) {
                left = right = false;
            }
        }
    }

    /**
     * viewpager适配器
     *
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        /**
         * Undoes instantiateItem by removing the view that belongs to this position from the
         * pager.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return views != null ? views.size() : 0;
        }

        /**
         * Returns the page view itself as its key, which isViewFromObject then matches by
         * identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public void setCurrentPos(int _pos) {
            pos = _pos;
        }

        public void setMaxPage(int _maxpage) {
            maxPos = _maxpage;
        }
    }

}
