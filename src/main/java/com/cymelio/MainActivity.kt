/*
 * Defines an activity whose behavior comes entirely from FlutterActivity.
 */
package com.cymelio

import io.flutter.embedding.android.FlutterActivity

/**
 * With no overrides or body, every FlutterActivity default applies unchanged.
 */
class MainActivity: FlutterActivity()
