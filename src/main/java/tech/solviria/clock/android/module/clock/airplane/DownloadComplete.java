/*
 * Marks a finished download at a fixed progress of 100. Any two instances are equal and share one
 * hash, because equality checks only the type.
 */
package tech.solviria.clock.android.module.clock.airplane;

public final class DownloadComplete extends DownloadState {
    public DownloadComplete() {
        super(100.0f);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadComplete)) {
            return false;
        }
        ((DownloadComplete) obj).getClass();
        float f = 100.0f;
        // Both sides of the comparison are 100.0f, so this always returns true for another
        // DownloadComplete.
        return Float.compare(100.0f, f) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(100.0f);
    }

    @Override
    public final String toString() {
        // The text reads "Downloading(downloadingProgress=100.0)", with the Downloading label
        // rather than the class name.
        return "Downloading(downloadingProgress=" + 100.0f + ')';
    }
}
