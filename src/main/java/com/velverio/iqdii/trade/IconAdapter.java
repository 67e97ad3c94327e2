/*
 * Binds a list of labelled icons to rows inflated from the ly_icon_list_item layout, both in
 * getView and in the drop-down rows. Items come from the static getIconList factories, built
 * either from drawable resource ids or from encoded image bytes, and each row shows the item's
 * title and whichever image it carries. The caller marks one row with setSelectedIndex, and that
 * row is painted blue in both views. getView also hands the selected item's title, and for
 * resource-backed rows its resource id, to FileReadAndWrite.writeFiles.
 */
package com.velverio.iqdii.trade;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.util.FileReadAndWrite;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class IconAdapter extends ArrayAdapter<IconAdapter.IconListItem>
{
  private Context context;
  /**
   * This is the same list handed to the ArrayAdapter constructor, so positions here line up with
   * the count the superclass reports.
   */
  private List<IconListItem> items;
  private LayoutInflater mInflater;
  private Resources res;
  /**
   * Starts at 0, so the first row is highlighted until setSelectedIndex is called; getView also
   * indexes items with it.
   */
  private int selectedIndex;
  
  public IconAdapter(Context context, List<IconListItem> items)
  {
    // Layout, colour and view ids in this class are resolved by name and type through
    // TraderHelpUtil rather than through R.
    super(context, TraderHelpUtil.getResourcesID(context.getResources(), "ly_icon_list_item", "layout"),items);
    this.items = items;
    this.context = context;
    res = context.getResources();
    mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }
  
  /**
   * Pairs each title with the image decoded from the byte array at the same index. It returns
   * null, not an empty list, when either argument is null or the counts differ; for example, three
   * names with two arrays give null.
   */
  public static List<IconListItem> getIconList(CharSequence[] name,List<byte[]> intID)
  {
    List<IconListItem> iconItems =null;
    if(name != null && intID != null && name.length == intID.size()){
      iconItems = new ArrayList<IconListItem>();
      for(int i = 0; i< name.length; i++){
        byte[] bitmap = intID.get(i);
        // BitmapFactory returns null for bytes it cannot decode, and such an item is then drawn
        // through getResource in the view methods.
        Bitmap bitmap1 = BitmapFactory.decodeStream(new ByteArrayInputStream(bitmap));
        iconItems.add(new IconListItem(name[i], bitmap1));
      }
    }
    return iconItems;
  }
  
  /**
   * Same pairing with drawable resource ids; for example, names {"A","B"} with ids {r1,r2} give
   * two items in that order.
   */
  public static List<IconListItem> getIconList(CharSequence[] name,int[] intID)
  {
    List<IconListItem> iconItems = null;
    if(name != null && intID != null && name.length == intID.length){
      iconItems = new ArrayList<IconListItem>();
      for(int i = 0; i< name.length; i++)
        iconItems.add(new IconListItem(name[i], intID[i]));
    }
    return iconItems;
  }
  
  public View getDropDownView(int position, View convertView, ViewGroup parent)
  {
    if(convertView == null){
      convertView = mInflater.inflate(TraderHelpUtil.getResourcesID(res, "ly_icon_list_item", "layout"), parent, false);
    }
    // Both branches set a colour because a recycled row may still carry the colour from the
    // position it showed before.
    if(position == selectedIndex)
    {
      convertView.setBackgroundColor(res.getColor(TraderHelpUtil.getResourcesID(res, "bg_blue", "color")));
    } else
    {
      convertView.setBackgroundColor(res.getColor(TraderHelpUtil.getResourcesID(res, "white", "color")));
    }
    ((TextView)convertView.findViewById(TraderHelpUtil.getResourcesID(res, "Adapter_Label", "id"))).setText(items.get(position).getTitle());
    ImageView icon = (ImageView)convertView.findViewById(TraderHelpUtil.getResourcesID(res, "Adapter_Icon", "id"));
    IconListItem item = items.get(position);
    // A null bitmap marks an item built from a resource id, so the resource is shown instead.
    if(item.getBitmap() == null)
    {
      icon.setImageResource(item.getResource());
    } else
    {
      icon.setImageBitmap(item.getBitmap());
    }
    
    return convertView;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if(convertView == null)
    {
      convertView = mInflater.inflate(TraderHelpUtil.getResourcesID(res, "ly_icon_list_item", "layout"), parent, false);
    }
    if(position == selectedIndex)
    {
      convertView.setBackgroundColor(res.getColor(TraderHelpUtil.getResourcesID(res, "bg_blue", "color")));
    } else
    {
      convertView.setBackgroundColor(res.getColor(TraderHelpUtil.getResourcesID(res, "white", "color")));
    }
    ((TextView)convertView.findViewById(TraderHelpUtil.getResourcesID(res, "Adapter_Label", "id"))).setText(items.get(position).getTitle());
    ImageView icon = (ImageView)convertView.findViewById(TraderHelpUtil.getResourcesID(res, "Adapter_Icon", "id"));
    IconListItem item = items.get(position);
    if(item.getBitmap() == null)
    {
      icon.setImageResource(item.getResource());
    	// The id written is that of the selected item, not of the row being drawn, so every
    	// resource-backed bind records the same value.
    	FileReadAndWrite.writeFiles(this.context, String.valueOf(items.get(selectedIndex).getResource()), "broker_icon");
    } else
    {
      icon.setImageBitmap(item.getBitmap());
    }
    // Runs on every bind of any row and writes the selected item's title under "broker_name".
    FileReadAndWrite.writeFiles(this.context, items.get(selectedIndex).getTitle().toString(), "broker_name");
    
    return convertView;
  }
  
  public void setSelectedIndex(int index)
  {
    selectedIndex = index;
  }

  /**
   * Holds a title plus either a bitmap or a resource id; the constructor used decides which one is
   * set, and the other keeps its default of null or 0.
   */
  public static class IconListItem
  {
    private Bitmap mBitmap;
    private int mResource;
    private final CharSequence mTitle;
    public IconListItem(CharSequence name,int icon)
    {
      mResource = icon;
      mTitle = name;
    }
    
    public IconListItem(CharSequence name,Bitmap icon)
    {
      mBitmap = icon;
      mTitle = name;
    }
    
    public Bitmap getBitmap()
    {
      return mBitmap;
    }
    
    public int getResource()
    {
      return mResource;
    }
    
    public CharSequence getTitle()
    {
      return mTitle;
    }
  }
}
