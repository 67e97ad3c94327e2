/*
 * Startup screen that prepares the app and then sends the user on to the right screen. onCreate
 * registers the WeChat app id, creates mSsoHandler, starts the trade network check timer and calls
 * init. init loads cached server addresses and refreshes them on a background thread, then opens
 * the FinalDb database. After a delayed task on mHandler it picks the intro screen, the WeChat
 * entry screen, an anonymous login on a worker thread, or MainTabActivity directly. On first
 * launch that task also saves the service rows and copies the bundled delegatephone XML assets; a
 * failed anonymous login reaches the UI thread through startAccesshandler, whose dialog can rerun
 * init or close the screen.
 */
package com.velverio.iqdii.comm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;

import com.velverio.iqdii.R;
import com.velverio.iqdii.config.IpConfig;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.GGT;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.Res3Login;
import com.velverio.iqdii.datamanager.bean.ResGetServerCofig;
import com.velverio.iqdii.datamanager.bean.ServiceBean;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.trade.service.TradeNetInfoBroadcast;
import com.velverio.iqdii.util.FileOperate;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.velverio.iqdii.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.a.a.a_2;
import com.sina.weibo.sdk.a.b;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.tsz.afinal.FinalDb;

import org.apache.http.util.EncodingUtils;

public class JYBActivity extends BaseActivity implements ChangeTheme {

