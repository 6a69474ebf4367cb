/*
 * Builds a developer page for one test module. The module travels in the fragment's arguments, and
 * the view is a scroll view around a vertical list that fillRows fills with one view per test of
 * the module. Subclasses reuse withModule and may call fillRows again to rebuild the rows.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.wellatro.news.test.module.AbsTest;
import com.wellatro.news.test.module.AbsTestModule;

/**
 * A developer test module's page: the rows of its tests, one under another, each the view the test provides.
 */
public class TestModuleFragment2 extends BaseFragment {
    protected LinearLayout rows;

    public static TestModuleFragment2 newInstance(AbsTestModule module) {
        return withModule(new TestModuleFragment2(), module);
    }

    /**
     * Generic so that subclasses get their own type back. The module goes in the arguments bundle
     * as a Serializable, so it is kept when the fragment is recreated from its arguments.
     */
    static <T extends TestModuleFragment2> T withModule(T fragment, AbsTestModule module) {
        Bundle args = new Bundle();
        args.putSerializable("module", module);
        fragment.setArguments(args);
        return fragment;
    }

    protected AbsTestModule getModule() {
        return (AbsTestModule) getArguments().getSerializable("module");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        fillRows();
        return scroll;
    }

    /**
     * Puts the module's tests' rows in place of those shown.
     */
    protected void fillRows() {
        // Clearing first keeps repeated calls from doubling the rows. rows must already exist, so
        // this only works after onCreateView has run.
        rows.removeAllViews();
        for (AbsTest test : getModule().getTests()) {
            rows.addView(test.provideContentView(rows.getContext(), rows));
        }
    }
}
