/*
 * Exercises the JUnit assertion end to end on the fixture classes: Top in org.lanlelio.fixture,
 * Low in a, Deep in a.deep, Side in b and Helper in x. A failing call must throw
 * AssertionFailedError whose actual value lists each wrong dependency as "user => used", one per
 * line in name order. The tests vary exclusions, depth, the same-level rule, aliases, tested
 * packages and unit kinds.
 */
package org.lanlelio.factory.junit;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static java.util.Collections.singletonMap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lanlelio.core.api.DependencyOnSameLevelAllowed.NO;
import static org.lanlelio.factory.junit.LanlelioAssertFactory.create;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.api.function.Executable;
import org.lanlelio.adapters.junit.LanlelioAssert;
import org.lanlelio.adapters.junit.utils.CompileUnitFactory;
import org.lanlelio.core.api.Aliases;
import org.lanlelio.core.api.Depth;
import org.lanlelio.core.api.Packagge;
import org.lanlelio.core.factory.WrongDependencyExplorerFactory;
import org.lanlelio.fixture.Top;
import org.opentest4j.AssertionFailedError;

class LanlelioAssertFactoryTest {

    private static final String F = "org.lanlelio.fixture";
    private static final String LOW_TO_TOP = F + ".a.Low => " + F + ".Top";
    private static final String LOW_TO_SIDE = F + ".a.Low => " + F + ".b.Side";
    private static final String DEEP_TO_LOW = F + ".a.deep.Deep => " + F + ".a.Low";
    private static final String HELPER_TO_TOP = F + ".x.Helper => " + F + ".Top";

    @Test
    void readmeExamplePassesOnTheLibraryItself() {
        LanlelioAssertFactory.create().assertNoViolations(LanlelioAssert.class, "org.lanlelio");
    }

    @Test
    void failsWithOneLinePerWrongDependencyOfTheRoot() {
        AssertionFailedError error = assertThrows(AssertionFailedError.class, () -> create().assertNoViolations(Top.class));
        assertTrue(error.getMessage().startsWith("not allowed dependencies exist"));
        // Low and Deep each use a package above them, and Helper in x uses Top above it. Low =>
        // Side crosses branches, which the default allows.
        assertEquals(lines(LOW_TO_TOP, DEEP_TO_LOW, HELPER_TO_TOP), error.getActual().getValue());
    }

    @Test
    void findsTheRootUnderAPathWithAPlusSign(@TempDir Path dir) throws Exception {
        // The loader has no parent, so Top comes only from the copy under a directory whose name
        // holds a plus sign, and the root must be found there.
        File root = dir.resolve("a+b").toFile();
        FileUtils.copyDirectory(CompileUnitFactory.createByClassLocation(Top.class).getFile(), root);
        try (URLClassLoader loader = new URLClassLoader(new URL[] {root.toURI().toURL()}, null)) {
            Class<?> top = loader.loadClass(Top.class.getName());
            assertEquals(lines(LOW_TO_TOP, DEEP_TO_LOW, HELPER_TO_TOP), violations(() -> create().assertNoViolations(top)));
        }
    }

    @Test
    void skipsExcludedPackages() {
        // Excluding a drops both Low => Top and Deep => Low, leaving Helper => Top.
        assertEquals(HELPER_TO_TOP, violations(() -> create().assertNoViolations(Top.class, F, F + ".a")));
    }

    @Test
    void excludesADependencyOnAnExcludedPackage() {
        // Under NO, excluding b removes only Low => Side.
        assertEquals(lines(LOW_TO_TOP, DEEP_TO_LOW, HELPER_TO_TOP),
                violations(() -> create().assertNoViolations(Top.class, F, singletonList(F + ".b"), NO)));
    }

    @Test
    void countsADeeperPackageAsItsAncestorAtTheDepth() {
        // At depth 1, a.deep counts as a, so Deep => Low stays inside one package.
        assertEquals(lines(LOW_TO_TOP, HELPER_TO_TOP),
                violations(() -> create().assertNoViolations(Top.class, F, new Depth(1))));
    }

    @Test
    void reportsOtherBranchesWhenTheSameLevelIsNotAllowed() {
        assertEquals(lines(LOW_TO_TOP, LOW_TO_SIDE, DEEP_TO_LOW, HELPER_TO_TOP),
                violations(() -> create().assertNoViolations(Top.class, F, emptyList(), NO)));
    }

    @Test
    void readsEveryUnitFromDirectoriesAndJars() {
        // IOUtils is read from its commons-io jar and Top from a class directory; the report is
        // checked only for containing the expected lines.
        Collection<Class<?>> units = asList(Top.class, IOUtils.class);
        String violations = violations(() -> create().assertNoViolations(units, asList(F, "org.apache.commons.io"),
                emptyList()));
        assertTrue(violations.contains(LOW_TO_TOP));
        assertTrue(violations.contains("org.apache.commons.io.output.XmlStreamWriter => org.apache.commons.io.IOUtils"));
    }

    @Test
    void judgesAnAliasAsThePackageItStandsFor() {
        // With x counted as the root, Helper => Top is inside one package, and a is excluded, so
        // nothing is reported.
        create(new Aliases(singletonMap(F + ".x", F))).assertNoViolations(Top.class, F, F + ".a");
    }

    @Test
    void judgesOnlyDependenciesWithinATestedPackage() {
        LanlelioAssert lanlelioAssert = new LanlelioAssert(WrongDependencyExplorerFactory.create(Aliases.DEFAULT));
        // Low and Helper use Top outside their tested package, so only Deep => Low, both inside a,
        // is judged.
        assertEquals(DEEP_TO_LOW, violations(() -> lanlelioAssert.assertNoViolations(
                singletonList(CompileUnitFactory.createByClassLocation(Top.class)),
                asList(new Packagge(F + ".a"), new Packagge(F + ".x")), emptyList())));
    }

    private static String violations(Executable call) {
        return (String) assertThrows(AssertionFailedError.class, call).getActual().getValue();
    }

    private static String lines(String... lines) {
        return String.join("\n", lines);
    }
}
