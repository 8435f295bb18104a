/*
 * Moves a User through an Android Parcel. writeToParcel starts an empty identity set and calls
 * write, which puts the user's strings, flags and survey answers into the parcel, then its
 * relations and tokens, passing that set down to UserRelation$$Parcelable and
 * UserToken$$Parcelable. CREATOR calls read with an empty identity map, which takes the same
 * values back in the same order and hands the map down the same way. The shared set and map let
 * one instance met twice in a pass be written once and read back as a single object.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for User; write and read keep the same field order.
 */
public class User$$Parcelable implements Parcelable, ParcelWrapper<User> {

    /**
     * Android looks up this static field when rebuilding the wrapper from a parcel, which is why
     * the unused warning is suppressed; each call gets its own identity map, so sharing is tracked
     * only within one parcelled user.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<User$$Parcelable> CREATOR = new Parcelable.Creator<User$$Parcelable>() {
        @Override
        public User$$Parcelable createFromParcel(Parcel parcel) {
            return new User$$Parcelable(read(parcel, new HashMap<Integer, Object>()));
        }

        @Override
        public User$$Parcelable[] newArray(int size) {
            return new User$$Parcelable[size];
        }
    };

    /**
     * May be null; writing then puts only the identity 0 and the marker -1 into the parcel.
     */
    private User user$$0;

    public User$$Parcelable(User user) {
        this.user$$0 = user;
    }

    /**
     * Writes the identity hash first; an object already written in this pass is written as that
     * hash alone, and -1 after it marks null.
     */
    public static void write(User user, Parcel parcel, int flags, Set<Integer> identitySet) {
        // identityHashCode of null is 0, so a null user writes 0 then -1; a second null in the
        // same pass finds 0 already in the set and writes 0 alone, which read turns back into
        // null.
        int identity = System.identityHashCode(user);
        parcel.writeInt(identity);
        if (identitySet.contains(identity)) {
            return;
        }
        // Recorded before any field is written, so a later reference to this same instance during
        // the pass writes only its hash.
        identitySet.add(identity);
        if (user == null) {
            parcel.writeInt(-1);
            return;
        }
        // 1 marks a present object; read checks only for -1.
        parcel.writeInt(1);
        parcel.writeString(user.getUserId());
        parcel.writeString(user.getLoyaltyAccountNumber());
        parcel.writeString(user.getExternalId());
        parcel.writeString(user.getEmailAddress());
        parcel.writeString(user.getSecondaryEmailAddress());
        parcel.writeString(user.getPassword());
        parcel.writeString(user.getFirstName());
        parcel.writeString(user.getLastName());
        parcel.writeString(user.getFbUserId());
        parcel.writeString(user.getImageUrl());
        parcel.writeString(user.getQrCode());
        parcel.writeString(user.getBarCodeIdentifier());
        parcel.writeString(user.getBirthday());
        parcel.writeString(user.getContactNumber());
        parcel.writeString(user.getGender());
        parcel.writeString(user.getZipCode());
        parcel.writeString(user.getFavouriteLocations());
        // Booleans go in as 1 or 0, and read treats only 1 as true.
        parcel.writeInt(user.isEmailSubscription() ? 1 : 0);
        parcel.writeInt(user.isPushNotificationSubscription() ? 1 : 0);
        parcel.writeInt(user.isFbSignUp() ? 1 : 0);
        parcel.writeInt(user.isGoogleSignUp() ? 1 : 0);
        parcel.writeInt(user.isEmailVerified() ? 1 : 0);
        parcel.writeInt(user.isMigrationStatus() ? 1 : 0);
        parcel.writeInt(user.isTermsAndConditions() ? 1 : 0);
        parcel.writeString(user.getGcmRegId());
        parcel.writeString(user.getReferralCode());
        parcel.writeString(user.getReferrerPath());
        parcel.writeString(user.getInviteCode());
        parcel.writeString(user.getBasketId());
        // A null map writes -1 and no entries, so read can tell null from empty; otherwise the
        // size is followed by key and value pairs in the map's own iteration order.
        Map<String, String> surveyAnswers = user.getSurveyAnswers();
        if (surveyAnswers == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(surveyAnswers.size());
            for (Map.Entry<String, String> entry : surveyAnswers.entrySet()) {
                parcel.writeString(entry.getKey());
                parcel.writeString(entry.getValue());
            }
        }
        List<UserRelation> userRelation = user.getUserRelation();
        if (userRelation == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(userRelation.size());
            for (UserRelation item : userRelation) {
                // Passes the same identity set, so a relation instance listed twice is written in
                // full once and as its hash alone the second time.
                UserRelation$$Parcelable.write(item, parcel, flags, identitySet);
            }
        }
        List<UserToken> userTokens = user.getUserTokens();
        if (userTokens == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(userTokens.size());
            for (UserToken item : userTokens) {
                UserToken$$Parcelable.write(item, parcel, flags, identitySet);
            }
        }
    }

