/*
 * Turns a dependency check into a JUnit 5 assertion. The injected WrongDependencyExplorer computes
 * the disallowed class dependencies for the given compile units and packages, and assertEmpty
 * fails the test if any are found. The short overload fills in unlimited depth and allowed
 * same-level dependencies before it delegates to the full one. Each violation is rendered by
 * DEPENDENCY_2_STRING and put on its own line, so the failure message lists every offending pair.
 */
package org.lanlelio.adapters.junit;

import static java.lang.String.format;
import static org.lanlelio.common.utils.CollectionUtils.transform;
import static org.lanlelio.core.api.DependencyOnSameLevelAllowed.YES;
import static org.lanlelio.core.api.Depth.UNLIMITED;

import com.google.common.base.Function;

import java.util.Collection;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.lanlelio.core.api.ClazzDependency;
import org.lanlelio.core.api.CompileUnit;
import org.lanlelio.core.api.DependencyOnSameLevelAllowed;
import org.lanlelio.core.api.Depth;
import org.lanlelio.core.api.Packagge;
import org.lanlelio.core.api.WrongDependencyExplorer;
import org.junit.jupiter.api.Assertions;

public final class LanlelioAssert {

    private final WrongDependencyExplorer dependencyExplorer;

    public void assertNoViolations(Collection<CompileUnit> unit,
                                   Collection<Packagge> package2test,
                                   Collection<Packagge> package2excude) {
        assertNoViolations(unit, package2test, package2excude, UNLIMITED, YES);
    }

    public void assertNoViolations(Collection<CompileUnit> unit,
                                   Collection<Packagge> package2test,
                                   Collection<Packagge> package2excude, Depth depth, DependencyOnSameLevelAllowed classDep) {
        Collection<ClazzDependency> notAllowedDependencies =
                dependencyExplorer.calculate(unit, package2test, package2excude, depth, classDep);
        assertEmpty(notAllowedDependencies);
    }

    public LanlelioAssert(WrongDependencyExplorer dependencyExplorer) {
        this.dependencyExplorer = dependencyExplorer;
    }

    /**
     * Passes only when the collection is empty: every formatted entry contains " => ", so any
     * violation makes the joined text non-empty, and the expected-versus-actual output then shows
     * the list.
     */
    private static void assertEmpty(Collection<ClazzDependency> notAllowedDependencies) {
        Collection<String> strings = transform(notAllowedDependencies, DEPENDENCY_2_STRING);
        Assertions.assertEquals("",
                        StringUtils.join(strings, IOUtils.LINE_SEPARATOR_UNIX), "not allowed dependencies exist");
    }

    /**
     * Joins the names of the pair's first and second element, so a dependency from a.A to b.B
     * becomes "a.A => b.B".
     */
    private static final Function<ClazzDependency, String> DEPENDENCY_2_STRING =
            new Function<ClazzDependency, String>() {
        @Override
        public String apply(ClazzDependency dependency) {
            return format("%s => %s", dependency.getFirst().getName(), dependency.getSecond().getName());
        }
    };
}
