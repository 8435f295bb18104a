package com.seltatix.apps.NomNomStock.Views.Onboarding;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * One onboarding page: its position, texts, image and optional button text. It is wrapped with
 * Parcels into the page fragment's arguments.
 */
@Parcel
public class OnBoardingViewPagerModel {

    int position;
    String headingText;
    String descriptionText;
    int imageId;
    String buttonText;
    String disclaimerMessage;

    /**
     * A null buttonText means the page shows no button.
     */
    @ParcelConstructor
    public OnBoardingViewPagerModel(int position, String headingText, String descriptionText, int imageId, String buttonText, String disclaimerMessage) {
        this.position = position;
        this.headingText = headingText;
        this.descriptionText = descriptionText;
        this.imageId = imageId;
        this.buttonText = buttonText;
        this.disclaimerMessage = disclaimerMessage;
    }

    public int getPosition() {
        return position;
    }

    public String getHeadingText() {
        return headingText;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public int getImageId() {
        return imageId;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getDisclaimerMessage() {
        return disclaimerMessage;
    }
}
