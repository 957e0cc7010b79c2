package model

/** The app's credential for the ad server; stored as JSON (Gson) in "ServerPrefs". */
data class AppCredential(@JvmField val appCode: String, @JvmField val apiKey: String)
