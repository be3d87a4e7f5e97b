package app.work.constraints

import app.work.constraints.trackers.ConstraintListener
import app.work.constraints.trackers.ConstraintState
import app.work.constraints.trackers.ConstraintTracker
import app.work.model.WorkSpec
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

abstract class ConstraintController<T>(
    private val tracker: ConstraintTracker<T>
) {

    abstract fun getReasonCode(): Int

    /**
     * For a given [WorkSpec], should the WorkConstraint be tracked.
     *
     * @param workSpec The WorkSpec to check against.
     * @return `true` If this Constraint should be tracked for the given WorkConstraint.
     */
    abstract fun hasConstraintOn(workSpec: WorkSpec): Boolean

    /**
     * Returns `true` if the given tracked value constrains the work.
     *
     * @param value The state of the system.
     * @return `true` If the work is constrained by this value.
     */
    abstract fun isValueConstrained(value: T): Boolean

    fun meetsConstraints(workSpec: WorkSpec): Boolean {
        // True only when this spec uses the constraint and the tracker's current state constrains
        // it.
        return hasConstraintOn(workSpec) && isValueConstrained(tracker.state)
    }

    fun track(): Flow<ConstraintState> = callbackFlow {

        val trackListener = object : ConstraintListener<T> {
            override fun onStateChanged(value: T) {
                val newState = if (isValueConstrained(value)) ConstraintState.Constrained(
                    getReasonCode()
                ) else ConstraintState.Unconstrained
                // trySend never suspends the tracker's callback; its result is ignored, so a state
                // is lost if the channel cannot accept it.
                channel.trySend(newState)
            }

        }

        tracker.addListener(trackListener)
        // Keeps the flow open until the collector cancels, then detaches the listener so the
        // tracker stops notifying it.
        awaitClose { tracker.removeListener(trackListener) }
    }

}
