/*
 * Callback interface with a single argument-free completion method.
 */
package app.callback;

public interface VoidCallback
{
	void onDone ( ) ;
}
