/*
 * Keeps a FlagHolder built from the given Boolean default for this holder.
 */
package app.wrap;

import app.flags.FlagHolder;

public class BooleanHolder implements Holder {

    private final FlagHolder flag;

    public BooleanHolder(Boolean defaultValue) {
        flag = new FlagHolder(defaultValue);
    }

}
