/*
 * Defines the contract for a ChunkSource that supplies chunks of a DASH stream. The nested Factory
 * builds one source for a single period from the manifest, the period's index, the chosen
 * adaptation sets and a track selection. After creation, the source can be handed a refreshed
 * manifest with the period's index in it, or a replacement track selection.
 */
package com.google.android.exoplayer2.source.dash;

import java.util.List;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.chunk.ChunkSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.TransferListener;

public interface DashChunkSource extends ChunkSource {

  interface Factory {

    DashChunkSource createDashChunkSource(
        LoaderErrorThrower manifestLoaderErrorThrower,
        DashManifest manifest,
        int periodIndex,
        int[] adaptationSetIndices,
        ExoTrackSelection trackSelection,
        int trackType,
        long elapsedRealtimeOffsetMs,
        boolean enableEventMessageTrack,
        List<Format> closedCaptionFormats,
        PlayerEmsgHandler.PlayerEmsgCallback playerEmsgCallback,
        TransferListener transferListener);

  }

  void updateManifest(DashManifest newManifest, int periodIndex);

  void updateTrackSelection(ExoTrackSelection newTrackSelection);

}
