package indicator.dots;

public final class DotsDataObserver extends b.x.b.a_2.a_3 {



    /**
     * The tracker argument is not stored, so this observer keeps no state.
     */
    public DotsDataObserver(PageScrollTracker tracker) {
    }
}
