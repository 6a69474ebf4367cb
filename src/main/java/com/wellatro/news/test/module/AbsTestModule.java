/*
 * Named group of tests that hands out a read-only view of its list and builds the fragment that
 * displays the group, passing itself to it.
 */
package com.wellatro.news.test.module;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.TestModuleFragment2;

public abstract class AbsTestModule implements Serializable {
    private static final long serialVersionUID = 2095447883292967120L;
    protected final List<AbsTest> mTests = new ArrayList<>();

    abstract public String name();

    public TestModuleFragment2 createFragment() {
        return TestModuleFragment2.newInstance(this);
    }

    public List<AbsTest> getTests() {
        // Callers can read the list but not change it; subclasses change mTests directly.
        return Collections.unmodifiableList(mTests);
    }
}
