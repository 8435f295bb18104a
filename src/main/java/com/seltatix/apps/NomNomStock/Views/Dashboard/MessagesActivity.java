/*
 * Lists rewards messages in a RecyclerView with pull-to-refresh and an empty-state panel. The
 * messages list is the adapter's backing data, set up once. loadMessages fetches rewards in a
 * TaskRunner task, then posts a callback that replaces the list contents and switches between the
 * list and the empty state. Cached data is loaded on create and again whenever news items or rich
 * messages are broadcast as updated, while a swipe refresh asks for original data. The receiver is
 * registered on the application instance, so onDestroy has to unregister it.
 */
package com.seltatix.apps.NomNomStock.Views.Dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.apps.NomNomStock.Managers.RewardsMessages;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardItem;

import java.util.ArrayList;
import java.util.List;

public class MessagesActivity extends ToolbarActivity
    implements SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.emptyState)
  LinearLayout emptyState;

  NewsListAdapter adapter;
  /**
   * Cleared and refilled in place, never reassigned, so the reference handed to NewsListAdapter
   * stays the one being updated.
   */
  List<RewardItem> messages = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_messages);
    ButterKnife.bind(this);
    setToolbarTitle(getString(R.string.messages));
    setUpList();
    // setUpList must come first, because the load callback calls adapter.notifyDataSetChanged.
    loadMessages(DataSource.CachedData);

    registerReceivers();
  }

  @Override
  protected void onDestroy() {
    BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), cacheUpdateReceiver);
    super.onDestroy();
  }

  @Override
  protected boolean shouldUseStatusBarStyle() {
    return true;
  }

  private void registerReceivers() {
    BroadcastHelper.registerReceiver(NomNomApplication.getInstance(),
        cacheUpdateReceiver, EventType.NewsItemsUpdated);
    BroadcastHelper.registerReceiver(NomNomApplication.getInstance(),
        cacheUpdateReceiver, EventType.RichMessagesUpdated);
  }

  private BroadcastReceiver cacheUpdateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      loadMessages(DataSource.CachedData);
    }
  };

  private void loadMessages(final DataSource dataSource) {
    TaskRunner.runDelayed(new TaskRunner.Task() {
      @Override
      public void execute() throws Exception {
        // rewards is final so that the inner callback can read it.
        final List<RewardItem> rewards = RewardsMessages.loadRewards(dataSource);
        TaskRunner.postCallback(new TaskRunner.ResultCallback() {
          @Override
          public void onResult(Exception error) {
            // Clearing and then adding replaces the whole contents, so a load that returns no
            // items shows the empty state.
            messages.clear();
            messages.addAll(rewards);
            adapter.notifyDataSetChanged();
            if (messages.isEmpty()) {
              emptyState.setVisibility(View.VISIBLE);
              recyclerView.setVisibility(View.GONE);
            } else {
              emptyState.setVisibility(View.GONE);
              recyclerView.setVisibility(View.VISIBLE);
            }
          }
        });
      }
    }, new TaskRunner.ResultCallback() {
      @Override
      public void onResult(Exception error) {
        // This outer callback stops the refresh spinner whether or not error is set.
        swipeRefreshLayout.setRefreshing(false);
      }
    });
  }

  private void setUpList() {
    adapter = new NewsListAdapter(this, messages);

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    swipeRefreshLayout.setOnRefreshListener(this);
  }

  @Override
  public void onRefresh() {
    // The spinner stays on until the load's outer callback turns it off.
    swipeRefreshLayout.setRefreshing(true);
    loadMessages(DataSource.OriginalData);
  }
}
