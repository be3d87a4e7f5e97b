/*
 * Builds an x_2 on demand from four stored a_2 suppliers. The constructor and create only keep the
 * suppliers, so none of them is read until get() is called. get() reads all four and passes them
 * to newInstance, which hands them to h_2.a and returns that result after passing it through
 * s1.d_2.d.
 */
package transport.runtime;

import E5.a_2;

import android.content.Context;

import s1.b_2;

import transport.runtime.h_2;

import x1.f_2;

import x1.x_2;

import y1.d_2;

public final class BackendRuntimeFactory implements b_2<x_2> {
  private final a_2<Context> contextProvider;
  private final a_2<d_2> eventStoreClientProvider;
  private final a_2<f_2> eventStoreProvider;
  private final a_2<A1.a_2> clockProvider;

  public BackendRuntimeFactory(
      a_2<Context> contextProvider,
      a_2<d_2> eventStoreClientProvider,
      a_2<f_2> eventStoreProvider,
      a_2<A1.a_2> clockProvider) {
    this.contextProvider = contextProvider;
    this.eventStoreClientProvider = eventStoreClientProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.clockProvider = clockProvider;
  }

  public static BackendRuntimeFactory create(
      a_2<Context> contextProvider,
      a_2<d_2> eventStoreClientProvider,
      a_2<f_2> eventStoreProvider,
      a_2<A1.a_2> clockProvider) {
    return new BackendRuntimeFactory(contextProvider, eventStoreClientProvider, eventStoreProvider, clockProvider);
  }

  public static x_2 newInstance(Context context, d_2 eventStore, f_2 eventStoreJobScheduler, A1.a_2 clock) {
    return s1.d_2.d(h_2.a(context, eventStore, eventStoreJobScheduler, clock));
  }

  @Override
  public x_2 get() {
    // Each call reads every supplier again and builds a fresh result, and the argument order has
    // to match newInstance's parameter order.
    return BackendRuntimeFactory.newInstance(contextProvider.get(), eventStoreClientProvider.get(), eventStoreProvider.get(), clockProvider.get());
  }
}
