package unnamed;

/**
 * The we-media cards and the presenter behind them.
 */
public interface RecommendWeMediaContract {
    interface RecommendWeMediaView {
        /**
         * Called by the presenter each time it is given card data.
         */
        void refreshView();

        boolean hasDisplayImages();

        /**
         * The default ignores the presenter, so a view that needs none has nothing to add.
         */
        default void setPresenter(RecommendWeMediaPresenter presenter) {
        }
    }

    interface RecommendWeMediaPresenter extends BasePresenter {
        /**
         * Told the booking state of the we-media whose id is given: loading while a booking runs, then booked or not.
         */
        interface BookStatusListener {
            void onBookStatusChanged(String mediaId, boolean loading, boolean booked);
        }

        void setCardData(Object card);

        /**
         * Reports the present state only, never as loading.
         */
        void requestBookStatus(BookStatusListener listener);

        void checkBookStatus(int position, BookStatusListener listener);

        void openProfile(int position);

        void openDiscoverPage();
    }
}
