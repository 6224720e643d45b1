package app.wrap;

/**
 * Common type of the value holders in this package and app.flags.
 */
public interface Holder {
}
