/*
 * Renders one disclaimer as text in a RecyclerView row. bind takes the inline-image path through
 * ImageHelper only when the disclaimer has a code and its image map has a "mobile-app" entry;
 * otherwise renderDisclaimer builds HTML, makes one URL tappable and restyles every link span with
 * an underline in the app_blue color. The Activity given at construction supplies string resources
 * and is handed to the image helper.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Product;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.Disclaimer;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.ImageHelper;

public class DisclaimerViewHolder
        extends RecyclerView.ViewHolder
{
    /**
     * Used for getString in renderDisclaimer and passed to ImageHelper on the image path.
     */
    Activity activity;
    TextView disclaimerText;
    
    public DisclaimerViewHolder(Activity activity, View view)
    {
        super(view);
        
        this.activity = activity;
        
        //Views
        disclaimerText = view.findViewById(R.id.disclaimerText);
    }
    
    public void bind(Disclaimer disclaimer)
    {
        if (disclaimer.getCode() == null)
        {
            renderDisclaimer(disclaimer);
        }
        else
        {
            // getImages() is dereferenced directly, so a disclaimer with a code needs a non-null
            // image map; a missing "mobile-app" entry falls back to plain rendering.
            String disclaimerImage = disclaimer.getImages().get("mobile-app");
            
            if (disclaimerImage != null)
            {
                ImageHelper.setTextWithImage(activity, disclaimerText, disclaimer.getDisclaimer(), disclaimer.getCode(), disclaimerImage);
            }
            else
            {
                renderDisclaimer(disclaimer);
            }
        }
    }
    
    private void renderDisclaimer(Disclaimer disclaimer)
    {
        String disclaimerText = disclaimer.getDisclaimer();
        String customDisclaimerText;
        // Only text containing "http" is reshaped, by splitting it on whitespace into one URL
        // token and the remaining words.
        if (disclaimerText.contains("http"))
        {
            String htmlUrl = "", plainText = "";
            String[] disclaimerTextArray = disclaimerText.split("\\s");
            for (String string : disclaimerTextArray)
            {
                if (string.contains("http"))
                {
                    htmlUrl = string;
                }
                else
                {
                    plainText += " " + string;
                }
            }
            // The format string receives the URL first and the leftover text second; the trailing
            // <br> adds a line break after the disclaimer in both branches.
            customDisclaimerText = String.format(activity.getString(R.string.linkableHtmlFormat), htmlUrl, plainText) + "<br>";
        }
        else
        {
            customDisclaimerText = disclaimerText + "<br>";
        }
        
        // LinkMovementMethod is what makes taps on the URLSpans open their links.
        this.disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
        // The cast needs the result of fromHtml to be mutable, because setSpan is called on it
        // below.
        Spannable s = (Spannable) Html.fromHtml(customDisclaimerText);
        int color = ContextCompat.getColor(itemView.getContext(), R.color.app_blue);
        // Each URLSpan gets an extra UnderlineSpan over the same range whose draw state forces an
        // underline and the color resolved above, painting over the default link color.
        for (URLSpan u : s.getSpans(0, s.length(), URLSpan.class))
        {
            s.setSpan(new UnderlineSpan()
            {
                public void updateDrawState(TextPaint tp)
                {
                    tp.setUnderlineText(true);
                    tp.setColor(color);
                }
            }, s.getSpanStart(u), s.getSpanEnd(u), 0);
        }
        
        this.disclaimerText.setText(s);
    }
    
}
