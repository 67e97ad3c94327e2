/*
 * Shows a list of options in a separate PopupWindow held in popup, even though the class extends
 * PopupWindow itself. show dims the activity, builds a bottom-aligned, full-width list half the
 * screen tall, and wires the listeners. A tap on a row goes through OptionClickListener, which
 * closes the popup; OptionDismissListener then undims the window and passes selectedIndex to the
 * listener.
 */
package com.fennoto;

import com.fennoto.fmx.R;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velverio.iqdii.constant.TraderHelpUtil;

import java.util.List;

public class SelectionPopup extends PopupWindow {

    private View anchorView;
    LayoutInflater inflater;
    List<String> options;
    OnIndexSelectedListener listener;
    
    private Resources resources;
    int selectedIndex = 0;
    /**
     * Created before the constructor sets options; this works because OptionAdapter reads
     * owner.options only when the list asks for rows.
     */
    BaseAdapter adapter = new OptionAdapter(this);
    PopupWindow popup;
    Activity activity;
    private int screenHeight;
    
    public SelectionPopup(
            Activity act, 
            View anchor, 
            List<String> optionList, 
            Resources res, 
            int defaultIndex) {
        activity = act;
        anchorView = anchor;
        inflater = LayoutInflater.from(activity);
        options = optionList;
        resources = res;
        selectedIndex = defaultIndex;
        // The screen height is measured once, here, so a later rotation does not change the popup
        // height.
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
    }
    
    public final void show() {
        TraderHelpUtil.setWindowAlphaToDarke(activity);
        
        View contentView = inflater.inflate(R.layout.quote_options, null);
        Button cancelButton = (Button) contentView.findViewById(R.id.options_cancel);
        ListView optionList = (ListView) contentView.findViewById(R.id.options_list);
        
        // Half the screen height, so a 1920-pixel display gives a 960-pixel popup; each call to
        // show builds a new popup and replaces the field.
        popup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, screenHeight / 2);
        popup.setFocusable(true);
        popup.setOutsideTouchable(false);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        // The adapter and listeners are attached after showAtLocation, on the popup that is now
        // showing.
        optionList.setAdapter(adapter);
        optionList.setOnItemClickListener(new OptionClickListener(this));
        popup.setOnDismissListener(new OptionDismissListener(this));
        // The cancel button gets its own click handler, which is passed this SelectionPopup.
        cancelButton.setOnClickListener(new DialogDismissListener(this));
    }

    /**
     * Must be set before the popup can close, since OptionDismissListener calls the listener
     * without a null check.
     */
    public final void setSelectListener(OnIndexSelectedListener listener) {
        this.listener = listener;
    }
}
