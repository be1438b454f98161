package media.extractor;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataReader;

import media.util.SampleDataBuffer;

import java.io.IOException;
import java.util.Arrays;

/**
 * Receives track level data.
 */
public interface TrackOutput {

    /**
     * Encryption data of a sample.
     */
    final class CryptoData {

        public final int cryptoMode;

        /**
         * The key array is held by reference. equals and hashCode read its contents, so changing
         * it after use as a map key breaks lookups.
         */
        public final byte[] encryptionKey;
        public final int encryptedBlocks;
        public final int clearBlocks;

        /**
         * @param cryptoMode The crypto mode.
         * @param encryptionKey The encryption key.
         * @param encryptedBlocks The number of encrypted blocks.
         * @param clearBlocks The number of clear blocks.
         */
        public CryptoData(
                int cryptoMode, byte[] encryptionKey, int encryptedBlocks, int clearBlocks) {
            this.cryptoMode = cryptoMode;
            this.encryptionKey = encryptionKey;
            this.encryptedBlocks = encryptedBlocks;
            this.clearBlocks = clearBlocks;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // The class is final, so comparing getClass here matches only CryptoData instances.
            if (other == null || getClass() != other.getClass()) {
                return false;
            }

            CryptoData cryptoData = (CryptoData) other;

            // The key is compared by content with Arrays.equals, matching Arrays.hashCode below,
            // so equal objects always hash alike.
            return cryptoMode == cryptoData.cryptoMode
                    && encryptedBlocks == cryptoData.encryptedBlocks
                    && clearBlocks == cryptoData.clearBlocks
                    && Arrays.equals(encryptionKey, cryptoData.encryptionKey);
        }

        @Override
        public int hashCode() {
            // Combines fields with multiplier 31. For example, mode 1, key hash h, 2 encrypted and
            // 3 clear blocks gives ((31 + h) * 31 + 2) * 31 + 3.
            int result = cryptoMode;
            result = 31 * result + Arrays.hashCode(encryptionKey);
            result = 31 * result + encryptedBlocks;
            result = 31 * result + clearBlocks;
            return result;
        }
    }

    /**
     * Provides a new format for the track.
     *
     * @param format The output format.
     */
    void setFormat(Format format);

    /**
     * Consumes {@code length} bytes of sample data from {@code input}.
     *
     * @param input           The reader from which to read the data.
     * @param length          The number of bytes to consume from {@code input}.
     * @param allowEndOfInput Whether reaching the end of the input is allowed.
     * @param isSample        The kind of data being read.
     */
    int readSampleData(DataReader input, int length, boolean allowEndOfInput, int isSample) throws IOException;

    /**
     * Consumes {@code length} bytes of sample data from {@code input}.
     *
     * @param input           The reader from which to read the data.
     * @param length          The number of bytes to consume from {@code input}.
     * @param allowEndOfInput Whether reaching the end of the input is allowed.
     */
    int readSample(DataReader input, int length, boolean allowEndOfInput) throws IOException;

    /**
     * Passes sample data to the output.
     *
     * @param data       The buffer from which to read the sample data.
     * @param length     The number of bytes to read.
     * @param isSample   The kind of data being read.
     */
    void appendSampleData(SampleDataBuffer data, int length, int isSample);

    /**
     * Passes sample data to the output.
     *
     * @param data       The buffer from which to read the sample data.
     * @param length     The number of bytes to read.
     */
    void skipSampleData(SampleDataBuffer data, int length);

    /**
     * Invoked when the current sample metadata is known.
     *
     * @param timeUs                The media time of the sample, in microseconds.
     * @param flags                 The sample flags.
     * @param size                  The size of the current sample in bytes.
     * @param offset                The offset to apply to the current sample.
     * @param cryptoData            Encryption data of the sample.
     */
    void writeSampleMetadata(
            long timeUs,
            int flags,
            int size,
            int offset,
            CryptoData cryptoData);
}
