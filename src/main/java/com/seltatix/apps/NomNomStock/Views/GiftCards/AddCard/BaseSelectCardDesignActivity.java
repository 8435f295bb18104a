/*
 * Shows store-value card designs in a two-column grid whose first cell fills a whole row, and
 * loads the designs into a list that is shared with the adapter. Subclasses supply the adapter
 * through createAdapter, which must fill the adapter field before setupRecyclerView attaches it,
 * and recyclerView must already be bound. Loading runs through TaskRunner, and the posted callback
 * refills cardDesigns in place, so an adapter built over that same list shows the new items after
 * notifyDataSetChanged.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.StoreValueCardManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Views.GridSpacingItemDecoration;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSelectCardDesignActivity extends ToolbarActivity {

    @BindView(R.id.chooseRecyclerView)
    protected RecyclerView recyclerView;


    protected CardDesignAdapter adapter;
    /**
     * Filled in place by loadCardDesigns and never replaced, so any adapter holding this reference
     * stays in step.
     */
    protected List<StoreValueCardDesign> cardDesigns = new ArrayList<>();

    protected void setupRecyclerView() {
        // Must come first, because setAdapter below uses the adapter this creates.
        createAdapter();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                return BaseSelectCardDesignActivity.this.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setAdapter(adapter);

        setupItemDecoration();
        loadCardDesigns();
    }

    protected void setupItemDecoration() {
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(15), true, false));
    }

    protected abstract void createAdapter();

    private void loadCardDesigns() {
        TaskRunner.run(new TaskRunner.Task() {
            List<StoreValueCardDesign> designs;

            @Override
            public void execute() throws Exception {
                // Reads designs with DataSource.CachedData and keeps them in the task's field so
                // the posted callback can use them.
                designs = StoreValueCardManager.getInstance().getCardDesigns(DataSource.CachedData);

                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception e) {
                        cardDesigns.clear();
                        cardDesigns.addAll(designs);
                        // Skips the UI updates once the activity is finishing or when no adapter
                        // was created.
                        if (!isFinishing() && adapter != null) {
                            // Preselect the first design when nothing is selected yet
                            if (cardDesigns.size() > 0 && adapter.getSelectedDesign() == null) {
                                adapter.setSelectedDesign(cardDesigns.get(0));
                            }
							adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    // The first item spans both grid columns
    protected int getSpanSize(int position) {
        // With two columns, position 0 returns 2 and takes a full row, while positions 1 and 2
        // each return 1 and share the next row.
        return position == 0 ? 2 : 1;
    }
}
