/*
 * Moves a SurveyQuestion through an Android Parcel under Parceler's wrapper contract, with CREATOR
 * and writeToParcel opening a fresh identity map or set and delegating to the static read and
 * write. Both walk the question's fields in one fixed order through its getters and setters, so
 * any change must be made on both sides together. dataType travels as its enum constant name, and
 * answerOptions as a length followed by that many strings, with -1 standing for a null array.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SurveyQuestion$$Parcelable
implements Parcelable, ParcelWrapper<SurveyQuestion> {
    @SuppressWarnings("unused")
  public static final Parcelable.Creator<SurveyQuestion$$Parcelable> CREATOR = new Creator<SurveyQuestion$$Parcelable>() {
    @Override
    public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel$android$os$Parcel) {
      return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel$android$os$Parcel, new HashMap<Integer, Object>()));
    }
    
    @Override
    public SurveyQuestion$$Parcelable[] newArray(int n) {
      return new SurveyQuestion$$Parcelable[n];
    }
  };
  private SurveyQuestion surveyQuestion$$0;
  
  public SurveyQuestion$$Parcelable(SurveyQuestion surveyQuestion) {
    this.surveyQuestion$$0 = surveyQuestion;
  }
  
  public static SurveyQuestion read(Parcel parcel, Map<Integer, Object> map) {
    SurveyQuestion surveyQuestion;
    // The identity as written by write; an identity already in the map returns that instance, a
    // null under a nonzero identity marks a loop, and identity 0 with null is a repeated null.
    int identity = parcel.readInt();
    if (map.containsKey(identity)) {
      surveyQuestion = (SurveyQuestion)map.get(identity);
      if (surveyQuestion == null && identity != 0) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return surveyQuestion;
    }
    if (parcel.readInt() == -1) {
      map.put(identity, null);
      surveyQuestion = null;
    } else {
      // The null placeholder is swapped for the new question before any field is read, so the map
      // holds the instance from here on.
      map.put(identity, null);
      surveyQuestion = new SurveyQuestion();
      map.put(identity, surveyQuestion);
      surveyQuestion.setQuestion(parcel.readString());
      surveyQuestion.setSize(parcel.readInt());
      String dataTypeName = parcel.readString();
      // A null name gives a null dataType; a name not among DataType's constants makes
      // Enum.valueOf throw IllegalArgumentException.
      SurveyQuestion.DataType dataType = dataTypeName == null ? null : Enum.valueOf(SurveyQuestion.DataType.class, dataTypeName);
      surveyQuestion.setDataType(dataType);
      surveyQuestion.setHint(parcel.readString());
      surveyQuestion.setUpdatable(parcel.readInt() == 1);
      surveyQuestion.setUpf(parcel.readString());
      surveyQuestion.setMandatory(parcel.readInt() == 1);
      // Length -1 means a null array and 0 an empty one, so null and empty come back as different
      // values; {"Yes","No"} travels as 2, "Yes", "No".
      int length = parcel.readInt();
      String[] answerOptions;
      if (length < 0) {
        answerOptions = null;
      } else {
        answerOptions = new String[length];
        for (int i = 0; i < length; i++) {
          answerOptions[i] = parcel.readString();
        }
      }
      surveyQuestion.setAnswerOptions(answerOptions);
    }
    return surveyQuestion;
  }
  
  public static void write(SurveyQuestion surveyQuestion, Parcel parcel, int flags, Set<Integer> set) {
    // Null has identity 0 and is written as 0,-1 once, then as 0 alone; a repeated instance is
    // written as its identity only.
    int identity = System.identityHashCode(surveyQuestion);
    parcel.writeInt(identity);
    if (set.contains(identity)) return;
    set.add(identity);
    if (surveyQuestion == null) {
      parcel.writeInt(-1);
      return;
    }
    parcel.writeInt(1);
    parcel.writeString(surveyQuestion.getQuestion());
    parcel.writeInt(surveyQuestion.getSize());
    SurveyQuestion.DataType dataType = surveyQuestion.getDataType();
    parcel.writeString(dataType == null ? null : dataType.name());
    parcel.writeString(surveyQuestion.getHint());
    parcel.writeInt(surveyQuestion.isUpdatable() ? 1 : 0);
    parcel.writeString(surveyQuestion.getUpf());
    parcel.writeInt(surveyQuestion.isMandatory() ? 1 : 0);
    // A null array is written as length -1 with no elements, and read turns it back into null;
    // answerOptions is the last field, so returning here ends the record.
    if (surveyQuestion.getAnswerOptions() == null) {
      parcel.writeInt(-1);
      return;
    }
    // The length goes before the elements so read can size its array before reading them.
    parcel.writeInt(surveyQuestion.getAnswerOptions().length);
    String[] answerOptions = surveyQuestion.getAnswerOptions();
    for (String answerOption : answerOptions) {
      parcel.writeString(answerOption);
    }
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  @Override
  public SurveyQuestion getParcel() {
    return this.surveyQuestion$$0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    SurveyQuestion$$Parcelable.write(this.surveyQuestion$$0, parcel, flags, new HashSet<Integer>());
  }
}
