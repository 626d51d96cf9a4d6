/*
 * Download state with any progress value. Two shared presets are built at class load: Idle at 0
 * and Initial at 20.
 */
package tech.solviria.clock.android.module.clock.airplane;

public final class DownloadProgress extends DownloadState {
    public static final DownloadProgress Idle;

    public static final DownloadProgress Initial;

    static {
        Idle = new DownloadProgress(0.0f);
        Initial = new DownloadProgress(20.0f);
    }

    public DownloadProgress(float progress) {
        super(progress);
    }
}
