/*
 * Implements BackendRequest by holding the event iterable and extras byte array given to the
 * constructor, with equality, hashing and text form based on their contents.
 */
package transport.backend;

import java.util.Arrays;

import com.google.android.datatransport.runtime.EventInternal;

public final class AutoValueBackendRequest extends BackendRequest {
    public final Iterable<EventInternal> events;
    public final byte[] extras;

    public AutoValueBackendRequest(Iterable<EventInternal> events, byte[] extras) {
        // Both values are stored as given; the array is not copied.
        this.events = events;
        this.extras = extras;
    }

    @Override
    public Iterable<EventInternal> events() {
        return this.events;
    }

    @Override
    public byte[] extras() {
        return this.extras;
    }

    @Override
    public String toString() {
        return "BackendRequest{events=" + this.events + ", extras=" + Arrays.toString(this.extras) + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof BackendRequest)) {
            return false;
        } else {
            BackendRequest that = (BackendRequest)o;
            // Extras are compared by content; the field is read directly when the other side is
            // this class and through extras() otherwise, so any BackendRequest can compare equal.
            return this.events.equals(that.events()) && Arrays.equals(this.extras, that instanceof AutoValueBackendRequest ? ((AutoValueBackendRequest)that).extras : that.extras());
        }
    }

    @Override
    public int hashCode() {
        // Combines the events hash with the constant, then XORs the array's content hash, matching
        // equals, which compares arrays by content.
        return (this.events.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(this.extras);
    }
}
