/*
 * Packs many small callbacks into one class. Each constructor stores a kind code together with the
 * wrapped target, and each interface method casts target to the type it needs, branching on kind
 * where two targets share one method. A caller must invoke only the method that fits the
 * constructor used, or the cast throws ClassCastException. The branches range from sending a
 * gzip-compressed JSON POST and turning its status into a response, grouping cursor rows into a
 * map and returning output buffers to their pools, to counting down a latch and deleting a
 * session's report files once the report is enqueued.
 */
package app.emotes.listeners;

import android.database.Cursor;
import android.util.Log;

import androidx.appcompat.widget.SearchView;

import callbacks.Callbacks;
import callbacks.ValueProvider;

import captions.CaptionDecoder;

import codecs.CodecInfo;
import codecs.CodecLookup;

import com.galdator.view.activity.DownloadsActivity;
import com.galdator.view.activity.FavouritesActivity;
import com.galdator.view.activity.ListEmoteActivity;
import com.galdator.view.activity.ListEmoteMenuActivity;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;

import decoding.OutputBuffer;

import delivery.DeliveryContext;

import encoding.EncodeException;

import errors.ErrorDispatcher;

import eventstore.EventStore;
import eventstore.StoreCall;

import eventutil.Callback;
import eventutil.Flags;
import eventutil.ListenerGroup;

import extraction.BinarySeeker;
import extraction.SeekTable;
import extraction.StreamReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import jobs.Job;
import jobs.JobChain;
import jobs.JobContinuation;
import jobs.Jobs;

import jsonencoding.JsonWriterEncoder;

import locking.Guard;

import logging.Logs;

import nativecrash.NativeComponent;
import nativecrash.NativeComponentProxy;

import playback.PlaybackEngine;
import playback.PlaybackInternals;
import playback.PlaybackSession;
import playback.TrackFormat;

import reports.QueuedReport;
import reports.ReportCoordinator;
import reports.ReportExecutors;

import scheduling.RescheduleTask;

import source.SampleBuffer;

import storage.ReportStore;
import storage.SessionFileFilter;

import subtitles.BufferPoolDecoder;
import subtitles.SubtitleOutput;

import uploader.UploadBackend;

import uploadmodel.ResultParser;
import uploadmodel.UploadResult;

