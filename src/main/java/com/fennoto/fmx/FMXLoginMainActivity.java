/*
 * Runs the login screen for a trading account: onCreate sets the broker key, loads the server
 * list, picks server 0, restores a remembered user name and wires the listeners. A tap on the
 * login button checks the input, then starts TradeLoginTask, which sends the request on a worker
 * thread. The outcome goes back to the UI thread as what codes to LoginMainHandler through
 * messageHandler. On success the task saves the server and user name, starts the session, and may
 * run thirdPartyLogin to set up market-data access. State is shared through static TraderHelpUtil
 * fields (serverIndex, tradeServerList, currBrokerKey) and through fields read by the worker
 * threads.
 */
package com.fennoto.fmx;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.RadioButton;
import com.fennoto.fmx.net.DataConverter;
import java.util.HashMap;
import java.util.Map;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.fennoto.fmx.net.ResponseFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles clicks only for the login button. Long clicks return false, so they are never consumed
 * here.
 */
public class FMXLoginMainActivity extends TradeBaseActivity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Built from ResponseFactory.getInstance for TraderHelpUtil.serverIndex: in onCreate, in
     * InitTask and again on popup confirm. While it is null, TradeLoginTask sends message 2 and
     * makes no request.
     */
    ResponseFactory serverConfig;
    protected static boolean isFirstBack;

    LayoutInflater inflater;
    LoginResponse userInfo;
    /**
     * Holds the server chosen in the popup but not yet applied. The adapter checks this row, and
     * ConfirmButtonListener copies it to TraderHelpUtil.serverIndex. onCreate sets it to 0.
     */
    int defaultServerIndex;
    /**
     * Set from the trimmed text fields in onClick before TradeLoginTask starts, and read by that
     * task on its own thread.
     */
    String username;
    String password;
    EditText usernameEdit;
    EditText passwordEdit;
    CheckBox rememberUsernameBox;
    private CheckBox passwordVisibleBox;
    private CheckBox agreementCheckBox;
    private Button loginButton;
    TextView serverNameText;
    PopupWindow popupWindow;
    View popupView;
    /**
     * Filled only by reloadServerList, which appends to it and never clears it.
     * ServerSelectAdapter reads TraderHelpUtil.tradeServerList instead.
     */
    List<ServerInfo> serverList;
    @SuppressLint("HandlerLeak")
    Handler messageHandler;

    BaseAdapter serverAdapter;

    private InputMethodManager inputMethodManager;
    private LinearLayout rootLayout;
    private RelativeLayout backgroundLayout;
    private TextView titleText;
    private int screenHeight;
    private TextView registerLink;

    /**
     * The handler and adapter are made at construction time, so they already exist before onCreate
     * wires the listeners and the popup uses the adapter.
     */
    public FMXLoginMainActivity() {
        username = "";
        password = "";
        serverList = new ArrayList<ServerInfo>();
        messageHandler = new LoginMainHandler(this);
        serverAdapter = new ServerSelectAdapter(this);
    }

    /**
     * 选择服务器的弹出窗口
     */
    static void showServerPopup(FMXLoginMainActivity activity) {
        // A new view and PopupWindow are built on each call. The width and height of -1 mean match
        // parent, so the popup covers the window. The focusable flag and background drawable let a
        // touch outside or the back key dismiss it.
        activity.popupView = activity.inflater.inflate(R.layout.ly_fmx_trade_popwindow_servers_change, null);
        Button cancelButton = (Button) activity.popupView.findViewById(R.id.server_popup_left_button);
        Button confirmButton = (Button) activity.popupView.findViewById(R.id.server_popup_right_button);
        LinearLayout contentLayout = (LinearLayout) activity.popupView.findViewById(R.id.popup_content_layout);
        LinearLayout outsideLayout = (LinearLayout) activity.popupView.findViewById(R.id.popup_outside_layout);
        TextView popupTitleText = (TextView) activity.popupView.findViewById(R.id.popup_title_text);
        TextView dividerText = (TextView) activity.popupView.findViewById(R.id.popup_divider_text);
        ListView serverListView = (ListView) activity.popupView.findViewById(R.id.popup_server_list);
        serverListView.setAdapter(activity.serverAdapter);
        activity.popupWindow = new PopupWindow(activity.popupView, -1, -1);
        activity.popupWindow.setFocusable(true);
        activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is anchored to the root title layout with bottom gravity. Because it is full
        // size, the anchor only gives it a window to attach to.
        activity.popupWindow.showAtLocation((View) activity.findViewById(R.id.activity_login_main_titlelayout), Gravity.BOTTOM, 0, 0);
        // Uses the same theme test as changeTheme: theme 1 gets one set of button, panel and
        // divider styles, and any other value gets the second set.
        if (1 == mSharePreferenceUtil.getCurrentTheme()) {
            cancelButton.setBackgroundResource(2130837553);
            confirmButton.setBackgroundResource(2130838184);
            contentLayout.setBackgroundResource(R.color.order_canle_default);
            popupTitleText.setTextColor(activity.getResources().getColor(R.color.order_canle_default_blue));
            dividerText.setBackgroundResource(2130838009);
        } else {
            cancelButton.setBackgroundResource(2130837583);
            confirmButton.setBackgroundResource(2130838183);
            contentLayout.setBackgroundResource(R.color.order_canle_default_blue);
            popupTitleText.setTextColor(activity.getResources().getColor(R.color.order_canle_select));
            dividerText.setBackgroundResource(2130838010);
        }
        // The listeners are attached after showAtLocation. Each one keeps the activity so it can
        // reach popupWindow, defaultServerIndex and serverNameText.
        outsideLayout.setOnTouchListener(new PopupOutsideTouchListener(activity));
        activity.popupWindow.setOnDismissListener(new PopupDismissListener(activity));
        serverListView.setOnItemClickListener(new ServerItemClickListener(activity));
        cancelButton.setOnClickListener(new CancelButtonListener(activity));
        confirmButton.setOnClickListener(new ConfirmButtonListener(activity));
    }

    /**
     * Moves the current entries into serverList, then empties the shared list. Until
     * ServerListTask refills it and sends message 4, the adapter's getCount is 0 and the popup
     * shows no rows.
     */
    static void reloadServerList(FMXLoginMainActivity activity) {
        activity.serverList.addAll(TraderHelpUtil.tradeServerList);
        TraderHelpUtil.tradeServerList.clear();
        new Thread(new ServerListTask(activity)).start();
    }

    /**
     * Makes blocking network calls, so it runs on the login worker thread. It returns false only
     * when the first login or a needed bind fails. A failed unbind or price query is only logged
     * and still returns true.
     */
    protected final boolean thirdPartyLogin(LoginResponse loginResponse) {
        Msg<Res3Login> aMsg;
        Req3Login req3Login = new Req3Login();
        req3Login.set_3rd_type("trade");
        // The uid is the lowercased broker key, a dot and the client id, so key "TSCI" gives
        // "tsci.<clientId>". The token is the MD5 of that whole string.
        String brokercharged = TraderHelpUtil.currBrokerKey.toLowerCase();
        String _3rd_uid = brokercharged + "." + AppConfig.clientId;
        req3Login.set_3rd_uid(_3rd_uid);
        String _3rd_token = MD5.getMD5(_3rd_uid);
        req3Login.set_3rd_token(_3rd_token);
        aMsg = mDataManager.loginBy3rd(req3Login, new ReqParams(getParams_2()));

        IQDIILog.e("第三方登录", String.valueOf(aMsg.getResult()));

        // A result of 1 means success. Any other value ends the method before any shared login
        // state changes.
        if (1 != aMsg.getResult())
            return false;
        else {

            IQDIILog.e("第三方登录session》》》》》》》》》》", String.valueOf(aMsg.getT().getSession() != null));

            // The shared login info is reset before the new response is stored, then saved. This
            // happens before any bind work, so it stays even if a later step returns false.
            MarketUserManager.loginInfo.init();
            MarketUserManager.loginInfo.setLoginInfo("loged", "trade", aMsg.getT(), aMsg.getT().getUid(), "");
            MarketUserManager.saveMarketUserInfo(this);

            // marketType starts at 0 and becomes 2 only if the package query below finds id
            // "30200".
            MarketUserManager.marketType = 0;
            // With no account name, an existing market binding is removed instead of a new one
            // being created.
            if (loginResponse.userName == null || loginResponse.userName.equals("")) {
                // 先解除
                MarketUserManager.marketType = 0;
                Res3Login._3Rd_bind.HQ hqInfo = aMsg.getT().getPassport().get_3rd_bind().getHq();
                // Unbinds only when the bound uid is not blank after trimming. The request uses
                // type "2601", the uppercased uid, and the MD5 of that uid as token.
                if (hqInfo != null && !hqInfo.getUid().trim().equals("")) {
                    Req3Login unbindReq = new Req3Login();
                    unbindReq.set_3rd_type("2601");
                    String _3rd_uid2 = hqInfo.getUid().toUpperCase();
                    unbindReq.set_3rd_uid(_3rd_uid2);
                    unbindReq.set_3rd_token(MD5.getMD5(_3rd_uid2));
                    Msg<Res3Login> unbindRet = mDataManager.unBind3rd(unbindReq, new ReqParams(getParams_2()));
                    if (1 == unbindRet.getResult()) {
                        IQDIILog.e("解除第三方绑定", "解除第三方绑定....成功");
                    } else
                        IQDIILog.e("解除第三方绑定", "解除第三方绑定....失败！！！！！");
                }
                IQDIILog.e("市场账号为空", "userInfo.marketAccount:" + loginResponse.userName);
            } else {
                // 第三方绑定,未绑定则需绑定后再查询行情包
                String tradeUid = aMsg.getT().getUid();
                Req3Bind req3Bind;
                String marketUid;
                // An existing binding is reused. Otherwise a new one is made whose uid is the
                // uppercased broker key, a dot and the account name (for example "TSCI.12345"),
                // with the MD5 of the account name alone as token.
                if (aMsg.getT().getPassport().get_3rd_bind().getHq() != null) {
                    marketUid = aMsg.getT().getPassport().get_3rd_bind().getHq().getUid();
                    // 第三方已绑定
                } else {
                    // 第三方未绑定,绑定
                    req3Bind = new Req3Bind();
                    req3Bind.uid = tradeUid;
                    req3Bind._3rd_type = "2601";
                    String _3rd_uid2 = TraderHelpUtil.currBrokerKey.toUpperCase();
                    req3Bind._3rd_uid = _3rd_uid2 + "." + loginResponse.userName;
                    req3Bind._3rd_token = MD5.getMD5(loginResponse.userName);
                    Msg<Res3Login> bind3rdRet = mDataManager.bindBy3rd(req3Bind, new ReqParams(getParams_2()));

                    IQDIILog.e("第三方绑定", String.valueOf(bind3rdRet.getResult()));

                    // A failed bind returns false with marketType still 0, but the login info
                    // saved above stays in place.
                    if (1 != bind3rdRet.getResult()) {
                        return false;
                    }
                    // After a successful bind, the market uid is read from the bind response.
                    marketUid = bind3rdRet.getT().getPassport().get_3rd_bind().getHq().getUid();
                    IQDIILog.e("第三方绑定", "第三方绑定成功");
                }

                // 设置共用参数
                ReqParams reqParams = new ReqParams(getParams_2());
                // The per-account price query uses the market uid. Its result is only logged, and
                // the separate query below decides marketType.
                reqParams.uid = marketUid;

                Msg<GGT> aMsg_GGT_seperate = mDataManager.getServerPrice(reqParams);

                IQDIILog.e("行情服务包获取", String.valueOf(aMsg_GGT_seperate.getResult()));

                // Queried with the common app parameters rather than the market uid. If the result
                // is not 1, marketType stays 0.
                Msg<GGT> aMsg_GGT = MarketUserManager.getServerPrice(new ReqParams(Utils.getCommonParams(getApplicationContext())));
                if (aMsg_GGT.getResult() == 1) {
                    Iterator<GGT.MarketPackage> iterator = aMsg_GGT.getT().getPkgs().iterator();
                    while (iterator.hasNext()) {
                        // The first package with id "30200" sets marketType to 2 and ends the
                        // scan. Without a match it stays 0.
                        if (iterator.next().getId().equals("30200")) {
                            MarketUserManager.marketType = 2;
                            break;
                        }
                    }
                } else {
                    IQDIILog.e("第三方绑定", "第三方绑定成功");
                }
            }
            return true;
        }
    }

    /*
     * 换肤
     */
    @Override
    public void changeTheme() {
        // Theme 1 sets light text on dark backgrounds, and any other value sets dark text on light
        // ones. onResume calls this, so the palette follows a theme change each time the screen
        // returns.
        if (1 == mSharePreferenceUtil.getCurrentTheme()) {

            // 主布局 背景
            rootLayout.setBackgroundColor(Color.parseColor("#101318"));
            backgroundLayout.setBackgroundResource(R.drawable.background);

            // 标题
            titleText.setTextColor(Color.parseColor("#ffffff"));
            // 用户名输入框背景
            usernameEdit.setBackgroundResource(R.drawable.login_input_bg_night);
            usernameEdit.setTextColor(Color.parseColor("#ffffff"));

            // 密码输入框背景
            passwordEdit.setBackgroundResource(R.drawable.login_input_bg_night);
            passwordEdit.setTextColor(Color.parseColor("#ffffff"));

            serverNameText.setTextColor(Color.parseColor("#ffffff"));

            registerLink.setTextColor(Color.parseColor("#ffffff"));

        } else {
            registerLink.setTextColor(Color.parseColor("#000000"));
            serverNameText.setTextColor(Color.parseColor("#000000"));
            passwordEdit.setTextColor(Color.parseColor("#000000"));
            passwordEdit.setBackgroundResource(R.drawable.login_input_bg_selector);
            usernameEdit.setTextColor(Color.parseColor("#000000"));
            usernameEdit.setBackgroundResource(R.drawable.login_input_bg_selector);
            titleText.setTextColor(Color.parseColor("#000000"));
            backgroundLayout.setBackgroundResource(2130837857);
            rootLayout.setBackgroundResource(R.color.white);
        }
    }

    /**
     * 监听事件处理逻辑
     */
    @Override
    public void onClick(View view) {
        // Only the login button is registered with this listener. Any other id falls through to
        // default and does nothing.
        switch (view.getId()) {
            /** 登录 */
            case R.id.activity_login_main_login_button:
                // Both values are trimmed, so input of only spaces counts as empty and shows the
                // warning toast without starting a login.
                username = usernameEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                if ("".equals(username) || "".equals(password)) {
                    Toast toast = Toast.makeText(this, R.string.input_warn, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    if (!agreementCheckBox.isChecked()) {
                        // The dialog cannot be cancelled, so only its positive button closes it,
                        // and no login starts.
                        new AlertDialog.Builder(this).setTitle("提示").setMessage("请阅读并同意下方条款").setPositiveButton("确定", new DismissDialogListener(this)).setCancelable(false).show();
                    } else {
                        // The login runs on a new thread because it does network I/O. Without a
                        // connection only a toast is shown.
                        if (TraderHelpUtil.checkNetWorkStatus(this)) {
                            new Thread(new TradeLoginTask(this)).start();
                        } else {
                            ToastUtils.show(this, "网络连接异常");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_main);
        inflater = LayoutInflater.from(this);

        // Cleared before getServerInfo refills it below. The later get(serverIndex) call needs at
        // least one entry to be loaded by then.
        TraderHelpUtil.tradeServerList.clear();

        TraderHelpUtil.view_page_index = 1;
        TraderHelpUtil.IS_UAT = res.getBoolean(R.bool.is_uat);
        TraderHelpUtil.applicationPackageName = getApplication().getPackageName();

        // An empty broker_key falls back to "TSCI" and "tsci_". Otherwise a key such as "ABC"
        // gives the prefix "abc_".
        String brokerKey = res.getString(R.string.broker_key);
        if (brokerKey.equals("")) {
            TraderHelpUtil.currBrokerKey = "TSCI";
            TraderHelpUtil.currBrokerPrefix = "tsci_";
        } else {
            TraderHelpUtil.currBrokerKey = brokerKey;
            TraderHelpUtil.currBrokerPrefix = brokerKey.toLowerCase() + "_";
        }

        // 将券商Key值持久化
        FileReadAndWrite.writeFiles(FMXLoginMainActivity.this, TraderHelpUtil.currBrokerKey, TraderHelpUtil.REAL_BROKER_KEY);
        FileReadAndWrite.writeFiles(FMXLoginMainActivity.this, TraderHelpUtil.currBrokerPrefix, TraderHelpUtil.REAL_BROKER_PREFIX);
        String currBrokerPrefix = TraderHelpUtil.currBrokerPrefix;

        // InitTask reads TraderHelpUtil.serverIndex when it runs. serverConfig is also assigned on
        // the UI thread below, so the field holds whichever assignment comes last.
        new Thread(new InitTask(this)).start();

        rootLayout = (LinearLayout) findViewById(R.id.activity_login_main_titlelayout);
        backgroundLayout = (RelativeLayout) findViewById(R.id.activity_login_main_relativelayout);
        titleText = (TextView) findViewById(R.id.account_login_title);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        /** 记住用户名选择器 */
        rememberUsernameBox = (CheckBox) findViewById(R.id.activity_login_main_checkbox);
        passwordVisibleBox = (CheckBox) findViewById(R.id.activity_login_main_show_password_checkbox);
        agreementCheckBox = (CheckBox) findViewById(R.id.activity_login_main_agreement_checkbox);

        registerLink = (TextView) findViewById(R.id.activity_login_main_register);
        registerLink.setOnClickListener(new DisclaimerClickListener(this));

        /** 用户名输入框 */
        usernameEdit = (EditText) findViewById(R.id.activity_login_main_username_edittext);

        /** 密码输入框 */
        passwordEdit = (EditText) findViewById(R.id.activity_login_main_password_edittext);

        /** 服务器 */
        serverNameText = (TextView) findViewById(R.id.activity_login_main_server_textview);
        // Fills TraderHelpUtil.tradeServerList, and index 0 of that list becomes the starting
        // server.
        TraderHelpUtil.getServerInfo(res, this);

        defaultServerIndex = 0;
        // 加载默认服务器
        TraderHelpUtil.serverIndex = defaultServerIndex;
        ServerInfo serverInfo = TraderHelpUtil.tradeServerList.get(TraderHelpUtil.serverIndex);
        serverConfig = ResponseFactory.getInstance(TraderHelpUtil.serverIndex);
        // The trailing space matches the text that ConfirmButtonListener sets.
        serverNameText.setText(serverInfo.serverName + " ");

        serverNameText.setOnClickListener(new ServerListClickListener(this));
        /** 登录按钮 */
        loginButton = (Button) findViewById(R.id.activity_login_main_login_button);
        loginButton.setOnClickListener(this);

        // 默认设置为密文
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordVisibleBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        // The remembered name is stored under "save_loginname" plus the broker key, such as
        // "save_loginnameTSCI". An empty value means nothing is remembered, so the box is
        // unchecked.
        if (FileReadAndWrite.readFiles(FMXLoginMainActivity.this, "save_loginname" + TraderHelpUtil.currBrokerKey).equals("")) {
            rememberUsernameBox.setChecked(false);
            usernameEdit.setText("");
            System.out.println(">>>>>>>>>>>   usernamecheck :set false");
        } else {
            rememberUsernameBox.setChecked(true);
            usernameEdit.setText(FileReadAndWrite.readFiles(FMXLoginMainActivity.this, "save_loginname" + TraderHelpUtil.currBrokerKey));
            System.out.println(">>>>>>>>>>>   usernamecheck :set true");
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;

        // thirdPartyLogin calls mDataManager, so this must be set before any login thread runs.
        mDataManager = new DataManager(this, this);
        mBaseApplaction.removeTradeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handed to backKeyDown from the base activity.
        return backKeyDown(keyCode, event);
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes back: it reapplies the theme, clears the password and
        // reloads the remembered name, which TradeLoginTask may have rewritten or emptied.
        changeTheme();
        passwordEdit.setText("");
        if (FileReadAndWrite.readFiles(FMXLoginMainActivity.this, "save_loginname" + TraderHelpUtil.currBrokerKey).equals("")) {
            rememberUsernameBox.setChecked(false);
            usernameEdit.setText("");
        } else {
            rememberUsernameBox.setChecked(true);
            usernameEdit.setText(FileReadAndWrite.readFiles(FMXLoginMainActivity.this, "save_loginname" + TraderHelpUtil.currBrokerKey));
        }
    }

    /** Rows of the server popup: one radio button per server, the chosen one checked. */
    static final class ServerSelectAdapter extends BaseAdapter {
        final FMXLoginMainActivity activity;

        ServerSelectAdapter(FMXLoginMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // Counts the shared static list, so it changes whenever reloadServerList or
            // getServerInfo changes that list.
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
            // Reuses the recycled row only when it is a RadioButton, and otherwise makes a new
            // one.
            RadioButton row = convertView instanceof RadioButton ? (RadioButton) convertView : new RadioButton(activity);
            // The row is neither focusable nor clickable, so taps reach the ListView's item-click
            // listener instead of the radio button.
            row.setFocusable(false);
            row.setClickable(false);
            row.setText(TraderHelpUtil.tradeServerList.get(position).serverName);
            // The checked row is the pending defaultServerIndex, not TraderHelpUtil.serverIndex,
            // so a choice shows in the popup before it is confirmed.
            row.setChecked(position == activity.defaultServerIndex);
            return row;
        }
    }

    /** Closes the server popup without changing the server. */
    static final class CancelButtonListener implements View.OnClickListener {
        final FMXLoginMainActivity activity;

        CancelButtonListener(FMXLoginMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.popupWindow.dismiss();
        }
    }

    /** Takes the server chosen in the popup: name shown, index kept, a new link factory for it. */
    static final class ConfirmButtonListener implements View.OnClickListener {
        final FMXLoginMainActivity activity;

        ConfirmButtonListener(FMXLoginMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Applies the pending choice to the global index. It saves the server name and
            // "host:port" under keys with no broker suffix, which TradeLoginTask copies to
            // suffixed keys after a successful login.
            TraderHelpUtil.serverIndex = activity.defaultServerIndex;
            ServerInfo info = TraderHelpUtil.tradeServerList.get(TraderHelpUtil.serverIndex);
            activity.serverNameText.setText(info.serverName + " ");
            FileReadAndWrite.writeFiles(activity, info.serverName, "server_name");
            FileReadAndWrite.writeFiles(activity, info.serverIp + ":" + info.serverPort, TraderHelpUtil.IP_PORT);
            // ResponseFactory.instance is cleared before getInstance is called, so serverConfig is
            // rebuilt for the newly chosen index.
            ResponseFactory.instance = null;
            activity.serverConfig = ResponseFactory.getInstance(TraderHelpUtil.serverIndex);
            activity.popupWindow.dismiss();
        }
    }

    /** Downloads the server list again; message 4 reports the outcome. */
    static final class ServerListTask implements Runnable {
        final FMXLoginMainActivity activity;

        ServerListTask(FMXLoginMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Runs off the UI thread. Message 4 is sent when getServerInfo returns, whatever it
            // loaded.
            TraderHelpUtil.getServerInfo(activity.res, activity);
            activity.messageHandler.sendEmptyMessage(4);
        }
    }

    /** Starts the link factory of the chosen server off the UI thread. */
    static final class InitTask implements Runnable {
        final FMXLoginMainActivity activity;

        InitTask(FMXLoginMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Only assigns serverConfig. A login started before this finishes sees null and gets
            // message 2.
            activity.serverConfig = ResponseFactory.getInstance(TraderHelpUtil.serverIndex);
        }
    }

    /**
     * Logs in with the typed account and password; the outcome goes to LoginMainHandler
     * (0 success, 1 error, 2 no link, 3 progress, 6 unknown failure, 7 password change).
     */
    static final class TradeLoginTask implements Runnable {
        final FMXLoginMainActivity activity;

        TradeLoginTask(FMXLoginMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Without a factory no request is built. Message 2 is sent and the task ends.
            if (activity.serverConfig == null) {
                activity.messageHandler.sendEmptyMessage(2);
                return;
            }
            // Message 3 goes out before the blocking request so the handler can show progress.
            activity.messageHandler.sendEmptyMessage(3);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userID", activity.username);
            params.put("userPWD", activity.password);
            // The request is built from a map with the keys "userID" and "userPWD", and the reply
            // is converted to LoginResponse. The result is stored in userInfo.
            LoginResponse login = DataConverter.convert(activity.serverConfig.buildRequest(params), LoginResponse.class);
            activity.userInfo = login;
            // Codes "1" and "-28" both count as success. The server name, host and port, and index
            // are copied under keys suffixed with the broker key, such as "server_nameTSCI".
            if ("1".equals(login.code) || "-28".equals(login.code)) {
                FileReadAndWrite.writeFiles(activity, FileReadAndWrite.readFiles(activity, "server_name"), "server_name" + TraderHelpUtil.currBrokerKey);
                FileReadAndWrite.writeFiles(activity, FileReadAndWrite.readFiles(activity, TraderHelpUtil.IP_PORT), TraderHelpUtil.IP_PORT + TraderHelpUtil.currBrokerKey);
                FileReadAndWrite.writeFiles(activity, String.valueOf(TraderHelpUtil.serverIndex), TraderHelpUtil.SERVICE_INDEX + TraderHelpUtil.currBrokerKey);
                // Saves the name only if the remember box is checked. Otherwise it saves an empty
                // string, which onCreate and onResume treat as not remembered.
                FileReadAndWrite.writeFiles(activity, activity.rememberUsernameBox.isChecked() ? activity.username : "",
                        "save_loginname" + TraderHelpUtil.currBrokerKey);
                // The session starts before the branch, so it is open for both message 7 and
                // message 0.
                AppConfig.startSession(login);
                // Code "-28" or extra "0" sends message 7 and skips thirdPartyLogin. Otherwise
                // thirdPartyLogin runs and message 0 is sent whatever it returns.
                if ("-28".equals(login.code) || "0".equals(login.extra)) {
                    activity.messageHandler.sendEmptyMessage(7);
                } else {
                    activity.thirdPartyLogin(login);
                    activity.messageHandler.sendEmptyMessage(0);
                }
            } else if (login.message != null && login.code != null) {
                // The Bundle keys "errorMessage" and "errorCode" are what the handler reads for
                // message 1.
                Message msg = Message.obtain();
                msg.what = 1;
                Bundle b = new Bundle();
                b.putString("errorMessage", login.message);
                b.putString("errorCode", login.code);
                msg.setData(b);
                activity.messageHandler.sendMessage(msg);
            } else {
                activity.messageHandler.sendEmptyMessage(6);
            }
        }
    }
}
