package media.extractor;

import com.google.android.exoplayer2.util.Util;
import common.Checks;

import java.io.IOException;

/** Performs iterative seeks by binary searching through a stream. */
public abstract class BinarySearchSeeker {

    /**
     * Maps a seek position in microseconds to the time used by the timestamp search.
     */
    public interface TimestampConverter {
        /**
         * Applied to seek targets before searching and interpolating. Floor and ceiling times are
         * used as given, so they must already be in the converted scale.
         */
        long convertTimeUs(long timeUs);
    }

    /**
     * Searches for a {@link TimestampSearchResult}. Used as input to {@link BinarySearchSeeker}.
     */
    public interface TimestampSeeker {
        /**
         * Searches for a {@link TimestampSearchResult} contained in the input stream.
         *
         * @param input The input stream.
         * @param targetAudioPosition The converted target time of the seek.
         * @return The result of the search.
         * @throws IOException If reading from the input failed.
         */
        TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetAudioPosition)
                throws IOException;

        /** Called when the binary search seeking operation completes to release any held resources. */
        void release();
    }

    /**
     * Result of a {@link TimestampSeeker} search operation for a given target timestamp. One of:
     *
     * <ul>
     *   <li>"underestimated result" returned by {@link #underestimatedResult(long, long)}
     *   <li>"overestimated result" returned by {@link #overestimatedResult(long, long)}
     *   <li>"target found" returned by {@link #foundResult(long)}
     *   <li>"no timestamp" given by {@link #NO_TIMESTAMP_IN_RANGE_RESULT}
     * </ul>
     */
    public static final class TimestampSearchResult {

        /**
         * FOUND is 0 and the others are negative. handlePendingSeek throws on any value not listed
         * here.
         */
        public static final int TYPE_UNDERESTIMATED = -2;
        public static final int TYPE_OVERESTIMATED = -1;
        public static final int TYPE_TARGET_TIMESTAMP_FOUND = 0;
        public static final int TYPE_NO_TIMESTAMP_IN_RANGE = -3;

        /** Indicates no timestamps were found in the search range. */
        public static final TimestampSearchResult NO_TIMESTAMP_IN_RANGE_RESULT =
                new TimestampSearchResult(TYPE_NO_TIMESTAMP_IN_RANGE, -9223372036854775807L, -1L);

        /**
         * One of {@link #TYPE_UNDERESTIMATED}, {@link #TYPE_OVERESTIMATED},
         * {@link #TYPE_TARGET_TIMESTAMP_FOUND} or {@link #TYPE_NO_TIMESTAMP_IN_RANGE}.
         */
        public final int type;
        /** The time position in microseconds. */
        public final long timeUs;
        /** The byte offset position. */
        public final long position;

        /**
         * Creates an instance.
         *
         * @param type The type of the result.
         * @param timeUs The time position in microseconds.
         * @param position The byte offset position.
         */
        public TimestampSearchResult(int type, long timeUs, long position) {
            this.type = type;
            this.timeUs = timeUs;
            this.position = position;
        }

        /** Returns an underestimated search result for the given time and position. */
        public static TimestampSearchResult underestimatedResult(long timeUs, long position) {
            return new TimestampSearchResult(TYPE_UNDERESTIMATED, timeUs, position);
        }

        /** Returns an overestimated search result for the given time and position. */
        public static TimestampSearchResult overestimatedResult(long timeUs, long position) {
            return new TimestampSearchResult(TYPE_OVERESTIMATED, timeUs, position);
        }

        /** Returns a result for a search that found the target for the given position. */
        public static TimestampSearchResult foundResult(long position) {
            // For a found result only the position is read.
            return new TimestampSearchResult(TYPE_TARGET_TIMESTAMP_FOUND, /* timeUs= */ -9223372036854775807L, position);
        }
    }

    /** A {@link TimestampConverter} implementation that returns the same time. */
    public static final class IdentityTimestampConverter implements TimestampConverter {
        @Override
        public long convertTimeUs(long timeUs) {
            return timeUs;
        }
    }

    public final TimestampSeeker timestampSeeker;
    public final BinarySeekMap seekMap;
    /**
     * Measured in bytes and compared with the gap between the position bounds.
     */
    public final int minimumSearchRange;

    /**
     * Null when no search is running. It is set by startSeek and cleared by resetSearch.
     */
    public SearchState searchState;

    /**
     * Nothing is checked here. Unless the floor is at least two below the ceiling in both time and
     * bytes, every guess falls back to the floor byte position.
     */
    public BinarySearchSeeker(
            TimestampConverter timestampConverter,
            TimestampSeeker timestampSeeker,
            long streamDurationUs,
            long floorTimePosition,
            long ceilingTimePosition,
            long floorBytePosition,
            long ceilingBytePosition,
            long approxBytesPerFrame,
            int minimumSearchRange) {
        this.timestampSeeker = timestampSeeker;
        this.minimumSearchRange = minimumSearchRange;
        this.seekMap =
                new BinarySeekMap(
                        timestampConverter,
                        streamDurationUs,
                        floorTimePosition,
                        ceilingTimePosition,
                        floorBytePosition,
                        ceilingBytePosition,
                        /* approxBytesPerFrame= */ approxBytesPerFrame);
    }

    /** Starts seeking to the given time. */
    public final void startSeek(long timeUs) {
        // Calling again with the same target keeps the state and its narrowed bounds. A new target
        // restarts from the full seek-map range.
        if (searchState == null || searchState.targetTimeUs != timeUs) {
            searchState =
                    new SearchState(
                            /* targetTimeUs= */ timeUs,
                            /* targetAudioTimeUs= */ seekMap.timestampConverter.convertTimeUs(timeUs),
                            /* lowerBoundTimeUs= */ seekMap.floorTimePosition,
                            /* upperBoundTimeUs= */ seekMap.ceilingTimePosition,
                            /* lowerBoundPosition= */ seekMap.floorBytePosition,
                            /* upperBoundPosition= */ seekMap.ceilingBytePosition,
                            /* approxBytesPerFrame= */ seekMap.approxBytesPerFrame);
        }
    }

    /**
     * Returns whether a seek started by {@link #startSeek(long)} is still in progress.
     */
    public final boolean isSeeking() {
        // Stays true after a seek request, so the caller can keep calling handlePendingSeek.
        return searchState != null;
    }

    /**
     * Continues searching for the target timestamp.
     *
     * <p>Each step skips to the guessed position, searches for a timestamp there and narrows the
     * search bounds, until the target is found, no timestamp is found or the interval is small enough.
     *
     * @param input The {@link ExtractorInput} from which data should be read.
     * @param seekPositionHolder If a seek is required, this holder is updated to hold the position
     *     of the required data.
     * @return 0 to continue reading from the current position, 1 if a seek is required.
     * @throws IOException If an error occurred reading from the input.
     */
    public int handlePendingSeek(ExtractorInput input, PositionHolder seekPositionHolder)
            throws IOException {
        // Each pass either narrows the bounds and loops, or returns. A failed skip returns with
        // the state kept, so the next call resumes; every other return clears it.
        while (true) {
            SearchState searchState = this.searchState;
            // Requires a search started by startSeek that has not yet settled.
            Checks.notNull(searchState);
            long lower = searchState.lowerBoundPosition;
            long upper = searchState.upperBoundPosition;
            long interval = upper - lower;

            // For example, bounds 1000 and 1500 with a range of 500 stop here and settle on 1000.
            if (interval <= minimumSearchRange) {
                // The search interval is within the minimum search range; settle on the lower bound.
                resetSearch(/* foundTargetFrame= */ false, lower);
                return handleSearchResult(input, lower, seekPositionHolder);
            }

            long guessedPosition = searchState.guessedBytePosition;
            // The guess is reached only by skipping forward. If it lies behind the read position
            // or beyond MAX_SKIP_BYTES ahead, a seek to it is requested instead.
            if (!skipToPosition(input, guessedPosition)) {
                return handleSearchResult(input, guessedPosition, seekPositionHolder);
            }

            // Peeking for the timestamp starts from the guessed position just skipped to.
            input.resetPeekPosition();
            TimestampSearchResult timestampSearchResult =
                    timestampSeeker.searchForTimestamp(input, searchState.targetAudioTimeUs);

            switch (timestampSearchResult.type) {
                case TimestampSearchResult.TYPE_TARGET_TIMESTAMP_FOUND:
                    // The skip result is ignored. If the position could not be reached, it differs
                    // from the read position, so handleSearchResult requests a seek there.
                    skipToPosition(input, timestampSearchResult.position);
                    resetSearch(/* foundTargetFrame= */ true, timestampSearchResult.position);
                    return handleSearchResult(input, timestampSearchResult.position, seekPositionHolder);

                case TimestampSearchResult.TYPE_UNDERESTIMATED:
                    // The found time lies before the target. It becomes the new lower bound, and
                    // the guess is redone up to the unchanged upper bound.
                    searchState.lowerBoundTimeUs = timestampSearchResult.timeUs;
                    searchState.lowerBoundPosition = timestampSearchResult.position;
                    searchState.guessedBytePosition =
                            SearchState.getEstimatedPosition(
                                    searchState.targetAudioTimeUs,
                                    timestampSearchResult.timeUs,
                                    searchState.upperBoundTimeUs,
                                    timestampSearchResult.position,
                                    searchState.upperBoundPosition,
                                    searchState.approxBytesPerFrame);
                    break;
                case TimestampSearchResult.TYPE_OVERESTIMATED:
                    // The found time lies past the target. It becomes the new upper bound, and the
                    // guess is redone from the unchanged lower bound.
                    searchState.upperBoundTimeUs = timestampSearchResult.timeUs;
                    searchState.upperBoundPosition = timestampSearchResult.position;
                    searchState.guessedBytePosition =
                            SearchState.getEstimatedPosition(
                                    searchState.targetAudioTimeUs,
                                    searchState.lowerBoundTimeUs,
                                    timestampSearchResult.timeUs,
                                    searchState.lowerBoundPosition,
                                    timestampSearchResult.position,
                                    searchState.approxBytesPerFrame);
                    break;

                case TimestampSearchResult.TYPE_NO_TIMESTAMP_IN_RANGE:
                    // No timestamp was found near the guess, so the search settles on the guess
                    // itself.
                    resetSearch(/* foundTargetFrame= */ false, guessedPosition);
                    return handleSearchResult(input, guessedPosition, seekPositionHolder);

                default:
                    throw new IllegalStateException("Invalid case");
            }
        }
    }

    /**
     * Ends the search: drops the state, so isSeeking turns false, and releases the timestamp
     * seeker. A later search needs startSeek again.
     */
    public final void resetSearch(boolean foundTargetFrame, long resultPosition) {
        searchState = null;
        timestampSeeker.release();
    }

    public final int handleSearchResult(
            ExtractorInput input, long resultPosition, PositionHolder seekPositionHolder) {
        if (resultPosition == input.getPosition()) {
            // No need to seek. Continue reading from the current position.
            return 0;
        }
        // The caller must seek here before calling again. The read position is then compared with
        // the result again.
        seekPositionHolder.position = resultPosition;
        return 1;
    }

    public final boolean skipToPosition(ExtractorInput input, long position) throws IOException {
        // For example, reading at 10000 with a target of 10100 skips 100 bytes. A target of 9000
        // gives -900 and needs a seek.
        long bytesToSkip = position - input.getPosition();
        // The upper limit of 262144 bytes keeps bytesToSkip within int range for the cast below.
        if (bytesToSkip < 0 || bytesToSkip > MAX_SKIP_BYTES) {
            return false;
        }
        input.skipFully((int) bytesToSkip);
        return true;
    }

    /**
     * {@link SeekMap} implementation that defines the start and end points of a binary search.
     */
    public static class BinarySeekMap implements SeekMap {

        public final TimestampConverter timestampConverter;
        public final long floorTimePosition;
        public final long ceilingTimePosition;
        public final long floorBytePosition;
        public final long ceilingBytePosition;
        public final long approxBytesPerFrame;

        /**
         * Creates a new instance for which {@link #getSeekPoints} calls will interpolate between the
         * given parameters.
         *
         * @param timestampConverter The converter from stream time to search time.
         * @param durationUs The stream duration in microseconds.
         * @param floorTimePosition The time at which the search should start.
         * @param ceilingTimePosition The time at which the search should end.
         * @param floorBytePosition The byte offset corresponding to {@code floorTimePosition}.
         * @param ceilingBytePosition The byte offset corresponding to {@code ceilingTimePosition}.
         * @param approxBytesPerFrame An estimate of the number of bytes per frame for the stream.
         */
        public BinarySeekMap(
                TimestampConverter timestampConverter,
                long durationUs,
                long floorTimePosition,
                long ceilingTimePosition,
                long floorBytePosition,
                long ceilingBytePosition,
                long approxBytesPerFrame) {
            this.timestampConverter = timestampConverter;
            this.durationUs = durationUs;
            this.floorTimePosition = floorTimePosition;
            this.ceilingTimePosition = ceilingTimePosition;
            this.floorBytePosition = floorBytePosition;
            this.ceilingBytePosition = ceilingBytePosition;
            this.approxBytesPerFrame = approxBytesPerFrame;
        }

        @Override
        public boolean isSeekable() {
            return true;
        }

        @Override
        public SeekMap.SeekPoints getSeekPoints(long timeUs) {
            // Returns one point pairing the unconverted requested time with an interpolated byte
            // estimate, not an exact frame position.
            long targetTimePosition = timestampConverter.convertTimeUs(timeUs);
            long estimatedPosition =
                    SearchState.getEstimatedPosition(
                            targetTimePosition,
                            floorTimePosition,
                            ceilingTimePosition,
                            floorBytePosition,
                            ceilingBytePosition,
                            approxBytesPerFrame);

            SeekPoint seekPoint = new SeekPoint(timeUs, estimatedPosition);
            return new SeekMap.SeekPoints(seekPoint);
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }

        public final long durationUs;
    }

    /**
     * Maintains position search intervals for a given target time.
     *
     * <p>The lower / floor time and position and upper / ceiling time and position form a search
     * interval which is progressively reduced until the appropriate frame is found. The guessed
     * position is interpolated between the bounds.
     */
    public static class SearchState {

        public final long targetTimeUs;
        public final long targetAudioTimeUs;

        /**
         * Bounds and guess narrow as the search runs. The targets and frame estimate stay fixed
         * for one seek.
         */
        public long lowerBoundTimeUs;
        public long upperBoundTimeUs;
        public long lowerBoundPosition;
        public long upperBoundPosition;
        public final long approxBytesPerFrame;
        public long guessedBytePosition;

        /**
         * Creates search bounds for a given seek.
         *
         * @param targetTimeUs The target time to seek to, in microseconds.
         * @param targetAudioTimeUs The converted target time used by the search.
         * @param lowerBoundTimeUs The time to initially set as the lower bound.
         * @param upperBoundTimeUs The time to initially set as the upper bound.
         * @param lowerBoundPosition The position to initially set as the lower bound.
         * @param upperBoundPosition The position to initially set as the upper bound.
         * @param approxBytesPerFrame An estimate of the number of bytes per frame.
         */
        public SearchState(long targetTimeUs,
                           long targetAudioTimeUs,
                           long lowerBoundTimeUs,
                           long upperBoundTimeUs,
                           long lowerBoundPosition,
                           long upperBoundPosition,
                           long approxBytesPerFrame) {
            this.targetTimeUs = targetTimeUs;
            this.targetAudioTimeUs = targetAudioTimeUs;
            this.lowerBoundTimeUs = lowerBoundTimeUs;
            this.upperBoundTimeUs = upperBoundTimeUs;
            this.lowerBoundPosition = lowerBoundPosition;
            this.upperBoundPosition = upperBoundPosition;
            this.approxBytesPerFrame = approxBytesPerFrame;
            // The first guess is interpolated between the initial bounds, before any timestamp is
            // read.
            guessedBytePosition =
                    getEstimatedPosition(
                            targetAudioTimeUs,
                            lowerBoundTimeUs,
                            upperBoundTimeUs,
                            lowerBoundPosition,
                            upperBoundPosition,
                            approxBytesPerFrame);
        }

        /**
         * Interpolates the byte position of the target time between the bounds, steps back by about
         * one frame and a twentieth of the offset, and clamps the result to the position bounds.
         */
        public static long getEstimatedPosition(
                long targetTimeUs,
                long lowerBoundTimeUs,
                long upperBoundTimeUs,
                long lowerBoundPosition,
                long upperBoundPosition,
                long approxBytesPerFrame) {

            // Interpolation needs a spread of at least two in both bytes and time. This also keeps
            // the time span below from being zero.
            if (lowerBoundPosition + 1 < upperBoundPosition
                    && lowerBoundTimeUs + 1 < upperBoundTimeUs) {

                // Computed in float and truncated toward zero. A target before the lower time
                // gives a negative offset.
                long extrapolatedBytesOffset =
                        (long)
                                ((targetTimeUs - lowerBoundTimeUs)
                                        * ((float) (upperBoundPosition - lowerBoundPosition)
                                        / (upperBoundTimeUs - lowerBoundTimeUs)));

                // For example, target 5000000, time bounds 0..10000000, byte bounds 0..1000000 and
                // 400 bytes per frame give offset 500000, alignment 25000 and 0 + 500000 - 400 -
                // 25000 = 474600.
                long alignmentOffset = extrapolatedBytesOffset / 20;
                return Util.constrainValue(
                        lowerBoundPosition + extrapolatedBytesOffset - approxBytesPerFrame - alignmentOffset,
                        lowerBoundPosition,
                        upperBoundPosition - 1);
            } else {
                // The bounds are too close to interpolate, so the lower position is the guess.
                // This is also where the minimumSearchRange check settles.
                return lowerBoundPosition;
            }
        }
    }

    /**
     * Maximum number of bytes skipped forward in the input instead of requesting a seek.
     */
    private static final int MAX_SKIP_BYTES = 256 * 1024;
}
