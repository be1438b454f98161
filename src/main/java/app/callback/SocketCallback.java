package app.callback;

import com.koushikdutta.async.k_2;
import com.koushikdutta.async.l_2;

/**
 * The default implementation calls n() on every socket it receives.
 */
public interface SocketCallback
{
	void onSocketEvent ( l_2 source , k_2 socket ) ;

	class NoOpSocketCallback
			implements
			SocketCallback
	{
		@Override
		public void onSocketEvent ( l_2 source , k_2 socket )
		{
			socket.n ( ) ;
		}
	}
}
