/*
 * Shows one loyalty transaction as a row with the month and day of its date, its event title and a
 * short description derived from its event value, and opens a detail screen when tapped. bind
 * stores the transaction that the click handler later reads, so onClick relies on bind having run
 * first. A tap passes the transaction to the detail activity in a Bundle under the key
 * transaction, wrapped with Parceler.
 */
package com.seltatix.apps.NomNomStock.Views.Profile;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;

import org.parceler.Parcels;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TransactionItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  /**
   * Event type strings matched in onClick; the two check-in spellings open the same screen.
   */
  private final String checkInLabel = "Check In";
  private final String checkInEventType = "Checkin";
  private final String reloadedEventType = "reloaded";
  private LoyaltyTransaction transaction;
  private TextView dateDayView;
  private TextView dateMonthView;
  private TextView titleView;
  private TextView descriptionView;
  private Activity activity;
  public TransactionItemViewHolder(View itemView, Activity activity) {
    super(itemView);
    bindViews(itemView);
    // The holder itself handles clicks on the whole row.
    itemView.setOnClickListener(this);
    this.activity = activity;
  }


  private void bindViews(View itemView) {
    titleView = (TextView) itemView. findViewById(R.id.transactionTitle);
    descriptionView = (TextView) itemView.findViewById(R.id.transactionDescription);
    dateMonthView = (TextView)itemView.findViewById(R.id.dateMonth);
    dateDayView = (TextView)itemView.findViewById(R.id.dateDay);
  }

  /**
   * Switches on the raw event type string. Types other than the three listed do nothing, and a
   * null type throws NullPointerException at the switch.
   */
  @Override
  public void onClick(View view) {
    String type = transaction.getEventType();
    Bundle transactionDetailBundle = new Bundle();
    transactionDetailBundle.putParcelable("transaction",Parcels.wrap(transaction));
    switch(type){
      case checkInLabel:
      case checkInEventType:
        ActivityLauncher.launch(activity, StoreTransactionDetailActivity.class, transactionDetailBundle);
        break;
      case reloadedEventType:
        ActivityLauncher.launch(activity, ReloadTransactionDetailActivity.class, transactionDetailBundle);
        break;
    }
  }

  public void bind(LoyaltyTransaction transaction){
    this.transaction = transaction;
    titleView.setText(transaction.getEventTitle());
    descriptionView.setText(AppUtils.toDisplayText(transaction.getDescription()));
    Date date = transaction.getDate();
    String month;
    String day;

    // With a null date the month and day views are not updated.
    if (date != null) {
      // Locale.US gives English month abbreviations such as Jan, and the dd pattern gives
      // two-digit days such as 05.
      SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.US);
      SimpleDateFormat dateFormat = new SimpleDateFormat("dd", Locale.US);
      month = monthFormat.format (date);
      day = dateFormat.format (date);
      dateMonthView.setText(month);
      dateDayView.setText(day);
    }
    // description is derived from the event value: earned points or the gifted item name
    String descText = "";
    String eventValue = transaction.getEventValue();
    if (eventValue != null && !eventValue.isEmpty()) {
        if(eventValue.contains("points")) {
          // "+25 points" loses " points" and then "+", leaving "25" for the earned-points string.
          String eventComponents = eventValue.replace(" points", "");
          eventComponents = eventComponents.replace("+", "");
          descText = String.format(activity.getString(R.string.transactionEarnedPoints), eventComponents);
        }else if(eventValue.contains("+Item")) {

          // Strips the gift prefix and cuts at the first parenthesis, so "You were gifted: Free
          // Coffee (1)" becomes "Free Coffee " with its trailing space. A parenthesis at position
          // 0 is not cut.
          descText = transaction.getDescription().replace("You were gifted: ", "");
          int pos = descText.indexOf("(");
          if(pos > 0)
            descText = descText.substring(0, pos);
        }
    }
    // This replaces the description set near the top of bind, so the row shows only the derived
    // text, and the view is hidden when none was derived.
    descriptionView.setText(AppUtils.toDisplayText(descText));
    if(TextUtils.isEmpty(descText)) {
      descriptionView.setVisibility(View.GONE);
    }else{
      descriptionView.setVisibility(View.VISIBLE);
    }
  }
}
