package indicator.dots;

// styleable attribute ids of the dots indicators
public final class DotsIndicatorAttrs {

    /**
     * Values are read back by position in these arrays, and the ids must stay in ascending order.
     */
    public static final int[] standardAttrs = new int[]{2130903302, 2130903303, 2130903304, 2130903305,
            2130903308, 2130903668, 2130903701};

    public static final int[] wormAttrs = new int[]{2130903283, 2130903302, 2130903303, 2130903304,
            2130903305, 2130903306, 2130903307, 2130903745};

    public static final int[] springAttrs = new int[]{2130903302, 2130903303, 2130903304, 2130903305,
            2130903306, 2130903307};

}
