/*
 * Exercises the developer test screen WoTestActivity and the list pages that test modules create.
 * setUp builds the screen; show then adds a module's fragment on android.R.id.content and reads
 * the rows from the first child of the fragment's view. Four small test kinds, Click, Start,
 * Switch and Edit, subclass the row types and record what their rows call back with. The tests
 * click, toggle, edit, and save and restore the screen to check row behaviour, module membership
 * by id, and switch state that survives parceling.
 */
package com.wellatro.news.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.news.R;
import com.wellatro.news.test.module.AbsTest;
import com.wellatro.news.test.module.AbsTestModule;
import com.wellatro.news.test.module.ClickableTest;
import com.wellatro.news.test.module.CommonlyUsedTestModule;
import com.wellatro.news.test.module.LabelTest;
import com.wellatro.news.test.module.SingleEditTextTest;
import com.wellatro.news.test.module.StartActivityTest;
import com.wellatro.news.test.module.SwitchableTest;
import com.wellatro.news.test.module.ad.UseInternalAdTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalPrefs;
import unnamed.TestModuleFragment;
import unnamed.TestModuleFragment2;

/**
 * The developer test screen (WoTestActivity, started by intent) and the test modules' pages shown in it.
 */
@RunWith(RobolectricTestRunner.class)
public class TestModulesTest {
    /**
     * The state test replaces this with a controller rebuilt from saved state, and tearDown then
     * destroys the new one.
     */
    private ActivityController<WoTestActivity> controller;
    private WoTestActivity screen;

    @Before
    public void setUp() {
        // setup() takes the screen to resumed, so fragments can be committed on it and its views
        // clicked.
        controller = Robolectric.buildActivity(WoTestActivity.class).setup();
        screen = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private ViewGroup show(TestModuleFragment2 fragment) {
        // commitNow attaches the fragment synchronously, so getView is already non-null; the rows
        // container is taken as the first child of that view.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(0);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.name_text_view)).getText().toString();
    }

    @Test
    public void testScreenShowsItsTitleAndItsBackButtonGoesBack() {
        // The toolbar is found by position: the first child of the first child of the content
        // frame.
        Toolbar toolbar = (Toolbar) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0))
                .getChildAt(0);
        assertEquals("wo测试", toolbar.getTitle().toString());
        assertFalse(screen.isFinishing());
        // The navigation button is an ImageButton child of the toolbar; clicking each ImageButton
        // found must finish the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void commonlyUsedTestsAreAddedAndRemovedByIdAndItsPageShowsThemAgainWhenShown() {
        CommonlyUsedTestModule module = new CommonlyUsedTestModule();
        module.addCommonlyUsedTest(new Click("a", "第一"));
        // Three adds give two rows below, so the null add contributes no row.
        module.addCommonlyUsedTest(null);
        module.addCommonlyUsedTest(new Click("b", "第二"));
        TestModuleFragment2 fragment = module.createFragment();
        assertTrue(fragment instanceof TestModuleFragment);
        ViewGroup rows = show(fragment);
        assertEquals(2, rows.getChildCount());
        // Rows follow the order the tests were added in.
        assertEquals("第二", name(rows.getChildAt(1)));

