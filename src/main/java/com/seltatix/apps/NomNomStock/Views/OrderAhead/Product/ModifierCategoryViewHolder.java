/*
 * Binds one modifier-category header row on the product screen. The title is styled by
 * AppUtils.hasRedBoldHeader, mandatory categories get a required badge, and a sub-header tells how
 * many modifiers may be chosen. bind stores the category before anything else because needsChoice
 * reads it from the field, not from a parameter.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Product;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;

import java.util.ArrayList;

public class ModifierCategoryViewHolder extends RecyclerView.ViewHolder {
    TextView headerText;
    TextView requiredText;
    TextView subHeaderText;

    ProductModifierCategory category;

    public ModifierCategoryViewHolder(View view) {
        super(view);
        headerText = view.findViewById(R.id.sectionHeaderText);

        requiredText = view.findViewById(R.id.required);
        subHeaderText = view.findViewById(R.id.subHeaderText);
    }

    public void bind(ArrayList<Long> selectedMandatoryCatIds, ProductModifierCategory category) {
        this.category = category;
        // Colours and dimensions are resolved against the application instance rather than the row
        // view's own context.
        Context mContext = NomNomApplication.getInstance();
        if (AppUtils.hasRedBoldHeader(category)) {
            headerText.setTextColor(ContextCompat.getColor(mContext, R.color.app_red));
            // getDimension already returns pixels, which is why the size is applied with
            // COMPLEX_UNIT_PX rather than as sp.
            headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_15));
        } else {
            headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_13));
            headerText.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrey7));
        }

        headerText.setText(category.name);
        // selectedMandatoryCatIds is only consulted when the category is mandatory, so for
        // optional categories it may be null. Both mandatory branches show the badge, and it is
        // marked selected only once the category's id is in the list.
        if (category.isMandatory && selectedMandatoryCatIds.contains(category.modifierCategoryId)) {
            requiredText.setSelected(true);
            requiredText.setVisibility(View.VISIBLE);
        } else if (category.isMandatory) {
            requiredText.setSelected(false);
            requiredText.setVisibility(View.VISIBLE);
        } else {
            requiredText.setVisibility(View.GONE);
        }

        // A mandatory category always takes this branch, whatever its maxSelects. For optional
        // categories, maxSelects 2 shows choose2, while maxSelects 3 or 0 falls through to
        // chooseMultiple.
        if (needsChoice()) {
            subHeaderText.setText(R.string.choose1);
        } else if (this.category.maxSelects == 2) {
            subHeaderText.setText(R.string.choose2);
        } else {
            subHeaderText.setText(R.string.chooseMultiple);
        }

    }

    /**
     * True for a single-select category that offers more than one modifier, and for any mandatory
     * category. An optional single-select category with exactly one modifier returns false.
     */
    private boolean needsChoice() {
        return (this.category.maxSelects == 1 && this.category.modifiers.size() > 1) || this.category.isMandatory;
    }
}
