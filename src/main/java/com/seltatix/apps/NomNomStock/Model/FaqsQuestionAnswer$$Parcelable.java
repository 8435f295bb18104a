/*
 * Writes a FaqsQuestionAnswer into an Android Parcel and rebuilds it from one, through
 * org.parceler's wrapper interface. write puts an identity number, then a 1 or -1 presence flag,
 * then the question and answer; read consumes them in that order. The identity set on writing and
 * the map on reading are shared over one parcel, so an instance met again is written only as its
 * identity and read back as the object already built.
 */
package com.seltatix.apps.NomNomStock.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for FaqsQuestionAnswer; the question is written before the answer, and read
 * must match.
 */
public class FaqsQuestionAnswer$$Parcelable
implements Parcelable, ParcelWrapper<FaqsQuestionAnswer> {
    @SuppressWarnings("unused")
  public static final Parcelable.Creator<FaqsQuestionAnswer$$Parcelable> CREATOR = new Creator<FaqsQuestionAnswer$$Parcelable>() {
    @Override
    public FaqsQuestionAnswer$$Parcelable createFromParcel(Parcel parcel$android$os$Parcel) {
      // Each parcel is read with a fresh map, so identities from other parcels do not match.
      return new FaqsQuestionAnswer$$Parcelable(FaqsQuestionAnswer$$Parcelable.read(parcel$android$os$Parcel, new HashMap<Integer, Object>()));
    }

    @Override
    public FaqsQuestionAnswer$$Parcelable[] newArray(int n) {
      return new FaqsQuestionAnswer$$Parcelable[n];
    }
  };
  /**
   * The wrapped object that getParcel returns and writeToParcel writes; it may be null.
   */
  private FaqsQuestionAnswer faqsQuestionAnswer$$0;

  public FaqsQuestionAnswer$$Parcelable(FaqsQuestionAnswer faqsQuestionAnswer) {
    this.faqsQuestionAnswer$$0 = faqsQuestionAnswer;
  }

  public static FaqsQuestionAnswer read(Parcel parcel, Map<Integer, Object> map) {
    FaqsQuestionAnswer faqsQuestionAnswer;
    // An object seen before in this parcel comes back as the same instance.
    int identity = parcel.readInt();
    if (map.containsKey(identity)) {
      faqsQuestionAnswer = (FaqsQuestionAnswer)map.get(identity);
      // A null object has identity 0, so a null entry under 0 is a real null; under any other
      // identity it is an instance whose reading has not finished.
      if (faqsQuestionAnswer == null && identity != 0) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return faqsQuestionAnswer;
    }
    // -1 marks null.
    if (parcel.readInt() == -1) {
      map.put(identity, null);
      faqsQuestionAnswer = null;
    } else {
      // Reserving the identity with null before the object exists lets the check above tell an
      // unfinished instance from a finished one.
      map.put(identity, null);
      faqsQuestionAnswer = new FaqsQuestionAnswer();
      map.put(identity, faqsQuestionAnswer);
      faqsQuestionAnswer.setQuestion(parcel.readString());
      faqsQuestionAnswer.setAnswer(parcel.readString());
    }
    return faqsQuestionAnswer;
  }

  public static void write(FaqsQuestionAnswer faqsQuestionAnswer, Parcel parcel, int flags, Set<Integer> set) {
    // For null this is 0, so null is written as 0 followed by -1, and read maps 0 to null.
    int identity = System.identityHashCode(faqsQuestionAnswer);
    parcel.writeInt(identity);
    // A repeated instance gets only its identity, with no flag or fields; read finds it in the map
    // and reads nothing more.
    if (set.contains(identity)) return;
    set.add(identity);
    if (faqsQuestionAnswer == null) {
      parcel.writeInt(-1);
      return;
    }
    parcel.writeInt(1);
    parcel.writeString(faqsQuestionAnswer.getQuestion());
    parcel.writeString(faqsQuestionAnswer.getAnswer());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public FaqsQuestionAnswer getParcel() {
    return this.faqsQuestionAnswer$$0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh set per top-level write keeps identities from earlier writes from cutting this
    // object's fields.
    FaqsQuestionAnswer$$Parcelable.write(this.faqsQuestionAnswer$$0, parcel, flags, new HashSet<Integer>());
  }
}
