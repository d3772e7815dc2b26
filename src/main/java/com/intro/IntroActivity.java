package com.intro;

import com.welcome.WelcomeActivity;

/**
 * Splash screen the start-up routing opens for other device makers: the same screen as {@link WelcomeActivity}.
 */
public class IntroActivity extends WelcomeActivity {
}
