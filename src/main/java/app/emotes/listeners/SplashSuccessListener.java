/*
 * Chains the splash screen's startup work as job success callbacks. Kind 0 refreshes the remote
 * settings and registers a kind 1 instance plus a failure listener on that job. Kind 1 copies two
 * URL settings into the shared Placeholders fields, fetches settings again with a zero interval,
 * and hands the result to a ConfigCallback for the ad_service key. If no settings instance can be
 * obtained, it reports status 3 to the ad status listener instead.
 */
package app.emotes.listeners;

import kotlin.jvm.internal.Intrinsics;
import app.model.AdContainerLook;
import model.AppCredential;

import adstatus.AdStatusListener;

import app.ads.ConfigCallback;
import app.ads.ServiceErrorCallback;
import app.emotes.Placeholders;


import com.galdator.view.activity.SplashActivity;

import jobs.Job;
import jobs.JobExecutors;
import jobs.Jobs;
import jobs.SuccessCallback;

import settingsync.ApplySettingsCall;
import settingsync.FetchSettings;
import settingsync.RemoteSettings;

public final class SplashSuccessListener implements SuccessCallback{
    public final int kind;
    public final RemoteSettings config;
    public final SplashActivity activity;
    public SplashSuccessListener(RemoteSettings config, SplashActivity activity, int kind){
        this.kind = kind;
        this.config = config;
        this.activity = activity;
    }
    @Override
    public final void onSuccess(Object result) {
        switch(kind){
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The result passed in is ignored; only the fact that the first job succeeded
                // matters.
                config.refresh().addSuccessCallback(new SplashSuccessListener(config, activity, 1)).addFailureCallback(new SplashFailureListener(activity, 1));
                break;
            default:
            Intrinsics.checkNotNullParameter(activity, "this$0");
            String str_furl = config.value("furl");
            String str_curl = config.value("content_url");
            // These are written before ad setup starts, so a later failure there still leaves the
            // URLs set.
            Placeholders.fnBaseUrl = str_furl;
            Placeholders.contentBaseUrl = str_curl;
            AppCredential credential = new AppCredential("YOUR_APP_ID", "YOUR_APP_KEY");

            AdContainerLook themeAppearance = activity.getThemeConfig();

            AdStatusListener serviceListener = new AdStatusListener(activity);

            RemoteSettings instance = null;
            try {
                // instance() may throw IllegalStateException; that case is folded into the null
                // check below.
                instance = RemoteSettings.instance();
            } catch (IllegalStateException ex) { }

            if(instance == null) {
                serviceListener.onStatus(3);
            } else {
                FetchSettings.Builder settingsBuilder = new FetchSettings.Builder();
                settingsBuilder.setInterval(0L);
                FetchSettings remoteConfigSettings = new FetchSettings(settingsBuilder);

                Job remoteConfigTask = Jobs.call(instance.executor, new ApplySettingsCall(instance, remoteConfigSettings));
                ConfigCallback configCallback = new ConfigCallback(instance, "ad_service", activity, themeAppearance, credential, serviceListener, 0);


                // Both callbacks run on JobExecutors.DEFAULT, and the failure path reports through
                // ServiceErrorCallback to the same status listener.
                remoteConfigTask.addSuccessCallback(JobExecutors.DEFAULT, configCallback);
                remoteConfigTask.addFailureCallback(JobExecutors.DEFAULT, new ServiceErrorCallback(activity, serviceListener, 0));
            }
            break;
        }

    }
}