    /**
     * Created when the activity is constructed on the main thread, so the anonymous-login worker
     * can send what 0 here to show the failure dialog on the UI thread; any other message code is
     * ignored.
     */
    Handler startAccesshandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showFalseDialog();
                    break;
            }
        };
    };

    /**
     * Checked in onActivityResult: a RESULT_OK reply carrying this code sends the user to
     * MainTabActivity and closes this screen.
     */
    public static final int login_request_code = 101;

    private a_2 mSsoHandler;

    /**
     * Holds the delayed routing task posted by init; onDestroy clears it so that task cannot start
     * activities after this screen is gone.
     */
    private Handler mHandler = new Handler();

    /**
     * Copies one asset into the app's private files directory in 1024-byte chunks until read
     * returns -1, naming the output after the second path segment, so "delegatephone/TSCI.xml"
     * becomes TSCI.xml. MODE_PRIVATE replaces any earlier copy. A name without "/" leaves split
     * with one element, so index 1 throws and the catch only logs it.
     */
    @SuppressLint("SdCardPath")
    private void copyFile(String fileName) {

        AssetManager assetManager = this.getAssets();

        try {
            InputStream in = null;
            OutputStream out = null;

            in = assetManager.open(fileName);
            out = this.openFileOutput(fileName.split("/")[1],
                    Context.MODE_PRIVATE);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }

    }

    private IWXAPI api;

    /**
     * Opened by initFinalDB, which init calls before posting the delayed task, so it is set by the
     * time initDelegateService saves into it.
     */
    FinalDb mFinalDb;

    /**
     * Stops the service rows from being saved twice when the failure dialog reruns init in the
     * same activity. The first-time flag alone would not prevent this, because it is cleared only
     * after a successful anonymous login.
     */
    private boolean mDelegateServiceSaved = false;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        /** 去除标题 **/
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ly_comm_jyb_activity);
        // The WeChat API object is created and registered under the app id from resources, before
        // the routing below can open WXEntryActivity.
        api = WXAPIFactory.createWXAPI(this, this.getResources().getString(R.string.weixin_appid), false);
        api.registerApp(this.getResources().getString(R.string.weixin_appid));

        /**微博初始化 start **/
        b mAuthInfo;
        // Built from this activity, the app id resource, a redirect address and one comma-joined
        // scope string; mSsoHandler is created from it on the next line.
        mAuthInfo = new b(JYBActivity.this, getResources().getString(R.string.weibo_appid),
                    "http://www.sina.com", "email,direct_messages_read,direct_messages_write," +
                    "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                    "follow_app_official_microblog," + "invitation_write");
        mSsoHandler = new a_2(JYBActivity.this, mAuthInfo);
        /**微博初始化 end **/
        TradeNetInfoBroadcast.getInstance().startCheckTimer();
        // Runs after the layout and SDK setup; init is also the method the failure dialog calls
        // again on retry.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, which cancels the delayed
        // routing task if the screen is destroyed first.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for login_request_code is acted on; any other result leaves
        // this screen in place.
        if (requestCode == login_request_code && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(JYBActivity.this, MainTabActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Loads the saved server setting, sets up the database and market status at once, then defers
     * routing by five seconds.
     */
    final void init() {
        // Must come first so the Constants server URLs are filled from preferences before anything
        // below reads them.
        initServerConfig();
        initFinalDB();
        getMarketStauts();

        // The routing runs 5000 ms later on the main thread. The threads started by
        // initServerConfig run alongside it, and nothing here waits for them to finish.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read once, so the setup check, the intro check, the first-launch delegate setup
                // after anonymous login and the flag reset all see the same value.
                final boolean fristInt = mSharePreferenceUtil.isFristTime();
                if (fristInt) {
                    if (!mDelegateServiceSaved) {
                        initDelegateService();
                        mDelegateServiceSaved = true;
                    }
                    //create delegatephone directory and xml
                    initXML();
                }

                // The intro screen is shown only on the first launch under package
                // "com.velverio.iqdii"; other package names skip it and fall through to the login
                // branches even on first launch.
                if (fristInt && "com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
                    mSharePreferenceUtil.setFristTime(false);
                    Intent intent = new Intent();
                    intent.setClass(JYBActivity.this, IntroductionActivity.class);
                    startActivity(intent);
                } else {
                    // An empty session means no stored login. A non-empty session skips both login
                    // paths and opens MainTabActivity.
                    if (MarketUserManager.loginInfo.session.equals("")) {
                        if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
                            Intent intent = new Intent(JYBActivity.this, WXEntryActivity.class);
                            intent.putExtra("flag", "1");
                            AnimCommon.set(R.anim.slide_in_from_bottom, R.anim.noamin);
                            startActivity(intent);
                        } else {
                            // The anonymous login and price request run on this worker thread.
                            // Only the failure path goes back through startAccesshandler, so the
                            // dialog is built on the UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    Msg<Res3Login> msg = mDataManager.anonymousLogin(new ReqParams(getParams_2())) ;
                                    // Result 1 is the success code checked by every Msg result in
                                    // this file.
                                    if (msg.getResult() == 1) {
                                        MarketUserManager.loginInfo.setAnnoymousInfo("", msg.getT().session);
                                        Msg<GGT> matketRes = MarketUserManager.getServerPrice(new ReqParams(getParams_2()));
                                        if (matketRes.getResult() == 1) {
                                            String tmp = matketRes.getT().getPt();
                                            // The server's pt string maps to marketType in
                                            // reverse: "2" gives 1 and "1" gives 2. Either "0" or
                                            // a failed price request gives 0, and any other value
                                            // leaves marketType as it was.
                                            if (!tmp.equals("0")) {
                                                if (tmp.equals("2")) {
                                                    MarketUserManager.marketType = 1;
                                                } else if (tmp.equals("1")){
                                                    MarketUserManager.marketType = 2;
                                                }
                                            } else  {
                                                MarketUserManager.marketType = 0;
                                            }
                                        } else {
                                            MarketUserManager.marketType = 0;
                                        }
                                        Intent intent = new Intent(JYBActivity.this, MainTabActivity.class);
                                        // Delegate phone setup through TraderHelpUtil happens only
                                        // on first launch, before the first-time flag is cleared
                                        // below.
                                        if (fristInt) {
                                            TraderHelpUtil.initDelegatePhontAtFirst(JYBActivity.this, getResources());
                                        }
                                        startActivity(intent);
                                        // Cleared only after a successful anonymous login, so a
                                        // failed first launch repeats the first-launch setup when
                                        // the dialog's retry runs init again.
                                        mSharePreferenceUtil.setFristTime(false);
                                        finish();
                                    } else {
                                        startAccesshandler.sendEmptyMessage(0);
                                    }
                                }
                            }).start();
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(JYBActivity.this, MainTabActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    // Runs on every non-intro path as soon as a branch is chosen; in the anonymous
                    // path it does not wait for the worker thread.
                    TraderHelpUtil.HQTYPE = mSharePreferenceUtil.getHqAccoutType(loginInfo.uid);
                }
            }
        }, 5000);

    }

    private void initFinalDB(){
        mFinalDb = FinalDb.create(JYBActivity.this);
    }
    /**
     * Saves seventeen ServiceBean rows with the same keys as the seventeen XML assets in initXML.
     * setChs gets the simplified-script name and setCht the traditional-script one. Nothing here
     * checks for existing rows, so duplicates are avoided only by the first-time flag and
     * mDelegateServiceSaved.
     */
    final void initDelegateService() {
        {
            ServiceBean entity = new ServiceBean();
            entity.setKey("TSCI");
            entity.setChs("捷利港信");
            entity.setCht("捷利港信");
            mFinalDb.save(entity);
        }

        {
            ServiceBean entity = new ServiceBean();
            entity.setKey("PAS");
            entity.setChs("中国平安证券(香港)");
            entity.setCht("中國平安證券(香港)");
            mFinalDb.save(entity);
        }

        {
            ServiceBean entity = new ServiceBean();
            entity.setKey("GDS");
            entity.setChs("国都证券(香港)");
            entity.setCht("國都證券(香港)");
            mFinalDb.save(entity);
        }

        {
            ServiceBean entity = new ServiceBean();
            entity.setKey("ECG");
            entity.setChs("英皇证券");
            entity.setCht("英皇證券");
            mFinalDb.save(entity);
        }

        {
            ServiceBean entity = new ServiceBean();
            entity.setKey("GFS");
            entity.setChs("广发证券(香港)");
            entity.setCht("廣發證券(香港)");
            mFinalDb.save(entity);
        }

        {

            ServiceBean entity = new ServiceBean();
            entity.setKey("PRU");
            entity.setChs("信诚证券");
            entity.setCht("信誠證券");
            mFinalDb.save(entity);
        }


        {

            ServiceBean entity = new ServiceBean();
            entity.setKey("TFS");
            entity.setChs("海通国际");
            entity.setCht("海通國際");
            mFinalDb.save(entity);
        }

        {

            ServiceBean entity = new ServiceBean();
            entity.setKey("GTJ");
            entity.setChs("国泰君安证券(香港)");
            entity.setCht("國泰君安證券(香港)");
            mFinalDb.save(entity);
        }

        {

            ServiceBean entity = new ServiceBean();
            entity.setKey("CSS");
            entity.setChs("安信国际");
            entity.setCht("安信國際");
            mFinalDb.save(entity);
        }

        {

            ServiceBean entity = new ServiceBean();
            entity.setKey("IND");
            entity.setChs("兴证(香港)");
            entity.setCht("興證(香港)");
            mFinalDb.save(entity);
        }

        {

            ServiceBean entity = new ServiceBean();
            entity.setKey("CTS");
            entity.setChs("财通国际");
            entity.setCht("財通國際");
            mFinalDb.save(entity);
        }

        {

            ServiceBean entity = new ServiceBean();
            entity.setKey("QLI");
            entity.setChs("齐鲁国际");
            entity.setCht("齊魯國際");
            mFinalDb.save(entity);
        }

        {

            ServiceBean entity = new ServiceBean();
            entity.setKey("CSC");
            entity.setChs("中信建投");
            entity.setCht("中信建投");
            mFinalDb.save(entity);
        }

        {

            ServiceBean entity = new ServiceBean();
            entity.setKey("CJS");
            entity.setChs("长江证券(香港)");
            entity.setCht("長江證券(香港)");
            mFinalDb.save(entity);
        }

        {

            ServiceBean entity = new ServiceBean();
            entity.setKey("HBF");
            entity.setChs("许氏兄弟");
            entity.setCht("許氏兄弟");
            mFinalDb.save(entity);
        }

        {

            ServiceBean entity = new ServiceBean();
            entity.setKey("HNI");
            entity.setChs("利通天下");
            entity.setCht("利通天下");
            mFinalDb.save(entity);
        }

        {

            ServiceBean entity = new ServiceBean();
            entity.setKey("LBL");
            entity.setChs("狮子证券");
            entity.setCht("獅子證券");
            mFinalDb.save(entity);
        }

    }

    /**
     * First copies the last saved addresses from preferences into Constants and rebuilds the URLs
     * with init_url, so usable addresses exist before any network reply. A background request then
     * fetches fresh config. On success it updates Constants and writes every address back to
     * preferences for the next launch.
     */
    private void initServerConfig(){
        // get server ip
        new Thread() {
            @Override
            public void run() {
                IpConfig.initIp();
            }
        }.start();

        // get ip or url
        final SharePreferenceUtil s = new SharePreferenceUtil(JYBActivity.this);
        // On a launch where nothing has been saved yet, these values come from whatever defaults
        // SharePreferenceUtil supplies.
        Constants.PRICE_SERVER = s.getPriceServer();
        Constants.NEWS_SERVER = s.getNewsServer();
        Constants.F10_SERVER = s.getF10Server();
        Constants.JYQ_SERVER = s.getjyqServer();
        Constants.GATE_SERVER = s.getGateServer();
        Constants.RDS_SERVER = s.getRdsServer();
        Constants.init_url();

        new Thread(new Runnable() {
            @Override
            public void run() {
                ReqParams params = new ReqParams(getParams_2());
                Msg<ResGetServerCofig> msg = mDataManager.getServerConfig(params);
                // On failure the cached addresses loaded above stay in use and nothing is written
                // back.
                if (msg.getResult() == 1){
                    Constants.updateURL(msg.getT());
                    s.setPriceServer(Constants.PRICE_SERVER);
                    s.setNewsServer(Constants.NEWS_SERVER);
                    s.setF10Server(Constants.F10_SERVER);
                    s.setjyqServer(Constants.JYQ_SERVER);
                    s.setGateServer(Constants.GATE_SERVER);
                    s.setRdsServer(Constants.RDS_SERVER);
                }
            }
        }).start();
    }

    /**
     * Stores each delegatephone asset in two forms: copyFile writes a raw copy into private
     * storage, and the file is read as UTF-8 text and passed to FileOperate.save under its key. A
     * failed copy is logged and the next file still runs, but an IOException from save skips all
     * the saves after it.
     */
    final void initXML(){

        copyFile("delegatephone/TSCI.xml");
        copyFile("delegatephone/PAS.xml");
        copyFile("delegatephone/GDS.xml");
        copyFile("delegatephone/ECG.xml");
        copyFile("delegatephone/GFS.xml");
        copyFile("delegatephone/PRU.xml");
        copyFile("delegatephone/TFS.xml");
        copyFile("delegatephone/GTJ.xml");
        copyFile("delegatephone/CSS.xml");
        copyFile("delegatephone/IND.xml");
        copyFile("delegatephone/CTS.xml");
        copyFile("delegatephone/QLI.xml");
        copyFile("delegatephone/CSC.xml");
        copyFile("delegatephone/CJS.xml");
        copyFile("delegatephone/HBF.xml");
        copyFile("delegatephone/HNI.xml");
        copyFile("delegatephone/LBL.xml");

        FileOperate operate=new FileOperate(JYBActivity.this);
        try {

            // getFromAssets returns an empty string instead of throwing when an asset cannot be
            // read, so save then gets empty text for that key.
            String value  = getFromAssets("delegatephone/TSCI.xml");
            operate.save("TSCI", value);
            value  = getFromAssets("delegatephone/PAS.xml");
            operate.save("PAS", value);
            value  = getFromAssets("delegatephone/GDS.xml");
            operate.save("GDS", value);
            value  = getFromAssets("delegatephone/ECG.xml");
            operate.save("ECG", value);
            value  = getFromAssets("delegatephone/GFS.xml");
            operate.save("GFS", value);
            value  = getFromAssets("delegatephone/PRU.xml");
            operate.save("PRU", value);
            value  = getFromAssets("delegatephone/TFS.xml");
            operate.save("TFS", value);
            value  = getFromAssets("delegatephone/GTJ.xml");
            operate.save("GTJ", value);
            value  = getFromAssets("delegatephone/CSS.xml");
            operate.save("CSS", value);
            value  = getFromAssets("delegatephone/IND.xml");
            operate.save("IND", value);
            value  = getFromAssets("delegatephone/CTS.xml");
            operate.save("CTS", value);
            value  = getFromAssets("delegatephone/QLI.xml");
            operate.save("QLI", value);
            value  = getFromAssets("delegatephone/CSC.xml");
            operate.save("CSC", value);
            value  = getFromAssets("delegatephone/CJS.xml");
            operate.save("CJS", value);
            value  = getFromAssets("delegatephone/HBF.xml");
            operate.save("HBF", value);
            value  = getFromAssets("delegatephone/HNI.xml");
            operate.save("HNI", value);
            value  = getFromAssets("delegatephone/LBL.xml");
            operate.save("LBL", value);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shown after the anonymous login fails. The positive button reruns the whole init sequence,
     * including the server config reload and another five-second wait. The negative button closes
     * the screen.
     */
    final void showFalseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("初始化服务器失败！");
        builder.setMessage("是否继续初始化？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                init();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Sizes the buffer from available(), fills it with one read and decodes it as UTF-8. Any
     * exception is printed, and the empty starting value is returned instead.
     */
    public String getFromAssets(String fileName){
        String result="";
        try {
            InputStream in =getResources().getAssets().open(fileName);
            //获取文件的字节数
            int lenght =in.available();
            //创建byte数组
            byte[] buffer =new byte[lenght];
            //将文件中的数据读到byte数组中
            in.read(buffer);
            result =EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  result;
    }

}
