package indicator.dots;

public final class DotsDataObserver extends android.database.DataSetObserver {



    /**
     * The tracker argument is not stored, so this observer keeps no state.
     */
    public DotsDataObserver(PageScrollTracker tracker) {
    }
}
