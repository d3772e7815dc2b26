package com.welcome;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.config.model.SplashConfig;

/**
 * Splash screen the start-up routing (app.startup.StartupGuard) opens for some device makers: the app's splash
 * view (none when the settings ask for a full-screen splash elsewhere).
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splashView = SplashConfig.getInstance().getSplashView(this, false);
        if (splashView != null) {
            setContentView(splashView);
        }
    }
}
