/*
 * Supplies an x1.f_2: get() reads the clock supplier and passes the value to provideEventStore,
 * which calls f_2.a with it and returns the result after s1.d_2.d.
 */
package transport.runtime;

import E5.a_2;

import s1.b_2;

import transport.runtime.f_2;

public final class EventStoreFactory implements b_2<x1.f_2> {
  private final a_2<A1.a_2> clockProvider;

  public EventStoreFactory(a_2<A1.a_2> clockProvider) {
    this.clockProvider = clockProvider;
  }

  public static x1.f_2 provideEventStore(A1.a_2 clock) {
    return s1.d_2.d(f_2.a(clock));
  }

  public static EventStoreFactory create(a_2<A1.a_2> clockProvider) {
    return new EventStoreFactory(clockProvider);
  }

  @Override
  public x1.f_2 get() {
    return provideEventStore(clockProvider.get());
  }
}
