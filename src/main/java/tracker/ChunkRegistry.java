package tracker;

import com.facebook.appevents.internal.SourceApplicationInfo;

/**
 * Where the current app session came from (the app or link that opened it), as stored when the
 * session began; null when nothing is stored.
 */
public final class ChunkRegistry {

    private ChunkRegistry() {
    }

    public static Object currentChunk() {
        return SourceApplicationInfo.getStoredSourceApplicatioInfo();
    }
}
