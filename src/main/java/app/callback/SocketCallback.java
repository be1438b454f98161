/*
 * Callback fired with a DataEmitter and the ByteBufferList it produced; the nested implementation
 * frees the buffer without reading its contents.
 */
package app.callback;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;

/**
 * The default implementation recycles every buffer it receives.
 */
public interface SocketCallback
{
	void onSocketEvent ( DataEmitter source , ByteBufferList socket ) ;

	class NoOpSocketCallback
			implements
			SocketCallback
	{
		@Override
		public void onSocketEvent ( DataEmitter source , ByteBufferList socket )
		{
			socket.recycle ( ) ;
		}
	}
}
