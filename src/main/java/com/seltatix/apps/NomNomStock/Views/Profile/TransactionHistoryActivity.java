/*
 * Lists the user's loyalty transactions grouped under month headings, with pull-to-refresh.
 * refreshTransactions shows the spinner and loads the list from original data in a task, sorting
 * it newest first. The callback then rebuilds transactionsByMonth and tells the adapter. The
 * adapter holds that same map from setUpList, so the map must exist before setUpList and is
 * rebuilt in place rather than replaced.
 */
package com.seltatix.apps.NomNomStock.Views.Profile;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.LoyaltyService;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public class TransactionHistoryActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * LinkedHashMap keeps insertion order, so month groups appear in the order of the sorted list,
     * newest month first.
     */
    LinkedHashMap<String, List<LoyaltyTransaction>> transactionsByMonth = new LinkedHashMap<>();
    TransactionHistoryAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.accountHistory));
        setUpList();
        setUpRefresh();
        // Runs after setUpList and setUpRefresh because the result callback uses both the adapter
        // and the refresh layout.
        refreshTransactions();
    }

    private void setUpRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorPrimary));
        swipeRefreshLayout.setEnabled(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Pull-to-refresh is only allowed while the list is at its top
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void refreshTransactions() {
        // Posting delays the spinner until the layout is attached, and the check skips it once the
        // screen is finishing.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null && !isFinishing()) {
                    swipeRefreshLayout.setRefreshing(true);
                }
            }
        });
        // The task only fills this local list; the shared map is touched in the callback alone.
        final List<LoyaltyTransaction> transactions = new ArrayList<>();
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                transactions.addAll(loadTransactions());

                sortTransactions(transactions);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                // A result arriving after the screen started closing is dropped without touching
                // views.
                if (isFinishing()) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                if (e != null) {
                    AppUtils.showError(TransactionHistoryActivity.this, e);
                } else {
                    // The adapter's shared map is rebuilt here on the main thread, so a layout
                    // pass never sees it half built.
                    groupByMonth(transactions);
                    adapter.notifyDataSetChanged();
                }
            }

        });
    }

    private void sortTransactions(List<LoyaltyTransaction> transactions) {
        // Orders newest date first and places any transaction without a date at the end; for
        // example, dates in March, none and May sort as May, March, then the undated one.
        Collections.sort(transactions, new Comparator<LoyaltyTransaction>() {
            @Override
            public int compare(LoyaltyTransaction a, LoyaltyTransaction b) {

                if (a.getDate() == null || b.getDate() == null)
                    return a.getDate() == null ? (b.getDate() == null ? 0 : 1) : -1;

                return b.getDate().compareTo(a.getDate());

            }
        });
    }


    private void groupByMonth(List<LoyaltyTransaction> transactions) {
        // Cleared first so a refresh replaces the groups instead of adding duplicates to them.
        transactionsByMonth.clear();
        // Each month's heading text is built with the formatTransactionMonths pattern.
        SimpleDateFormat ft = new SimpleDateFormat(getString(R.string.formatTransactionMonths));

        for (LoyaltyTransaction transaction : transactions) {
            // A transaction with a null date is grouped under an empty month heading.
            String monthName = transaction.getDate() != null ? ft.format(transaction.getDate()) : "";

            // The first transaction of a month creates its list. Because the input is sorted, each
            // list stays in newest-first order.
            if (transactionsByMonth.containsKey(monthName) == false) {
                List<LoyaltyTransaction> transactionArray = new ArrayList<>();
                transactionArray.add(transaction);
                transactionsByMonth.put(monthName, transactionArray);
            } else {
                transactionsByMonth.get(monthName).add(transaction);
            }

        }

    }

    private List<LoyaltyTransaction> loadTransactions() throws Exception {
        // OriginalData is requested so a refresh reads fresh data rather than a cache.
        return LoyaltyService.getInstance().getTransactions(DataSource.OriginalData);
    }

    private void setUpList() {
        adapter = new TransactionHistoryAdapter(this, transactionsByMonth);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // A swipe reruns the same load as the first one, replacing the whole grouping.
        refreshTransactions();
    }

}
