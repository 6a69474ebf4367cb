/*
 * Switch test that mirrors the GlobalPrefs internal-ad-test flag: the switch starts at the stored
 * value and each toggle writes the new value back.
 */
package com.wellatro.news.test.module.ad;

import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.news.test.module.SwitchableTest;

import unnamed.GlobalPrefs;

public class UseInternalAdTest extends SwitchableTest {
    private static final long serialVersionUID = 1010615325874849634L;

    @Override
    protected boolean checkedInitially() {
        return GlobalPrefs.getInstance().isUseAddInternalTest();
    }

    @Override
    protected void onCheckChange(YdSwitchButton yd, boolean isChecked) {
        // The preference is written immediately on each change, with no confirm step.
        GlobalPrefs.getInstance().setUseAddInternalTest(isChecked);
    }

    @Override
    public String id() {
        return "use Internal Ad Test";
    }

    @Override
    public String name() {
        return "Use Internal Ad Test";
    }
}
