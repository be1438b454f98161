/*
 * Executor that calls each command's run() inside execute itself; INLINE (mode 0) and DIRECT (mode
 * 1) are shared instances.
 */
package app.concurrent;

import java.util.concurrent.Executor;

// Runs every task on the calling thread, whatever the mode.
public final class DirectExecutor implements Executor
{

	public static final DirectExecutor INLINE =
			new DirectExecutor(0);

	public static final DirectExecutor DIRECT =

			new

					DirectExecutor(1);

	public final

	int mode;
	;
	public DirectExecutor(

			int mode)

	{
		this.mode =

				mode;
	}
	@Override
	public final void execute(Runnable command){

		// Mode 1 falls through to default, which also catches every other mode value.
		switch (mode) {
			case 0:
				command.run();
				break;
			case 1:

				default:
					command.run();

	}


	}}
