/*
 * Lays out products in titled sections for a sectioned RecyclerView, taken from an
 * insertion-ordered map of title to product list. Section position, header text and each section's
 * product list are all resolved through the map's key order, so insertion order is the on-screen
 * order. Each product cell gets the store and the showDetails flag, which its holder passes on
 * when a tapped product opens the product screen.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Views.adapter.SectionPosition;
import com.seltatix.NomNomUISDK.Views.adapter.SectionedAdapter;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu.viewholders.ProductViewHolder;
import com.seltatix.apps.NomNomStock.Views.Store.rows.SectionHeaderViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ProductSectionAdapter extends SectionedAdapter {
    /**
     * The adapter keeps this reference and reads it on each call, so its insertion order sets
     * section order and later changes show once the adapter is notified.
     */
    LinkedHashMap<String, List<Product>> sectionMap;
    Activity activity;
    boolean showDetails = false;
    private Store store = null;
    /**
     * TYPE_EMPTY is returned as the header view type, and TYPE_PRODUCT marks product cells.
     */
    private static int TYPE_EMPTY = 1;
    private static int TYPE_PRODUCT = 2;


    public ProductSectionAdapter(Activity activity, LinkedHashMap<String, List<Product>> productMap, Store store,boolean showDetails) {
        this.activity = activity;
        this.sectionMap = productMap;
        this.showDetails=showDetails;
        this.store=store;
    }

    @Override
    protected int getSectionCount() {
        int sectionSize = sectionMap.size();

        return sectionSize <= 0 ? 0 : sectionSize;
    }

    @Override
    protected int getItemCountInSection(int sectionIndex) {
        // The count comes from the list stored under the section's title.
        return getProductsAt(sectionIndex).size();
    }

    @Override
    protected int getHeaderViewType(int sectionIndex) {
        // A section keyed by the empty string is drawn without a header; any other title gets a
        // header of type TYPE_EMPTY.
        return getHeaderTitle(sectionIndex).isEmpty() ? NO_HEADER_VIEW_TYPE : TYPE_EMPTY;
    }

    @Override
    protected int getViewTypeForItem(SectionPosition sectionPosition) {
        return TYPE_PRODUCT;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int payloadType) {
        if (payloadType == TYPE_PRODUCT) {
            // The grid cell or row layout follows AppConstants.defaultLayout, whereas the category
            // menu reads the favorites style.
            int layout = AppConstants.defaultLayout == AppConstants.LayoutStyle.Grid ? R.layout.cell_product_category : R.layout.row_product_category;
            View productView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            return new ProductViewHolder(activity, productView,store,showDetails);
        } else {
            // Header rows get 10dp of padding on the left and top.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_store_section, parent, false);
            int padding = DisplayUtils.dpToPx(10);
            view.setPadding(padding, padding, 0, 0);
            return new SectionHeaderViewHolder(view);
        }

    }

    @Override
    protected void bindHeader(RecyclerView.ViewHolder viewHolder, int sectionIndex) {
        String header = getHeaderTitle(sectionIndex);
        ((SectionHeaderViewHolder) viewHolder).setHeaderText(header);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, SectionPosition sectionPosition) {
        // Only product holders are bound here; header holders are filled by bindHeader.
        if (viewHolder instanceof ProductViewHolder) {
            List<Product> products = getProductsAt(sectionPosition.sectionIndex);
            ((ProductViewHolder) viewHolder).bind(products.get(sectionPosition.itemIndex));
        }
    }

    @Override
    protected String getHeaderTitle(int sectionIndex) {
        // Keys are copied in insertion order and picked by index. An index past the end gives the
        // empty title, which also suppresses the header.
        ArrayList<String> titles = new ArrayList<>();
        titles.addAll(sectionMap.keySet());
        return sectionIndex < titles.size() ? titles.get(sectionIndex) : "";
    }

    private List<Product> getProductsAt(int sectionIndex) {
        // Sections are found by title, so the title at an index must still be a key of the map
        // when counting and binding happen.
        return sectionMap.get(getHeaderTitle(sectionIndex));
    }
}
