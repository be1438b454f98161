/*
 * Value type holding a start and end plus two further positions, beginPos and endPos. An end of -1
 * marks the range as open. Two open ranges are equal whenever their starts match, whatever their
 * other fields. For that reason hashCode hashes only the start of an open range, so equal ranges
 * keep equal hashes.
 */
package app.suggest2;

import java.util.Arrays;

public final class PositionRange {
    public final int start;
    public final int end;
    public final int beginPos;
    public final int endPos;

    public PositionRange(int start, int end, int beginPos, int endPos) {
        this.start = start;
        this.end = end;
        this.beginPos = beginPos;
        this.endPos = endPos;
    }

    public boolean hasEnd() {
        return end != -1;
    }

    @Override
    public boolean equals(Object that) {
        if (that == this) return true;
        if (!(that instanceof PositionRange)) return false;
        final PositionRange other = (PositionRange) that;
        // An open range never equals a closed one, because the closed one's end differs from -1.
        if (!this.hasEnd() && !other.hasEnd()) { // only the starts are compared
            return this.start == other.start;
        } else {
            return (this.start == other.start)
                && (this.end == other.end)
                && (this.beginPos == other.beginPos)
                && (this.endPos == other.endPos);
        }
    }

    @Override
    public int hashCode() {
        // Example: (3,-1,0,0) and (3,-1,5,7) are equal, and both hash only the 3.
        if (this.hasEnd()) {
            return Arrays.hashCode(new Object[] {start, end, beginPos, endPos});
        } else {
            return Arrays.hashCode(new Object[] {start});
        }
    }

    @Override
    public String toString() {
        return "range=" + start + "," + end + "," + beginPos + "," + endPos;
    }
}
