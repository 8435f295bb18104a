/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmSurveyQuestion that the library's annotation processor generates (its
 * obfuscated name was io.realm.cx). The model implements them on its own fields; a managed object
 * is the model instance itself.
 */
package io.realm;

public interface RealmSurveyQuestionRealmProxyInterface {

    String realmGet$answerOptions();

    String realmGet$dataType();

    String realmGet$hint();

    boolean realmGet$mandatory();

    String realmGet$question();

    int realmGet$size();

    String realmGet$upf();

    boolean realmGet$updatable();

    void realmSet$answerOptions(String answerOptions);

    void realmSet$size(int size);

    void realmSet$dataType(String dataType);

    void realmSet$hint(String hint);

    void realmSet$mandatory(boolean mandatory);

    void realmSet$question(String question);

    void realmSet$upf(String upf);

    void realmSet$updatable(boolean updatable);
}
