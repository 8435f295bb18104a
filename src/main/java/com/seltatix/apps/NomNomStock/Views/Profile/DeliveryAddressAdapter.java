/*
 * Lists a customer's delivery addresses in a single-section RecyclerView with one header row,
 * turning each DeliveryAddress into a row and showing a placeholder row when the list is empty.
 * The SectionedAdapter base asks for section and item counts, picks a view type per position,
 * creates holders by type and then binds them, and this class answers each of those from the
 * shared addresses list. Edit mode is a flag pushed into every address row on bind. Delete taps
 * and long presses go to the listener with the row's index in the list.
 */
package com.seltatix.apps.NomNomStock.Views.Profile;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Views.NomNomImageView;
import com.seltatix.NomNomUISDK.Views.adapter.SectionPosition;
import com.seltatix.NomNomUISDK.Views.adapter.SectionedAdapter;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Store.rows.SectionHeaderViewHolder;

import java.util.List;

public class DeliveryAddressAdapter extends SectionedAdapter {
  /**
   * Whether bound rows show their delete icon; it changes only through setShowDeleteButtons, which
   * rebinds every row.
   */
  private boolean showDeleteButtons = false;
  protected Activity activity;
  /**
   * Kept as the caller's own list, so later changes to it show up only after the adapter is
   * notified.
   */
  protected List<DeliveryAddress> addresses;
  protected OnAddressActionListener addressListener;
  public DeliveryAddressAdapter(Activity act,OnAddressActionListener listener, List<DeliveryAddress> deliveryAddresses){
    activity = act;
    addresses = deliveryAddresses;
    addressListener = listener;
    notifyDataSetChanged();
  }

  @Override protected int getSectionCount() {
    return  1;
  }

  @Override protected int getItemCountInSection(int section) {
    // an empty list still shows one "no addresses" row
    int addressSectionCount = (addresses.size()==0 ? 1 : addresses.size());
    return addressSectionCount;
  }

  @Override protected int getHeaderViewType(int section) {
    return SectionedAdapter.HEADER_VIEW_TYPE;
  }

  /**
   * Indexes below the list size are addresses. With an empty list the single row has index 0,
   * which is not below size 0, so it becomes the NoAddress row.
   */
  @Override protected int getViewTypeForItem(SectionPosition position) {
    if(position.itemIndex< addresses.size()){
      return AddressViewType.AddressRow.viewType;
    }else{
      return AddressViewType.NoAddress.viewType;
    }
  }

  /**
   * Header holders are created here too: any view type other than 0 or 1 falls through to the
   * section header branch, so the header type must differ from both.
   */
  @Override protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder itemViewHolder;
    LayoutInflater inflater = LayoutInflater.from(activity);
    if(viewType== AddressViewType.AddressRow.viewType) {
      View itemView = inflater.inflate(R.layout.row_delivery_address_manage, parent, false);
      itemViewHolder = new DeliveryAddressViewHolder(activity, itemView);
    }else if(viewType == AddressViewType.NoAddress.viewType){
      View itemView = inflater.inflate(R.layout.row_no_addresses, parent, false);
      itemViewHolder = new NoAddressViewHolder(itemView);
    }else {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_section, parent, false);
      // 8dp of start padding and 4dp top and bottom, with the end padding left at 0.
      itemView.setPadding(DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(4), 0, DisplayUtils.dpToPx(4));
      itemViewHolder = new SectionHeaderViewHolder(itemView);
    }
    return itemViewHolder;
  }

  @Override protected void bindHeader(RecyclerView.ViewHolder headerViewHolder, int section) {
    // The type check lets any other holder passed in as a header go unbound instead of failing a
    // cast.
    if(headerViewHolder instanceof SectionHeaderViewHolder) {
      ((SectionHeaderViewHolder) headerViewHolder).setHeaderText(getHeaderTitle(section));
    }
  }

  /**
   * Only address rows are bound, since the NoAddress row has nothing to fill in. Listeners are set
   * again on every bind, so a recycled holder reports the position it was last bound to.
   */
  @Override protected void bindItem(RecyclerView.ViewHolder itemViewHolder, final SectionPosition position) {
    if(itemViewHolder instanceof DeliveryAddressViewHolder){
      ((DeliveryAddressViewHolder) itemViewHolder).bind(addresses.get(position.itemIndex), showDeleteButtons);
      attachListeners(itemViewHolder, position);
    }
  }

  @Override protected String getHeaderTitle(int section) {
    return activity.getString(R.string.manageAddressesHeader);
  }

  /**
   * Toggles edit mode; a full rebind is how the new flag reaches holders already on screen.
   */
  public void setShowDeleteButtons(boolean isEditMode){
    showDeleteButtons = isEditMode;
    notifyDataSetChanged();
  }

  /**
   * position is captured by both callbacks, so the index they report is the one from this holder's
   * latest bind.
   */
  private void attachListeners(RecyclerView.ViewHolder itemViewHolder, final SectionPosition position){
    // The address row layout must hold a NomNomImageView with id delete for this lookup and cast
    // to work.
    NomNomImageView deleteButton = (NomNomImageView)itemViewHolder.itemView.findViewById(R.id.delete);
    deleteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        addressListener.onAddressDeleted(view, position.itemIndex);
      }
    });

    itemViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        addressListener.onAddressLongClicked(view, position.itemIndex);
        // Returning true consumes the long press so no ordinary click follows it.
        return true;
      }
    });

  }

  /**
   * Both callbacks receive the view that was touched and the index into the addresses list.
   */
  public interface OnAddressActionListener {
    void onAddressDeleted(View view, int position);
    void onAddressLongClicked(View view, int position);
  }


  /**
   * Item view type ids for address rows and the empty placeholder; header rows use the base
   * class's header type.
   */
  enum AddressViewType{
    AddressRow(0),
    NoAddress(1);
    public int viewType;
    AddressViewType(int viewType){
      this.viewType = viewType;
    }
  }
}
