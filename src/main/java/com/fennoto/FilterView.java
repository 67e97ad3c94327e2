/*
 * A vertical layout holding a radio group of four filter options for one category. Each click goes
 * through onClick to toggleOption, which lets a second click on the checked button uncheck it and
 * then reports the new state to the FilterListener. setFilterListener must be called before the
 * first click, since the listener is used without a null check.
 */
package com.fennoto;

import com.fennoto.fmx.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public final class FilterView extends LinearLayout implements
		android.view.View.OnClickListener {
	private int category;
	private LayoutInflater inflater;
	private View layout;
	private RadioGroup group;
	private RadioButton allButton, halfButton, thirdButton, quarterButton;
	/**
	 * Together with checkedId, records which button this view last checked so that a repeat click
	 * on it can be recognised.
	 */
	private boolean selected = false;
	private int checkedId = -1;
	private FilterListener listener;

	public FilterView(Context context, int category) {
		super(context);
		this.category = category;
		this.inflater = LayoutInflater.from(getContext());
		this.setOrientation(VERTICAL);
		this.layout = this.inflater.inflate(R.layout.buyfilter_flow, null);
		this.setLayoutParams(new LayoutParams(-1, -2));
		this.addView(this.layout);
		this.group = (RadioGroup) this.layout.findViewById(R.id.radiogroup1);
		this.allButton = (RadioButton) this.layout.findViewById(R.id.all);
		this.allButton.setOnClickListener(this);
		this.halfButton = (RadioButton) this.layout.findViewById(R.id.half);
		this.halfButton.setOnClickListener(this);
		this.thirdButton = (RadioButton) this.layout.findViewById(R.id.third);
		this.thirdButton.setOnClickListener(this);
		this.quarterButton = (RadioButton) this.layout
				.findViewById(R.id.quarter);
		this.quarterButton.setOnClickListener(this);
	}

	private void toggleOption(View view, String option) {
		RadioButton button = (RadioButton) view;
		// Clearing the group first lets the chosen button be set or unset explicitly; a click on
		// the already checked button unchecks it and resets checkedId to -1.
		group.clearCheck();
		if (selected && (checkedId == button.getId())) {
			button.setChecked(false);
			selected = false;
			checkedId = -1;
		} else {
			button.setChecked(true);
			selected = true;
			checkedId = button.getId();

		}
		listener.onFilterChanged(selected, option, "1", category);
	}

	/**
	 * Unchecks every option without notifying the listener.
	 */
	public final void reset() {
		group.clearCheck();
		selected = false;
	}

	public final void setFilterListener(FilterListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.all:
			toggleOption(view, "alll");
			break;
		case R.id.half:
			toggleOption(view, "1/2");
			break;
		case R.id.third:
			toggleOption(view, "1/3");
			break;
		case R.id.quarter:
			toggleOption(view, "1/4");
			break;
		}
	}
}
