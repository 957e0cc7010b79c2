package com.cymelio;

/** The build's constants (the code's build choice is the "gen" flavour). */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.cymelio";
    public static final String FLAVOR = "gen";
}
