package com.seltatix.apps.NomNomStock.Views.Onboarding;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for OnBoardingViewPagerModel; the six fields are written in constructor order
 * and read back through the constructor.
 */
public class OnBoardingViewPagerModel$$Parcelable
implements Parcelable, ParcelWrapper<OnBoardingViewPagerModel> {
    @SuppressWarnings("unused")
  public static final Parcelable.Creator<OnBoardingViewPagerModel$$Parcelable> CREATOR = new Creator<OnBoardingViewPagerModel$$Parcelable>() {
    @Override
    public OnBoardingViewPagerModel$$Parcelable createFromParcel(Parcel parcel$android$os$Parcel) {
      return new OnBoardingViewPagerModel$$Parcelable(OnBoardingViewPagerModel$$Parcelable.read(parcel$android$os$Parcel, new HashMap<Integer, Object>()));
    }

    @Override
    public OnBoardingViewPagerModel$$Parcelable[] newArray(int n) {
      return new OnBoardingViewPagerModel$$Parcelable[n];
    }
  };
  private OnBoardingViewPagerModel onBoardingViewPagerModel$$0;

  public OnBoardingViewPagerModel$$Parcelable(OnBoardingViewPagerModel onBoardingViewPagerModel) {
    this.onBoardingViewPagerModel$$0 = onBoardingViewPagerModel;
  }

  public static OnBoardingViewPagerModel read(Parcel parcel, Map<Integer, Object> map) {
    OnBoardingViewPagerModel onBoardingViewPagerModel;
    // An object seen before in this parcel comes back as the same instance.
    int identity = parcel.readInt();
    if (map.containsKey(identity)) {
      onBoardingViewPagerModel = (OnBoardingViewPagerModel)map.get(identity);
      if (onBoardingViewPagerModel == null && identity != 0) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return onBoardingViewPagerModel;
    }
    // -1 marks null.
    if (parcel.readInt() == -1) {
      map.put(identity, null);
      onBoardingViewPagerModel = null;
    } else {
      map.put(identity, null);
      int position = parcel.readInt();
      String headingText = parcel.readString();
      String descriptionText = parcel.readString();
      int imageId = parcel.readInt();
      String buttonText = parcel.readString();
      String disclaimerMessage = parcel.readString();
      onBoardingViewPagerModel = new OnBoardingViewPagerModel(position, headingText, descriptionText, imageId, buttonText, disclaimerMessage);
      map.put(identity, onBoardingViewPagerModel);
    }
    return onBoardingViewPagerModel;
  }

  public static void write(OnBoardingViewPagerModel onBoardingViewPagerModel, Parcel parcel, int flags, Set<Integer> set) {
    int identity = System.identityHashCode(onBoardingViewPagerModel);
    parcel.writeInt(identity);
    // An object already written in this pass contributes only its identity.
    if (set.contains(identity)) return;
    set.add(identity);
    if (onBoardingViewPagerModel == null) {
      parcel.writeInt(-1);
      return;
    }
    parcel.writeInt(1);
    parcel.writeInt(onBoardingViewPagerModel.getPosition());
    parcel.writeString(onBoardingViewPagerModel.getHeadingText());
    parcel.writeString(onBoardingViewPagerModel.getDescriptionText());
    parcel.writeInt(onBoardingViewPagerModel.getImageId());
    parcel.writeString(onBoardingViewPagerModel.getButtonText());
    parcel.writeString(onBoardingViewPagerModel.getDisclaimerMessage());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public OnBoardingViewPagerModel getParcel() {
    return this.onBoardingViewPagerModel$$0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    OnBoardingViewPagerModel$$Parcelable.write(this.onBoardingViewPagerModel$$0, parcel, flags, new HashSet<Integer>());
  }
}
