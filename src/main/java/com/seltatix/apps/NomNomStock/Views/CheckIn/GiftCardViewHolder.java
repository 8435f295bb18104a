/*
 * Shows either a store value card or the loyalty card, with an image on the front and a QR code on
 * the back. bind loads the image with Picasso and draws a QR code from the user's code plus the
 * card number. It then returns the card to its front, because recycled holders keep their flip
 * state. The flip button turns the card with a CardFlipAnimation on the container root, and
 * showingFront, together with the flip icon, tracks which side is up.
 */
package com.seltatix.apps.NomNomStock.Views.CheckIn;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;

/**
 * <p>A viewholder for a gift card image with its QR code on the back.</p>
 */
public class GiftCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ImageView cardImage;
    ImageView qrCodeImage;
    ImageView flipButton;
    View qrCodeContainer;
    /**
     * Null means the loyalty card: the loyalty_card drawable and a QR code with no card number.
     */
    public StoreValueCard card;
    private View frontCard;
    private View backCard;
    /**
     * Per-holder side state. It starts true and is toggled by every flip call.
     */
    boolean showingFront = true;

    public GiftCardViewHolder(View convertView) {
        super(convertView);
        bindViews(convertView);
    }

    public void bind(StoreValueCard card)
    {
        this.card = card;
        loadCardImage();
        loadQrCode();
        updateFlipIcon();
        // Runs after updateFlipIcon. If the back is showing, it flips back instantly and updates
        // the icon itself.
        resetFlip();
    }

    public void resetFlip() {
        if(!showingFront) {
            // Zero duration returns a recycled card to its front without visible motion.
            flip(false);
        }
    }

    @Override
    public void onClick(View view) {
        flip(true);
    }

    private void updateFlipIcon(){
        if(showingFront){
            flipButton.setImageResource(R.drawable.flip_front);
        }else{
            flipButton.setImageResource(R.drawable.flip_back);
        }
    }

    /**
     * The animation is always built from the front view to the back view. When the back is
     * showing, flip() is called on it before it starts. Each call toggles showingFront, so an
     * animated tap and a reset share this one path.
     */
    public void flip(boolean isAnimated) {
        final View parent = itemView.findViewById(R.id.cardImageContainerRoot);

        View fromView = frontCard;
        View toView = backCard;
        CardFlipAnimation rotateAnim = new CardFlipAnimation(fromView, toView);
        if(!isAnimated) {
            rotateAnim.setDuration(0);
        }

        //if it is flipped to the back, then flip the cards
        //if not then do nothing, it is already going to display the front card
        if(!showingFront){
            rotateAnim.flip();
        }

        parent.startAnimation(rotateAnim);

        // The side is toggled after the animation starts, so the test above reads the side shown
        // before the flip.
        showingFront = !showingFront;
        updateFlipIcon();
    }


    private void loadCardImage(){
        if (card != null) {
            Picasso.with(NomNomApplication.getInstance()).load(card.getImage())
                    .placeholder(R.drawable.card_loading)
                    .into(cardImage);
        } else {
            Picasso.with(NomNomApplication.getInstance())
                    .load(R.drawable.loyalty_card)
                    .placeholder(R.drawable.card_loading)
                    .into(cardImage);
        }
    }

    /**
     * The QR content is the user's code followed by "|", plus the card number for a store value
     * card. Example: code U1 and card 123 give "U1|123"; the loyalty card gives "U1|". With no
     * session user, the image is left as it was.
     */
    private void loadQrCode(){
        User user = SessionManager.getInstance().getUser();
        if(user != null) {
            String qrContent = user.getQrCode() + "|";
            if (this.card != null) {
                qrContent = qrContent + card.getCardNumber();
                AppUtils.showQrCode(qrCodeImage, qrContent);
            } else {
                AppUtils.showQrCode(qrCodeImage, qrContent);
            }
        }
    }

    private void bindViews(View convertView) {
        cardImage = (ImageView) convertView.findViewById(R.id.cardImage);
        qrCodeImage = (ImageView) convertView.findViewById(R.id.qrCodeImage);
        qrCodeContainer = convertView.findViewById(R.id.qrCodeImageContainer);
        flipButton = (ImageView) convertView.findViewById(R.id.flipButton);
        // Only the flip button gets this holder's click listener, so taps elsewhere on the card do
        // not flip it.
        flipButton.setOnClickListener(this);
        backCard = convertView.findViewById(R.id.backCardView);
        frontCard = convertView.findViewById(R.id.frontCardView);
    }
}
