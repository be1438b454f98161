/*
 * Runnable that, holding the worker's b monitor, calls the worker's c() when its boolean c is true
 * and otherwise passes the stored future to d.k, so the flag check and the chosen call happen
 * together with respect to other code locking b.
 */
package app.work;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

	public class ConstraintWorkerRunnable implements Runnable {
		public final ConstraintTrackingWorker constraintTrackingWorker;
		public final ListenableFuture future;

		public ConstraintWorkerRunnable(ConstraintTrackingWorker constraintTrackingWorker, ListenableFuture future) {
			this.constraintTrackingWorker = constraintTrackingWorker;
			this.future = future;
		}

		@Override // java.lang.Runnable
		public void run() {
			synchronized (this.constraintTrackingWorker.b) {
				if (this.constraintTrackingWorker.c) {
					this.constraintTrackingWorker.c();
				} else {
					this.constraintTrackingWorker.d.k(this.future);
				}
			}
		}
	}
