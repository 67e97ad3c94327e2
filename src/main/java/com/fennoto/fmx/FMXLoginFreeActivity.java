/*
 * Login screen for trading: it collects account, password and the agreement tick, lets the user
 * pick a trade server, and runs network work on background threads. The runnables and listeners
 * below share state through this activity's fields and TraderHelpUtil statics (server list,
 * serverIndex, broker key). Work that must reach the screen goes through the handler field, whose
 * LoginHandler runs on the UI thread and opens the main screen, shows errors or shows the server
 * popup. onCreate must run first: it resolves the broker key, clears the server list and starts
 * InitTask, which loads servers and builds the ResponseFactory for the saved server. The popup
 * changes only selectedServerIndex until confirm commits it.
 */
package com.fennoto.fmx;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import com.velverio.iqdii.util.ErrDialog;
import com.fennoto.fmx.net.ResponseFactory;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.velverio.iqdii.comm.ChangeTheme;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.GGT;
import com.velverio.iqdii.datamanager.bean.Req3Bind;
import com.velverio.iqdii.datamanager.bean.Req3Login;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.Res3Login;
import com.velverio.iqdii.datamanager.bean.ServerInfo;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.trade.TradeBaseActivity;
import com.velverio.iqdii.util.FileReadAndWrite;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.MD5;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.ToastUtils;
import com.velverio.iqdii.util.Utils;
import com.fennoto.AppConfig;
import com.fennoto.fmx.data.LoginResponse;
import com.fennoto.fmx.dialog.TradeLoginDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * app登陆界面
 */
public class FMXLoginFreeActivity extends TradeBaseActivity implements View.OnClickListener, ChangeTheme {

    // 屏幕可见高度
    private int screenHeight;

    private Button closeButton;


    // 交易登陆按钮
    private Button tradeLoginButton;

    private Button loginButton;

    private Dialog loadingDialog;

    // 同意该协议
    private CheckBox agreeBox;

    // 保存用户名
    CheckBox saveAccountBox;

    // 显示密码
    private CheckBox showPasswordBox;

    // 协议
    private TextView agreementLink;

    // 用户名称输入框
    EditText accountEdit;

    // 用户密码输入框
    EditText passwordEdit;

    // 打开服务器列表
    TextView registerLink;

    /**
     * 登陆用的账号及密码
     */
    String loginName = "", password = "";

    /**
     * Static, so the flag is shared by every instance of this class and its subclasses.
     */
    protected static boolean sAutoLoginEnabled = false;

    // 选中的服务器位置
    int selectedServerIndex;

    // 服务器列表
    List<ServerInfo> serverList = new ArrayList<ServerInfo>();

    // 服务器列表弹窗
    View popupView = null;

    LayoutInflater inflater;

    /**
     * Set to false after the expired-login toast so the toast is shown at most once per instance.
     */
    private boolean showExpiredNotice = true;

    /**
     * Created while the activity is being constructed, so it binds to the main looper and
     * handleMessage runs on the UI thread, even for messages posted from ServerLoadTask's thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new LoginHandler(this);

    /**
     * 弹出服务器列表窗口
     */
    static void showServerPopup(FMXLoginFreeActivity activity) {
        // A fresh view is inflated on each call; popupView keeps only the latest one.
        activity.popupView = activity.inflater.inflate(R.layout.ly_fmx_trade_popwindow_servers_change, null);
        Button confirmButton = (Button) activity.popupView.findViewById(R.id.server_popup_left_button);
        Button cancelButton = (Button) activity.popupView.findViewById(R.id.server_popup_right_button);
        LinearLayout outsideLayout = (LinearLayout) activity.popupView.findViewById(R.id.popup_outside_layout);
        ListView listView = (ListView) activity.popupView.findViewById(R.id.popup_server_list);
        listView.setAdapter(activity.serverAdapter);
        // -1 is MATCH_PARENT for both sides, so the window covers the screen and its outside
        // layout catches taps around the panel.
        PopupWindow window = new PopupWindow(activity.popupView, -1, -1);
        window.setFocusable(true);
        // A background drawable lets the focusable window close on back and outside touches.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAtLocation((View) activity.findViewById(R.id.login_free_root), Gravity.BOTTOM, 0, 0);
        // Listeners are attached after showAtLocation, but that is still before any touch can
        // reach them.
        outsideLayout.setOnTouchListener(new PopupTouchListener(activity, window));
        window.setOnDismissListener(new PopupDismissListener(activity));
        listView.setOnItemClickListener(new ServerItemClickListener(activity));
        confirmButton.setOnClickListener(new ServerConfirmListener(activity, window));
        cancelButton.setOnClickListener(new ServerCancelListener(activity, window));
    }

