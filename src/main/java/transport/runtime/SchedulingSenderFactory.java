/*
 * Supplies SchedulingSender instances from five stored a_2 suppliers. create and the constructor
 * only keep the suppliers. get() reads each one on every call and passes the values to
 * newInstance, which calls the SchedulingSender constructor in the order executor, registry, x_2,
 * d_2, z1.b_2. Each get() call therefore builds a new SchedulingSender.
 */
package transport.runtime;

import E5.a_2;

import java.util.concurrent.Executor;

import s1.b_2;

import r1.e_2;

import x1.x_2;

import y1.d_2;

public final class SchedulingSenderFactory implements b_2<SchedulingSender> {
  private final a_2<Executor> executorProvider;
  private final a_2<e_2> backendRegistryProvider;
  /**
   * Supplies the x_2 that SchedulingSender uses as its uploader, calling b(sendRequest, 1) after
   * each event is stored.
   */
  private final a_2<x_2> jobSchedulerProvider;
  private final a_2<d_2> eventStoreProvider;
  /**
   * Supplies the z1.b_2 to which SchedulingSender hands its store-then-upload task.
   */
  private final a_2<z1.b_2> workSchedulerProvider;

  public SchedulingSenderFactory(
      a_2<Executor> executorProvider,
      a_2<e_2> backendRegistryProvider,
      a_2<x_2> jobSchedulerProvider,
      a_2<d_2> eventStoreProvider,
      a_2<z1.b_2> workSchedulerProvider) {
    this.executorProvider = executorProvider;
    this.backendRegistryProvider = backendRegistryProvider;
    this.jobSchedulerProvider = jobSchedulerProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.workSchedulerProvider = workSchedulerProvider;
  }

  public static SchedulingSenderFactory create(
      a_2<Executor> executorProvider,
      a_2<e_2> backendRegistryProvider,
      a_2<x_2> jobSchedulerProvider,
      a_2<d_2> eventStoreProvider,
      a_2<z1.b_2> workSchedulerProvider) {
    return new SchedulingSenderFactory(executorProvider, backendRegistryProvider, jobSchedulerProvider, eventStoreProvider, workSchedulerProvider);
  }

  public static SchedulingSender newInstance(
      Executor executor,
      e_2 backendRegistry,
      x_2 uploader,
      d_2 eventStore,
      z1.b_2 scheduler) {
    return new SchedulingSender(executor, backendRegistry, uploader, eventStore, scheduler);
  }

  @Override
  public SchedulingSender get() {
    return newInstance(
        executorProvider.get(),
        backendRegistryProvider.get(),
        jobSchedulerProvider.get(),
        eventStoreProvider.get(),
        workSchedulerProvider.get());
  }
}
