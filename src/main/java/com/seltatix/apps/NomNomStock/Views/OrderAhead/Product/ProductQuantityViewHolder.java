/*
 * Shows and edits the product quantity stored on ProductActivity. The plus and minus buttons
 * change activity.quantity within 1 to 99, update the number shown, ask the activity to reprice,
 * and then set each button's activated state to whether another step in its direction is possible.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltatix.apps.NomNomStock.R;

public class ProductQuantityViewHolder
        extends RecyclerView.ViewHolder
        implements
        View.OnClickListener
{
    ProductActivity activity;
    View decreaseButton;
    View increaseButton;
    TextView quantityView;
    
    public ProductQuantityViewHolder(ProductActivity activity, View view)
    {
        super(view);
        
        this.activity = activity;
        
        decreaseButton = view.findViewById(R.id.decreaseQuantity);
        increaseButton = view.findViewById(R.id.increaseQuantity);
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        
        quantityView = view.findViewById(R.id.productQuantity);
        
        // Sets the buttons from the activity's quantity at creation, before any click.
        updateButtons();
    }
    
    /**
     * Lets the owner refresh the number after changing activity.quantity itself.
     */
    public void showQuantity()
    {
        quantityView.setText("" + activity.quantity);
    }
    
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.increaseQuantity:
                increment();
                break;
            case R.id.decreaseQuantity:
                decrement();
                break;
        }
        
        // Runs after every click, including one rejected at a limit, so both buttons match the
        // current quantity.
        updateButtons();
    }
    
    private void increment()
    {
        // Upper bound is 99; at 99 the tap does nothing and no repricing happens.
        if (activity.quantity >= 99)
            return;
        
        activity.quantity++;
        quantityView.setText("" + activity.quantity);
        activity.updatePrice();
    }
    
    private void decrement()
    {
        // Lower bound is 1, so the quantity never reaches zero.
        if (activity.quantity <= 1)
            return;
        
        activity.quantity--;
        quantityView.setText("" + activity.quantity);
        activity.updatePrice();
    }
    
    private void updateButtons()
    {
        decreaseButton.setActivated(activity.quantity > 1);
        increaseButton.setActivated(activity.quantity < 99);
    }
}