    /**
     * 取出已加载的交易服务器列表并在后台继续处理
     */
    static void loadTradeServers(FMXLoginFreeActivity activity) {
        // The current list is copied into serverList as a fallback before the shared list is
        // cleared. The adapter reads the shared list, so it shows no rows until ServerLoadTask
        // refills it.
        activity.serverList.addAll(TraderHelpUtil.tradeServerList);
        TraderHelpUtil.tradeServerList.clear();
        // The download blocks, so it runs off the UI thread; its result arrives as message 5.
        new Thread(new ServerLoadTask(activity)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        String action = getIntent().getStringExtra("flag");
        if(action !=null && "1".endsWith(action) && showExpiredNotice){
            ToastUtils.show(this,"登录信息已失效!请重新登录");
            showExpiredNotice=false;
        }
        saveAccountBox = (CheckBox) findViewById(R.id.savepasswd);
        showPasswordBox = (CheckBox) findViewById(R.id.passwordVisibility);
        agreeBox = (CheckBox) findViewById(R.id.agreementCheckBox);
        tradeLoginButton = (Button) findViewById(R.id.trade_login);
        tradeLoginButton.setOnClickListener(this);
        agreementLink = (TextView) findViewById(R.id.agreement);
        agreementLink.setOnClickListener(new DisclaimerClickListener(this));
        accountEdit = (EditText) findViewById(R.id.account);
        passwordEdit = (EditText) findViewById(R.id.password);
        registerLink = (TextView) findViewById(R.id.registerLink);
        registerLink.setOnClickListener(new ServerListClickListener(this));
        //关闭按钮
        closeButton = (Button) findViewById(R.id.shade_close_login_btn);
        //登陆按钮
        loginButton = (Button) findViewById(R.id.login);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // 设置是否显示密码
        showPasswordBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        // A non-empty saved name for the current broker key ticks the save box and fills the
        // account field. An empty value leaves both cleared.
        if (FileReadAndWrite.readFiles(this, "save_loginname" + TraderHelpUtil.currBrokerKey).equals("")) {
            saveAccountBox.setChecked(false);
            accountEdit.setText("");
        } else {
            saveAccountBox.setChecked(true);
            accountEdit.setText(FileReadAndWrite.readFiles(this, "save_loginname" + TraderHelpUtil.currBrokerKey));
        }
        loadingDialog = new Dialog(this, R.style.dialog);
        loadingDialog.setContentView(R.layout.dialog_view);
        inflater = LayoutInflater.from(this);
        //登陆初始化
        TraderHelpUtil.tradeServerList.clear();
        TraderHelpUtil.view_page_index=1;
        TraderHelpUtil.IS_UAT = res.getBoolean(R.bool.is_uat);
        TraderHelpUtil.applicationPackageName = getApplication().getPackageName();
        // The broker key comes from resources. An empty key falls back to "TSCI". Otherwise the
        // prefix is the key in lower case plus an underscore, e.g. "ABC" gives "abc_".
        String tKey  = res.getString(R.string.Market_Server_Group_Key) ;
        if(tKey.equals("")){
            TraderHelpUtil.currBrokerKey = "TSCI";
            TraderHelpUtil.currBrokerPrefix = "tsci_";
        }else{
            TraderHelpUtil.currBrokerKey =tKey;
            TraderHelpUtil.currBrokerPrefix =tKey.toLowerCase()+"_";
        }
        // Key and prefix are written to files so later reads of the files see this broker.
        FileReadAndWrite.writeFiles(this, TraderHelpUtil.currBrokerKey, TraderHelpUtil.REAL_BROKER_KEY);
        FileReadAndWrite.writeFiles(this, TraderHelpUtil.currBrokerPrefix, TraderHelpUtil.REAL_BROKER_PREFIX);
        String fStr = TraderHelpUtil.currBrokerPrefix;
        // InitTask fetches servers over the network, so it must not run on the UI thread.
        // tradeDataSource and selectedServerIndex are not set until it finishes.
        new Thread(new InitTask(this)).start();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        // mDataManager is used by loginByThirdParty for every passport call.
        mDataManager = new DataManager(this,this);
    }

    /**
     * Cleared in onDestroy so that late handler messages do not touch the loading dialog after
     * destroy.
     */
    private boolean activityAlive = true;

    @Override
    protected void onDestroy() {
        activityAlive = false;
        // Any exception from dismissing is swallowed so destruction continues.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    // 更换股票账户对话框
    TradeLoginDialog changeAccountDialog;

    /**
     * 隐藏加载对话框
     */
    public final void dismissLoadingDialog2() {
        // The dialog is dismissed only while the activity is alive, not finishing and the dialog
        // is showing. Exceptions are ignored.
        if (activityAlive && !this.isFinishing() && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    // 服务器列表
    BaseAdapter serverAdapter = new ServerListAdapter(this);

    LoginResponse pendingLogin;

    /**
     * Each DataManager call here returns its result directly, so this must run off the UI thread.
     * It returns true when the passport login succeeds, even if the later unbind or price steps
     * fail. It returns false when the login fails, or when a needed bind fails after login info
     * was already saved.
     */
    protected final boolean loginByThirdParty(LoginResponse userInfo) {

        Req3Login req = new Req3Login();
        req.set_3rd_type("trade");
        // Third-party uid is the lower-case broker key, a dot and the app user id, e.g. "tsci.42";
        // the token is the MD5 of that same string.
        String t = TraderHelpUtil.currBrokerKey.toLowerCase() + "." + AppConfig.userId;
        req.set_3rd_uid(t);
        req.set_3rd_token(MD5.getMD5(t));
        Msg<Res3Login> retVal = mDataManager.loginBy3rd(req, new ReqParams(getParams_2()));
        IQDIILog.e("第三方登录", String.valueOf(retVal.getResult()));
        // A result of 1 is the only value treated as success.
        if (1 == retVal.getResult()) {
            IQDIILog.e("第三方登录session》》》》》》》》》》", String.valueOf(retVal.getT().getSession()));
            // Login info is reset and then saved before the market account branch, so a later bind
            // failure still leaves this passport stored.
            MarketUserManager.loginInfo.init();
            MarketUserManager.loginInfo.setLoginInfo("loged", "trade", retVal.getT(), retVal.getT().getUid(), "");
            MarketUserManager.saveMarketUserInfo(this);
            // Market type defaults to 0 and is raised to 2 only when the 30200 package is found
            // below.
            MarketUserManager.marketType =0;
            // The null check comes first so equals is never called on null.
            if (userInfo.userName == null || userInfo.userName.equals("")) {//市场账号为空
                MarketUserManager.marketType =0;
                Res3Login._3Rd_bind.HQ hq = retVal.getT().getPassport().get_3rd_bind().getHq();
                String uid = "";
                // An existing quote binding is removed with type "2601" and the upper-cased uid.
                // The outcome is only logged.
                if (hq != null && !hq.getUid().trim().equals("")) {
                    Req3Login req2 = new Req3Login();
                    req2.set_3rd_type("2601");
                    uid = hq.getUid().toUpperCase();
                    req2.set_3rd_uid(uid);
                    req2.set_3rd_token(MD5.getMD5(uid));
                    int r = mDataManager.unBind3rd(req2, new ReqParams(getParams_2())).getResult();
                    if (1 == r) {
                        IQDIILog.e("解除第三方绑定", "解除第三方绑定....成功");
                    } else {
                        IQDIILog.e("解除第三方绑定", "解除第三方绑定....失败！！！！！");
                    }
                }
                IQDIILog.e("市场账号为空", "userInfo.marketAccount:" + userInfo.userName);
            } else {//市场账号不为空
                String uid = retVal.getT().getUid();
                Res3Login._3Rd_bind.HQ hq = retVal.getT().getPassport().get_3rd_bind().getHq();
                String t2 = "";
                //绑定行情账号
                if (null == hq) {//行情账号未绑定-绑定行情账号
                    Req3Bind req3 = new Req3Bind();
                    req3.uid = uid;
                    req3._3rd_type = "2601";
                    t2 = TraderHelpUtil.currBrokerKey.toUpperCase() + "." + userInfo.userName;
                    req3._3rd_uid = t2;
                    req3._3rd_token = MD5.getMD5(userInfo.userName);
                    Msg<Res3Login> retVal2 = mDataManager.bindBy3rd(req3, new ReqParams(getParams_2()));
                    IQDIILog.e("第三方绑定", String.valueOf(retVal2.getResult()));
                    if (1 == retVal2.getResult()) {
                        // On success the bound quote uid replaces the passport uid for the price
                        // request.
                        uid = retVal2.getT().getPassport().get_3rd_bind().getHq().getUid();
                        IQDIILog.e("第三方绑定", "第三方绑定成功");
                    } else {
                        return false;
                    }
                } else {
                    // An already bound account reuses its quote uid.
                    uid = hq.getUid();
                }

                //获取行情服务包
                ReqParams params = new ReqParams(getParams_2());
                params.uid = uid;
                // The result of this price request is only logged.
                Msg<?> msg2 = mDataManager.getServerPrice(params);
                IQDIILog.e("行情服务包获取", String.valueOf(msg2.getResult()));
                Msg<GGT> serPrc = MarketUserManager.getServerPrice(new ReqParams(Utils.getCommonParams(getApplicationContext())));
                if (1 == serPrc.getResult()) {
                    // Any package with id "30200" sets market type 2; the loop stops at the first
                    // match.
                    for (GGT.MarketPackage pkInfo : serPrc.getT().getPkgs()) {
                        if (pkInfo.getId().equals("30200")) {
                            MarketUserManager.marketType =2;
                            break;
                        }
                    }
                } else {
                    IQDIILog.e("第三方绑定", "第三方绑定成功");
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * 处理登陆、交易登陆及关闭按钮的点击
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trade_login://交易登陆
                // The loading dialog is shown before the thread starts so it is visible while
                // TradeLoginTask runs.
                loadingDialog.show();
                new Thread(new TradeLoginTask(FMXLoginFreeActivity.this)).start();
                break;
            case R.id.login:// 登陆按钮
                // Both fields are trimmed, so a password of only spaces counts as empty.
                loginName = accountEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                if ("".equals(loginName) || "".equals(password)) {
                    // 如果账号或密码为空
                    Toast toast = Toast.makeText(this, R.string.string_trader_null, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // Login is refused until the agreement box is ticked.
                if (!agreeBox.isChecked()) {
                    // 未勾选已阅读协议链接
                    new AlertDialog.Builder(FMXLoginFreeActivity.this).setTitle("提示")
                            .setMessage("请阅读并同意下方条款").setPositiveButton("确定", new DismissDialogListener(this)).setCancelable(false).show();
                    return;
                }
                // Without a network connection only a toast is shown and no thread is started.
                boolean isnetwork = TraderHelpUtil.checkNetWorkStatus(this);
                if (isnetwork) {
                    new Thread(new LoginTask(FMXLoginFreeActivity.this)).start();
                } else {
                    ToastUtils.show(this, "网络连接异常");
                }
                break;
            case R.id.shade_close_login_btn://关闭
                finish();

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Back is consumed on key-down: it only closes the change-account dialog. Because super is
        // skipped, the base back handling does not run from here.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 屏蔽切换帐号对话框
                dismissChangeAccountDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are passed on to the active Facebook session so its login flow can finish;
        // without a session they are ignored.
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /** The link factory of the chosen server. */
    ResponseFactory tradeDataSource;

    /**
     * Runs on the UI thread and maps the login tasks' message codes to screen changes and dialogs
     * (0 logged in, 1 error, 2 no link, 3 progress, 5 server list fetched, 6 unknown failure).
     */
    static final class LoginHandler extends Handler {
        final FMXLoginFreeActivity activity;

        LoginHandler(FMXLoginFreeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Success resets the shared trade flags, opens the main screen and finishes this one,
            // so back does not return to login.
            case 0:
                activity.dismissLoadingDialog2();
                TraderHelpUtil.isLogout = false;
                TraderHelpUtil.tradeLoginState = 0;
                TraderHelpUtil.isTradePressed = true;
                FMXLoginMainActivity.isFirstBack = false;
                activity.startActivity(new Intent(activity, FMXMainActivity.class));
                activity.dismissChangeAccountDialog();
                activity.finish();
                break;
            case 1: {
                activity.dismissLoadingDialog2();
                String errorCode = msg.getData().getString("errorCode");
                String message = msg.getData().getString("errorMessage");
                activity.dismissChangeAccountDialog();
                // Only an empty message falls back to the error code. A null message is passed
                // through unchanged.
                ErrDialog.showMessage(activity, "".equals(message) ? errorCode : message, 0);
                break;
            }
            case 2:
                activity.dismissLoadingDialog2();
                Toast.makeText(activity, R.string.net_work_fail, Toast.LENGTH_SHORT).show();
                // The shared factory is dropped and rebuilt for the committed server index, so the
                // next attempt gets a new link.
                ResponseFactory.instance = null;
                activity.tradeDataSource = ResponseFactory.getInstance(TraderHelpUtil.serverIndex);
                break;
            case 3:
                activity.showChangeAccountDialog("正在登录....");
                break;
            case 5:
                // This uses the base class dismiss, not dismissLoadingDialog2.
                activity.dismissLoadingDialog();
                if (TraderHelpUtil.tradeServerList != null && TraderHelpUtil.tradeServerList.size() > 0) {
                    // The popup opens with the committed server checked, not an earlier
                    // unconfirmed pick.
                    activity.selectedServerIndex = TraderHelpUtil.serverIndex;
                    activity.serverAdapter.notifyDataSetChanged();
                    showServerPopup(activity);
                } else {
                    ToastUtils.show(activity, "更新失败");
                }
                break;
            case 6:
                activity.dismissLoadingDialog2();
                activity.dismissChangeAccountDialog();
                ToastUtils.show(activity, "登录失败");
                break;
            default:
                break;
            }
        }
    }

    /** Rows of the server popup: one radio button per server, the chosen one checked. */
    static final class ServerListAdapter extends BaseAdapter {
        final FMXLoginFreeActivity activity;

        ServerListAdapter(FMXLoginFreeActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // Rows come straight from the shared static list, not from serverList.
            return TraderHelpUtil.tradeServerList.size();
        }

        @Override
        public Object getItem(int position) {
            return TraderHelpUtil.tradeServerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder(activity);
                // Each row is a bare RadioButton that is also the name view. It is neither
                // focusable nor clickable, so taps go to the ListView's item listener.
                holder.radioButton = new RadioButton(activity);
                holder.radioButton.setFocusable(false);
                holder.radioButton.setClickable(false);
                holder.nameView = holder.radioButton;
                convertView = holder.radioButton;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(TraderHelpUtil.tradeServerList.get(position).serverName);
            // Only the row equal to selectedServerIndex is checked, so the adapter must be
            // notified whenever that index changes.
            holder.radioButton.setChecked(position == activity.selectedServerIndex);
            return convertView;
        }
    }

    /** Closes the server popup on a tap outside its panel. */
    static final class PopupTouchListener implements View.OnTouchListener {
        final FMXLoginFreeActivity activity;
        final PopupWindow window;

        PopupTouchListener(FMXLoginFreeActivity activity, PopupWindow window) {
            this.activity = activity;
            this.window = window;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                window.dismiss();
            }
            // Every touch on the outside layout is consumed; the popup closes on finger up.
            return true;
        }
    }

    /** Closing the server popup forgets a choice not confirmed. */
    static final class PopupDismissListener implements PopupWindow.OnDismissListener {
        final FMXLoginFreeActivity activity;

        PopupDismissListener(FMXLoginFreeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            // Confirm writes serverIndex before it dismisses, so after a confirm this keeps the
            // new choice; cancel or an outside tap restores the old one.
            activity.selectedServerIndex = TraderHelpUtil.serverIndex;
        }
    }

    /** Marks the tapped server. */
    static final class ServerItemClickListener implements AdapterView.OnItemClickListener {
        final FMXLoginFreeActivity activity;

        ServerItemClickListener(FMXLoginFreeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list is redrawn only when the pick actually changes.
            if (position != activity.selectedServerIndex) {
                activity.selectedServerIndex = position;
                activity.serverAdapter.notifyDataSetChanged();
            }
        }
    }

    /** Takes the marked server: index and address saved, a new link factory for it. */
    static final class ServerConfirmListener implements View.OnClickListener {
        final FMXLoginFreeActivity activity;
        final PopupWindow window;

        ServerConfirmListener(FMXLoginFreeActivity activity, PopupWindow window) {
            this.activity = activity;
            this.window = window;
        }

        @Override
        public void onClick(View view) {
            // The pick is committed first because the lookup, the saved address, the new factory
            // and onDismiss all read serverIndex.
            TraderHelpUtil.serverIndex = activity.selectedServerIndex;
            ServerInfo info = TraderHelpUtil.tradeServerList.get(TraderHelpUtil.serverIndex);
            FileReadAndWrite.writeFiles(activity, info.serverName, "server_name");
            FileReadAndWrite.writeFiles(activity, info.serverIp + ":" + info.serverPort, TraderHelpUtil.IP_PORT);
            // The shared instance is cleared before getInstance is called for the new index.
            ResponseFactory.instance = null;
            activity.tradeDataSource = ResponseFactory.getInstance(TraderHelpUtil.serverIndex);
            window.dismiss();
        }
    }

    /** Closes the server popup without a change. */
    static final class ServerCancelListener implements View.OnClickListener {
        final FMXLoginFreeActivity activity;
        final PopupWindow window;

        ServerCancelListener(FMXLoginFreeActivity activity, PopupWindow window) {
            this.activity = activity;
            this.window = window;
        }

        @Override
        public void onClick(View view) {
            window.dismiss();
        }
    }

    /** Downloads the server list again; message 5 reports it. */
    static final class ServerLoadTask implements Runnable {
        final FMXLoginFreeActivity activity;

        ServerLoadTask(FMXLoginFreeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // This runs on a background thread and reads the server list over the network.
            TraderHelpUtil.getServerInfo(activity.res, activity);
            // If the download left the list empty, the copy saved by loadTradeServers is put back
            // so the popup still has servers.
            if (TraderHelpUtil.tradeServerList.isEmpty()) {
                TraderHelpUtil.tradeServerList.addAll(activity.serverList);
            }
            activity.handler.sendEmptyMessage(5);
        }
    }

    /** Loads the server list and the link factory of the saved (else the first) server. */
    static final class InitTask implements Runnable {
        final FMXLoginFreeActivity activity;

        InitTask(FMXLoginFreeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            TraderHelpUtil.getServerInfo(activity.res, activity);
            // The saved index is read from a file keyed by the broker key.
            int saved = TraderHelpUtil.getInt(FileReadAndWrite.readFiles(activity, TraderHelpUtil.SERVICE_INDEX + TraderHelpUtil.currBrokerKey), 0, 10);
            // An index at or beyond the list size falls back to 0, e.g. a saved 3 with two servers
            // gives 0.
            TraderHelpUtil.serverIndex = saved < TraderHelpUtil.tradeServerList.size() ? saved : 0;
            activity.selectedServerIndex = TraderHelpUtil.serverIndex;
            activity.tradeDataSource = ResponseFactory.getInstance(TraderHelpUtil.serverIndex);
        }
    }

    /** The "交易登陆" button: logs in with the account and password typed in. */
    static final class TradeLoginTask implements Runnable {
        final FMXLoginFreeActivity activity;

        TradeLoginTask(FMXLoginFreeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.loginName = activity.accountEdit.getText().toString().trim();
            activity.password = activity.passwordEdit.getText().toString().trim();
            // LoginTask runs on this same background thread, not on a new one.
            new LoginTask(activity).run();
        }
    }
}
