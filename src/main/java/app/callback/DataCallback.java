package app.callback;

import com.koushikdutta.async.AsyncSocket;

/**
 * Receives an exception, which may be absent, together with an AsyncSocket emitter.
 */
public interface DataCallback
{
	void onCompleted ( Exception ex , AsyncSocket emitter ) ;
}
