/*
 * Feeds a sectioned RecyclerView menu with one section per category-map key, each listing that
 * key's product categories. When featured products exist, a leading section holds a single
 * horizontally scrolling row of them. Section indexes are turned into titles by their position in
 * the map's key set, and titles are turned back into category lists by map lookup, so
 * getHeaderTitle drives both item counts and binding. Only the leading featured section gets a
 * header, and only in compact mode. The store and store-header flag are passed to each category
 * cell for its click navigation.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductCategory;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Views.adapter.SectionPosition;
import com.seltatix.NomNomUISDK.Views.adapter.SectionedAdapter;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu.viewholders.CategoryViewHolder;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu.viewholders.FeaturedProductsViewHolder;
import com.seltatix.apps.NomNomStock.Views.Store.rows.SectionHeaderViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryMenuAdapter extends SectionedAdapter {
    HashMap<String, List<ProductCategory>> categoryMap;
    List<Product> featuredProducts;
    Activity activity;
    boolean compact;
    boolean storeHeaderEnabled = false;
    private Store store;

    public CategoryMenuAdapter(Activity activity, HashMap<String, List<ProductCategory>> categoryMap, List<Product> featuredProducts, boolean compact) {
        this.activity = activity;
        this.categoryMap = categoryMap;
        this.featuredProducts = featuredProducts;
        this.compact = compact;
    }

    public CategoryMenuAdapter(Activity activity, HashMap<String, List<ProductCategory>> categoryMap, List<Product> featuredProducts, boolean compact, Store store, boolean storeHeaderEnabled) {
        this.activity = activity;
        this.categoryMap = categoryMap;
        this.featuredProducts = featuredProducts;
        this.compact = compact;
        this.storeHeaderEnabled = storeHeaderEnabled;
        this.store=store;
    }

    private static final int TYPE_CATEGORY = 2;
    private static final int TYPE_FEATURED = 3;
    private static final int TYPE_HEADER = 1;

    /**
     * True only for a non-null, non-empty featured list. Whenever it is true, every index
     * calculation below shifts by one.
     */
    private boolean hasSections() {
        return featuredProducts != null && featuredProducts.size() > 0;
    }

    @Override
    protected int getSectionCount() {
        // Example: three category keys plus featured products gives four sections, the first one
        // featured. Without featured products the same map gives three.
        return hasSections() ? categoryMap.size() + 1 : categoryMap.size();
    }

    @Override
    protected int getItemCountInSection(int sectionIndex) {
        //Featured Section should show just one item with list of all (horizontally scrolling)
        if (hasSections() && sectionIndex == 0) return 1;

        // A category section reports one item per ProductCategory in the list stored under that
        // section's title.
        return getCategoryProducts(sectionIndex).size();
    }

    @Override
    protected int getHeaderViewType(int sectionIndex) {
        // Only section 0 gets a header, and only when compact is set and featured products exist.
        // In every other case, including non-compact mode, sections render without headers.
        return compact ? hasSections() && sectionIndex == 0 ? TYPE_HEADER : NO_HEADER_VIEW_TYPE : NO_HEADER_VIEW_TYPE;
    }

    @Override
    protected int getViewTypeForItem(SectionPosition sectionPosition) {
        if (hasSections() && sectionPosition.sectionIndex == 0) {
            return TYPE_FEATURED;
        } else {
            return TYPE_CATEGORY;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int payloadType) {
        if (payloadType == TYPE_CATEGORY) {
            // The grid or row cell is chosen from the favorites layout style when the holder is
            // created, so a holder keeps its layout after that setting changes.
            int layoutForCategories = AppConstants.favoritesLayout == AppConstants.LayoutStyle.Grid ? R.layout.cell_product_category : R.layout.row_product_category;
            View categoryView = LayoutInflater.from(parent.getContext()).inflate(layoutForCategories, parent, false);
            return new CategoryViewHolder(activity, categoryView,store, this.storeHeaderEnabled);
        } else if (payloadType == TYPE_FEATURED) {
            View featuredView = LayoutInflater.from(parent.getContext()).inflate(R.layout.featured_product_list_view, parent, false);
            return new FeaturedProductsViewHolder(activity, featuredView, featuredProducts);
        } else {
            // Any other type is the section header, padded 10dp on the left and top only.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_store_section, parent, false);
            int padding = DisplayUtils.dpToPx(10);
            view.setPadding(padding, padding, 0, 0);
            return new SectionHeaderViewHolder(view);
        }

    }

    @Override
    protected void bindHeader(RecyclerView.ViewHolder viewHolder, int sectionIndex) {
        SectionHeaderViewHolder sectionViewHolder = (SectionHeaderViewHolder) viewHolder;
        sectionViewHolder.setHeaderText(getHeaderTitle(sectionIndex));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, SectionPosition sectionPosition) {
        // The holder's class, not the view type, picks the binding path. Featured holders already
        // own their list, so binding only asks them to redraw.
        if (viewHolder instanceof CategoryViewHolder) {
            List<ProductCategory> products = getCategoryProducts(sectionPosition.sectionIndex);

            ((CategoryViewHolder) viewHolder).bind(products.get(sectionPosition.itemIndex));
        } else if (viewHolder instanceof FeaturedProductsViewHolder) {
            ((FeaturedProductsViewHolder) viewHolder).refresh();
        }
    }

    @Override
    protected String getHeaderTitle(int sectionIndex) {
        // With featured products, section 0 gets the fixed featured title and later indexes are
        // moved down one to address the key set. For example, section 2 reads key index 1.
        if (hasSections()) {
            if (sectionIndex == 0)
                return activity.getString(R.string.menuFeaturedHeader);
            sectionIndex--;
        }

        // Keys are copied into a fresh list on each call and picked by position, so section order
        // follows the HashMap's iteration order, which stays fixed only while the map is
        // unchanged. An empty map yields an empty title.
        return categoryMap.size() > 0 ? new ArrayList<String>() {{
            addAll(categoryMap.keySet());
        }}.get(sectionIndex) : "";
    }

    private List<ProductCategory> getCategoryProducts(int sectionIndex) {
        // Callers check for the featured section first, because its title is a display string
        // rather than a map key.
        return categoryMap.get(getHeaderTitle(sectionIndex));
    }
}
