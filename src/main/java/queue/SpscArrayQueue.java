/*
 * A bounded queue stored directly in an atomic reference array whose length comes from
 * PowerOfTwo.roundToPowerOfTwo(capacity), where a null slot means free. offer writes the slot at
 * the producer counter and then advances producerIndex; poll reads the slot at the consumer
 * counter, advances consumerIndex and nulls the slot, which is what offer later tests for free
 * space. Both counters only grow and are masked to slot positions. The producerLookAhead cache is
 * a plain long read and written by offer without synchronization.
 */
package queue;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import contracts.SimpleQueue;

import mathutil.PowerOfTwo;

public final class SpscArrayQueue<E> extends AtomicReferenceArray<E> implements SimpleQueue<E> {

    /**
     * Upper bound on the look-ahead distance, read from a system property and defaulting to 4096.
     */
    private static final Integer MAX_LOOK_AHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    final int lookAheadStep;
    /**
     * Field initializers run after the super constructor, so length() is already the array length
     * here; the mask works when that length is a power of two.
     */
    final int mask = length() - 1;
    final AtomicLong producerIndex = new AtomicLong();
    final AtomicLong consumerIndex = new AtomicLong();
    long producerLookAhead;

    public SpscArrayQueue(int capacity) {
        super(PowerOfTwo.roundToPowerOfTwo(capacity));
        // For example, capacity 100 gives a step of 25; capacities under 4 give 0, so the probe
        // checks the very slot about to be written.
        this.lookAheadStep = Math.min(capacity / 4, MAX_LOOK_AHEAD_STEP);
    }

    int indexFor(long index) {
        return mask & (int)index;
    }

    int maskedIndex(long index, int mask) {
        return (int)index & mask;
    }

    E elementAt(int index) {
        return this.get(index);
    }

    @Override
    public void clear() {
        // Keeps polling until a poll returns null and the counters also agree.
        while (this.poll() != null || !this.isEmpty()) { }
    }

    void lazySetConsumerIndex(long ci) {
        consumerIndex.lazySet(ci);
    }

    void lazySetElement(int index, E element) {
        this.lazySet(index, element);
    }

    void lazySetProducerIndex(long pi) {
        producerIndex.lazySet(pi);
    }

    @Override
    public boolean isEmpty() {
        return this.producerIndex.get() == this.consumerIndex.get();
    }

    @Override
    public boolean offer(E value) {
        if (value == null) {
            throw new NullPointerException("Null is not a valid element");
        }

        final int m = mask;
        final long currProducerIndex_ = producerIndex.get();
        final int idx = maskedIndex(currProducerIndex_, m);

        // Probe a slot further ahead so the full check isn't needed on every offer.
        if (currProducerIndex_ >= producerLookAhead) {
            long lookaheadIndex = currProducerIndex_ + lookAheadStep;
            if (elementAt(maskedIndex(lookaheadIndex, m)) == null) {
                producerLookAhead = lookaheadIndex;
            } else if (elementAt(idx) != null) {
                return false;
            }
        }
        // The element is stored before the producer index advances, so a count visible to isEmpty
        // never runs ahead of the stored slots.
        lazySetElement(idx, value);
        lazySetProducerIndex(currProducerIndex_ + 1);
        return true;
    }

    @Override
    public E poll() {
        final long currConsumerIndex = consumerIndex.get();
        // Despite its name, this local holds the slot position for the consumer counter.
        final int mask = this.indexFor(currConsumerIndex);
        final E element = this.elementAt(mask);
        if (element == null) {
            return null;
        }
        lazySetConsumerIndex(currConsumerIndex + 1);
        // Clearing the slot releases it for offer, which treats null as free.
        lazySetElement(mask, null);
        return element;
    }

}