    /**
     * Mirrors write. A known identity returns the instance already read; a known identity still
     * mapped to null (other than 0) means a reference loop.
     */
    public static User read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // Identity 0 stands for null and is meant to map to null; any other identity mapped to
            // null would be an object whose read started but never finished, which this code
            // treats as a loop.
            if (identityMap.get(identity) == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (User) identityMap.get(identity);
        }
        if (parcel.readInt() == -1) {
            identityMap.put(identity, null);
            return null;
        }
        // The null placeholder is replaced by the new user before any field or nested object is
        // read, so a nested reference to this hash resolves to this same instance.
        identityMap.put(identity, null);
        User user = new User();
        identityMap.put(identity, user);
        // Every read must match write in order and type; adding, removing or reordering a field on
        // one side only shifts all later values and garbles the rest of the user.
        user.setUserId(parcel.readString());
        user.setLoyaltyAccountNumber(parcel.readString());
        user.setExternalId(parcel.readString());
        user.setEmailAddress(parcel.readString());
        user.setSecondaryEmailAddress(parcel.readString());
        user.setPassword(parcel.readString());
        user.setFirstName(parcel.readString());
        user.setLastName(parcel.readString());
        user.setFbUserId(parcel.readString());
        user.setImageUrl(parcel.readString());
        user.setQrCode(parcel.readString());
        user.setBarCodeIdentifier(parcel.readString());
        user.setBirthday(parcel.readString());
        user.setContactNumber(parcel.readString());
        user.setGender(parcel.readString());
        user.setZipCode(parcel.readString());
        user.setFavouriteLocations(parcel.readString());
        user.setEmailSubscription(parcel.readInt() == 1);
        user.setPushNotificationSubscription(parcel.readInt() == 1);
        user.setFbSignUp(parcel.readInt() == 1);
        user.setGoogleSignUp(parcel.readInt() == 1);
        user.setEmailVerified(parcel.readInt() == 1);
        user.setMigrationStatus(parcel.readInt() == 1);
        user.setTermsAndConditions(parcel.readInt() == 1);
        user.setGcmRegId(parcel.readString());
        user.setReferralCode(parcel.readString());
        user.setReferrerPath(parcel.readString());
        user.setInviteCode(parcel.readString());
        user.setBasketId(parcel.readString());
        // For two entries the parcel holds 2, then key, value, key, value; the key is read into a
        // local before its value so each pair stays in order.
        int surveyAnswersSize = parcel.readInt();
        Map<String, String> surveyAnswers = null;
        // A negative size restores a null map; zero gives an empty one.
        if (surveyAnswersSize >= 0) {
            surveyAnswers = new HashMap<String, String>();
            for (int i = 0; i < surveyAnswersSize; i++) {
                String key = parcel.readString();
                surveyAnswers.put(key, parcel.readString());
            }
        }
        user.setSurveyAnswers(surveyAnswers);
        int userRelationSize = parcel.readInt();
        List<UserRelation> userRelation = null;
        // A negative size restores a null list; zero gives an empty one.
        if (userRelationSize >= 0) {
            userRelation = new ArrayList<UserRelation>(userRelationSize);
            for (int i = 0; i < userRelationSize; i++) {
                // Shares identityMap, so a relation that was written as a bare hash comes back as
                // the instance read earlier for this user.
                userRelation.add(UserRelation$$Parcelable.read(parcel, identityMap));
            }
        }
        user.setUserRelation(userRelation);
        int userTokensSize = parcel.readInt();
        List<UserToken> userTokens = null;
        // A negative size restores a null list; zero gives an empty one.
        if (userTokensSize >= 0) {
            userTokens = new ArrayList<UserToken>(userTokensSize);
            for (int i = 0; i < userTokensSize; i++) {
                userTokens.add(UserToken$$Parcelable.read(parcel, identityMap));
            }
        }
        user.setUserTokens(userTokens);
        return user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public User getParcel() {
        return this.user$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh set per call, so identity sharing spans only this one user and its nested
        // objects.
        write(this.user$$0, parcel, flags, new HashSet<Integer>());
    }
}
