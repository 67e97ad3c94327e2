/*
 * Shows the trade settings screen: a one-row list whose only entry opens PwdActivity, and a back
 * button that returns to the screen named by the "name" extra. getData builds the row maps that
 * MyListViewAdapter reads. The adapter also gets this activity as its context and as the object
 * its getView locks on. The back button reuses the Intent that started this activity, so that
 * Intent must carry a "name" string extra.
 */
package com.velverio.iqdii.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.velverio.iqdii.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeSetting extends TradeBaseActivity {

    private Button btn_back;
    private ListView mListView;
    private MyListViewAdapter mMyAdapter;

    /**
     * Each map needs the keys "text" and "image" holding resource ids, because the adapter reads
     * exactly these two, and list order sets the positions checked in the click listener.
     */
    public List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("text", R.string.change_login_pwd);// 修改的内容
        map.put("image", R.drawable.setting_right_inco);// 修改的图片
        list.add(map);
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_trade_settting);

        List<Map<String, Object>> list = getData();
        mListView = (ListView) findViewById(R.id.lv_password);
        mMyAdapter = new MyListViewAdapter(TradeSetting.this,
                TradeSetting.this, list);
        mListView.setAdapter(mMyAdapter);
        mListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Position 0 is the change-password row that getData builds first; any
                        // other position does nothing.
                        if (position == 0) {
                            Intent i_changepwd = new Intent();
                            i_changepwd.setClass(TradeSetting.this,
                                    PwdActivity.class);
                            startActivity(i_changepwd);
                        }
                    }
                });
        btn_back = (Button) findViewById(R.id.btn_back_holding);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The incoming Intent is retargeted rather than replaced, so every extra it
                // carried, "name" included, goes along to the screen it returns to.
                Intent intent2 = getIntent();
                String name = intent2.getExtras().getString("name");

                // For example, "today_trade" retargets to TodayTrade, while a value that matches
                // no branch leaves the Intent's existing target as it was before it is started.
                if (name.equals("holding")) {
                    intent2.setClass(TradeSetting.this, HoldingActivity.class);
                } else if (name.equals("down_order")) {
                    intent2.setClass(TradeSetting.this, DownOrderActivity.class);
                } else if (name.equals("today_order")) {
                    intent2.setClass(TradeSetting.this, TodayOrder.class);
                } else if (name.equals("today_trade")) {
                    intent2.setClass(TradeSetting.this, TodayTrade.class);
                } else if (name.equals("history_order")) {
                    intent2.setClass(TradeSetting.this, HistoryOrder.class);
                } else if (name.equals("history_trade")) {
                    intent2.setClass(TradeSetting.this, HistoryTrade.class);
                }

                startActivity(intent2);

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
