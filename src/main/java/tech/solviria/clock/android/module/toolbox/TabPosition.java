/*
 * Holds one tab's left edge, width and content width, with equality, hashing and text built from
 * all three fields. Right is not stored; it is derived as left plus width only when printing.
 */
package tech.solviria.clock.android.module.toolbox;

public final class TabPosition {
    /**
     * Left edge, printed with a .dp suffix.
     */
    public final float left;
    public final float width;
    /**
     * Width of the tab's content, kept apart from the full tab width.
     */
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
        // Equality compares all three values with Float.compare, not with ==.
        if (Float.compare(this.left, tabPosition.left) != 0) {
            return false;
        }
        if (Float.compare(this.width, tabPosition.width) != 0) {
            return false;
        }
        // Because Float.compare is used, two NaN fields count as equal, while 0.0 and -0.0 do not.
        return Float.compare(this.contentWidth, tabPosition.contentWidth) == 0;
    }

    @Override
    public final int hashCode() {
        // Computes ((hash(left) * 31) + hash(width)) * 31 + hash(contentWidth) over the same
        // fields equals compares, so equal positions hash equal.
        return Float.hashCode(this.contentWidth)
                + (Float.hashCode(this.left) * 31 + Float.hashCode(this.width)) * 31;
    }

    @Override
    public final String toString() {
        float left = this.left;
        String leftText = String.valueOf(dpText(left));
        // For example, left 10 and width 40 print right as the dpText text of 50.
        String rightText = dpText(left + this.width);
        String widthText = dpText(this.width);
        String contentWidthText = dpText(this.contentWidth);
        return "TabPosition(left=" + leftText + ", right=" + rightText + ", width=" + widthText + ", contentWidth="
                + contentWidthText + ")";
    }

    /** A Dp as text, e.g. "10.0.dp". */
    private static String dpText(float dp) {
        // Only NaN maps to Dp.Unspecified; every other value, infinities included, gets the .dp
        // suffix.
        return Float.isNaN(dp) ? "Dp.Unspecified" : dp + ".dp";
    }
}
