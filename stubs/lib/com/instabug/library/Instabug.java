/*
 * Stand-in for com.instabug.library.Instabug (Instabug 4.x).
 * Why: Instabug 4.x is not served (only 2.6 and 9+); it needs its servers and its own screens,
 * which cannot run here.
 * What it does: Builder.build() records the app token and invocation event (nothing is reported
 * anywhere) and starts the survey module (SurveysManager: surveys fetched from the survey service
 * setting and shown); the getters give Instabug's defaults: its primary colour, the light theme,
 * and no user email.
 */
package com.instabug.library;

import android.app.Application;

import com.instabug.survey.SurveysManager;

public class Instabug {

    /** Instabug's default primary colour. */
    private static final int DEFAULT_PRIMARY_COLOR = 0xFF1D82DC;

    private static String token;
    private static IBGInvocationEvent invocationEvent = IBGInvocationEvent.IBGInvocationEventNone;

    private Instabug() {
    }

    public static int getPrimaryColor() {
        return DEFAULT_PRIMARY_COLOR;
    }

    public static InstabugColorTheme getTheme() {
        return InstabugColorTheme.InstabugColorThemeLight;
    }

    public static String getUserEmail() {
        // Null even after an email is set, unlike Instabug, whose getter gives back the email the
        // app set.
        return null;
    }

    /** The token Instabug was built with; null until it is built. */
    public static synchronized String getAppToken() {
        return token;
    }

    public static class Builder {
        private final Application application;
        private final String appToken;
        private IBGInvocationEvent event = IBGInvocationEvent.IBGInvocationEventShake;

        public Builder(Application application, String token) {
            this.application = application;
            this.appToken = token;
        }

        public Builder setInvocationEvent(IBGInvocationEvent event) {
            this.event = event;
            return this;
        }

        public void build() {
            synchronized (Instabug.class) {
                token = appToken;
                invocationEvent = event;
            }
            SurveysManager.start(application);
        }
    }
}
