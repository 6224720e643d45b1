// Stand-in for ru.tinkoff.decoro (input masks for Android, "decoro"), which Maven Central does not serve.
// Reads a mask pattern: each '_' is a digit slot, every other character is shown as it stands.
package ru.tinkoff.decoro.parser;

import ru.tinkoff.decoro.slots.Slot;

public class UnderscoreDigitSlotsParser {

    public Slot[] parseSlots(CharSequence rawMask) {
        Slot[] slots = new Slot[rawMask.length()];
        for (int i = 0; i < rawMask.length(); i++) {
            char c = rawMask.charAt(i);
            slots[i] = new Slot(c == '_' ? null : c);
        }
        return slots;
    }
}
