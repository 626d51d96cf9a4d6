package tech.solviria.clock.android.module.toolbox;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    public final kotlinx.coroutines.CancellableContinuation continuation;
    public final String path;

    public MediaScanCallback(kotlinx.coroutines.CancellableContinuation continuation, String path) {
        this.continuation = continuation;
        this.path = path;
    }

    @Override
    public final void onScanCompleted(String scannedPath, Uri uri) {
        kotlinx.coroutines.CancellableContinuation continuation = this.continuation;
        // A null uri counts as failure. The continuation is cancelled with an Exception naming the
        // path, which the suspended caller throws, and the return skips the success resume.
        if (uri == null) {
            continuation.cancel(new Exception("File " + this.path + " could not be scanned"));
            return;
        }
        // A successful Result is passed as the plain value.
        continuation.resumeWith(uri);
    }
}
