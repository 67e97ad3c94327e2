/*
 * A dialog showing a disclaimer with accept and reject buttons and an agree checkbox. Checking the
 * box makes the accept button selected and clickable, and unchecking it undoes both. onCreate sets
 * the content view and then looks up the views and attaches listeners, so the view fields stay
 * null until the dialog is first created.
 */
package com.velverio.iqdii.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.velverio.iqdii.R;

public class DisclaimerDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	private Button mButtonAccept;
	private Button mButtonReject;
	private CheckBox mCheckBoxAngree;
	
	public DisclaimerDialog(Context context) {
		super(context);
	}

	public DisclaimerDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before init, since findViewById finds the views only once this layout is the
		// content.
		setContentView(R.layout.ly_market_disclaimer);
		init();
	}
	
	private void init(){
		initViews();
		setListeners();
	}
	
	private void initViews(){
		mButtonAccept = (Button)findViewById(R.id.bt_accpet);
		mButtonReject = (Button)findViewById(R.id.bt_reject);
		mCheckBoxAngree = (CheckBox)findViewById(R.id.cb_agree);
	}
	
	private void setListeners(){
		mButtonAccept.setOnClickListener(this);
		mButtonReject.setOnClickListener(this);
		mCheckBoxAngree.setOnClickListener(this);
		mCheckBoxAngree.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// Selected state and clickability always change together; until the first change, the
		// accept button keeps whatever the layout declares.
		if(isChecked){
			mButtonAccept.setSelected(true);
			mButtonAccept.setClickable(true);
		}else{
			mButtonAccept.setSelected(false);
			mButtonAccept.setClickable(false);
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.bt_accpet:
		case R.id.bt_reject:
		case R.id.cb_agree:
			break;
		}
	}
}
