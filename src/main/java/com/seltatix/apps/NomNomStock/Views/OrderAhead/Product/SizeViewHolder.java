/*
 * Shows the product's size choices as a row of up to four buttons and reports taps back to
 * ProductActivity. bind reads activity.sizeCategory and activity.selectedSize, labels button i
 * with modifier i and tags it with i. onClick uses that tag to look the modifier up again, so bind
 * must have run before a tap. selectButton updates the highlight locally and passes the choice to
 * activity.selectSize.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.ProductModifier;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.apps.NomNomStock.R;

public class SizeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    Button smallButton;
    Button mediumButton;
    Button largeButton;
    Button xlargeButton;

    /**
     * Slots run in the fixed order small, medium, large, xlarge. A button's index in this array is
     * the modifier index that bind stores as its tag.
     */
    Button sizeButtons[];
    boolean hideSizeTitle;

    ProductActivity activity;
    TextView selectedSizeText;

    public SizeViewHolder(ProductActivity activity, View view, boolean hideSizeTitle) {
        super(view);
        this.activity = activity;

        selectedSizeText = view.findViewById(R.id.selectedSize);
        selectedSizeText.setVisibility(View.GONE);

        smallButton = view.findViewById(R.id.smallButton);
        mediumButton = view.findViewById(R.id.mediumButton);
        largeButton = view.findViewById(R.id.largeButton);
        xlargeButton = view.findViewById(R.id.xlargeButton);

        sizeButtons = new Button[]{smallButton, mediumButton, largeButton, xlargeButton};
        this.hideSizeTitle = hideSizeTitle;

        for (Button button : sizeButtons) {
            button.setOnClickListener(this);
        }
        // Default title. When hideSizeTitle is true, bind never replaces it with the category
        // name.
        selectedSizeText.setText(activity.getString(R.string.size_title));
    }

    public void bind() {

        // The whole row is hidden when the activity reports no size category, and also when its
        // sizeCategory field is null.
        if (activity.hasSizeCategory() == false) {
            itemView.setVisibility(View.GONE);
        }
        else {
            itemView.setVisibility(View.VISIBLE);
            ProductModifierCategory sizeCategory = this.activity.sizeCategory;
            if (sizeCategory != null) {
                itemView.setVisibility(View.VISIBLE);

                selectedSizeText.setVisibility(View.VISIBLE);
                if (!(hideSizeTitle)) {
                    selectedSizeText.setText(sizeCategory.name);
                }
                int length = sizeButtons.length;
                for (int i = 0; i < length; i++) {
                    Button sizeButton = sizeButtons[i];
                    sizeButton.setTag(i);

                    ProductModifier defaultModifier = this.activity.selectedSize;

                    // Only the first four modifiers get a button. With three modifiers, small,
                    // medium and large are labelled and xlarge is hidden; a fifth modifier is
                    // never shown.
                    if (i < sizeCategory.modifiers.size()) {
                        ProductModifier modifier = sizeCategory.modifiers.get(i);
                        sizeButton.setText(modifier.name);

                        // Here the highlighted button is matched to the current selection by
                        // modifierId, whereas onClick compares modifiers by object reference.
                        if (defaultModifier != null && modifier.modifierId == defaultModifier.modifierId) {
                            sizeButton.setSelected(true);
                        } else {
                            sizeButton.setSelected(false);
                        }
                        sizeButton.setVisibility(View.VISIBLE);
                    } else {
                        sizeButton.setVisibility(View.GONE);
                    }
                }
            } else {
                itemView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (this.activity.sizeCategory != null) {
            // The tag is the Integer index written in bind; the cast unboxes it to pick the same
            // modifier from the list.
            int position = (int) v.getTag();
            ProductModifier modifier = this.activity.sizeCategory.modifiers.get(position);

            // Tapping the size whose modifier object is already selected returns early, so
            // selectSize is not called again.
            if (this.activity.selectedSize == modifier) {
                return;
            }

            selectButton(modifier, v);
        }
    }

    /**
     * Clears every button's highlight before setting the tapped one, so exactly one size button
     * ends up selected. It then notifies the activity.
     */
    private void selectButton(ProductModifier modifier, View selectedButton) {
        for (Button button : sizeButtons) {
            button.setSelected(false);
        }
        selectedButton.setSelected(true);
        activity.selectSize(modifier);
    }
}
