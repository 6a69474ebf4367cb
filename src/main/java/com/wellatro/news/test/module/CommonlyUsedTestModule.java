/*
 * Module whose test list is edited at run time, named by a fixed string, and shown through
 * TestModuleFragment instead of the base fragment.
 */
package com.wellatro.news.test.module;

import unnamed.TestModuleFragment;
import unnamed.TestModuleFragment2;

public class CommonlyUsedTestModule extends AbsTestModule {
    private static final long serialVersionUID = 7724550611876146127L;

    public void addCommonlyUsedTest(AbsTest absTest) {
        if (absTest != null) {
            mTests.add(absTest);
        }
    }

    public void removeCommonlyUsedTest(AbsTest absTest) {
        if (absTest != null) {
            // remove relies on AbsTest.equals, so it drops the first entry with the same id, not
            // only the same instance; add allows duplicates, and null is ignored by both.
            mTests.remove(absTest);
        }
    }

    @Override
    public TestModuleFragment2 createFragment() {
        return TestModuleFragment.newInstance(this);
    }

    @Override
    public String name() {
        return "常用";
    }
}
