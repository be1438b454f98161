/*
 * Single-method callback for an exception, plus a nested implementation that does nothing with
 * what it receives.
 */
package app.callback;

public interface ExceptionCallback
{
	public void onException ( Exception exception ) ;

	public class NoOpExceptionCallback
			implements
			ExceptionCallback
	{
		@Override
		public void onException ( Exception exception ) {}
	}
}