// One callback object whose behaviour depends on which target it wraps (see kind).
public final class MultiTargetCallback
    implements SearchView.k_2,
    Guard.Section,
    EventStore.Transform,
    ListenerGroup.FinishedHandler,
    PlaybackInternals.UpdateListener,
    Callback,
    BinarySeeker.TimeConverter,
    CodecLookup.Scorer,
    SampleBuffer.Listener,
    com.google.android.exoplayer2.source.rtsp.b_2.a_2,
    com.google.android.exoplayer2.source.rtsp.f_2.c_2,
    OutputBuffer.Owner,
    Callbacks.ResultCallback,
    JobContinuation,
    JobChain{

    /**
     * The wrapped object; its runtime type must match kind, which is why each public constructor
     * pairs one target type with one fixed code.
     */
    public final Object target;
    /**
     * Picks the branch in methods that several targets share; for example, 6 routes execute to
     * rescheduling, while 5 makes it call the StoreCall.
     */
    public final int kind;

    public MultiTargetCallback(DownloadsActivity target){
        this(0, target);
    }
    public MultiTargetCallback(FavouritesActivity target){
        this(1, target);
    }
    public MultiTargetCallback(ListEmoteActivity target){
        this(2, target);
    }
    public MultiTargetCallback(ListEmoteMenuActivity target){
        this(3, target);
    }
    public MultiTargetCallback(RtspMediaSource target){
        this(17, target);
    }
    public MultiTargetCallback(com.google.android.exoplayer2.source.rtsp.f_2.d_2 target){
        this(16, target);
    }
    public MultiTargetCallback(com.google.firebase.remoteconfig.internal.a_2.a_3 target){
        this(23, target);
    }
    public MultiTargetCallback(BufferPoolDecoder target){
        this(18, target);
    }
    public MultiTargetCallback(CaptionDecoder target){
        this(19, target);
    }
    public MultiTargetCallback(UploadBackend target){
        this(4, target);
    }
    public MultiTargetCallback(Map target){
        this(9, target);
    }
    public MultiTargetCallback(CountDownLatch target){
        this(22, target);
    }
    public MultiTargetCallback(RescheduleTask target){
        this(6, target);
    }
    public MultiTargetCallback(StoreCall target){
        this(5, target);
    }
    public MultiTargetCallback(NativeComponentProxy target){
        this(20, target);
    }
    public MultiTargetCallback(ReportCoordinator target){
        this(21, target);
    }
    public MultiTargetCallback(PlaybackSession target){
        this(11, target);
    }
    public MultiTargetCallback(TrackFormat target){
        this(14, target);
    }
    public MultiTargetCallback(PlaybackEngine target){
        this(10, target);
    }
    public MultiTargetCallback(StreamReader target){
        this(15, target);
    }
    public MultiTargetCallback(SeekTable target){
        this(13, target);
    }
    /**
     * All public constructors funnel here, so kind and target are always set together and, being
     * final, never change afterwards.
     */
    private MultiTargetCallback(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object execute() {
        // Kind 6 returns null after scheduling; every other kind is treated as a StoreCall (kind
        // 5) and returns the result of its call.
        switch (kind){
            case 6:
                RescheduleTask adapter = (RescheduleTask) target;
                // Each context returned by loadActiveContexts is passed to the scheduler with the
                // argument 1; an empty result schedules nothing.
                for (DeliveryContext transportContext : adapter.store.loadActiveContexts()) {
                    adapter.scheduler.schedule(transportContext, 1);
                }
                return null;
            default:
                return ((StoreCall) target).call();
        }
    }

    @Override
    public Object apply(Object o) {
        // Every throwable, checked or not, leaves through rethrowUnchecked, so apply does not have
        // to declare IOException.
        try {
            switch (kind){
                // The default branch covers kind 9. Cursor rows are grouped by the long in column
                // 0: rows (7,a,b) and (7,c,d) give one key 7 whose set gets two metadata entries.
                default:
                    Map out = (Map) target;
                    Cursor cursor = (Cursor) o;
                    // Reads from the cursor's current position to its end; the cursor is not
                    // closed here.
                    for (; cursor.moveToNext(); ) {
                        long eventId = cursor.getLong(0);
                        // The key is autoboxed to Long, so the map must be keyed by Long for the
                        // lookup to find earlier entries.
                        Set<EventStore.Metadata> set = (Set) out.get(eventId);
                        if (set == null) {
                            set = new HashSet<>();
                            out.put(eventId, set);
                        }
                        set.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2), null));
                    }
                    return null;
                // Kind 4 sends the request body as a gzip-compressed JSON POST and maps the
                // outcome to a Response made of the status code, an optional redirect URL and a
                // next-request wait.
                case 4:
                     UploadBackend transport = (UploadBackend) target;
                     UploadBackend.Request requestInfo = (UploadBackend.Request) o;
                     Objects.requireNonNull(transport);
                     Logs.debug("CctTransportBackend", "Making request to: %s", requestInfo.url);
                     HttpURLConnection urlConnection = (HttpURLConnection) requestInfo.url.openConnection();
                     // The connect timeout is fixed at 30 seconds, while the read timeout comes
                     // from the backend.
                     urlConnection.setConnectTimeout(30000);
                     urlConnection.setReadTimeout(transport.readTimeout);
                     urlConnection.setDoOutput(true);
                     // Redirects are not followed automatically, so 301, 302 and 307 come back to
                     // the caller together with their Location.
                     urlConnection.setInstanceFollowRedirects(false);
                     urlConnection.setRequestMethod("POST");
                     urlConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
                     urlConnection.setRequestProperty("Content-Encoding", "gzip");
                     urlConnection.setRequestProperty("Content-Type", "application/json");
                     urlConnection.setRequestProperty("Accept-Encoding", "gzip");
                     String str = requestInfo.apiKey;
                     // The API key header is sent only when the request carries a key.
                     if (str != null) {
                        urlConnection.setRequestProperty("X-Goog-Api-Key", str);
                     }
                     // Try-with-resources closes the gzip stream before the raw output stream, so
                     // the gzip trailer is written before the response code is read below.
                     try (OutputStream outputStream = urlConnection.getOutputStream();
                          GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                        ((JsonWriterEncoder) (transport.encoder)).encode(requestInfo.body, new BufferedWriter(new OutputStreamWriter(gzipOutputStream)));
                     } catch (ConnectException | UnknownHostException e2) {
                        Logs.error("CctTransportBackend", "Couldn't open connection, returning with 500", e2);
                        return new UploadBackend.Response(500, null, 0L);
                     } catch (EncodeException | IOException e) {
                        Logs.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new UploadBackend.Response(400, null, 0L);
                     }
                     // getResponseCode can itself throw IOException, which reaches the outer catch
                     // and is rethrown.
                     int responseCode = urlConnection.getResponseCode();
                     Logs.info("CctTransportBackend", "Status Code: " + responseCode);
                     Logs.info("CctTransportBackend", "Content-Type: " + urlConnection.getHeaderField("Content-Type"));
                     Logs.info("CctTransportBackend", "Content-Encoding: " + urlConnection.getHeaderField("Content-Encoding"));
                     // For example, a 307 yields Response(307, Location as URL, 0). If the
                     // Location header is absent, new URL(null) throws MalformedURLException,
                     // which is rethrown.
                     if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String location = urlConnection.getHeaderField("Location");
                        return new UploadBackend.Response(responseCode, new URL(location), 0L);
                     } else if (responseCode != 200) {
                        return new UploadBackend.Response(responseCode, null, 0L);
                     } else {
                        try (InputStream inputStream = urlConnection.getInputStream()) {
                            InputStream stream;
                            // The body is unzipped only when the server labels it gzip, even
                            // though gzip was requested.
                            if ("gzip".equals(urlConnection.getHeaderField("Content-Encoding"))) {
                                stream = new GZIPInputStream(inputStream);
                            } else {
                                stream = inputStream;
                            }
                            try {
                                // Only nextRequestMillis is kept from the parsed body; it becomes
                                // the wait in the returned Response.
                                long waitMillis = ((UploadResult) ResultParser.parse(new BufferedReader(new InputStreamReader(stream)))).nextRequestMillis;
                                UploadBackend.Response response = new UploadBackend.Response(responseCode, null, waitMillis);
                                if (stream != null) {
                                    stream.close();
                                }
                                return response;
                            } catch (Throwable th) {
                                if (stream != null) {
                                    try {
                                        stream.close();
                                    } catch (Throwable th2) {
                                        th.addSuppressed(th2);
                                    }
                                }
                                throw th;
                            }
                        }
                     }
            }
        } catch (Throwable thrown) {
            // The call never returns normally; the throw keyword only ends this path for flow
            // analysis.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public void accept(Object o) {
        // target must be an Exception, and each listener passed in receives that same exception
        // through onError.
        Exception error = (Exception) target;
        ((ErrorDispatcher.Listener) o).onError(error);
    }

    @Override
    public void onResult(ValueProvider res) {
        // Kind 20 stores the component delivered by res in the proxy's available holder, replacing
        // any previous value.
        NativeComponentProxy service = (NativeComponentProxy) target;
        Objects.requireNonNull(service);
        String str = "Crashlytics native component now available.";
        // The message is logged only when debug logging is enabled for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", str, null);
        }
        service.available.set((NativeComponent) res.get());
    }

    /**
     * Returns a used output buffer to its owner so the buffer can be reused.
     */
    public void release(OutputBuffer element) {
        switch (kind){
            case 18:
                BufferPoolDecoder pool = (BufferPoolDecoder) target;
                SubtitleOutput buffer = (SubtitleOutput) element;
                // Under the pool lock the buffer is cleared, pushed onto the array stack by
                // post-increment, and waiting threads are woken. With a count of 2, the buffer
                // goes into slot 2 and the count becomes 3.
                synchronized (pool.lock) {
                    buffer.clear();
                    pool.availableOutputBuffers[pool.availableOutputBufferCount++] = buffer;
                    pool.wakeUp();
                }
                return;
            // 0x13 is kind 19 and shares the default branch: the caption output is reset to zero
            // flags and no data before rejoining availableOutputs.
            case 0x13:
            default:
                CaptionDecoder decoder = (CaptionDecoder) target;
                CaptionDecoder.CaptionOutput captionOutput = (CaptionDecoder.CaptionOutput) element;
                Objects.requireNonNull(decoder);
                captionOutput.flags = 0;
                captionOutput.data = null;
                decoder.availableOutputs.add(captionOutput);
                return;
        }
    }

    /**
     * Kind 13 hands the time mapping to the SeekTable unchanged.
     */
    @Override
    public long toTargetTime(long seekTimeUs) {
        return ((SeekTable) target).targetTime(seekTimeUs);
    }

    /**
     * Kind 14 scores a codec against the wrapped format: 1 if it is supported, 0 if it is not.
     */
    @Override
    public int score(Object response) {
        TrackFormat format = (TrackFormat) target;
        CodecInfo codecInfo = (CodecInfo) response;
        // -1 when the codec cannot be queried
        int result = -1;
        try {
            result = codecInfo.supports(format) ? 1 : 0;
        } catch (CodecLookup.QueryException e) {}
        return result;
    }

    /**
     * Kind 10 wraps the flags in an Events object and forwards it, together with the engine, to
     * the listener passed as the first argument.
     */
    @Override
    public void handle(Object mediaSource, Flags timeline) {
        PlaybackEngine player = (PlaybackEngine) target;
        ((PlaybackEngine.Listener) mediaSource).onEvents(player, new PlaybackEngine.Events(timeline));
    }

    /**
     * Kind 23 ignores the request and returns a job that has already completed with the wrapped
     * target as its result.
     */
    @Override
    public Job next(Object request) {
        com.google.firebase.remoteconfig.internal.a_2.a_3 result = (com.google.firebase.remoteconfig.internal.a_2.a_3) target;
        return Jobs.completed(result);
    }

    @Override
    public Object then(Job task) {
        // 0x16 is kind 22: it counts the latch down once and returns null, which releases waiting
        // threads when the count reaches zero.
        switch (kind){
            case 0x16:
                CountDownLatch latch = (CountDownLatch) target;
                ExecutorService executor = ReportExecutors.SHARED;
                latch.countDown();
                return null;
            // Kind 21 returns true on success and false on failure. On success it logs the session
            // id and deletes that session's files from the three report directories; on failure it
            // logs a warning with the task's exception.
            default:
                ReportCoordinator controller = (ReportCoordinator) target;
                Objects.requireNonNull(controller);
                String tag = "FirebaseCrashlytics";
                if (task.isSuccessful()) {
                    QueuedReport result = (QueuedReport) task.getResult();
                    StringBuilder sb = new StringBuilder();
                    sb.append("Crashlytics report successfully enqueued to DataTransport: ");
                    sb.append(result.sessionId());
                    String msg = sb.toString();
                    if (Log.isLoggable(tag, 3)) {
                        Log.d(tag, msg, null);
                    }
                    ReportStore reportStore = controller.store;
                    String sessionId = result.sessionId();
                    SessionFileFilter fileFilter = new SessionFileFilter(sessionId);
                    // Files that match the session filter are gathered from all three directories
                    // into one list before any is deleted.
                    ArrayList<File> list = (ArrayList<File>) (ArrayList) ReportStore.combine(ReportStore.listFiles(reportStore.reportsDir, fileFilter), ReportStore.listFiles(reportStore.priorityReportsDir, fileFilter), ReportStore.listFiles(reportStore.nativeReportsDir, fileFilter));
                    for (File file : list) {
                        file.delete();
                    }
                    return true;
                }
                Log.w(tag, "Crashlytics report could not be enqueued to DataTransport", task.getException());
                return false;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // the declared RuntimeException return type only lets callers write throw
        // rethrowUnchecked(...).
        throw (T) thrown;
    }
}
