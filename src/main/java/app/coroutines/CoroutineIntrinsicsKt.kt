/*
 * Builds a startable Continuation<Unit> from a suspending lambda with a receiver, and lets a
 * continuation be intercepted. createCoroutine reports the new coroutine through
 * probeCoroutineCreated. A compiled suspend lambda, which is a BaseContinuationImpl, then creates
 * its own state machine, and any other implementation is wrapped by startCoroutine in a small
 * two-state machine. The suppressions let the file reach members of the Kotlin coroutine runtime
 * that are marked internal. Nothing runs until the returned continuation is resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

public fun <R, T> (suspend R.() -> T).createCoroutine(receiver: R, completion: Continuation<T>): Continuation<Unit> =
        probeCoroutineCreated(completion).let {
            // Compiled suspend lambdas can bind the receiver and completion themselves, so only
            // other implementations of the function type fall through to the hand-written wrapper.
            if (this is BaseContinuationImpl) create(receiver, it)
            else startCoroutine(it.context, this, receiver, it)
        }

/**
 * Only a ContinuationImpl knows its interceptor, so any other continuation is returned unchanged.
 */
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
        (this as? ContinuationImpl)?.intercepted() ?: this

private fun <R, T> startCoroutine(context: CoroutineContext, block: suspend R.() -> T, receiver: R, completion: Continuation<T>): Continuation<Unit> =
        if (context === EmptyCoroutineContext) {
            object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
                private var label = 0

                // Label 0 runs the block; label 1 receives its result after a suspension.
                override fun invokeSuspend(result: Result<Any?>): Any? =
                        when (label) {
                            0 -> {
                                label = 1
                                // A failure passed to the first resume is rethrown before the
                                // block starts. If the block suspends, it returns
                                // COROUTINE_SUSPENDED, and the runtime later calls invokeSuspend
                                // again with label 1.
                                result.getOrThrow()
                                (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                            }
                            1 -> {
                                // Moving to label 2 makes any further resume throw.
                                label = 2
                                result.getOrThrow()
                            }
                            else -> throw IllegalStateException("This coroutine had already completed")
                        }
            }
        } else {
            object : ContinuationImpl(completion as Continuation<Any?>, context) {
                private var label = 0

                // Label 0 runs the block; label 1 receives its result after a suspension.
                override fun invokeSuspend(result: Result<Any?>): Any? =
                        when (label) {
                            0 -> {
                                label = 1
                                result.getOrThrow()
                                (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                            }
                            1 -> {
                                label = 2
                                result.getOrThrow()
                            }
                            else -> throw IllegalStateException("This coroutine had already completed")
                        }
            }
        }
