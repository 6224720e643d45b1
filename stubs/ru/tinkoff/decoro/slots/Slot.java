// Stand-in for ru.tinkoff.decoro (input masks for Android, "decoro"), which Maven Central does not serve.
// Only what the app calls: a mask position that either takes one digit or always shows a fixed character.
package ru.tinkoff.decoro.slots;

public class Slot {

    private final Character value;

    public Slot(Character hardcodedValue) {
        this.value = hardcodedValue;
    }

    /** True for a fixed character of the mask (e.g. the '-' of "___-___"). */
    public boolean hardcoded() {
        return value != null;
    }

    public Character getValue() {
        return value;
    }
}
