package app.search;

/**
 * Entries are in ascending order, as obtainStyledAttributes expects. Each position is the index
 * read back.
 */
public final class StyleableAttributes {

    // Attribute ids of the search view's styleable
    public static final int[] attributes = new int[]{
            16842904,
            16842906,
            16843088,
            2130903689,
            2130903690,
            2130903691,
            2130903694,
            2130903695,
            2130903697
    };
}
