package app.callback;

import com.koushikdutta.async.h_2;

/**
 * Receives an exception, which may be absent, together with an h_2 emitter.
 */
public interface DataCallback
{
	void onCompleted ( Exception ex , h_2 emitter ) ;
}
