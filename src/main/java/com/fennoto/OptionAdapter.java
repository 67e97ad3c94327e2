/*
 * Feeds the owning SelectionPopup's option strings to its list as rows, each with a label and a
 * radio button that is checked only on the owner's selectedIndex.
 */
package com.fennoto;

import com.fennoto.fmx.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

final class OptionAdapter extends BaseAdapter {

    final SelectionPopup owner;

    OptionAdapter(SelectionPopup popup) {
        owner = popup;
    }

    @Override
    public final int getCount() {
        // A null option list reports zero rows, so the list never calls getView or getItem.
        return owner.options == null ? 0 : owner.options.size();
    }

    @Override
    public final Object getItem(int position) {
        return owner.options.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder optionViewHolder;
        // New rows are inflated once and their child views cached in a holder stored as the view's
        // tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            optionViewHolder = new OptionViewHolder(owner);
            convertView = owner.inflater.inflate(R.layout.quote_options_item, null);
            optionViewHolder.label = (TextView) convertView.findViewById(R.id.options_label);
            optionViewHolder.radio = (RadioButton) convertView.findViewById(R.id.options_radio);
            convertView.setTag(optionViewHolder);
        } else {
            optionViewHolder = (OptionViewHolder) convertView.getTag();
        }
        // Set on every bind, because a recycled row can still show the checked state of the row it
        // last held.
        optionViewHolder.radio.setChecked(position == owner.selectedIndex);
        optionViewHolder.label.setText(owner.options.get(position));
        return convertView;
    }
}
