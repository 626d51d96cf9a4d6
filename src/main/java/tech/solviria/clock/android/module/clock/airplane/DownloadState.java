/*
 * Base for download states, holding one progress value fixed at construction.
 */
package tech.solviria.clock.android.module.clock.airplane;

public abstract class DownloadState {
    public final float progress;

    public DownloadState(float progress) {
        this.progress = progress;
    }
}
