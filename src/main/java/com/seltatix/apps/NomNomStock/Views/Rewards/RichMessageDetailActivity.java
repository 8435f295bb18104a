/*
 * Shows one RichMessage passed in the launch extras. start wraps the message with Parceler, and
 * onCreate unwraps it, finishing at once if it is missing. onCreate then fills the views through
 * showMessage and marks the message read. showMessage stores the primary call to action in cta,
 * which ctaPressed reads when the button is tapped. The options menu offers dismissal, and after
 * dismissing the screen goes back.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.Models.RichMessageCta;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.Managers.DeepLinkManager;
import com.seltatix.apps.NomNomStock.Managers.RewardsMessages;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.ImageHelper;
import com.seltatix.apps.NomNomStock.Utils.UrlLauncher;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

import org.parceler.Parcels;

/**
 * One rich message in full: hero image, title, subtitle, body and its primary call to action. It
 * is marked read on open and, when dismissable, can be dismissed from the menu.
 */
public class RichMessageDetailActivity extends ToolbarActivity {

    @BindView(R.id.heroImage)
    ImageView heroImage;
    @BindView(R.id.messageTitle)
    TextView messageTitle;
    @BindView(R.id.messageSubtitle)
    TextView messageSubtitle;
    @BindView(R.id.messageBody)
    TextView messageBody;
    @BindView(R.id.ctaButton)
    Button ctaButton;

    /**
     * Null until onCreate unwraps it, and stays null when the extras hold no message, which is why
     * onCreateOptionsMenu checks it.
     */
    RichMessage richMessage;
    /**
     * Set by showMessage; null when the message has no primary call to action, which makes
     * ctaPressed do nothing.
     */
    RichMessageCta cta;

    public static void start(Activity activity, RichMessage richMessage) {
        // Quietly does nothing for a missing or finishing activity or a null message, so callers
        // need no checks of their own.
        if (activity == null || activity.isFinishing() || richMessage == null) {
            return;
        }
        Bundle extras = new Bundle();
        // The key must match the one onCreate reads back.
        extras.putParcelable("richMessage", Parcels.wrap(richMessage));
        ActivityLauncher.launch(activity, RichMessageDetailActivity.class, extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_message_detail);
        ButterKnife.bind(this);

        // The null check below covers launches whose extras lack a message.
        richMessage = Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("richMessage"));
        if (richMessage == null) {
            finish();
            return;
        }
        showMessage();
        // Reached only after the message is shown; the finish path above marks nothing read.
        RewardsMessages.markRichMessageRead(richMessage);
    }

    private void showMessage() {
        // Without a creation date the toolbar keeps its default title.
        if (richMessage.createdAt != null) {
            setToolbarTitle(FormatUtils.formatDate(richMessage.createdAt, FormatUtils.DateFormatStyle.ShortMonthAndDay));
        }

        // The hero needs a non-empty URL; its alt text becomes the content description read by
        // accessibility services.
        if (richMessage.heroContent != null && !TextUtils.isEmpty(richMessage.heroContent.url)) {
            ImageHelper.loadImage(heroImage, richMessage.heroContent.url);
            heroImage.setContentDescription(richMessage.heroContent.altText);
        } else {
            heroImage.setVisibility(View.GONE);
        }

        // The title is always set, even when null, while an empty subtitle or body hides its view
        // instead.
        messageTitle.setText(richMessage.title);
        setTextOrHide(messageSubtitle, richMessage.subtitle);
        if (TextUtils.isEmpty(richMessage.body)) {
            messageBody.setVisibility(View.GONE);
        } else {
            // The body is treated as HTML rather than plain text.
            AppUtils.setHtmlText(this, messageBody, richMessage.body);
        }

        cta = findPrimaryCta();
        // A primary call to action without a label also hides the button, so ctaPressed cannot be
        // reached even though cta is set.
        if (cta != null && !TextUtils.isEmpty(cta.label)) {
            ctaButton.setText(cta.label);
            ctaButton.setVisibility(View.VISIBLE);
            ctaButton.setActivated(true);
        } else {
            ctaButton.setVisibility(View.GONE);
        }
    }

    /**
     * Null and "" both hide the view. Nothing here makes it visible again, which holds because
     * showMessage runs once per creation.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    /**
     * The first call to action whose type is "primary", or null.
     */
    private RichMessageCta findPrimaryCta() {
        if (richMessage.ctas == null) {
            return null;
        }
        for (RichMessageCta item : richMessage.ctas) {
            // The constant comes first so a null ctaType does not throw. The earliest match wins:
            // for [secondary, primary, primary] the item at index 1 is returned.
            if ("primary".equals(item.ctaType)) {
                return item;
            }
        }
        return null;
    }

    /**
     * A web link opens in the browser; a deep link opens its place in the app.
     */
    @OnClick
    void ctaPressed() {
        // A call to action without a type is ignored.
        if (cta == null || cta.type == null) {
            return;
        }
        // The type is compared with each ActionType's string value; any type other than these two
        // does nothing.
        if (cta.type.equals(RichMessage.ActionType.WebLink.value)) {
            UrlLauncher.openUrl(this, cta.link);
        } else if (cta.type.equals(RichMessage.ActionType.DeepLink.value)) {
            DeepLinkManager.startDashboard(this, cta.link);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only signed-in users can dismiss, and only messages that allow it.
        if (richMessage == null || !richMessage.dismissable || !SessionManager.getInstance().isAuthenticated()) {
            // Falling back to super adds no dismiss item.
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(R.menu.message_delete, menu);
        // The item shows a custom action view, so the tap listener is set on that view.
        menu.findItem(R.id.messageDelete).getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissMessage();
            }
        });
        return true;
    }

    private void dismissMessage() {
        // The runnable goes back from this screen, since the message it shows has been dismissed.
        RewardsMessages.dismissRichMessage(this, richMessage, new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        });
    }

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }
}
