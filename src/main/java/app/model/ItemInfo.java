package app.model;

/**
 * An item shown in pickers and radio lists: the timestamp slot carries the item's id, the title its
 * name. Subtitle (an icon URL in most models) and count (the ordering rank) are optional.
 */
public interface ItemInfo {

    long getTimestamp();

    String getTitle();

    default String getSubtitle() {
        return "";
    }

    default int getCount() {
        return 0;
    }
}