        // another test with the same id is the same test
        module.removeCommonlyUsedTest(new Click("a", "别名"));
        // Removal matches by id and not by instance or name, so the test with id "a" goes and one
        // test is left.
        assertEquals(1, module.getTests().size());
        // Pausing and resuming makes the page already on screen rebuild its rows from the module,
        // so the same container now holds one row.
        controller.pause().resume();
        assertEquals(1, rows.getChildCount());
        assertEquals("第二", name(rows.getChildAt(0)));
    }

    @Test
    public void eachRowDoesWhatItsCodeDoes() {
        Click click = new Click("click", "点击");
        Start start = new Start(new Intent(Intent.ACTION_VIEW));
        Start none = new Start(null);
        Switch toggle = new Switch();
        Edit edit = new Edit();
        // An anonymous module fills the protected mTests list in an instance initializer, and the
        // rows appear in that order.
        AbsTestModule module = new AbsTestModule() {
            {
                mTests.add(click);
                mTests.add(start);
                mTests.add(none);
                mTests.add(toggle);
                mTests.add(edit);
            }

            @Override
            public String name() {
                return "行";
            }
        };
        ViewGroup rows = show(module.createFragment());
        assertEquals(5, rows.getChildCount());

        rows.getChildAt(0).performClick();
        assertEquals(1, click.clicks);
        rows.getChildAt(1).performClick();
        // The Start row hands its intent to the screen to start, and the shadow records that
        // intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        rows.getChildAt(2).performClick();
        // The previous call already removed the ACTION_VIEW intent, so null here means the row
        // with a null intent started nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());

        YdSwitchButton button = rows.getChildAt(3).findViewById(R.id.switch_button);
        // The switch starts from checkedInitially, which is true for the no-argument Switch,
        // without calling onCheckChange; one click then records a single false, and isChecked
        // follows it.
        assertTrue(button.isChecked());
        assertTrue(toggle.changes.isEmpty());
        button.performClick();
        assertEquals("[false]", toggle.changes.toString());
        assertFalse(toggle.checked());

        View editRow = rows.getChildAt(4);
        assertEquals("比例", ((TextView) editRow.findViewById(R.id.label_text_view)).getText().toString());
        EditText text = editRow.findViewById(R.id.edit_text);
        // The edit row shows initialText and a visible clear control while it has text; ok
        // confirms the current text, so pressing ok before and after clear records "0.35" and then
        // an empty string, and clearing hides the control.
        assertEquals("0.35", text.getText().toString());
        assertEquals("0~1", text.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, text.getInputType());
        View clear = editRow.findViewById(R.id.clear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        editRow.findViewById(R.id.ok).performClick();
        clear.performClick();
        assertEquals(View.GONE, clear.getVisibility());
        editRow.findViewById(R.id.ok).performClick();
        assertEquals("[0.35, ]", edit.confirmed.toString());
    }

    @Test
    public void aPageWithSwitchesSavesItsStateInTheBackgroundAndComesBackWithEachAsItWas() {
        // The preference that the UseInternalAdTest switch reads is set before the page is built.
        GlobalPrefs.getInstance().setUseAddInternalTest(true);
        CommonlyUsedTestModule module = new CommonlyUsedTestModule();
        module.addCommonlyUsedTest(new UseInternalAdTest());
        module.addCommonlyUsedTest(new Switch(false));
        show(module.createFragment());
        Bundle state = new Bundle();
        // State is saved after stop, in the order the framework uses.
        controller.pause().stop().saveInstanceState(state);
        // the system parcels the saved state, the page's module with it
        state.writeToParcel(Parcel.obtain(), 0);

        controller.destroy();
        // A new screen built from the saved bundle restores its fragments, and the restored page
        // is the first fragment in the manager.
        controller = Robolectric.buildActivity(WoTestActivity.class).setup(state);
        ViewGroup rows = (ViewGroup) ((ViewGroup) controller.get().getSupportFragmentManager().getFragments().get(0)
                .getView()).getChildAt(0);
        // Both rows keep their positions, on from the preference and off from Switch(false), and
        // the preference itself is unchanged after the restore.
        assertTrue(((YdSwitchButton) rows.getChildAt(0).findViewById(R.id.switch_button)).isChecked());
        assertFalse(((YdSwitchButton) rows.getChildAt(1).findViewById(R.id.switch_button)).isChecked());
        assertTrue(GlobalPrefs.getInstance().isUseAddInternalTest());
    }

    /**
     * A row with a given id and name that counts its clicks; the id is what removeCommonlyUsedTest
     * matches on.
     */
    static class Click extends ClickableTest {
        private final String id;
        private final String name;
        int clicks;

        Click(String id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String id() {
            return id;
        }

        @Override
        public String name() {
            return name;
        }

        @Override
        protected void onClick(View view) {
            clicks++;
        }
    }

    /**
     * Returns the same intent on every createIntent call; the id concatenates the intent's string,
     * so a null intent gives the id "startnull".
     */
    static class Start extends StartActivityTest {
        private final Intent intent;

        Start(Intent intent) {
            this.intent = intent;
        }

        @Override
        public Intent createIntent(Context context) {
            return intent;
        }

        @Override
        public String id() {
            return "start" + intent;
        }

        @Override
        public String name() {
            return "打开";
        }
    }

    /**
     * Records each onCheckChange value in order, and checked exposes the base class's isChecked to
     * the test.
     */
    static class Switch extends SwitchableTest {
        final List<Boolean> changes = new ArrayList<>();
        private final boolean on;

        Switch() {
            // The no-argument form starts checked.
            this(true);
        }

        Switch(boolean on) {
            this.on = on;
        }

        @Override
        protected boolean checkedInitially() {
            return on;
        }

        @Override
        protected void onCheckChange(YdSwitchButton yd, boolean isChecked) {
            changes.add(isChecked);
        }

        boolean checked() {
            return isChecked();
        }

        @Override
        public String id() {
            return "switch";
        }

        @Override
        public String name() {
            return "开关";
        }
    }

    /**
     * Records each confirmed text in order; initialText, hint and inputType supply the values the
     * edit row is asserted to show.
     */
    static class Edit extends SingleEditTextTest {
        final List<String> confirmed = new ArrayList<>();

        @Override
        public CharSequence initialText() {
            return "0.35";
        }

        @Override
        protected String hint() {
            return "0~1";
        }

        @Override
        protected int inputType() {
            return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }

        @Override
        protected void onConfirm(View view, String text) {
            confirmed.add(text);
        }

        @Override
        public String id() {
            return "edit";
        }

        @Override
        public String name() {
            return "比例";
        }
    }
}
