/*
 * Callback interface that receives a throwable when an error occurs.
 */
package app.error;

public interface ErrorListener
	{
	public void onError(Throwable th);
	}
