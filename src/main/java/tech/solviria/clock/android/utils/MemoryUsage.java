/*
 * Value holder for five memory figures, each stored as a float with a matching string that
 * FloatFormatter makes once in the constructor. Equality, hashing and toString use only the
 * floats, so the text fields never affect comparison.
 */
package tech.solviria.clock.android.utils;

import formatting.FloatFormatter;

public final class MemoryUsage {
    public final float active;
    public final String activeText;
    public final float free;
    public final String freeText;
    public final float inactive;
    public final String inactiveText;
    public final float usage;
    public final String usageText;
    public final float wired;
    public final String wiredText;

    public MemoryUsage(float usage, float active, float inactive, float wired, float free) {
        this.usage = usage;
        this.active = active;
        this.inactive = inactive;
        this.wired = wired;
        this.free = free;
        // Text is fixed at construction, so each string always reflects the value given here.
        this.usageText = FloatFormatter.format(usage);
        this.activeText = FloatFormatter.format(active);
        this.inactiveText = FloatFormatter.format(inactive);
        this.wiredText = FloatFormatter.format(wired);
        this.freeText = FloatFormatter.format(free);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemoryUsage)) {
            return false;
        }
        MemoryUsage memoryUsage = (MemoryUsage) obj;
        // Float.compare rather than == makes NaN equal to NaN and tells 0.0f from -0.0f, which
        // matches Float.hashCode, so equal objects hash alike.
        return Float.compare(this.usage, memoryUsage.usage) == 0 && Float.compare(this.active, memoryUsage.active) == 0 && Float.compare(this.inactive, memoryUsage.inactive) == 0 && Float.compare(this.wired, memoryUsage.wired) == 0 && Float.compare(this.free, memoryUsage.free) == 0;
    }

    @Override
    public final int hashCode() {
        // Yields ((((h(usage)*31 + h(active))*31 + h(inactive))*31 + h(wired))*31) + h(free);
        // all-zero fields give 0.
        return Float.hashCode(this.free) + combine(combine(combine(Float.hashCode(this.usage) * 31, this.active, 31), this.inactive, 31), this.wired, 31);
    }

    /**
     * Adds the value's Float.hashCode to the running hash, then multiplies; overflow wraps as Java
     * int arithmetic does.
     */
    private static int combine(int hash, float value, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MemoryUsage(usage=");
        sb.append(this.usage);
        sb.append(", active=");
        sb.append(this.active);
        sb.append(", inactive=");
        sb.append(this.inactive);
        sb.append(", wired=");
        sb.append(this.wired);
        sb.append(", free=");
        return sb.append(this.free).append(')').toString();
    }
}
