/*
 * Serializes signals from possibly concurrent callers into one downstream. A caller that finds no
 * emission running sets emitting and delivers its signal directly. A caller that arrives during an
 * emission adds a wrapped signal to a queue that is created only when first needed. After a direct
 * onNext, drainQueue replays whatever was queued meanwhile. The volatile done flag is checked
 * before the lock as a fast path and again inside it.
 */
package app.rx.serial;

import R6.b_2;
import R6.c_2;

import f5.i_2;

import x5.g_2;

public final class SerialSubscriber<T> implements i_2<T>, c_2 {

	final b_2<? super T> downstream;
	final boolean delayError;

	c_2 upstream;

	boolean emitting;
	x5.a_2<Object> queue;
	volatile boolean done;


	public SerialSubscriber(b_2<? super T> downstream) {

		this(downstream, false);
	}

	public SerialSubscriber(b_2<? super T> downstream, boolean delayError) {

		this.downstream = downstream;
		this.delayError = delayError;
	}


	@Override
	public void a(c_2 s) {

		if (w5.b_2.m(upstream, s)) {

			upstream = s;

			downstream.a(this);
		}

	}

	void drainQueue() {

		x5.a_2<Object> q;

		for (; ; ) {

			// The whole queue is detached under the lock and replayed outside it, so new signals
			// can still queue while replay runs; emitting is cleared only when no queue remains.
			synchronized (this) {
				q = queue;
				if (q == null) {
					emitting = false;
					return;
				}
				queue = null;
			}

			// A true result ends draining with emitting still set, so later signals keep going to
			// the queue.
			if (q.a(downstream)) {
				return;
			}

		}

	}

	@Override
	public void cancel() {

		upstream.cancel();
	}

	@Override
	public void n(long n) {

		upstream.n(n);
	}

	@Override
	public void onComplete() {

		if (done) {
			return;
		}

		synchronized (this) {

			if (done) {
				return;
			}

			if (emitting) {

				x5.a_2<Object> q = queue;

				if (q == null) {
					q = new x5.a_2<>(4);
					queue = q;
				}

				q.c(g_2.d());
				return;
			}

			done = true;
			emitting = true;

		}

		downstream.onComplete();
	}

	@Override
	public void onError(Throwable t) {

		if (done) {
			A5.a_2.q(t);
			return;
		}

		boolean callOnError;

		synchronized (this) {

			if (done) {
				callOnError = true;
			} else {
				// While another caller is emitting, done is set at once so that later onNext calls
				// are dropped; delayError picks which of the two queue insertions holds the error.
				if (emitting) {
					done = true;
					x5.a_2<Object> q = queue;
					if (q == null) {
						q = new x5.a_2<>(4);
						queue = q;
					}
					Object error = g_2.g(t);
					if (delayError) {
						q.c(error);
					} else {
						q.d(error);
					}
					return;
				}
				done = true;
				emitting = true;
				callOnError = false;
			}
		}

		if (callOnError) {
			A5.a_2.q(t);
		} else {
			downstream.onError(t);
		}

	}

	@Override
	public void onNext(T t) {

		if (done) {
			return;
		}

		if (t == null) {
			upstream.cancel();
			onError(new NullPointerException(
					"onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
			return;
		}

		synchronized (this) {

			if (done) {
				return;
			}

			if (emitting) {

				x5.a_2<Object> q = queue;

				if (q == null) {
					q = new x5.a_2<>(4);
					queue = q;
				}

				q.c(g_2.h(t));
				return;
			}

			emitting = true;
		}

		downstream.onNext(t);

		drainQueue();
	}

}
