/*
 * Shows one news message passed in through start. The item is wrapped with Parceler into the
 * launch extras under "message", then unwrapped in showMessage and shown as text. When the item
 * has a creation date, that date becomes a short month-and-day toolbar title. Opening the screen
 * marks the item read, and the delete action view in the menu dismisses the item and then goes
 * back.
 */
package com.seltatix.apps.NomNomStock.Views.Dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.parceler.Parcels;

import com.seltatix.NomNomCoreSDK.Models.NewsItem;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.Managers.RewardsMessages;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

public class MessageDetailActivity extends ToolbarActivity {

  @BindView(R.id.messageDetail)
  NomNomTextView messageDetail;
  NewsItem newsItem;

  public static void start(Activity activity, NewsItem newsItem) {
    Bundle passedArgs = new Bundle();
    passedArgs.putParcelable("message", Parcels.wrap(newsItem));
    ActivityLauncher.launch(activity, MessageDetailActivity.class, passedArgs);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message_detail);
    ButterKnife.bind(this);
    // showMessage must run before markNewsItemRead, because it is what sets newsItem from the
    // extras.
    showMessage();

    RewardsMessages.markNewsItemRead(newsItem);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.message_delete, menu);
    // The delete item uses an action view, so the click listener is set on that view instead of
    // being handled in onOptionsItemSelected.
    menu.findItem(R.id.messageDelete).getActionView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissMessage();
      }
    });
    return true;
  }

  private void dismissMessage() {
    RewardsMessages.dismissNewsItem(this, newsItem, new Runnable() {
      @Override
      public void run() {
        // Going back waits for the callback that dismissNewsItem is given.
        onBackPressed();
      }
    });
  }

  private void showMessage() {
    Bundle extras = ActivityLauncher.getExtras(this);
    newsItem = Parcels.unwrap(extras.getParcelable("message"));

    messageDetail.setText(newsItem.getMessage());
    if (newsItem.getCreatedAt() != null) {
      setToolbarTitle(FormatUtils.formatDate(newsItem.getCreatedAt(),
          FormatUtils.DateFormatStyle.ShortMonthAndDay));
    }
  }

  @Override
  protected boolean shouldUseStatusBarStyle() {
    return true;
  }
}
