/*
 * Immutable pair of ints usable as a hash key; two pairs are equal when both row and col match.
 */
package app.emoji;

public final class IntPair {
    public final int row, col;

    public IntPair(final int r, final int c) {
        row = r;
        col = c;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof IntPair) {
            final IntPair that = (IntPair) obj;
            return this.row == that.row && this.col == that.col;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Row 1, col 2 hashes to 65536 ^ 2 = 65538. Values beyond 16 bits may collide, which
        // equals still tells apart.
        return (row << 16) ^ (col);
    }
}
