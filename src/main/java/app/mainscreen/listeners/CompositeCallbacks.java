/*
 * Shared callback object whose kind number changes only the result of a(); b, c, accept, apply and
 * the consent-failure handler never read kind. The four static instances have kinds 0, 5, 6 and 7.
 */
package app.mainscreen.listeners;

import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import java.util.List;
import java.util.Map;

/**
 * One instance type that implements several library callbacks;
 * {@code kind} selects the behaviour where it differs.
 */
public final class CompositeCallbacks
        implements ConsentInformation.OnConsentInfoUpdateFailureListener, ra.t_2.b_2, va.a_2, bb.n_2, mc.f_2, jj.i_2 {

    public final int kind;

    public static final CompositeCallbacks DEFAULT_INSTANCE =
            new CompositeCallbacks(0);
    public static final CompositeCallbacks CODE5_INSTANCE =
            new CompositeCallbacks(5);
    public static final CompositeCallbacks CODE6_INSTANCE =
            new CompositeCallbacks(6);
    public static final CompositeCallbacks CODE7_INSTANCE =
            new CompositeCallbacks(7);

    public CompositeCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public bb.i_2[] a() {
        // Only kind 4 yields an ib.f_2 entry. None of the static instances has kind 4, so that
        // branch needs an object built with new CompositeCallbacks(4).
        switch (kind) {
            case 4:
                return new bb.i_2[] { new ib.f_2(0) };
            default:
                return new bb.i_2[] { new lb.a_2() };
        }
    }

    @Override
    public bb.i_2[] b(Uri uri, Map map) {
        return bb.m_2.a(this, uri, map);
    }

    public List c(String uri) {
        return okhttp3.f_2.a(uri);
    }

    /**
     * Casts the result to the exoplayer2 source type and releases its b field. A result of any
     * other type throws ClassCastException.
     */
    @Override
    public void accept(Object result) {
        ((com.google.android.exoplayer2.source.p_2.c_2) result).b.release();
    }

    @Override
    public Object apply(Object queryResult) {
        Cursor cursor = (Cursor) queryResult;
        // Reads only the first column of the next row as a long, and an empty cursor yields 0L.
        // The cursor is not closed here.
        return cursor.moveToNext() ? cursor.getLong(0) : 0L;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // Logs as "<code>: <message>" under the Consent tag and does nothing else.
        Log.w("Consent", String.format("%s: %s", new Object[]{Integer.valueOf(formError.getErrorCode()), formError.getMessage()}));
    }

}
