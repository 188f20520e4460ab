/*
 * Counts bytes as they are read from a response body. After every read it posts a
 * DownLoadStateBean with the running total and the body's content length, provided EventBus is
 * available.
 */
package com.renvovia.common.net.download;

import androidx.annotation.NonNull;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

import org.greenrobot.eventbus.EventBus;

import com.renvovia.common.util.EventBusHelper;
import com.renvovia.common.util.LibraryChecker;

public final class ProgressSource  extends ForwardingSource {
    /**
     * Running total across all reads; the local variable in read shadows this field.
     */
    public long bytesRead = 0;
    public final ProgressResponseBody responseBody;


    public ProgressSource(ProgressResponseBody responseBody, BufferedSource source) {
        super(source);
        this.responseBody=responseBody;
    }

    @Override
    public final long read(@NonNull Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // read() returns the number of bytes read, or -1 if this source is exhausted.
        this.bytesRead += bytesRead == -1 ? 0 : bytesRead;
        // Posted on every call, including the final -1 read. Example: reads of 8192, 8192, then -1
        // post 8192, 16384, 16384.
        DownLoadStateBean state = new DownLoadStateBean(
                responseBody.delegate.contentLength(),
                this.bytesRead,
                null
        );
        EventBusHelper.getInstance();
        if (LibraryChecker.eventBusAvailable) {
            EventBus.getDefault().post(state);
        }

        return bytesRead;
    }
}
