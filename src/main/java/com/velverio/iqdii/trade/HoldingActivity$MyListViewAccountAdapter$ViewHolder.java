/*
 * Holds the four text views of one account row and the base text sizes in pixels of txt2 and txt4,
 * so a recycled row can restore a size after shrinking it.
 */
package com.velverio.iqdii.trade;

import android.widget.TextView;

class HoldingActivity$MyListViewAccountAdapter$ViewHolder
{
  int size;
  int size2;
  TextView txt1;
  TextView txt2;
  TextView txt3;
  TextView txt4;
  final HoldingActivity$MyListViewAccountAdapter adapter;

  HoldingActivity$MyListViewAccountAdapter$ViewHolder(HoldingActivity$MyListViewAccountAdapter paramMyListViewAccountAdapter)
  {
    this.adapter = paramMyListViewAccountAdapter;
  }
}
