package app.callback;

import com.koushikdutta.async.h_2;

/**
 * Adds a per-emitter callback on top of the exception callback.
 */
public interface ExceptionDataCallback
        extends
        ExceptionCallback
{
	public void onDataEmitter ( h_2 emitter ) ;
}
