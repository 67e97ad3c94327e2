/*
 * A numeric field made of an EditText between plus and minus buttons, all inflated from one
 * layout, that steps either a price (mode 0) or a lot-based quantity (mode 1). Touching a button
 * sets pressing and starts a ClickRepeatThread with the button's id. ClickRepeatHandler, built
 * here with this view as owner, reads the mode, market, step and limit fields, calls the static
 * computeAmount or computeStepAmount and writes the new text. Each text change is passed to the
 * InputChangeListener with the field id and mode.
 */
package com.fennoto;

import com.fennoto.fmx.R;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.math.BigDecimal;

public final class AmountInputView extends LinearLayout implements TextWatcher, View.OnTouchListener
{
  private Button plusButton;
  private Button minusButton;
  /**
   * Fields without the private modifier are read directly by ClickRepeatHandler, so changing them
   * changes how the buttons step.
   */
  EditText editText = null;
  int step = 0;
  int limit;
  String market = "";
  private InputChangeListener listener;
  private int fieldId;
  /**
   * The no-argument Handler constructor binds to the Looper of the constructing thread, normally
   * the UI thread, so the handler's text updates run there.
   */
  Handler handler = new ClickRepeatHandler(this);
  boolean pressing = false;
  int mode = 0;

  public AmountInputView(Context context, int fieldId, String market)
  {
    super(context);
    this.mode = 0;
    this.fieldId = fieldId;
    this.market = market;
    init();
  }

  /**
   * The flag's value is ignored; choosing this overload is what switches the view to quantity mode
   * 1.
   */
  public AmountInputView(Context context, int fieldId, String market, byte flag)
  {
    super(context);
	this.mode = 1;
    this.step = 0;
    this.fieldId = fieldId;
    this.market = market;
	init();
  }

  /**
   * Builds the BigDecimals from decimal strings, which avoids binary artifacts such as 0.1 + 0.2
   * giving 0.30000000000000004. A subtraction that would go negative returns 0: 0.05 minus 0.1
   * yields 0.0, not -0.05.
   */
  static double computeAmount(double value, double delta, boolean add)
  {
    double result = 0.0D;
    BigDecimal valueDecimal = new BigDecimal(Double.toString(value));
    BigDecimal deltaDecimal = new BigDecimal(Double.toString(delta));
    if (add)
    {
      deltaDecimal = valueDecimal.add(deltaDecimal);
      deltaDecimal.setScale(3, 4);
      result = deltaDecimal.doubleValue();
    }
    else
    {
      deltaDecimal = valueDecimal.subtract(deltaDecimal);
      deltaDecimal.setScale(3, 4);
      double difference = deltaDecimal.doubleValue();
      if (!(difference < 0.0D))
        result = difference;
    }
    return result;
  }

  static void moveCursorToEnd(EditText editText, String text)
  {
    if ((text != null) && (editText != null))
      editText.setSelection(text.length());
  }

  /**
   * The value is first truncated down to a whole multiple of the step, then one step is added or
   * removed, with a floor of 0. With step 100, 1250 becomes 1200, so adding gives 1300 and
   * subtracting gives 1100. For 50, alignment gives 0 and subtracting gives -100, which is
   * returned as 0. A step below 1 casts to 0 and skips the alignment.
   */
  static double computeStepAmount(double value, double step, boolean add)
  {
    double result = 0.0D;
    int stepInt = (int)step;
    // align the value down to a multiple of the step
    if ((stepInt != 0) && (value != 0.0D))
      value = (int)value / stepInt * step;
    BigDecimal valueDecimal = new BigDecimal(Double.toString(value));
    BigDecimal stepDecimal = new BigDecimal(Double.toString(step));
    if (add)
    {
      stepDecimal = valueDecimal.add(stepDecimal);
      stepDecimal.setScale(3, 4);
      result = stepDecimal.doubleValue();
    }
    else
    {
      stepDecimal = valueDecimal.subtract(stepDecimal);
      stepDecimal.setScale(3, 4);
      double difference = stepDecimal.doubleValue();
      if (!(difference < 0.0D))
        result = difference;
    }
    return result;
  }

  /**
   * Must run in every constructor before any other method, because the remaining methods
   * dereference the three child views found here. The layout is attached to this view, and the
   * buttons and field get this view as their listener.
   */
  private void init()
  {
    setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
    LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService("layout_inflater");
    layoutInflater.inflate(R.layout.ly_comm_edittext_with_ar, this, true);
    this.plusButton = ((Button)findViewById(R.id.amount_plus_button));
    this.minusButton = ((Button)findViewById(R.id.amount_minus_button));
    this.editText = ((EditText)findViewById(R.id.amount_edit_text));
    this.plusButton.setOnTouchListener(this);
    this.minusButton.setOnTouchListener(this);
    this.editText.addTextChangedListener(this);
  }

  public final EditText getEditText()
  {
    return this.editText;
  }

  /**
   * Lot size used as the step in mode 1; the handler computes a new quantity only while it is
   * non-zero.
   */
  public final void setLotSize(int step)
  {
    this.step = step;
  }

  public final void setInputChangeListener(InputChangeListener listener)
  {
    this.listener = listener;
  }

  public final void setValue(String text)
  {
    this.editText.setText(text);
  }

  public final void afterTextChanged(Editable edittext)
  {
    if (edittext.toString() == null)
      return;
    this.listener.onInputChanged(this.fieldId, this.mode);
  }

  public final String getValue()
  {
    return this.editText.getText().toString().replaceAll(" ", "");
  }

  public final void setMaxQuantity(int limit)
  {
    this.limit = limit;
  }

  public final void setMarketCode(String market)
  {
    this.market = market;
  }

  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }

  /**
   * Action 0 is ACTION_DOWN and 1 is ACTION_UP. Returning false leaves the event to the button's
   * own handling as well.
   */
  public final boolean onTouch(View view, MotionEvent motionEvent)
  {
    int k = view.getId();
    if (motionEvent.getAction() == 0)
    {
    	pressing = true;
    	ClickRepeatThread thread = new ClickRepeatThread(this,k);
    	thread.start();
    }
    else if (motionEvent.getAction() == 1)
    {
    	pressing = false;
    }
    return false;
  }

  public final void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    this.editText.setEnabled(enabled);
    this.minusButton.setEnabled(enabled);
    this.plusButton.setEnabled(enabled);
  }
  
  
  
}
