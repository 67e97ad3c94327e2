/*
 * Shows the list of delegate-service brokers stored in the local FinalDb table, filtered for the
 * running app, and opens a detail screen for a tapped row. onCreate reads the stored ServiceBean
 * rows into mListServiceBeans, narrows them with addBrokers, and binds them through the inner
 * adapter, which draws each row's name and a remote icon. A refresh from the list or the top-right
 * control calls getDelegateServerci. Message 0 of the handler then replaces the stored rows with
 * mListServiceBeansTmp, filters again and redraws, while message 1 shows msgDes. A result code of
 * 200 from the detail screen is passed back to this screen's caller with the same extras.
 */
package com.velverio.iqdii.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.comm.MyOnPullEventListener;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.ServiceBean;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.DTRefreshLogding;
import com.velverio.iqdii.view.DTRefreshLogding.OnClick;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.Mode;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

public class DelegateServerciListActivity extends BaseActivity implements OnClickListener, OnItemClickListener {
    PullToRefreshListView mPullToRefreshListViewDelegateService;
    LayoutInflater mLayoutInflater;
    DTRefreshLogding mDtRefreshLogdingTopRight;
    FinalBitmap mFinalBitmap;
    private Button mButtonBack;
    FinalDb mFinalDb;
    /**
     * Rows the adapter shows. initDelegateServercie replaces this list object with the database
     * read, so the empty list made here is not the one in use after onCreate.
     */
    List<ServiceBean> mListServiceBeans = new ArrayList<ServiceBean>();
    /**
     * Staging list that message 0 of mHandler writes to the database and copies into
     * mListServiceBeans. addBrokers filters only the copy, not this list.
     */
    List<ServiceBean> mListServiceBeansTmp = new ArrayList<ServiceBean>();
    /**
     * Text shown as the toast for message 1 of mHandler; while it stays empty the toast is empty.
     */
    String msgDes = "";
    DelegateServerciAdapter mDelegateServerciAdapter;
    private MyOnPullEventListener mMyOnPullEventListener;

    /**
     * 初始化PullEventListener
     */
    private void initPullEventListener() {
        mMyOnPullEventListener = new MyOnPullEventListener(this);
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        mDelegateServerciAdapter = new DelegateServerciAdapter();
        mPullToRefreshListViewDelegateService.setAdapter(mDelegateServerciAdapter);
        // Uses the listener built in initPullEventListener, so that method must run first, as
        // onCreate orders it.
        mPullToRefreshListViewDelegateService.setOnPullEventListener(mMyOnPullEventListener);
    }

