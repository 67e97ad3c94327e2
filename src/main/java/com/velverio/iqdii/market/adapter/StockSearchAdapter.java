/*
 * Shows stock search results in a list and lets the user add each one to a saved stock list. The
 * constructor loads the saved codes from MyStockManager's cache into myStocks. getView binds each
 * row and asks getAddState, which checks myStocks and then the pending set addingStocks, to choose
 * between an added label, an adding label or an add button. Clicking add puts the code into
 * addingStocks and sends it through MyStockManager; on success the code moves into myStocks, and
 * the list is refreshed after each step. setData swaps in new results and reloads the saved codes
 * for a uid.
 */
package com.velverio.iqdii.market.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.ResEditMyStock;
import com.velverio.iqdii.datamanager.bean.StockSearch;
import com.velverio.iqdii.market.logic.MyStockManager;
import com.velverio.iqdii.util.GCUtil;
import com.velverio.iqdii.util.Msg;

import java.util.ArrayList;

public class StockSearchAdapter extends BaseAdapter {
    private ArrayList<StockSearch> datas;
    private LayoutInflater inflater;
    Context context;
    MyStockManager myStockManager;
    String uid;
    /**
     * Codes already saved for the current uid; its size is checked against the limit of 200 before
     * each add.
     */
    ArrayList<String> myStocks;
    /**
     * Codes whose add has been sent but not answered yet; rows whose code is in this set show the
     * adding label instead of the button.
     */
    ArrayList<String> addingStocks;
    private GCUtil mGcUtil;

    public StockSearchAdapter(Context context, ArrayList<StockSearch> datas,String uid) {
        this.datas = datas;
        this.myStockManager = MyStockManager.getInstance(context,uid);
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.uid = uid;
        addingStocks = new ArrayList<>();
        mGcUtil = new GCUtil(context);
        // If loading the cached list throws, myStocks starts as an empty list.
        try {
            myStocks = myStockManager.getMyStockFromCache(uid);
        } catch (Exception e) {
            e.printStackTrace();
            myStocks = new ArrayList<>();
        }


    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private View view;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row view is inflated only when the list has none to recycle, and the holder is stored
        // in the tag so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = inflater.inflate(R.layout.ly_market_stocksearch_item, null);
            holder.mImageViewMarket = (ImageView) convertView.findViewById(R.id.iv_search_markt);
            holder.stockAdd = (ImageView) convertView.findViewById(R.id.iv_search_stock_add);
            holder.mTextViewName = (TextView) convertView.findViewById(R.id.tv_search_stockname);
            holder.mTextViewCode = (TextView) convertView.findViewById(R.id.tv_search_stockcode);
            holder.stockAdded = (TextView) convertView.findViewById(R.id.tv_search_stock_added);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final StockSearch item = (StockSearch) getItem(position);

        // The first letter of the code picks the market badge drawable; for example, a code
        // starting with "B" shows comm_market_type_sh.
        if (item.getCode().startsWith("E")) {
            holder.mImageViewMarket.setImageResource(R.drawable.comm_market_type_hk);
        } else if (item.getCode().startsWith("B")) {
            holder.mImageViewMarket.setImageResource(R.drawable.comm_market_type_sh);
        } else if (item.getCode().startsWith("A")) {
            holder.mImageViewMarket.setImageResource(R.drawable.comm_market_type_sz);
        } else if (item.getCode().startsWith("N")) {
            holder.mImageViewMarket.setImageResource(R.drawable.comm_market_type_us);
        }

        holder.mTextViewName.setText(item.getName());
        holder.mTextViewCode.setText(mGcUtil.handleStokcCodePre(item.getCode()));

        switch (getAddState(item.getCode())){
            case ADDED:
                holder.stockAdded.setText("已添加");
                holder.stockAdded.setVisibility(View.VISIBLE);
                holder.stockAdd.setVisibility(View.GONE);
                break;
            case ADDING:
                holder.stockAdded.setText("正在添加");
                holder.stockAdded.setVisibility(View.VISIBLE);
                holder.stockAdd.setVisibility(View.GONE);
                break;
            case TOADD:
                holder.stockAdd.setVisibility(View.VISIBLE);
                holder.stockAdded.setVisibility(View.GONE);
                break;
        }
        // A new listener is set on every bind because a recycled view would otherwise keep a
        // listener that captured an earlier row's item.
        holder.stockAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 199 saved codes the add goes ahead; once myStocks holds 200, each further
                // click only shows the limit dialog. Codes still in addingStocks are not counted
                // toward the limit.
                if(myStocks.size()>=200){
                    new AlertDialog.Builder(context)
                            .setTitle("组合内自选股数已达上限")
                            .setCancelable(false)
                            .setPositiveButton(
                                    "确定",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            if (dialog != null) {
                                                dialog.dismiss();

                                            }
                                        }
                                    }).show();
                }else {
                    final String code = item.getCode();
                    // The code joins addingStocks first so the row can show the adding label while
                    // the request is out.
                    addingStocks.add(code);
                    // Without a uid the add goes through editMyStockAnonymous with no callback,
                    // and the code moves into myStocks right away.
                    if(uid == null || "".equals(uid)){
                        myStockManager.editMyStockAnonymous("", new String[]{code}, null, null);
                        addingStocks.remove(code);
                        myStocks.add(code);
                        notifyDataSetChanged();
                    }else {
                        // On success the code moves from addingStocks into myStocks; on a failure
                        // or an exception it only leaves addingStocks, so the row goes back to
                        // showing the add button.
                        myStockManager.editMyStock(uid, new String[]{code}, null, null, new MyStockManager.CallBack<Msg<ResEditMyStock>>() {
                            @Override
                            public void onSuccess(Msg<ResEditMyStock> msg) {
                                addingStocks.remove(code);
                                myStocks.add(code);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onFail(Msg<ResEditMyStock> msg) {
                                addingStocks.remove(code);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onException(String msg) {
                                addingStocks.remove(code);
                                notifyDataSetChanged();
                            }
                        });
                    }
                    // Redraws the rows after the click; in the uid path this shows the adding
                    // label until a callback arrives.
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    /**
     * A saved code counts as added even if it is also in addingStocks, and only codes in neither
     * list get the add button.
     */
    private ADD_STATE getAddState(String code){
        if(myStocks.contains(code)){
            return ADD_STATE.ADDED;
        }else {
            if(addingStocks.contains(code)){
                return ADD_STATE.ADDING;
            }else {
                return ADD_STATE.TOADD;
            }
        }
    }


    /**
     * Replaces the rows, reloads the saved list for the given uid and updates the uid field used
     * when adding.
     */
    public void setData(String uid,ArrayList<StockSearch> data) {
        this.datas= data;
        this.uid = uid;
        try {
            // Unlike in the constructor, a failed load here keeps the previous myStocks list.
            myStocks = myStockManager.getMyStockFromCache(uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }
}
