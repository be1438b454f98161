/*
 * Callback interface that delivers a single int value to its implementer.
 */
package app.callback;

public interface IntCallback
{
	void onValue ( int value ) ;
}
