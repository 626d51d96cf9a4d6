/*
 * Holds three longs, startAt, finishedAt and durationMillis, as an immutable value with equality,
 * hashing and text all built from those fields.
 */
package tech.solviria.clock.android.module.toolbox;

public final class TimerStatisticInfo {
    public final long startAt;
    public final long finishedAt;
    /**
     * Stored as given, and nothing checks it against finishedAt minus startAt; with start 1000 and
     * finish 4000, a duration of 2500 is kept as is.
     */
    public final long durationMillis;

    public TimerStatisticInfo(long startAt, long finishedAt, long durationMillis) {
        this.startAt = startAt;
        this.finishedAt = finishedAt;
        this.durationMillis = durationMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimerStatisticInfo)) {
            return false;
        }
        TimerStatisticInfo timerStatisticInfo = (TimerStatisticInfo) obj;
        if (this.startAt != timerStatisticInfo.startAt) {
            return false;
        }
        if (this.finishedAt != timerStatisticInfo.finishedAt) {
            return false;
        }
        return this.durationMillis == timerStatisticInfo.durationMillis;
    }

    @Override
    public final int hashCode() {
        // Computes (hash(startAt) * 31 + hash(finishedAt)) * 31 + hash(durationMillis), in the
        // order equals compares; int overflow wraps.
        int hash = (Long.hashCode(this.startAt) * 31 + Long.hashCode(this.finishedAt)) * 31;
        return Long.hashCode(this.durationMillis) + hash;
    }

    @Override
    public final String toString() {
        return "TimerStatisticInfo(startAt=" + this.startAt + ", finishedAt=" + this.finishedAt + ", durationMillis="
                + this.durationMillis + ")";
    }
}
