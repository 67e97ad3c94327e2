/*
 * Applies background results to the activity's views, choosing the action by message.what.
 * Watchlist messages work on the shared static myStocks list: 0 renders it, 4 shows the empty view
 * and 5 shows loading. Stock pool messages rebuild one of three market lists: 10 carries data and
 * 1 to 3 report failures. In case 10 the header buttons both display the pool's sort columns and
 * change them. The current sort is kept per market in the activity's currentPara and currentasc
 * fields.
 */
package com.velverio.iqdii.market;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.Cols;
import com.velverio.iqdii.datamanager.bean.MarketDetail;
import com.velverio.iqdii.datamanager.bean.ResGPCSections;
import com.velverio.iqdii.datamanager.bean.ResSection;
import com.velverio.iqdii.datamanager.bean.StockPoolBean;
import com.velverio.iqdii.datamanager.bean.comparator.MyStockeComparator;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.ResourcesUtil;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;

class MyStockAndStockPoolActivity$UiHandler
  extends Handler
{
  final MyStockAndStockPoolActivity owner;

  MyStockAndStockPoolActivity$UiHandler(MyStockAndStockPoolActivity activity)
  {
    owner = activity;
  }
  
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    default: 
      return;
    // Case 5 only sets the top-right indicator to loading. Cases 0 and 4 and the stock pool cases
    // set it back to loaded.
    case 5: 
      this.owner.mDtRefreshLogdingTopRight.setLoading();
      return;
    case 0: 
      // Bundle.getBoolean returns false for a missing key. An empty message 0, like the ones the
      // watchlist callbacks send, therefore clears the loading indicator. Only a message that sets
      // getStockFromCache to true keeps it.
      if (!message.getData().getBoolean("getStockFromCache")) {
        this.owner.mDtRefreshLogdingTopRight.setLoaded();
      }
      this.owner.mPullToRefreshListViewMyStock.setVisibility(View.VISIBLE);
      this.owner.mLinearLayoutNull.setVisibility(View.GONE);
      IQDIILog.d("mButtonStockCodeAndNameArrow", "" + this.owner.mButtonStockCodeAndNameArrow);
      // These sorts run in order, and each one resorts the whole list. Collections.sort is stable,
      // so the last sort applied decides the order and earlier ones only break its ties. Example:
      // with both the code/name arrow and the sort arrow set, rows follow the sort column, and
      // rows that are equal there stay in code/name order.
      if (this.owner.mButtonStockCodeAndNameArrow != 0)
      {
        this.owner.currentSortID = 1;
        Collections.sort(MyStockAndStockPoolActivity.myStocks, new MyStockeComparator(this.owner.currentSortID, this.owner.mButtonStockCodeAndNameArrow));
        this.owner.mMyStockAdapter.notifyDataSetChanged();
      }
      if (this.owner.mButtonStockNowpriceArrow != 0)
      {
        this.owner.currentSortID = 6;
        Collections.sort(MyStockAndStockPoolActivity.myStocks, new MyStockeComparator(this.owner.currentSortID, this.owner.mButtonStockNowpriceArrow));
        this.owner.mMyStockAdapter.notifyDataSetChanged();
      }
      // currentSort values 0, 1 and 2 map to sort ids 16, 15 and 26. Any other value keeps
      // whatever id is already in currentSortID, and that id is reused if the sort arrow is set.
      if (this.owner.currentSort == 0) {
        this.owner.currentSortID = 16;
      } else if (this.owner.currentSort == 1) {
        this.owner.currentSortID = 15;
      } else if (this.owner.currentSort == 2) {
        this.owner.currentSortID = 26;
      }
      if (this.owner.mButtonStockSortArrow != 0)
      {
        Collections.sort(MyStockAndStockPoolActivity.myStocks, new MyStockeComparator(this.owner.currentSortID, this.owner.mButtonStockSortArrow));
        this.owner.mMyStockAdapter.notifyDataSetChanged();
      }
      // myStocksCopy is refilled from the sorted list on every render, so it matches myStocks as
      // last shown.
      this.owner.myStocksCopy.clear();
      this.owner.myStocksCopy.addAll(MyStockAndStockPoolActivity.myStocks);
      this.owner.mMyStockAdapter.notifyDataSetChanged();
      this.owner.mPullToRefreshListViewMyStock.onRefreshComplete();
      return;
    case 4: 
      // The shared list is emptied and the adapter notified before the list is hidden, so no old
      // rows appear when it becomes visible again.
      MyStockAndStockPoolActivity.myStocks.clear();
      this.owner.mMyStockAdapter.notifyDataSetChanged();
      this.owner.mDtRefreshLogdingTopRight.setLoaded();
      this.owner.mPullToRefreshListViewMyStock.setVisibility(View.GONE);
      this.owner.mPullToRefreshListViewMyStock.onRefreshComplete();
      this.owner.mLinearLayoutNull.setVisibility(View.VISIBLE);
      return;
    case 6: 
      // The inner switch has only a default branch, so case 6 does nothing for any allincurrIndex.
      switch (this.owner.allincurrIndex)
      {
      default: 
        break;
      }
      return;
    case 1: 
    {
      // Cases 1 to 3 report a failed stock pool load for HS, HK and US. The top indicator is
      // cleared only when allincurrIndex is not 0, and the text comes from the msgDes extra.
      if (this.owner.allincurrIndex != 0) {
        this.owner.mDtRefreshLogdingTopRight.setLoaded();
      }
      this.owner.mPullToRefreshListViewHS.onRefreshComplete();
      String msgDes = message.getData().getString("msgDes");
      Utils.showTostCenter(this.owner, msgDes);
      return;
    }
    case 2: 
      if (this.owner.allincurrIndex != 0) {
        this.owner.mDtRefreshLogdingTopRight.setLoaded();
      }
      this.owner.mPullToRefreshListViewHK.onRefreshComplete();
      // HK and US pass msgDes to access$14, while HS shows it directly with Utils.showTostCenter.
      MyStockAndStockPoolActivity.access$14(this.owner, message.getData().getString("msgDes"));
      return;
    case 3: 
      if (this.owner.allincurrIndex != 0) {
        this.owner.mDtRefreshLogdingTopRight.setLoaded();
      }
      this.owner.mPullToRefreshListViewUS.onRefreshComplete();
      MyStockAndStockPoolActivity.access$14(this.owner, message.getData().getString("msgDes"));
      return;
    case 9: 
      Utils.showTostCenter(this.owner, ResourcesUtil.getString(this.owner, R.string.query_fail));
      return;
    case 7: 
      // The failure text is chosen by allincurrIndex 1, 2 or 3; any other value shows nothing.
      switch (this.owner.allincurrIndex)
      {
      default: 
        return;
      case 1: 
        Utils.showTostCenter(this.owner, ResourcesUtil.getString(this.owner, R.string.query_hs_fail_pool));
        return;
      case 2: 
        Utils.showTostCenter(this.owner, ResourcesUtil.getString(this.owner, R.string.query_hk_fail_pool));
        return;
      case 3: 
        Utils.showTostCenter(this.owner, ResourcesUtil.getString(this.owner, R.string.query_us_fail_pool));
        return;
      }
    case 11: 
      this.owner.showGuid();
      return;
    case 10: 
    {
      // The bundle carries the serialized Msg, the market index and the refresh type. The Msg data
      // must be a ResGPCSections, or the cast fails.
      Msg msg = (Msg)message.getData().getSerializable("mMsg");
      final int marketType = message.getData().getInt("market_type_stockpool");
      int refreshType = message.getData().getInt("refesh_type");
      ResGPCSections data = (ResGPCSections)msg.getData();
      ArrayList<Cols> cols = data.getCols();
      ArrayList beans = new ArrayList();
      ArrayList<ResSection> sections = data.getSections();
      PullToRefreshListView listView;
      ArrayList poolBeans;
      View headView;
      MyStockAndStockPoolActivity$StockPoolAdapter adapter;
      // Indexes 0, 1 and 2 select the HS, HK and US list view, header, bean list and adapter.
      // findStockPollHeadView runs on the chosen header before its buttons are looked up.
      switch (marketType)
      {
      case 0: 
        listView = this.owner.mPullToRefreshListViewHS;
        headView = this.owner.mListviewHeadHS;
        poolBeans = this.owner.mStockPoolBeansHS;
        adapter = this.owner.mStockPoolAdapterHS;
        this.owner.findStockPollHeadView(headView);
        break;
      case 1: 
        listView = this.owner.mPullToRefreshListViewHK;
        headView = this.owner.mListviewHeadHK;
        poolBeans = this.owner.mStockPoolBeansHK;
        adapter = this.owner.mStockPoolAdapterHK;
        this.owner.findStockPollHeadView(headView);
        break;
      case 2: 
        listView = this.owner.mPullToRefreshListViewUS;
        headView = this.owner.mListviewHeadUS;
        poolBeans = this.owner.mStockPoolBeansUS;
        adapter = this.owner.mStockPoolAdapterUS;
        this.owner.findStockPollHeadView(headView);
        break;
      default: 
        listView = null;
        poolBeans = null;
        headView = null;
        adapter = null;
        break;
      }
      // titleCode stays empty unless the third column is present. It is copied onto every stock
      // row built below.
      String titleCode = "";
      if (cols != null)
      {
        this.owner.mButton1 = ((Button)headView.findViewById(R.id.bt_1));
        this.owner.mButton2 = ((Button)headView.findViewById(R.id.bt_2));
        this.owner.mButton3 = ((Button)headView.findViewById(R.id.bt_3));
        ArrayList<Button> buttons = new ArrayList<Button>();
        buttons.add(this.owner.mButton1);
        buttons.add(this.owner.mButton2);
        buttons.add(this.owner.mButton3);
        // The loop always reads three columns, so cols must hold at least three entries. A null
        // entry leaves its button unchanged.
        int size = buttons.size();
        for (int index = 0; index < size; index++)
        {
          Cols column = cols.get(index);
          Button button = buttons.get(index);
          if ((index == 2) && (column != null)) {
            titleCode = column.getCode();
          }
          if (column != null)
          {
            button.setText(column.getName());
            String sort = column.getSort();
            final String asc = column.getAsc();
            final String code = column.getCode();
            // A column is sortable only when sort is set and is not "0". Only then does its button
            // get an arrow and a click listener, and only a non-null asc updates the current sort.
            if ((sort != null) && (!"0".equals(sort)))
            {
              if (asc != null)
              {
                this.owner.setStockPoolArrow(button, asc);
                // on a re-sort, stop unless the sorted column is the current one
                if (2 == refreshType)
                {
                  // This return exits handleMessage entirely. The remaining buttons, the row
                  // rebuild and onRefreshComplete are all skipped for this message.
                  switch (marketType)
                  {
                  case 0: 
                    if (!this.owner.currentParaHS.equals(code)) {
                      return;
                    }
                    break;
                  case 1: 
                    if (!this.owner.currentParaHk.equals(code)) {
                      return;
                    }
                    break;
                  case 2: 
                    if (!this.owner.currentParaUS.equals(code)) {
                      return;
                    }
                    break;
                  default: 
                    break;
                  }
                }
                // The sortable column's code and asc become the market's current sort. If several
                // columns are sortable, the last one in button order wins.
                switch (marketType)
                {
                case 0: 
                  this.owner.currentParaHS = code;
                  this.owner.currentascHS = asc;
                  break;
                case 1: 
                  this.owner.currentParaHk = code;
                  this.owner.currentascHk = asc;
                  break;
                case 2: 
                  this.owner.currentParaUS = code;
                  this.owner.currentascUS = asc;
                  break;
                default: 
                  break;
                }
              }
              // Each listener captures its own column's code and asc, and reloads page 1 of this
              // market's pool with that column in the opposite order.
              button.setOnClickListener(new View.OnClickListener()
              {
                public void onClick(View view)
                {
                  // Indexes 0, 1 and 2 map back to mkt_hs, mkt_hk and mkt_us; an unknown index
                  // leaves the name empty.
                  String marketTypeName = "";
                  switch (marketType)
                  {
                  case 0: 
                    marketTypeName = "mkt_hs";
                    break;
                  case 1: 
                    marketTypeName = "mkt_hk";
                    break;
                  case 2: 
                    marketTypeName = "mkt_us";
                    break;
                  default: 
                    break;
                  }
                  // toggle the sort order of the clicked column
                  if ("1".endsWith(asc)) {
                    // Example: an asc of "1" requests asc "0" for the same code and market, and an
                    // asc of "0" requests "1".
                    MyStockAndStockPoolActivity$UiHandler.this.owner.getStockPool(MyStockAndStockPoolActivity.loginInfo.uid, 1, code, "0", marketTypeName);
                  } else if ("0".endsWith(asc)) {
                    MyStockAndStockPoolActivity$UiHandler.this.owner.getStockPool(MyStockAndStockPoolActivity.loginInfo.uid, 1, code, "1", marketTypeName);
                  }
                }
              });
            }
          }
        }
      }
      if (sections != null)
      {
        // The sections are flattened into one list: each section adds a header bean (sectionType
        // 0), followed by one bean (sectionType 1) per detail. Example: sections with 3 and 0
        // details give 5 beans: a header, three stocks, then a second header.
        for (ResSection section : sections)
        {
          StockPoolBean sectionBean = new StockPoolBean();
          sectionBean.setName(section.getName());
          sectionBean.setSectionType(0);
          sectionBean.setMore(section.getMore());
          sectionBean.setGroup(section.getGroup());
          sectionBean.setPara(section.getPara());
          sectionBean.setAsc(section.getAsc());
          switch (marketType)
          {
          case 0: 
            sectionBean.setMarketType("mkt_hs");
            break;
          case 1: 
            sectionBean.setMarketType("mkt_hk");
            break;
          case 2: 
            sectionBean.setMarketType("mkt_us");
            break;
          default: 
            break;
          }
          beans.add(sectionBean);
          // A section with a null detail list still adds its header, with no stock rows under it.
          ArrayList<MarketDetail> details = section.getList();
          if (details != null)
          {
            for (MarketDetail detail : details)
            {
              StockPoolBean stockBean = new StockPoolBean();
              stockBean.setSectionType(1);
              stockBean.setTitlecode(titleCode);
              stockBean.setCode(detail.getCode());
              // Stock rows take their group from the section rather than from the detail.
              stockBean.setGroup(section.getGroup());
              stockBean.setName(detail.getName());
              stockBean.setType(detail.getType());
              // The friend count gets a fixed text suffix, and the total count gets a fixed prefix
              // and suffix, so these fields hold display text.
              stockBean.set_fri(detail.get_fri() + "好友");
              stockBean.set_all("共" + detail.get_all() + "人");
              stockBean.setZdf(detail.getZdf());
              stockBean.setZd(detail.getZd());
              stockBean.setZe(detail.getZe());
              switch (marketType)
              {
              case 0: 
                stockBean.setMarketType("mkt_hs");
                break;
              case 1: 
                stockBean.setMarketType("mkt_hk");
                break;
              case 2: 
                stockBean.setMarketType("mkt_us");
                break;
              default: 
                break;
              }
              beans.add(stockBean);
            }
          }
        }
      }
      // The market's bean list is cleared and refilled in place rather than replaced, and then the
      // adapter is notified.
      poolBeans.clear();
      poolBeans.addAll(beans);
      adapter.notifyDataSetChanged();
      // As in cases 1 to 3, the top indicator is cleared only when allincurrIndex is not 0.
      if (this.owner.allincurrIndex != 0) {
        this.owner.mDtRefreshLogdingTopRight.setLoaded();
      }
      listView.onRefreshComplete();
      return;
    }
    }
  }
}
