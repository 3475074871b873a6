/*
 * Offers convenience overloads of assertNoViolations that take plain Class objects and package
 * names as strings, fill in defaults and funnel into the single five-argument overload. That
 * overload converts the classes to compile units and the strings to packages with
 * String2TypeUtils, then hands everything to the wrapped LanlelioAssert. The defaults are ROOT as
 * the package under test, no excluded packages, Depth.UNLIMITED and same-level dependencies
 * allowed (YES). Any overload that takes a depth or a DependencyOnSameLevelAllowed passes it on
 * unchanged.
 */
package org.lanlelio.adapters.junit;

import static java.util.Collections.singletonList;
import static org.lanlelio.adapters.junit.utils.String2TypeUtils.toCompileUnit;
import static org.lanlelio.adapters.junit.utils.String2TypeUtils.toPackages;
import static org.lanlelio.core.api.DependencyOnSameLevelAllowed.YES;
import static org.lanlelio.core.api.Depth.UNLIMITED;

import java.util.Collection;
import java.util.Collections;

import org.lanlelio.core.api.DependencyOnSameLevelAllowed;
import org.lanlelio.core.api.Depth;

public final class LanlelioAssertAdapter {

    private final LanlelioAssert junitTester;

    /**
     * Package name used when a caller gives no package to test; it is passed to toPackages as it
     * stands.
     */
    private static final String ROOT = "";

    public LanlelioAssertAdapter(LanlelioAssert junitTester) {
        this.junitTester = junitTester;
    }

    public void assertNoViolations(Class<?> unit) {
        assertNoViolations(unit, ROOT, UNLIMITED);
    }

    public void assertNoViolations(Class<?> unit, String package2test) {
        assertNoViolations(unit, package2test, UNLIMITED);
    }

    /**
     * Every single-class overload ends up wrapping the class in a one-element list before it
     * reaches the collection-based overloads.
     */
    public void assertNoViolations(Class<?> unit, String package2test, Depth depth) {
        assertNoViolations(singletonList(unit), singletonList(package2test), Collections.<String>emptyList(),
                depth, YES);
    }

    public void assertNoViolations(Collection<Class<?>> units) {
        assertNoViolations(units, singletonList(ROOT), Collections.<String>emptyList());
    }

    public void assertNoViolations(Collection<Class<?>> units, String package2test) {
        assertNoViolations(units, singletonList(package2test), Collections.<String>emptyList());
    }

    /**
     * A single class checked against several packages.
     */
    public void assertNoViolations(Class<?> unit, Collection<String> package2test) {
        assertNoViolations(singletonList(unit), package2test, Collections.<String>emptyList());
    }

    /**
     * The single excluded package is wrapped as well, so exclusions always travel on as a
     * collection, and that collection is empty when the caller gives none.
     */
    public void assertNoViolations(Class<?> unit, String package2test, String package2excude) {
        assertNoViolations(singletonList(unit), singletonList(package2test), singletonList(package2excude));
    }

    /**
     * This is the only single-class overload that lets the caller choose the same-level rule;
     * depth stays unlimited.
     */
    public void assertNoViolations(Class<?> unit, String package2test, Collection<String> package2excude, DependencyOnSameLevelAllowed classDep) {
        assertNoViolations(singletonList(unit), singletonList(package2test), package2excude, UNLIMITED, classDep);
    }

    public void assertNoViolations(Class<?> unit, String package2test, Collection<String> package2excude) {
        assertNoViolations(singletonList(unit), singletonList(package2test), package2excude);
    }

    public void assertNoViolations(Class<?> unit, Collection<String> package2test, Collection<String> package2excude) {
        assertNoViolations(singletonList(unit), package2test, package2excude);
    }

    public void assertNoViolations(Class<?> unit, Collection<String> package2test, Collection<String> package2excude,
                                   Depth depth) {
        assertNoViolations(singletonList(unit), package2test, package2excude, depth, DependencyOnSameLevelAllowed.YES);
    }

    public void assertNoViolations(Collection<Class<?>> unit, Collection<String> package2test,
                                   Collection<String> package2excude) {
        assertNoViolations(unit, package2test, package2excude, UNLIMITED, YES);
    }

    public void assertNoViolations(Collection<Class<?>> unit, Collection<String> package2test,
                                   Collection<String> package2excude, Depth depth) {
        assertNoViolations(unit, package2test, package2excude, depth, YES);
    }

    /**
     * All other overloads reach this one, and conversion to core types happens only here, so
     * changes to how classes or package names are mapped belong in String2TypeUtils.
     */
    public void assertNoViolations(Collection<Class<?>> unit, Collection<String> package2test,
                                   Collection<String> package2excude, Depth depth, DependencyOnSameLevelAllowed classDep) {
        junitTester.assertNoViolations(toCompileUnit(unit), toPackages(package2test), toPackages(package2excude), depth, classDep);
    }
}
