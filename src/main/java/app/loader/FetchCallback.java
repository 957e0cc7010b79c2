/*
 * Receives the outcome of a DataFetcher load and forwards it to the DecodeJob's readyCallback. It
 * does so only while the job's loadData is this callback's LoadCallback, so outcomes for any other
 * load are dropped.
 */
package app.loader;

import com.bumptech.glide.load.data.DataFetcher;

import model.ModelLoader.LoadCallback;

public class FetchCallback implements DataFetcher.DataCallback<Object> {
  public final DecodeJob decodeJob;
  public final LoadCallback callback;

  public FetchCallback(DecodeJob decodeJob, LoadCallback callback) {
    this.decodeJob = decodeJob;
    this.callback = callback;
  }

  @Override
  public void onLoadFailed(Exception exception) {
    if (decodeJob.loadData != null && decodeJob.loadData == this.callback) {
      decodeJob.readyCallback.onDataFetcherFailed(decodeJob.originalKey, exception, this.callback.fetcher,
          this.callback.fetcher.e());
    }
  }

  @Override
  public void onDataReady(Object data) {
    if (decodeJob.loadData != null && decodeJob.loadData == this.callback) {
      DiskCacheStrategy diskCacheStrategy = decodeJob.helper.diskCacheStrategy;
      // Null data, or data the disk cache strategy won't cache, skips caching. It goes straight to
      // onDataFetcherReady with the fetcher's source key and the job's original key.
      if (data != null && diskCacheStrategy.isDataCacheable(callback.fetcher.e())) {
        // Keep the data so it can be cached, then reschedule.
        decodeJob.dataToCache = data;
        decodeJob.readyCallback.reschedule();
      } else {
        decodeJob.readyCallback.onDataFetcherReady(callback.sourceKey, data, callback.fetcher,
            callback.fetcher.e(), decodeJob.originalKey);
      }
    }
  }
}
