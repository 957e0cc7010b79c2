/*
 * Coordinates banner, interstitial and native ads for one activity, choosing per placement between
 * a server-fed custom ad and an Audience Network ad. Construction first resolves the ad service
 * type, then starts the URL lookup that receives onReady; until the type arrives, every configure
 * call hides or skips its ad. Each configure method gates on checkAdPermission, then hands off to
 * a custom or Facebook loader that stores its object in loadedAds or adControllers under the
 * configuration tag. showAd later reads those maps by tag, so a load must be stored before its
 * show can succeed.
 */
package app.ads

import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import app.ads2.ServerClient
import app.ads2.AdUrlHandler
import app.ads2.GetUrlCoroutine
import androidx.lifecycle.lifecycleScope
import policy.AdPolicy
import repository.AdRepository
import com.cymelio.R
import com.facebook.ads.Ad
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import ads.AdController
import ads.BannerAdLoader
import ads.CustomInterstitialAd
import ads.CustomNativeAd
import ads.NativeSquareAdLoader
import ads.SlideAdController
import androidx.appcompat.app.AppCompatActivity
import callback.AdCallback
import app.ads3.BannerContainerDesign
import app.ads3.NativeContainerPadding
import app.ads3.AdContainerLookApplier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdsManager(
    @JvmField
    val activity: AppCompatActivity,
    onReady: (AdsManager) -> Unit
) {
    /**
     * Audience Network ad objects keyed by configuration tag; a new load under an existing tag
     * overwrites the entry.
     */
    val loadedAds: HashMap<String, Ad> = HashMap()
    /**
     * Custom ad controllers keyed by tag; showAd checks this map before loadedAds, so a tag
     * present here never reaches the Facebook path.
     */
    val adControllers: HashMap<String, AdController> = HashMap()
    val adRepository = AdRepository.getInstance(activity)
    val adPolicy = AdPolicy(activity)
    /**
     * Stays null until the service-type coroutine reports back; checkAdPermission treats null like
     * UNAVAILABLE and hides every ad.
     */
    var serviceType: model.AdServiceType? = null
    /**
     * When null, SYSTEM banners always take the Facebook path, and custom controllers are built
     * with no client, so their fetch is skipped.
     */
    @JvmField var serverClient: ServerClient? = null

    init {
        // serviceType is assigned before the second launch, so the URL coroutine and its callback
        // start with the type already in place.
        activity.lifecycleScope.launch(block = GetAdServiceCoroutine({ responseAdServiceType ->
            serviceType = responseAdServiceType

            activity.lifecycleScope.launch(
                block = GetUrlCoroutine(
                    AdUrlHandler(
                        activity,
                        AdUrlCallback(this, onReady)
                    ),
                    activity
                )
            )
        }, activity))
    }


    /**
     * Returns silently when the activity layout lacks the banner container. Otherwise the
     * permission check either hides it or resets it to its loading state, after which the ad
     * record is read off the main thread and the configuration mode picks the loader.
     */
    fun configureBannerAd(bannerConfiguration: config.BannerAdConfig) {
        val bannerContainer = activity.findViewById<RelativeLayout>(R.id.amBannerContainer)
        if (bannerContainer == null) return

        checkAdPermission(bannerConfiguration.key, bannerConfiguration.tag) {
            hide ->
            if (hide) {
                bannerContainer.visibility = View.GONE
            }
            else {
                // Keep only the first child (the progress bar)
                for (i in bannerContainer.childCount-1 downTo 1) {
                    // Walking from the last index down keeps the remaining indices valid; with
                    // three children, index 2 and then index 1 are removed.
                    bannerContainer.removeViewAt(i)
                }
                bannerContainer.findViewById<ProgressBar>(R.id.amProgress).visibility = View.VISIBLE
                bannerContainer.gravity = Gravity.CENTER
                bannerContainer.visibility = View.VISIBLE

                activity.lifecycleScope.launch {
                    // lifecycleScope resumes on the main dispatcher after withContext, so the view
                    // calls that follow run on the UI thread.
                    val ad = withContext(Dispatchers.IO) {
                        adRepository.getAd(bannerConfiguration.key)
                    }
                    // Built whether or not a record was found, because the PAID path and the
                    // SYSTEM fallback need it even without one.
                    val adDisplayInfo = model.AdDisplayInfo(
                        ad?.adCode ?: "",
                        ad?.adValue ?: ""
                    )

                    when (bannerConfiguration.mode) {

                        // CUSTOM never falls back to Facebook: a missing record simply hides the
                        // container.
                        AdSourceType.CUSTOM -> {
                            if (ad != null) {
                                loadCustomBanner(
                                    bannerContainer,
                                    ad,
                                    adDisplayInfo,
                                    bannerConfiguration
                                )
                            } else {
                                bannerContainer.visibility = View.GONE
                            }
                        }

                        AdSourceType.PAID -> {
                            loadFacebookBanner(
                                bannerContainer,
                                adDisplayInfo,
                                bannerConfiguration
                            )
                        }

                        AdSourceType.SYSTEM -> {
                            // The policy check also runs on the IO dispatcher and receives the
                            // record even when it is null.
                            val shouldShowCustomAd = withContext(Dispatchers.IO) {
                                adPolicy.isAdAllowed(ad)
                            }

                            // SYSTEM Ads
                            if (serverClient != null && ad != null && shouldShowCustomAd) {
                                loadCustomBanner(
                                    bannerContainer,
                                    ad,
                                    adDisplayInfo,
                                    bannerConfiguration
                                )
                            } else {
                                loadFacebookBanner(
                                    bannerContainer,
                                    adDisplayInfo,
                                    bannerConfiguration
                                )
                            }
                        }
                    }

                }


            }

        }
    }

    /**
     * Applies the banner look in its own coroutine, registers a SlideAdController under the tag
     * and asks the server client for the ad, with BannerCallback receiving the outcome either way.
     */
    private fun loadCustomBanner(
        bannerContainer: RelativeLayout,
        adConfig: model.AdConfig,
        adDisplayInfo: model.AdDisplayInfo,
        bannerConfiguration: config.BannerAdConfig
    ) {
        val progressBar = bannerContainer.findViewById<ProgressBar>(R.id.amProgress)

        val lookApplier = AdContainerLookApplier(
            bannerContainer,
            BannerContainerDesign(
                bannerConfiguration.design,
                bannerContainer,
                50f
            )
        )

        activity.lifecycleScope.launch(
            block = AdContainerLookLoader(
                lookApplier,
                activity
            )

        )
        val slideAdController = SlideAdController(
            activity,
                serverClient
        )
        // Registered before the fetch starts, replacing any controller previously held under the
        // same tag.
        adControllers[bannerConfiguration.tag] = slideAdController

        val resultCallback = BannerCallback(this, adConfig, bannerContainer, adDisplayInfo, bannerConfiguration)

        // If the controller has no client, fetchAd is never called and the result handler
        // receives null directly, so the container is still resolved.
        slideAdController.serverClient?.fetchAd(
            adConfig,
            BannerAdLoader(
                resultCallback,
                slideAdController,
                adConfig
            )
        ) ?: resultCallback.onResult(null)
    }

    private fun loadFacebookBanner(
        bannerContainer: RelativeLayout,
        adDisplayInfo: model.AdDisplayInfo,
        bannerConfiguration: config.BannerAdConfig
    ) {
        // Paid banners load only when the service type is exactly FACEBOOK_AUDIENCE_NETWORK. With any other value,
        // the progress bar set visible by the caller stays on.
        if (serviceType === model.AdServiceType.FACEBOOK_AUDIENCE_NETWORK) {
            // The placement ID comes from the ad record's display info, and the size is the fixed
            // 50-high banner.
            val adView = AdView(activity, adDisplayInfo.placementId, AdSize.BANNER_HEIGHT_50)
            val progressBar = bannerContainer.findViewById<ProgressBar>(R.id.amProgress)
            val lookApplier = AdContainerLookApplier(
                bannerContainer,
                BannerContainerDesign(
                    bannerConfiguration.design,
                    bannerContainer,
                    50f
                )
            )

            activity.lifecycleScope.launch(
                block = AdContainerLookLoader(
                    lookApplier,
                    activity
                )

            )
            // Add the ad view to your activity layout
            bannerContainer.addView(adView)

            // Request an ad
            val adListener: AdListener =
                FanBannerListener(bannerConfiguration, adDisplayInfo, this, bannerContainer)
            // The AdView is stored by tag, replacing any earlier ad stored under that tag.
            // The earlier banner, already taken out of the container, is destroyed first.
            (loadedAds[bannerConfiguration.tag] as? AdView)?.destroy()
            loadedAds[bannerConfiguration.tag] = adView
            // The listener is attached through the load config, so the load result is handled in
            // FanBannerListener rather than here.
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build())
        }
    }

    /**
     * Interstitials touch no views here. When the key is permitted, InterstitialAdCoroutine
     * receives this manager and the configuration, and the rest of the flow runs there.
     */
    fun configureInterstitial(interstitialConfiguration: config.InterstitialAdConfig) {
        checkAdPermission(interstitialConfiguration.key, interstitialConfiguration.tag) {
            hide ->
            if (!hide) {
                activity.lifecycleScope.launch(
                    block = InterstitialAdCoroutine(this, interstitialConfiguration)
                )
            }
        }
    }

    /**
     * Stores the custom controller under the tag before loading, so showAd can find it once its
     * dialog is ready.
     */
    fun loadCustomInterstitial(
            adConfig: model.AdConfig,
            adDisplayInfo: model.AdDisplayInfo,
        interstitialConfiguration: config.InterstitialAdConfig
    ) {

        val customInterstitial = CustomInterstitialAd(
                activity,
                CustomInterstitialListener(this, adDisplayInfo, adConfig, interstitialConfiguration),
                serverClient
        )
        this.adControllers[interstitialConfiguration.tag] = customInterstitial

        customInterstitial.load(adConfig, CustomInterstitialCallback(interstitialConfiguration, adConfig, adDisplayInfo, this))
    }

    /**
     * Does nothing unless the service type is exactly FACEBOOK_AUDIENCE_NETWORK; the loaded object
     * is stored so showAd can look it up by tag.
     */
    fun loadFacebookInterstitial(
            adDisplayInfo: model.AdDisplayInfo,
        interstitialConfiguration: config.InterstitialAdConfig
    ) {
        if (serviceType === model.AdServiceType.FACEBOOK_AUDIENCE_NETWORK) {
            // Create the interstitial unit with a placement ID.
            val interstitialAd = InterstitialAd(activity, adDisplayInfo.placementId)

            // Set a listener to get notified on changes or when the user interact with the ad.
            val adListener =
                    FanInterstitialListener(this, adDisplayInfo, interstitialConfiguration,  interstitialAd)

            loadedAds[interstitialConfiguration.tag] = interstitialAd
            // load the ad.
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build())
        }
    }

    /**
     * A custom controller takes priority over a Facebook ad with the same tag. A custom ad shows
     * only when its dialog is ready and tryShow succeeds. The impression goes to the server only
     * while shownCount is at most 1: a count of 1 sends it and a count of 2 does not. When
     * serviceType is null or any value other than the two checked, no branch runs and the callback
     * is never called.
     */
    fun showAd(callback: AdCallback?, adTag: String) {

        if (adControllers[adTag] != null) {
            // showAd assumes that any controller stored under a tag is a CustomInterstitialAd; a
            // banner or native controller stored under the same tag would make this cast throw
            // ClassCastException.
            if ((adControllers[adTag] as CustomInterstitialAd).dialogReady) {
                if ((adControllers[adTag] as CustomInterstitialAd).tryShow()) {
                    if ((adControllers[adTag] as CustomInterstitialAd).customAd != null) {
                        if ((adControllers[adTag] as CustomInterstitialAd).shownCount <= 1) {
                            // customAd is read again here, so the elvis return stops the call if
                            // it has become null by this point.
                            serverClient?.sendImpressionEvent((adControllers[adTag] as CustomInterstitialAd).customAd ?: return)
                        }
                    }
                }
                else callback?.onAdClosed(adTag, false)
            }
            else callback?.onAdClosed(adTag, false)
        } else {
            // Show the ad if it's ready. Otherwise report that it was not shown.
            if (serviceType === model.AdServiceType.FACEBOOK_AUDIENCE_NETWORK) {
                val interstitialAd = loadedAds[adTag] as InterstitialAd?
                if (interstitialAd != null && interstitialAd.isAdLoaded && !interstitialAd.isAdInvalidated) {
                    interstitialAd.show()
                } else {
                    callback?.onAdClosed(adTag, false)
                }
            } else if (serviceType === model.AdServiceType.UNAVAILABLE) {
                callback?.onAdClosed(adTag, false)
            }
        }
    }
    
    /**
     * Reports hide=true without any lookup while the service type is unknown or UNAVAILABLE.
     * Otherwise the key's enabled state is fetched in a coroutine and inverted, so an enabled key
     * yields false. The callback runs immediately in the first case and only later in the second.
     */
    private fun checkAdPermission(adKey: String, adTag: String, callBack: (Boolean) -> Unit) {
        if (serviceType === null || serviceType === model.AdServiceType.UNAVAILABLE) {
                callBack(true)
            return
        }

        activity.lifecycleScope.launch(
            block = IsAdKeyEnabledCoroutine(
                    adKey,
                {
                    active ->
                    callBack(!active)
                },
                activity
            )
        )
    }
        /**
         * Follows configureBannerAd but styles the container's first child, which must be a
         * RelativeLayout or the cast throws, and leaves the choice of source to NativeAdLoader.
         */
        fun configureNative(nativeConfiguration: config.NativeAdConfig) {
        val containerView = activity.findViewById<RelativeLayout>(R.id.amNasContainer)
        if (containerView == null) return

        checkAdPermission(nativeConfiguration.key, nativeConfiguration.tag) { hide ->
            if (hide) {
                containerView.visibility = View.GONE
            }
            else {
                containerView.findViewById<ProgressBar>(R.id.amProgress).visibility = View.VISIBLE
                containerView.visibility = View.VISIBLE


                val childLayout = containerView.getChildAt(0) as RelativeLayout
                val nativePadding = NativeContainerPadding(childLayout)
                val lookApplier = AdContainerLookApplier(
                    childLayout,
                    nativePadding
                )
                activity.lifecycleScope.launch(
                    block = AdContainerLookLoader(
                        lookApplier,
                        activity
                    )
                )


                // The look loader and NativeAdLoader are separate coroutines on the same scope, so
                // neither waits for the other.
                activity.lifecycleScope.launch(
                    block = NativeAdLoader(this, nativeConfiguration, containerView)
                )
            }
        }

    }

    /**
     * Clears the custom slot and hides its siblings before fetching, so stale content never shows
     * beside the new ad. Without a server client, the callback is invoked with false directly.
     */
    fun loadCustomNative(
        containerView: RelativeLayout,
        adConfig: model.AdConfig,
        adDisplayInfo: model.AdDisplayInfo,
        nativeConfiguration: config.NativeAdConfig
    ) {
        val container = containerView.findViewById<RelativeLayout>(R.id.amNasChildContainer)
        val customLayout = container.findViewById(R.id.amNasChildCustom) as RelativeLayout

        customLayout.removeAllViews()

        hideSiblingsExcept(
            container,
            customLayout
        )

        val customNative = CustomNativeAd(
            activity,
            serverClient
        )
        adControllers[nativeConfiguration.tag] = customNative

        val resultCallback = CustomNativeCallback(
            this,
            adConfig,
            containerView,
            customLayout,
            nativeConfiguration,
            adDisplayInfo
        )

        customNative.serverClient?.fetchAd(
            adConfig,
            NativeSquareAdLoader(
                resultCallback,
                customNative,
                adConfig,
                customLayout
            )
        ) ?: resultCallback.invoke(false)

    }

    /**
     * Switches the child container to the Facebook slot, then loads the NativeAd with a listener
     * that receives both the outer container and that slot.
     */
    fun loadFacebookNative(
        containerView: RelativeLayout,
        adDisplayInfo: model.AdDisplayInfo,
        nativeConfiguration: config.NativeAdConfig
    ) {
        if (serviceType === model.AdServiceType.FACEBOOK_AUDIENCE_NETWORK) {
            val container = containerView.findViewById<RelativeLayout>(R.id.amNasChildContainer)
            val fanLayout = container.findViewById(R.id.amNasChildFan) as RelativeLayout

            hideSiblingsExcept(
                container,
                fanLayout
            )

            val nativeAd = NativeAd(activity, adDisplayInfo.placementId)
            val adListener =
                FanNativeAdListener(nativeConfiguration, adDisplayInfo, this, containerView, nativeAd,fanLayout)

            loadedAds[nativeConfiguration.tag] = nativeAd
            // load the ad.
            nativeAd.loadAd(
                nativeAd.buildLoadAdConfig().withAdListener(adListener).build()
            )
        }
    }

    // Hides every child of the group except the given view
    fun hideSiblingsExcept(group: RelativeLayout, keptView: View) {
        val count = group.childCount
        // Only hides other children; the kept view's own visibility is left unchanged, so a caller
        // that needs it shown must set that separately.
        for (i in 0 until count) {
            val child = group.getChildAt(i)

            // The comparison uses View's equals, which matches only the same instance.
            if (child != keptView) {
                child.visibility = View.GONE
            }
        }
    }

    /**
     * The values of a banner configuration's mode; the when in configureBannerAd handles all
     * three.
     */
    enum class AdSourceType {
        SYSTEM,
            PAID,
            CUSTOM,
    }
}
