/*
 * Handles messages by their what code, on the thread of this handler's looper, using results that
 * other code has already stored in fields of FMXMainActivity. For example, QueryMainDataTask fills
 * quoteData and dealData and then, in a finally block, sends message 0 to the activity's
 * mainHandler, so those fields must be written before the message goes out. Most result cases
 * refresh an adapter or the quote panel and report failures through ErrDialog or a toast, then
 * dismiss the loading dialog and mark refreshView loaded. Message 10 applies a picked date and
 * reloads that range, and message 14 fills the buy form from a holding passed in the intent.
 */
package com.fennoto.fmx;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Holding;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.util.ErrDialog;
import com.fennoto.ListItem;
import com.fennoto.fmx.net.ErrorMessages;

import java.text.ParseException;

final class FMXMainHandler
  extends Handler
{
  /**
   * The cases read request results, and write view and form state, only through this reference.
   */
  final FMXMainActivity activity;
  
  FMXMainHandler(FMXMainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    // If getBetweenDays throws ParseException, days stays 0, so an unparseable pair of dates
    // passes the 91-day check and goes on to dateInvaliable.
    int days = 0;
    switch (message.what)
    {
    // Message 0 redraws the quote panel, then checks the response codes; here and in the other
    // cases a code of "1" leads to the success path and any other code leads to an error report.
    case 0: 
      // Exceptions while drawing are only logged, so the loading state below is still cleared.
      try
      {
        FMXMainActivity.resetQuotePanel(this.activity);
        if ((this.activity.quoteData != null) && (this.activity.quoteData.items.size() > 0)) {
          // Only the first quote item is shown, using the exchange rate for the selected
          // currencyIndex; with no items the panel just stays reset.
          FMXMainActivity.showQuoteFor(this.activity, this.activity.quoteData.items.get(0), this.activity.getExchangeRate(this.activity.currencyIndex));
        }
        if ((this.activity.positionList != null) && ("1".equals(this.activity.dealData.code))) {
          this.activity.marketAdapter.notifyDataSetChanged();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // These run before every error check, so each exit from case 0 leaves the refresh view
      // loaded and the loading dialog dismissed.
      this.activity.refreshView.setLoaded();
      this.activity.dismissLoadingDialog();
      if ((this.activity.quoteData == null) || (this.activity.dealData == null))
      {
        ErrDialog.errAlert(this.activity, "-32");
        return;
      }
      // A null quote code is not reported. Otherwise the checks run in this order: 610355 opens
      // repeatLoginDialog, then -99 uses the message ErrorMessages holds for it, then any
      // non-empty server message is shown, and only then the raw code.
      if ((this.activity.quoteData.code != null) && (!"1".equals(this.activity.quoteData.code)))
      {
        if (this.activity.quoteData.code.equals("610355"))
        {
          ErrDialog.repeatLoginDialog(this.activity);
          return;
        }
        if (this.activity.quoteData.code.equals("-99"))
        {
          ErrDialog.errAlert2(this.activity, ErrorMessages.getInstance().getMessage("-99"), true);
          return;
        }
        if ((this.activity.quoteData.message != null) && (!this.activity.quoteData.message.equals("")))
        {
          ErrDialog.errAlert2(this.activity, this.activity.quoteData.message, true);
          return;
        }
        ErrDialog.errAlert(this.activity, this.activity.quoteData.code);
      }
      return;
    // Message 1 refreshes the order history list; equal start and end dates select
    // orderDetailSecondary's result, and a date range selects orderDetailPrimary's.
    case 1: 
      if (this.activity.historyStartDate.equals(this.activity.historyEndDate))
      {
        if ((this.activity.orderDetailSecondary != null) && (this.activity.orderDetailList != null) && ("1".equals(this.activity.orderDetailSecondary.code)))
        {
          // An empty success list notifies the adapter, shows errAlert with "-32", and is then
          // notified a second time below.
          if (this.activity.orderDetailList.size() == 0)
          {
            this.activity.historyAdapter.notifyDataSetChanged();
            ErrDialog.errAlert(this.activity, "-32");
          }
          this.activity.historyAdapter.notifyDataSetChanged();
        }
        else if (this.activity.orderDetailList == null)
        {
          // A null list is checked before any code. If the list is present but
          // orderDetailSecondary is null, none of these branches shows anything and the method
          // only clears the loading state.
          this.activity.historyAdapter.notifyDataSetChanged();
          ErrDialog.errAlert(this.activity, "-32");
        }
        else if ((this.activity.orderDetailSecondary != null) && (!"1".equals(this.activity.orderDetailSecondary.code)))
        {
          if ("610355".equals(this.activity.orderDetailSecondary.code))
          {
            ErrDialog.repeatLoginDialog(this.activity);
          }
          else if ((this.activity.orderDetailSecondary.message != null) && (!this.activity.orderDetailSecondary.message.equals(""))) {
            ErrDialog.errAlert2(this.activity, this.activity.orderDetailSecondary.message, true);
          } else {
            ErrDialog.errAlert(this.activity, this.activity.orderDetailSecondary.code);
          }
        }
      }
      else if ((this.activity.orderDetailPrimary != null) && (this.activity.orderDetailList != null) && ("1".equals(this.activity.orderDetailPrimary.code)))
      {
        // For a date range an empty success list reports "-33", where the single-day branch
        // reports "-32".
        if (this.activity.orderDetailList.size() == 0)
        {
          this.activity.historyAdapter.notifyDataSetChanged();
          ErrDialog.errAlert(this.activity, "-33");
        }
        this.activity.historyAdapter.notifyDataSetChanged();
      }
      else if (this.activity.orderDetailList == null)
      {
        this.activity.historyAdapter.notifyDataSetChanged();
        ErrDialog.errAlert(this.activity, "-32");
      }
      else if ((this.activity.orderDetailPrimary != null) && (!"1".equals(this.activity.orderDetailPrimary.code)))
      {
        if ("610355".equals(this.activity.orderDetailPrimary.code))
        {
          ErrDialog.repeatLoginDialog(this.activity);
        }
        else if ((this.activity.orderDetailPrimary.message != null) && (!this.activity.orderDetailPrimary.message.equals(""))) {
          ErrDialog.errAlert2(this.activity, this.activity.orderDetailPrimary.message, true);
        } else {
          ErrDialog.errAlert(this.activity, this.activity.orderDetailPrimary.code);
        }
      }
      // Every path through case 1 reaches these two calls, after whichever dialog was shown.
      this.activity.dismissLoadingDialog();
      this.activity.refreshView.setLoaded();
      return;
    // Message 2 refreshes the trade records, reading accountSecondary for a single day and
    // accountPrimary for a range; a missing or empty code gives a connection-error toast instead
    // of a dialog.
    case 2: 
      if (this.activity.dealStartDate.equals(this.activity.dealEndDate))
      {
        // A null accountSecondary is treated like a null code and falls to the toast below.
        if ((this.activity.accountSecondary != null) && (this.activity.accountSecondary.code != null) && (!this.activity.accountSecondary.code.equals("")))
        {
          if ((this.activity.accountSecondary != null) && (this.activity.tradeRecords != null) && ("1".equals(this.activity.accountSecondary.code)))
          {
            // On an empty success list historyAdapter, not dealAdapter, is notified before
            // errAlert "-34"; dealAdapter is then notified in either case.
            if (this.activity.tradeRecords.size() == 0)
            {
              this.activity.historyAdapter.notifyDataSetChanged();
              ErrDialog.errAlert(this.activity, "-34");
            }
            this.activity.dealAdapter.notifyDataSetChanged();
          }
          else if (this.activity.tradeRecords == null)
          {
            this.activity.dealAdapter.notifyDataSetChanged();
            ErrDialog.errAlert(this.activity, "-32");
          }
          else if ((this.activity.accountSecondary != null) && (!"1".equals(this.activity.accountSecondary.code)))
          {
            // The code was checked as non-null and non-empty above, so this equals call cannot
            // throw.
            if (this.activity.accountSecondary.code.equals("610355"))
            {
              ErrDialog.repeatLoginDialog(this.activity);
            }
            else if ((this.activity.accountSecondary.message != null) && (!this.activity.accountSecondary.message.equals(""))) {
              ErrDialog.errAlert2(this.activity, this.activity.accountSecondary.message, true);
            } else {
              ErrDialog.errAlert(this.activity, this.activity.accountSecondary.code);
            }
          }
        }
        else
        {
          // Gravity.CENTER with zero offsets puts the toast in the middle of the screen.
          Toast toast = Toast.makeText(this.activity, R.string.conn_error, Toast.LENGTH_SHORT);
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.show();
        }
      }
      else if ((this.activity.accountPrimary != null) && (this.activity.accountPrimary.code != null) && (!this.activity.accountPrimary.code.equals("")))
      {
        if ((this.activity.accountPrimary != null) && (this.activity.tradeRecords != null) && ("1".equals(this.activity.accountPrimary.code)))
        {
          if (this.activity.tradeRecords.size() == 0)
          {
            // As at 205, historyAdapter is notified here; the range branch reports "-36" where the
            // single-day branch reports "-34".
            this.activity.historyAdapter.notifyDataSetChanged();
            ErrDialog.errAlert(this.activity, "-36");
          }
          this.activity.dealAdapter.notifyDataSetChanged();
        }
        else if (this.activity.tradeRecords == null)
        {
          this.activity.dealAdapter.notifyDataSetChanged();
          ErrDialog.errAlert(this.activity, "-32");
        }
        else if ((this.activity.accountPrimary != null) && (!"1".equals(this.activity.accountPrimary.code)))
        {
          if (this.activity.accountPrimary.code.equals("610355"))
          {
            ErrDialog.repeatLoginDialog(this.activity);
          }
          else if ((this.activity.accountPrimary.message != null) && (!this.activity.accountPrimary.message.equals(""))) {
            ErrDialog.errAlert2(this.activity, this.activity.accountPrimary.message, true);
          } else {
            ErrDialog.errAlert(this.activity, this.activity.accountPrimary.code);
          }
        }
      }
      else
      {
        Toast toast = Toast.makeText(this.activity, R.string.conn_error, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
      }
      this.activity.dismissLoadingDialog();
      this.activity.refreshView.setLoaded();
      return;
    // Message 3 reports lastCode, and every path then closes the order dialog for the current
    // market, clears the loading state, reloads positions and resets the form.
    case 3: 
      if ((this.activity.lastCode != null) && (!this.activity.lastCode.equals("")))
      {
        if (this.activity.lastCode.equals("1"))
        {
          // When orderAction equals actionUpdate the fmx_order_have_submit text is shown,
          // otherwise operation_success.
          if (this.activity.actionUpdate.equals(this.activity.orderAction)) {
            Toast.makeText(this.activity, this.activity.res.getString(R.string.fmx_order_have_submit), Toast.LENGTH_SHORT).show();
          } else {
            Toast.makeText(this.activity, this.activity.res.getString(R.string.operation_success), Toast.LENGTH_SHORT).show();
          }
        }
        else if (this.activity.lastCode.equals("-64"))
        {
          Toast.makeText(this.activity, this.activity.res.getString(R.string.fmx_response_timeout), Toast.LENGTH_SHORT).show();
        }
        else if (this.activity.lastCode.equals("610355"))
        {
          ErrDialog.repeatLoginDialog(this.activity);
        }
        else if ((this.activity.pendingOrder != null) && (this.activity.pendingOrder.message != null) && (!this.activity.pendingOrder.message.equals("")))
        {
          try
          {
            ErrDialog.errAlert2(this.activity, this.activity.pendingOrder.message, false);
          }
          catch (Exception e)
          {
            ErrDialog.showMessage(this.activity, this.activity.pendingOrder.message, 0);
          }
        }
        else if ((this.activity.cancelOrderResult != null) && (this.activity.cancelOrderResult.getError_message() != null) && (!this.activity.cancelOrderResult.getError_message().equals("")))
        {
          try
          {
            ErrDialog.errAlert2(this.activity, this.activity.cancelOrderResult.getError_message(), false);
          }
          catch (Exception e)
          {
            ErrDialog.showMessage(this.activity, this.activity.cancelOrderResult.getError_message(), 0);
          }
        }
        else
        {
          try
          {
            ErrDialog.errAlert2(this.activity, this.activity.lastCode, false);
          }
          catch (Exception e)
          {
            if (this.activity.lastCode.equals("610355")) {
              ErrDialog.repeatLoginDialog(this.activity);
            } else {
              ErrDialog.showMessage(this.activity, this.activity.lastCode, 0);
            }
          }
        }
      }
      else
      {
        Toast toast = Toast.makeText(this.activity, R.string.conn_error, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
      }
      // HKG closes hkOrderDialog, USA or US closes usOrderDialog, and CNY closes cnOrderDialog;
      // any other market code, for example "JPN", closes no dialog.
      if (this.activity.marketCode.equals("HKG")) {
        this.activity.hkOrderDialog.dismiss();
      } else if ((!this.activity.marketCode.equals("USA")) && (!this.activity.marketCode.equals("US"))) {
        if (this.activity.marketCode.equals("CNY")) {
          this.activity.cnOrderDialog.dismiss();
        }
      } else {
        this.activity.usOrderDialog.dismiss();
      }
      this.activity.dismissLoadingDialog();
      this.activity.refreshView.setLoaded();
      // Positions are reloaded and the form reset whether the order step succeeded or failed.
      this.activity.loadPositions();
      this.activity.resetOrderForm();
      return;
    // Message 4 refreshes popupAdapter's pending order list from orderDetailSecondary. A 610355
    // code returns at once and skips clearing the loading state below.
    case 4: 
      if ((this.activity.orderDetailSecondary != null) && ("610355".equals(this.activity.orderDetailSecondary.code)))
      {
        ErrDialog.repeatLoginDialog(this.activity);
        return;
      }
      if ((this.activity.orderDetailSecondary != null) && (this.activity.pendingOrderList != null) && ("1".equals(this.activity.orderDetailSecondary.code)))
      {
        this.activity.popupAdapter.notifyDataSetChanged();
      }
      else if (this.activity.pendingOrderList == null)
      {
        ErrDialog.errAlert(this.activity, "-32");
      }
      else if ((this.activity.orderDetailSecondary != null) && (!"1".equals(this.activity.orderDetailSecondary.code)))
      {
        // Unlike cases 1 and 2, a failed code here is always shown as the code itself, even when
        // the result carries a message.
        ErrDialog.errAlert(this.activity, this.activity.orderDetailSecondary.code);
      }
      this.activity.dismissLoadingDialog();
      this.activity.refreshView.setLoaded();
      return;
    // Messages 5 and 8 only mark the refresh view loaded, and messages 7 and 12 only mark it
    // loading.
    case 5: 
      this.activity.refreshView.setLoaded();
      return;
    case 7: 
      this.activity.refreshView.setLoading();
      return;
    case 8: 
      this.activity.refreshView.setLoaded();
      return;
    case 9: 
      FMXMainActivity.refreshData(this.activity);
      return;
    case 10: 
      // the selected date goes to the view whose id is in the message; a range over 91 days is refused
      switch (message.getData().getInt("id"))
      {
      // Each date branch writes lastLoadedCode to the button label and to the date field before
      // measuring, so the new date stays set even when the range is refused. For example, 92 days
      // shows the time-limit alert and loads nothing, while 91 days goes on to the validity check.
      case R.id.deal_start_date_button: 
        this.activity.dealStartDateButton.setText(this.activity.lastLoadedCode);
        this.activity.dealStartDate = this.activity.lastLoadedCode;
        try
        {
          days = TraderHelpUtil.getBetweenDays(this.activity.dealStartDate, this.activity.dealEndDate);
        }
        catch (ParseException e)
        {
          e.printStackTrace();
        }
        // The alert's submit listener does nothing, so closing it leaves the previously loaded
        // records in place.
        if (days > 91)
        {
          new AlertDialog.Builder(this.activity).setTitle(R.string.fmx_prompt_info).setMessage(R.string.fmx_time_limit)
            .setPositiveButton(R.string.submit, new StartDateWarningListener(this)).create().show();
          return;
        }
        // The range is loaded only when dateInvaliable returns true for the pair.
        if (TraderHelpUtil.dateInvaliable(this.activity, this.activity.dealStartDate, this.activity.dealEndDate, this.activity.getResources())) {
          this.activity.loadDealRange(this.activity.dealStartDate, this.activity.dealEndDate);
        }
        return;
      case R.id.deal_end_date_button: 
        this.activity.dealEndDateButton.setText(this.activity.lastLoadedCode);
        this.activity.dealEndDate = this.activity.lastLoadedCode;
        try
        {
          days = TraderHelpUtil.getBetweenDays(this.activity.dealStartDate, this.activity.dealEndDate);
        }
        catch (ParseException e)
        {
          e.printStackTrace();
        }
        if (days > 91)
        {
          new AlertDialog.Builder(this.activity).setTitle(R.string.fmx_prompt_info).setMessage(R.string.fmx_time_limit)
            .setPositiveButton(R.string.submit, new EndDateWarningListener(this)).create().show();
          return;
        }
        if (TraderHelpUtil.dateInvaliable(this.activity, this.activity.dealStartDate, this.activity.dealEndDate, this.activity.getResources())) {
          this.activity.loadDealRange(this.activity.dealStartDate, this.activity.dealEndDate);
        }
        return;
      // The history pickers apply the same 91-day rule to historyStartDate and historyEndDate, but
      // reload through the static loadDealsFor rather than loadDealRange.
      case R.id.history_start_date_button: 
        this.activity.historyStartDateButton.setText(this.activity.lastLoadedCode);
        this.activity.historyStartDate = this.activity.lastLoadedCode;
        try
        {
          days = TraderHelpUtil.getBetweenDays(this.activity.historyStartDate, this.activity.historyEndDate);
        }
        catch (ParseException e)
        {
          e.printStackTrace();
        }
        if (days > 91)
        {
          new AlertDialog.Builder(this.activity).setTitle(R.string.fmx_prompt_info).setMessage(R.string.fmx_time_limit)
            .setPositiveButton(R.string.submit, new PeriodStartAlertListener(this)).create().show();
          return;
        }
        if (TraderHelpUtil.dateInvaliable(this.activity, this.activity.historyStartDate, this.activity.historyEndDate, this.activity.getResources())) {
          FMXMainActivity.loadDealsFor(this.activity, this.activity.historyStartDate, this.activity.historyEndDate);
        }
        return;
      case R.id.history_end_date_button: 
        this.activity.historyEndDateButton.setText(this.activity.lastLoadedCode);
        this.activity.historyEndDate = this.activity.lastLoadedCode;
        try
        {
          days = TraderHelpUtil.getBetweenDays(this.activity.historyStartDate, this.activity.historyEndDate);
        }
        catch (ParseException e)
        {
          e.printStackTrace();
        }
        if (days > 91)
        {
          new AlertDialog.Builder(this.activity).setTitle(R.string.fmx_prompt_info).setMessage(R.string.fmx_time_limit)
            .setPositiveButton(R.string.submit, new PeriodEndAlertListener(this)).create().show();
          return;
        }
        if (TraderHelpUtil.dateInvaliable(this.activity, this.activity.historyStartDate, this.activity.historyEndDate, this.activity.getResources())) {
          FMXMainActivity.loadDealsFor(this.activity, this.activity.historyStartDate, this.activity.historyEndDate);
        }
        return;
      // An id other than the four date buttons changes nothing.
      default: 
        return;
      }
    case 12: 
      this.activity.refreshView.setLoading();
      return;
    // Message 13 shows a long toast with one of two fixed texts; for HKG the choice depends on
    // whether MarketUserManager.marketType is 2, and every other market gets the first text.
    case 13: 
      if ("HKG".equals(this.activity.marketCode))
      {
        if (MarketUserManager.marketType == 2)
        {
          Toast.makeText(this.activity, "\u83b7\u53d6\u62a5\u4ef7\u5931\u8d25", Toast.LENGTH_LONG).show();
          return;
        }
        Toast.makeText(this.activity, "\u83b7\u53d6\u70b9\u51fb\u62a5\u4ef7\u5931\u8d25", Toast.LENGTH_LONG).show();
        return;
      }
      Toast.makeText(this.activity, "\u83b7\u53d6\u62a5\u4ef7\u5931\u8d25", Toast.LENGTH_LONG).show();
      return;
    // Message 14 reads the Holding stored in the intent extras under holding_item, sets the market
    // from its code's first letter, relabels the three market buttons, selects the buy panel and
    // requests a quote for the rest of the code.
    case 14: 
      // An existing quote is redrawn. Without one the pager moves to page 0; page 1 is selected
      // further down only if the holding is handled without an exception.
      if ((this.activity.quoteData != null) && (this.activity.quoteData.items.size() > 0))
      {
        FMXMainActivity.resetQuotePanel(this.activity);
        FMXMainActivity.showQuoteFor(this.activity, this.activity.quoteData.items.get(0), this.activity.getExchangeRate(this.activity.currencyIndex));
      }
      else
      {
        this.activity.viewPager.setCurrentItem(0);
      }
      Bundle extras = this.activity.getIntent().getExtras();
      // Missing extras, a missing holding or an empty item code each throw inside this block; the
      // exception is only logged, and any fields already changed keep their new values.
      try
      {
        Holding holding = (Holding)extras.getSerializable("holding_item");
        // the first letter of the item code tells the market
        if (holding.item_code.subSequence(0, 1).equals("E")) {
          this.activity.marketCode = "HKG";
        } else if (holding.item_code.subSequence(0, 1).equals("B")) {
          this.activity.marketCode = "CNY";
        } else if (holding.item_code.subSequence(0, 1).equals("N")) {
          this.activity.marketCode = "USA";
        } else {
          // Any other first letter, for example "Z", falls back to HKG and shows the
          // unsupported-market toast, but the form is still filled.
          this.activity.marketCode = "HKG";
          Toast.makeText(this.activity, R.string.fmx_order_no_support_market, Toast.LENGTH_LONG).show();
        }
        // The loop keeps the last matching index; if no entry in marketCodes matches, marketIndex
        // keeps its earlier value.
        for (int index = 0; index < this.activity.marketCodes.size(); index++) {
          if (this.activity.marketCodes.get(index).equals(this.activity.marketCode)) {
            this.activity.marketIndex = index;
          }
        }
        this.activity.buyMarketButton.setText(this.activity.marketNames.get(this.activity.marketIndex));
        this.activity.sellMarketButton.setText(this.activity.marketNames.get(this.activity.marketIndex));
        this.activity.updateMarketButton.setText(this.activity.marketNames.get(this.activity.marketIndex));
        this.activity.updateInputType();
        // The search buttons' background is picked from four literal resource ids, by whether the
        // market is HKG and whether the current theme is 1.
        if (this.activity.marketCode.equals("HKG"))
        {
          if (1 == this.activity.preferenceUtil.getCurrentTheme())
          {
            this.activity.buySearchButton.setBackgroundResource(2130838299);
            this.activity.sellSearchButton.setBackgroundResource(2130838299);
          }
          else
          {
            this.activity.buySearchButton.setBackgroundResource(2130838297);
            this.activity.sellSearchButton.setBackgroundResource(2130838297);
          }
        }
        else if (1 == this.activity.preferenceUtil.getCurrentTheme())
        {
          this.activity.buySearchButton.setBackgroundResource(2130838300);
          this.activity.sellSearchButton.setBackgroundResource(2130838300);
        }
        else
        {
          this.activity.buySearchButton.setBackgroundResource(2130838298);
          this.activity.sellSearchButton.setBackgroundResource(2130838298);
        }
        // The first entry from buildPriceTypes becomes the default buy price type and its label.
        ListItem orderTypeItem = this.activity.buildPriceTypes().get(0);
        this.activity.buyPriceType = orderTypeItem.code;
        this.activity.buyPriceTypeButton.setText("" + orderTypeItem.name);
        this.activity.viewPager.setCurrentItem(1);
        this.activity.buyRadio.setChecked(true);
        this.activity.buyPanel.setVisibility(View.VISIBLE);
        this.activity.sellPanel.setVisibility(View.GONE);
        this.activity.updatePanel.setVisibility(View.GONE);
        this.activity.orderAction = this.activity.actionBuy;
        // The form is reset before the code is written, so whatever the reset clears cannot undo
        // the code entered next.
        this.activity.resetOrderForm();
        // substring(1) drops the market letter: an item code "Bxyz" sets the market to CNY and
        // enters and quotes "xyz".
        this.activity.buyCodeEdit.setText(holding.item_code.substring(1));
        FMXMainActivity.loadQuoteFor(this.activity, holding.item_code.substring(1));
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return;
      }
    default: 
      return;
    }
  }
}
