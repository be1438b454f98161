/*
 * Extends the exception callback with a second method that receives an AsyncSocket.
 */
package app.callback;

import com.koushikdutta.async.AsyncSocket;

public interface ExceptionDataCallback
        extends
        ExceptionCallback
{
	public void onDataEmitter ( AsyncSocket emitter ) ;
}