    /** 按当前应用筛选券商列表 */
    final void addBrokers() {
        // The size is read once before any removal. Both branches stay in range: the first breaks
        // right after its single remove, and the second removes only after its loop ends.
        int sizeAll = mListServiceBeans.size();
        // 主应用中去掉TSCI
        if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
            // Only the first bean keyed TSCI is removed; a second such bean, if stored, stays in
            // the list.
            for (int i = 0; i < sizeAll; i++) {
                String key = mListServiceBeans.get(i).getKey();
                if ("TSCI".equals(key)) {
                    mListServiceBeans.remove(i);
                    break;
                }
            }
        }
        else {
            // In any other package, each bean whose key differs from TraderHelpUtil.currBrokerKey
            // is collected and then removed in one step. With keys A, B, A and current key A, the
            // list ends as A, A.
            List<ServiceBean> listDelete = new ArrayList<ServiceBean>();
            ServiceBean serviceBean;
            String key;
            for (int i = 0; i < sizeAll; i++) {
                serviceBean = mListServiceBeans.get(i);
                key = serviceBean.getKey();
                // 只保留当前券商
                if (!TraderHelpUtil.currBrokerKey.equals(key)) {
                    listDelete.add(serviceBean);
                }
            }
            mListServiceBeans.removeAll(listDelete);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 0:
                // Message 0 clears the table before saving the fresh rows, so the table then holds
                // exactly the new list. The display list is rebuilt from the same rows and
                // filtered again before the adapter is told to redraw.
                mFinalDb.deleteAll(ServiceBean.class);
                for (ServiceBean serviceBean : mListServiceBeansTmp) {
                    mFinalDb.save(serviceBean);
                }
                mListServiceBeans.clear();
                mListServiceBeans.addAll(mListServiceBeansTmp);
                addBrokers();
                mDelegateServerciAdapter.notifyDataSetChanged();
                // Both loading indicators are stopped in each handled case, so the list and the
                // top-right control leave their busy state on success and failure alike.
                mPullToRefreshListViewDelegateService.onRefreshComplete();
                mDtRefreshLogdingTopRight.setLoaded();
                Utils.showTostCenter(DelegateServerciListActivity.this, "更新成功");
                break;
            case 1:
                Utils.showTostCenter(DelegateServerciListActivity.this, "" + msgDes);
                mPullToRefreshListViewDelegateService.onRefreshComplete();
                mDtRefreshLogdingTopRight.setLoaded();
                break;
            default:
                break;
            }
        };
    };

    private void getDelegateServerci() {
    }

    private void findViews() {
        mButtonBack = (Button) findViewById(R.id.bt_back);
        mDtRefreshLogdingTopRight = (DTRefreshLogding) findViewById(R.id.dtr_top_right_refresh);
        mPullToRefreshListViewDelegateService = (PullToRefreshListView) findViewById(R.id.pull_lv_news_list);
        // Pull gestures are off in this mode, so refreshing by pulling the list is not available
        // while the mode holds.
        mPullToRefreshListViewDelegateService.setMode(Mode.DISABLED);
    }

    private void setListeners() {
        mButtonBack.setOnClickListener(this);
        mPullToRefreshListViewDelegateService.setOnRefreshListener(new MyOnRefreshListener());
        mPullToRefreshListViewDelegateService.setOnItemClickListener(this);
        mDtRefreshLogdingTopRight.setRefreshListener(new MyTopRightOnclick());
    }

    /**
     * 初始化图片加载组件
     */
    private void initFinalBitmap() {
        mFinalBitmap = FinalBitmap.create(this);// 初始化FinalBitmap模块
        mFinalBitmap.configLoadingImage(R.drawable.list_default_image);
    }

    private void initLayoutInflater() {
        mLayoutInflater = LayoutInflater.from(this);
    }

    private void initFinalDB() {
        // The application context is passed, so the database handle is not tied to this activity.
        mFinalDb = FinalDb.create(getApplicationContext());
    }

    private void initDelegateServercie() {
        // findAll replaces the list object rather than filling it, and the adapter's getCount
        // treats a null list as zero rows.
        mListServiceBeans = mFinalDb.findAll(ServiceBean.class);
        addBrokers();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views are found before listeners are attached, the database opens
        // before rows are read, and the adapter is created last so its first draw sees the
        // filtered rows and the inflater.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_me_delegate_service);
        initPullEventListener();
        findViews();
        setListeners();
        initFinalBitmap();
        initLayoutInflater();
        initFinalDB();
        initDelegateServercie();
        initListView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 200 is taken as the detail screen's success result, and the request code is not
        // checked. The tlete and name extras are forwarded unchanged to this screen's caller
        // before it closes with the slide-out animation.
        if (resultCode == 200) {
            String title = data.getStringExtra("tlete");
            String name = data.getStringExtra("name");
            Intent it = new Intent();
            it.putExtra("tlete", title);
            it.putExtra("name", name);
            setResult(200, it);
            this.finish();
            this.overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 返回按钮
        if (id == R.id.bt_back) {
            this.finish();
            this.overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
        } else if (id == R.id.bt_add_or_cancle_channel) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    class MyOnRefreshListener implements OnRefreshListener<ListView> {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            getDelegateServerci();
        }
    }

    class MyTopRightOnclick implements OnClick {

        @Override
        public void onClickRefresh() {
            getDelegateServerci();
        }
    }

    class DelegateServerciAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListServiceBeans == null ? 0 : mListServiceBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return mListServiceBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row layout is inflated on each call and convertView is overwritten. The name
            // comes from getChs, and FinalBitmap shows the loading image set in initFinalBitmap
            // until the icon loads.
            ServiceBean serviceBean = (ServiceBean) getItem(position);
            convertView = mLayoutInflater.inflate(R.layout.com_deletgate_serverci_item, null);
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
            ImageView mImageView = (ImageView) convertView.findViewById(R.id.iv_icon);
            tvName.setText(serviceBean.getChs());
            // The icon URL is built from the broker key on the app's saved server; for key "ABC" it ends in "png/ABC.png".
            String imagePath = com.velverio.iqdii.constant.Constants.PRICE_SERVER + "/mobile/service/" + "png/" + serviceBean.getKey() + ".png";
            mFinalBitmap.display(mImageView, imagePath);
            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent();
        it.setClass(this, DelegatePhoneDetailActivity.class);
        // The bean is taken at position minus one, so the list row at position 1 opens the first
        // bean. Its key and getChs name go to the detail screen, and request code 100 starts the
        // exchange that onActivityResult handles.
        it.putExtra("key", mListServiceBeans.get(position - 1).getKey());
        it.putExtra("name", mListServiceBeans.get(position - 1).getChs());
        startActivityForResult(it, 100);
        this.overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
    }
}
