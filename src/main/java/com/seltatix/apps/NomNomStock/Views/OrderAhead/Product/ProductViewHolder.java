/*
 * Binds the product header: name, image, description with availability hours, calories, a menu
 * label badge and a happy-hour marker, all read through ProductActivity. bind does nothing when
 * the activity has no product. Clicks from the close button arrive at onClick, and openBasket
 * starts BasketActivity only while the activity is not finishing and BasketManager holds a basket.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Product;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.ImageHelper;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket.BasketActivity;

import java.util.Iterator;

public class ProductViewHolder
        extends RecyclerView.ViewHolder
        implements
        View.OnClickListener
{
    ProductActivity activity;
    ImageView productImage;
    TextView productName;
    TextView productDescription;
    TextView productCalories;
    ImageView labelImage;
    View happyHourView;
    ImageView closeButton;
    
    public ProductViewHolder(ProductActivity activity, View view)
    {
        super(view);
        
        this.activity = activity;
        
        //Views
        productImage = view.findViewById(R.id.productImage);
        productName = view.findViewById(R.id.productName);
        productCalories = view.findViewById(R.id.productCalories);
        productDescription = view.findViewById(R.id.productDescription);
        labelImage = view.findViewById(R.id.labelImage);
        closeButton = view.findViewById(R.id.closeBtn);
        happyHourView = view.findViewById(R.id.happyHourView);
        
        closeButton.setOnClickListener(this);
    }
    
    /**
     * The calorie figure comes from the caller rather than from the product.
     */
    public void bind(int calories)
    {
        Product product = activity.getProduct();
        
        if (product != null)
        {
            productName.setText(product.getProductName());
            
            String imagesHash = "";
            // The image URL comes from imagesHash under the key in the productImagesHash string
            // resource, falling back to imageUrl when the map is empty, null or has no usable
            // entry.
            if (product.imagesHash != null && !product.imagesHash.isEmpty())
                imagesHash = product.imagesHash.get(activity.getString(R.string.productImagesHash));
            
            String url = TextUtils.isEmpty(imagesHash) ? product.imageUrl : imagesHash;
            
            ImageHelper.loadImage(productImage, url);
            
            bindDescription(product);
            bindCalories(product, calories);
            
            if (product.menuLabelsHash != null && !product.menuLabelsHash.isEmpty())
            {
                // Only the first key in the map's iteration order is used; its "mobile-app" image
                // is loaded and the key becomes the badge's content description.
                Iterator<String> iterator = product.menuLabelsHash.keySet().iterator();
                if (iterator.hasNext())
                {
                    String key = iterator.next();
                    String image = product.menuLabelsHash.get(key).get("mobile-app");
                    ImageHelper.loadImage(labelImage, image);
                    labelImage.setContentDescription(key);
                }
            }
            updateHappyHourView();
        }
    }
    
    private void updateHappyHourView()
    {
        if (activity.hasHappyHour()) happyHourView.setVisibility(View.VISIBLE);
        else happyHourView.setVisibility(View.GONE);
    }
    
    private void bindDescription(Product product)
    {
        String description = product.description;
        // Availability is added only when the window is narrower than a full day. Example:
        // startHour 11 and endHour 22 format as "11am" and "10pm".
        if (product.startHour > 0 || product.endHour < 24)
        {
            String start = formatHour(product.startHour);
            String end = formatHour(product.endHour);
            String availability = String.format(activity.getString(R.string.productAvailability), start, end);
            // With no description, the availability line stands alone; otherwise it goes on a new
            // line below.
            description = description == null || description.isEmpty() ? availability : description + "\n" + availability;
        }
        
        // Hidden when there is no text, from either the description or availability.
        productDescription.setVisibility(description == null || description.isEmpty() ? View.GONE : View.VISIBLE);
        productDescription.setText(description);
    }
    
    private void bindCalories(Product product, int calories)
    {
        String formatCals = AppUtils.formatProductCalories(activity, activity.getUnitPrice(), calories);
        // When the formatter gives nothing but calories are positive, the raw number is shown;
        // otherwise the formatted text is shown and the view made visible.
        if (TextUtils.isEmpty(formatCals) && calories > 0)
        {
            productCalories.setText(String.valueOf(calories));
        }
        else
        {
            productCalories.setVisibility(View.VISIBLE);
            productCalories.setText(formatCals);
        }
    }
    
    private String formatHour(int hour)
    {
        // 0 and 24 both read as midnight and 12 as noon; other hours use hour mod 12 with am or
        // pm, so 15 gives "3pm" and 9 gives "9am".
        if (hour == 0 || hour == 24)
            return activity.getString(R.string.hourMidnight);
        
        if (hour == 12)
            return activity.getString(R.string.hourNoon);
        
        String meridiem = hour < 12 ? "am" : "pm";
        return (hour % 12) + meridiem;
    }
    
    private boolean isActivityAlive()
    {
        // Keeps BasketActivity from being started from a missing or finishing activity.
        return activity != null && !activity.isFinishing();
    }
    
    public void openBasket()
    {
        Basket basket = BasketManager.getInstance().getBasket();
        if (isActivityAlive() && (basket != null))
            BasketActivity.start(activity, basket);
    }
    
    @Override
    public void onClick(View view)
    {
        // Only closeButton registers this listener here, and its id takes the onBackPressed
        // branch; openBasket runs only for a view whose id is imageView.
        if (view.getId() == R.id.imageView)
            openBasket();
        else
            activity.onBackPressed();
    }
}
