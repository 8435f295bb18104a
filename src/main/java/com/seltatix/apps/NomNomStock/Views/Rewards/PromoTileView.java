/*
 * Shows a promotional tile read from RemoteConfigManager, choosing the logged-in or guest card by
 * session state, and routes taps on its call-to-action button and learn-more link. onFinishInflate
 * binds the child views through ButterKnife, so setPromoData must run after inflation.
 * setPromoData stores the tile and activity and hides the whole view unless the tile exists and is
 * allowed for the build flavor. bindCard then fills heading, colors and background image from the
 * chosen card. The click handlers rely on the promo, promoCard and activity fields left by those
 * calls.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.apps.NomNomStock.Managers.DeepLinkManager;
import com.seltatix.apps.NomNomStock.Managers.RemoteConfigManager;
import com.seltatix.apps.NomNomStock.Model.PromoCard;
import com.seltatix.apps.NomNomStock.Model.PromoTile;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.UrlLauncher;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

public class PromoTileView extends RelativeLayout {
    @BindView(R.id.promoTileHeading)
    TextView promoTileHeading;

    @BindView(R.id.learnMorePromo)
    TextView learnMorePromo;

    @BindView(R.id.promoButton)
    LinearLayout promoButton;

    @BindView(R.id.promoButtonText)
    TextView promoButtonText;

    @BindView(R.id.promoBg)
    ImageView promoBg;

    /**
     * promo and activity are set in setPromoData and promoCard in bindCard; both click handlers
     * read them later.
     */
    PromoTile promo;
    PromoCard promoCard;
    Activity activity;

    public PromoTileView(Context context) {
        super(context);
    }

    public PromoTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromoTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the @BindView fields and attaches the @OnClick handlers; until this runs those
        // fields are null and bindCard would fail.
        ButterKnife.bind(this, this);
    }

    public void setPromoData(Activity activity) {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        promo = remoteConfigManager.getPromoTile();
        this.activity = activity;

        if (promo == null || activity == null) {
            setVisibility(View.GONE);
            return;
        }

        // Example: flavor string "Production" with preprodOnly true hides the tile; any other
        // flavor shows it even when preprodOnly is true.
        boolean hideForProduction = "production".equalsIgnoreCase(activity.getString(R.string.productionBuildFlavor)) && promo.preprodOnly;

        if (!hideForProduction) {
            bindCard();
        } else {
            setVisibility(View.GONE);
        }
    }

    private void bindCard() {
        // The card is picked from authentication state at this moment only; a later login or
        // logout keeps the old card until setPromoData is called again.
        promoCard = getPromoCard();
        if (promoCard != null) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
            return;
        }

        promoTileHeading.setText(promo.title);
        // A null or empty learnMoreText hides the link, so learnMoreLink is only reachable when
        // there is text to tap.
        if (TextUtils.isEmpty(promo.learnMoreText)) {
            learnMorePromo.setVisibility(GONE);
        } else {
            learnMorePromo.setText(promo.learnMoreText);
            learnMorePromo.setVisibility(VISIBLE);
        }
        promoButtonText.setText(promoCard.ctaText);
        promoButtonText.setTextColor(promoCard.getCtaTextColor());
        promoButton.setBackgroundColor(promoCard.getCtaButtonColor());
        // With no image URL, promoBg and its content description are left as they were.
        if (!TextUtils.isEmpty(promoCard.image)) {
            Glide.with(NomNomApplication.getInstance()).load(promoCard.image)
                    .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.card_loading))
                    .into(promoBg);
            if (promoCard.adaDescription != null) {
                promoBg.setContentDescription(promoCard.adaDescription);
            }
        }

    }

    @OnClick(R.id.promoButton)
    void promoButtonPressed() {
        // The whole tile is GONE when no card was found, so a click here means bindCard stored a
        // card.
        String url = promoCard.deeplink;
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // URLs containing the branchLinkSubdomain string go to the in-app dashboard; any other URL
        // opens through UrlLauncher. The analytics event is logged in both cases, but not for an
        // empty URL.
        if (url.contains(activity.getString(R.string.branchLinkSubdomain))) {
            DeepLinkManager.startDashboard(activity, url);
        } else {
            UrlLauncher.openUrl(activity, url);
        }

        AnalyticsTracker.getInstance().logPromoTileCta(url);

    }

    @OnClick(R.id.learnMorePromo)
    void learnMorePromoPressed() {
        UrlLauncher.openUrl(activity, promo.learnMoreLink);
    }

    private PromoCard getPromoCard() {
        return SessionManager.getInstance().isAuthenticated() ? promo.getLoggedInCard() : promo.getGuestCard();
    }

}
