/*
 * Binds one rich message into a list row, showing its title, body, a short month-and-day date, an
 * optional hero image, an optional call-to-action button and a dismiss button. The message and its
 * chosen cta are kept as fields, so bind must run before a click is handled. A tap on the button
 * is routed by the cta's type: web links open through UrlLauncher, deep links start the dashboard,
 * and other types do nothing. Dismiss passes the message to RewardsMessages, and that call's
 * callback asks the adapter to remove this row.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.Models.RichMessageCta;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.apps.NomNomStock.Managers.DeepLinkManager;
import com.seltatix.apps.NomNomStock.Managers.RewardsMessages;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.ImageHelper;
import com.seltatix.apps.NomNomStock.Utils.UrlLauncher;

import java.util.Date;
import java.util.List;

import rx.Observable;

public class RichMessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    Activity activity;
    RewardsAdapter adapter;
    ImageView imageView;
    TextView headingText;
    TextView detailText;
    TextView dateText;
    View dismissButton;
    View richMessageLayout;
    Button ctaButton;

    RichMessageCta cta;
    RichMessage message;

    public RichMessageHolder(RewardsAdapter adapter, Activity activity, View view) {
        super(view);
        this.activity = activity;
        this.adapter = adapter;

        imageView = view.findViewById(R.id.image);
        headingText = view.findViewById(R.id.headingText);
        detailText = view.findViewById(R.id.detail);
        dateText = view.findViewById(R.id.date);
        dismissButton = view.findViewById(R.id.dismissButton);
        dismissButton.setOnClickListener(this);
        ctaButton = view.findViewById(R.id.button);
        richMessageLayout = view.findViewById(R.id.richMessageLayout);
        ctaButton.setOnClickListener(this);
        headingText.setClickable(true);
        richMessageLayout.setClickable(true);
        headingText.setOnClickListener(this);
        richMessageLayout.setOnClickListener(this);
    }

    public void bind(RichMessage message) {
        this.message = message;
        headingText.setText(message.title);
        detailText.setText(message.body);
        Date date = message.getEffectiveStartDate();
        // Falls back to launchTime when the effective start date is null, so a message with no
        // start date still shows its launch day.
        dateText.setText(FormatUtils.formatDate(date == null ? message.launchTime : date, FormatUtils.DateFormatStyle.ShortMonthAndDay));
        dateText.setAllCaps(true);
        // Without hero content the image view is cleared so a recycled holder shows no old image.
        if (message.heroContent != null) {
            ImageHelper.loadImage(imageView, message.heroContent.url);
        } else {
            Glide.with(imageView).clear(imageView);
        }
        setupCta();

        // Dismissing is offered only when the message is dismissable and the session is
        // authenticated; in every other case the button is removed from layout.
        if (message.dismissable && SessionManager.getInstance().isAuthenticated()) {
            dismissButton.setVisibility(View.VISIBLE);
        } else {
            dismissButton.setVisibility(View.GONE);
        }
    }

    // Shows the button for the first "primary" call to action, if any.
    private void setupCta() {
        List<RichMessageCta> ctas = message.ctas;
        if (ctas == null || ctas.isEmpty()) {
            ctaButton.setVisibility(View.GONE);
        } else {
            // Takes the first cta whose ctaType equals "primary", or null when none does; a cta
            // with a null ctaType is skipped.
            cta = (RichMessageCta) Observable.from(ctas).filter(new rx.functions.Func1() {
                @Override
                public Object call(Object item) {
                    return "primary".equals(((RichMessageCta) item).ctaType);
                }
            }).toBlocking().firstOrDefault((Object) null);
            if (cta != null) {
                ctaButton.setVisibility(View.VISIBLE);
                ctaButton.setText(cta.label);
            } else {
                ctaButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the cta button and dismiss button ids are handled here; the heading and layout
        // share this listener but fall through the switch.
        switch(view.getId()) {
            case R.id.button: {
                onCtaClicked();
                break;
            }
            case R.id.dismissButton: {
                dismiss();
                break;
            }
        }
    }

    private void openDeepLink() {
        // Compares the cta type against the DeepLink action value and passes the cta link to the
        // dashboard.
        if (cta != null && cta.type.equals(RichMessage.ActionType.DeepLink.value)) {
            DeepLinkManager.startDashboard(activity, cta.link);
        }
    }

    private void onCtaClicked() {
        if (cta != null) {
            // Any type other than WebLink goes to openDeepLink, which acts only on DeepLink.
            if (cta.type.equals(RichMessage.ActionType.WebLink.value)) {
                UrlLauncher.openUrl(activity, cta.link);
            } else
                openDeepLink();
        }
    }

    private void dismiss() {
        // Captures the bound message before the asynchronous call so the callback can compare it
        // with whatever the holder shows when it runs.
        final RichMessage dismissed = message;
        RewardsMessages.dismissRichMessage(activity, message, new Runnable() {
            @Override
            public void run() {
                // Position is read when the callback runs, so it reflects any rows removed while
                // the dismissal was pending; a detached or rebound holder removes nothing.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && message == dismissed) {
                    adapter.removeItem(position);
                }
            }
        });
    }
}
