/*
 * Shows a list of text items in a popup anchored below a view. The constructor inflates the popup
 * layout, attaches a PopAdapter that reads the menu's itemList directly, and wraps the layout in a
 * PopupWindow of fixed width. Callers add strings with addItem or addItems, register a click
 * listener that goes straight to the ListView, and then call showAsDropDown. dismiss closes the
 * window.
 */
package com.velverio.iqdii.trade;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velverio.iqdii.R;

import java.util.ArrayList;

public class PopMenu
{
    private PopupWindow popupWindow;
    /**
     * Shared with PopAdapter, which reads its size and entries at each layout; duplicates and
     * insertion order are kept exactly as added.
     */
    ArrayList<String> itemList;
    private ListView listView;
    Context context;

    public PopMenu(Context context)
    {
        this.context = context;
        itemList = new ArrayList<String>();
        View menuView = LayoutInflater.from(context).inflate(R.layout.popmenu,
                null);
        listView = (ListView) menuView.findViewById(R.id.listView);
        listView.setAdapter(new PopAdapter(this));
        listView.setFocusableInTouchMode(true);
        listView.setFocusable(true);
        // Width is the popmenu_width dimension in pixels, and height wraps the list, so the popup
        // grows with the item count.
        popupWindow = new PopupWindow(menuView,
                context.getResources().getDimensionPixelSize(R.dimen.popmenu_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void addItem(String string)
    {
        itemList.add(string);
    }

    /**
     * Appends in array order; a null array throws from the for-each loop.
     */
    public void addItems(String[] strings)
    {
        for (String s : strings)
        {
            itemList.add(s);
        }
    }

    public void dismiss()
    {
        popupWindow.dismiss();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener)
    {
        listView.setOnItemClickListener(onItemClickListener);
    }

    public void showAsDropDown(View parentView)
    {
        // Places the popup 10 pixels right of the anchor's left edge and popmenu_yoff pixels below
        // its bottom.
        popupWindow.showAsDropDown(parentView, 10, context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));

        // 使其聚集
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);

        // 刷新状态
        popupWindow.update();
    }

    final class PopAdapter extends BaseAdapter
    {
        final PopMenu menu;

        PopAdapter(PopMenu menu)
        {
            this.menu = menu;
        }

        @Override
        public final int getCount()
        {
            // Read live from itemList, so strings added before the list lays out appear without a
            // data-change notification.
            return menu.itemList.size();
        }

        @Override
        public final Object getItem(int position)
        {
            return menu.itemList.get(position);
        }

        @Override
        public final long getItemId(int position)
        {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // A null convertView means there is no recycled row: inflate one and cache its
            // TextView in a ViewHolder tag. Otherwise reuse the cached holder.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(menu.context).inflate(R.layout.pomenu_item, null);
                holder = new ViewHolder(this);
                convertView.setTag(holder);
                holder.groupItem = (TextView) convertView.findViewById(R.id.textView);
            } else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            
                // Color and text are set on every call because a recycled row may still show the
                // previous position's text.
                holder.groupItem.setTextColor(menu.context.getResources().getColor(R.color.trade_query));
                holder.groupItem.setText(menu.itemList.get(position));
            
            return convertView;
        }

        final class ViewHolder
        {
            TextView groupItem;
            final PopAdapter adapter;

            ViewHolder(PopAdapter paramPopAdapter)
            {
                adapter = paramPopAdapter;
            }
        }
    }

}
