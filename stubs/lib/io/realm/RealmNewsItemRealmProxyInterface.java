/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmNewsItem that the library's annotation processor generates. The model
 * implements them on its own fields; a managed object is the model instance itself.
 */
package io.realm;

import java.util.Date;

public interface RealmNewsItemRealmProxyInterface {

    long realmGet$newsItemId();

    void realmSet$kind(String kind);

    String realmGet$kind();

    void realmSet$message(String message);

    String realmGet$message();

    void realmSet$createdAt(Date createdAt);

    Date realmGet$createdAt();

    void realmSet$readAt(Date readAt);

    Date realmGet$readAt();

    void realmSet$userSurveyId(String userSurveyId);

    String realmGet$userSurveyId();

    void realmSet$title(String title);

    String realmGet$title();

    void realmSet$imageUrl(String imageUrl);

    String realmGet$imageUrl();
}
