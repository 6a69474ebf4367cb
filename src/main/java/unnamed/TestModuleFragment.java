package unnamed;

import com.wellatro.news.test.module.AbsTestModule;

/**
 * The page of a module whose tests change while the app runs (the commonly used tests): its rows are made again
 * each time it is shown.
 */
public class TestModuleFragment extends TestModuleFragment2 {
    public static TestModuleFragment newInstance(AbsTestModule module) {
        // Made through the base's helper, so it gets the same module argument.
        return withModule(new TestModuleFragment(), module);
    }

    @Override
    protected void onShow() {
        // The base page is shown first, then its rows are rebuilt so that changed tests appear.
        super.onShow();
        fillRows();
    }
}
