package tech.solviria.clock.android.module.toolbox;

/**
 * Holds a tab's left edge, width and content width. Right is not stored; it is derived as left
 * plus width.
 */
public final class TabPosition {
    public final float left;
    public final float width;
    public final float contentWidth;

    public TabPosition(float left, float width, float contentWidth) {
        this.left = left;
        this.width = width;
        this.contentWidth = contentWidth;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabPosition)) {
            return false;
        }
        TabPosition tabPosition = (TabPosition) obj;
        // Equality compares all three values through p0.e.a, not with ==.
        if (!p0.e.a(this.left, tabPosition.left)) {
            return false;
        }
        if (!p0.e.a(this.width, tabPosition.width)) {
            return false;
        }
        return p0.e.a(this.contentWidth, tabPosition.contentWidth);
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.contentWidth)
                + androidx.privacysandbox.ads.adservices.java.internal.a_2.b(Float.hashCode(this.left) * 31, this.width, 31);
    }

    @Override
    public final String toString() {
        float left = this.left;
        String leftText = String.valueOf(p0.e.b(left));
        // For example, left 10 and width 40 print right as the p0.e.b text of 50.
        String rightText = p0.e.b(left + this.width);
        String widthText = p0.e.b(this.width);
        String contentWidthText = p0.e.b(this.contentWidth);
        return "TabPosition(left=" + leftText + ", right=" + rightText + ", width=" + widthText + ", contentWidth="
                + contentWidthText + ")";
    }
}
