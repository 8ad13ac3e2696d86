package at.galvevio.android.libhandyparken.entities;

/**
 * One entry of the navigation drawer: an id, its label and its icon. An image id of -1 means the
 * entry has no icon.
 */
public class DrawerMenuItem {
    private final int id;
    private final int textResId;
    private final int imageResId;

    public DrawerMenuItem(int id, int textResId, int imageResId) {
        this.id = id;
        this.textResId = textResId;
        this.imageResId = imageResId;
    }

    public int getId() {
        return id;
    }

    public int getTextResId() {
        return textResId;
    }

    public int getImageResId() {
        return imageResId;
    }
}
