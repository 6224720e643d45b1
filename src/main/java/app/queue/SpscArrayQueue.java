/*
 * Fixed-size queue for one producer thread and one consumer thread, holding elements directly in
 * the inherited atomic array. offer fills the slot at the producer index and then publishes the
 * next index; poll takes the slot at the consumer index, advances that index and nulls the slot. A
 * null slot therefore means free to the producer and empty to the consumer.
 */
package app.queue;

import fa.d_2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import oa.h_2;

/**
 * Bounded single-producer single-consumer queue backed by an array; slots are
 * addressed by masking the running producer and consumer indices.
 */
public final class SpscArrayQueue<E> extends AtomicReferenceArray<E> implements d_2<E> {

    /**
     * Cap on the look-ahead step; a system property can override it, and the default is 4096.
     */
    private static final Integer MAX_LOOKAHEAD_STEP = Integer.getInteger(
            "jctools.spsc.max.lookahead.step", 4096);
    final int mask;
    final AtomicLong producerIndex;
    final AtomicLong consumerIndex;
    long producerLookAhead;
    final int lookAheadStep;

    public SpscArrayQueue(final int capacity) {
        super(h_2.a(capacity));
        producerIndex = new AtomicLong();
        consumerIndex = new AtomicLong();
        // A slot is the index ANDed with mask, which acts as a modulo only when length is a power
        // of two: length 8 gives mask 7, and index 10 maps to slot 2.
        mask = length() - 1;
        // Capacity 16 gives step 4; below capacity 4 the step is 0, so every offer checks the slot
        // it is about to fill.
        lookAheadStep = Math.min(capacity / 4, MAX_LOOKAHEAD_STEP);
    }

    @Override
    public boolean offer(final E e) {
        Objects.requireNonNull(e, "Null is not a valid element");
        // local load of field to avoid repeated loads after volatile reads
        final int mask = this.mask;
        final long pIndex = producerIndex.get();
        final int pSlot = slotOf(pIndex, mask);
        // Slots below producerLookAhead are already known to be free. Otherwise peek lookAheadStep
        // slots ahead: the consumer frees slots in order, so a null there means every slot up to
        // it is free.
        if (pIndex >= producerLookAhead) {
            final long lookAheadElementIndex = pIndex + lookAheadStep;
            if (elementAt(slotOf(lookAheadElementIndex, mask)) == null) {// LoadLoad
                producerLookAhead = lookAheadElementIndex;
            } else {
                // The look-ahead slot is taken, so the queue is full only if the current slot is
                // filled too.
                if (elementAt(pSlot) != null) {
                    return false;
                }
            }
        }
        // StoreStore
        lazySetElement(pSlot, e);

        // increment producer index
        setProducerIndex(pIndex + 1);
        return true;
    }

    @Override
    public E poll() {
        long cIndex = consumerIndex.get();
        int cSlot = consumerSlot(cIndex);
        final E e = elementAt(cSlot);
        if (e == null) {
            return null;
        }
        // increment consumer index
        setConsumerIndex(cIndex + 1);
        lazySetElement(cSlot, null);
        return e;
    }

    int consumerSlot(long index) {
        return (int) index & mask;
    }

    int slotOf(long index, final int mask) {
        return (int) index & mask;
    }

    E elementAt(int index) {
        return get(index);
    }

    @Override
    public void clear() {
        while (poll() != null || !isEmpty()) {
            ;
        }
    }

    void setConsumerIndex(long newValue) {
        consumerIndex.lazySet(newValue);
    }

    void lazySetElement(int index, E e) {
        lazySet(index, e);
    }

    void setProducerIndex(long newValue) {
        producerIndex.lazySet(newValue);
    }


    @Override
    public boolean isEmpty() {
        return producerIndex.get() == consumerIndex.get();
    }
}
