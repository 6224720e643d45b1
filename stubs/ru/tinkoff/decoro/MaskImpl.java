// Stand-in for ru.tinkoff.decoro (input masks for Android, "decoro"), which Maven Central does not serve.
// A mask made of slots; a terminated mask takes nothing past its last slot.
package ru.tinkoff.decoro;

import ru.tinkoff.decoro.slots.Slot;

public class MaskImpl {

    private final Slot[] slots;
    private final boolean terminated;

    protected MaskImpl(Slot[] slots, boolean terminated) {
        this.slots = slots;
        this.terminated = terminated;
    }

    public static MaskImpl createTerminated(Slot[] slots) {
        return new MaskImpl(slots, true);
    }

    /**
     * Lays the digits of the input into the free slots in order; a fixed character is shown only when
     * a digit follows it, so "1234" under "___-___" reads "123-4" and "123" stays "123".
     */
    public String format(CharSequence input) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            if (Character.isDigit(input.charAt(i))) digits.append(input.charAt(i));
        }
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (Slot slot : slots) {
            if (next >= digits.length()) break;
            if (slot.hardcoded()) {
                out.append(slot.getValue().charValue());
            } else {
                out.append(digits.charAt(next++));
            }
        }
        if (!terminated) out.append(digits, next, digits.length());
        return out.toString();
    }
}
