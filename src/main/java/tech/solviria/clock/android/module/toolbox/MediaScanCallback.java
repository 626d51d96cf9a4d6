package tech.solviria.clock.android.module.toolbox;

import android.media.MediaScannerConnection;
import android.net.Uri;

import kotlin.Result;

public final class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    public final kotlinx.coroutines.j_2 continuation;
    public final String path;

    public MediaScanCallback(kotlinx.coroutines.k_2 continuation, String path) {
        this.continuation = continuation;
        this.path = path;
    }

    @Override
    public final void onScanCompleted(String scannedPath, Uri uri) {
        kotlinx.coroutines.j_2 continuation = this.continuation;
        // A null uri counts as failure. An Exception naming the path goes to the continuation, and
        // the return skips the success resume.
        if (uri == null) {
            continuation.i(new Exception("File " + this.path + " could not be scanned"));
            return;
        }
        // The uri is wrapped as a successful Result.
        continuation.resumeWith(Result.constructor_impl(uri));
    }
}
