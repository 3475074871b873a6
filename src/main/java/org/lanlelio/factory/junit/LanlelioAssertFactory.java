/*
 * Builds the JUnit assertion chain from a set of aliases and obtains the WrongDependencyExplorer
 * through its own factory; the no-argument create uses Aliases.DEFAULT. Each call makes a new
 * assert and adapter, and the private constructor keeps the class static-only.
 */
package org.lanlelio.factory.junit;

import org.lanlelio.adapters.junit.LanlelioAssert;
import org.lanlelio.adapters.junit.LanlelioAssertAdapter;
import org.lanlelio.core.api.Aliases;
import org.lanlelio.core.api.WrongDependencyExplorer;
import org.lanlelio.core.factory.WrongDependencyExplorerFactory;

/**
 * Wires explorer, then LanlelioAssert, then adapter. Callers only get the adapter.
 */
public final class LanlelioAssertFactory {

    public static LanlelioAssertAdapter create() {
        return create(Aliases.DEFAULT);
    }

    public static LanlelioAssertAdapter create(Aliases aliases) {
        WrongDependencyExplorer dependencyExplorer = WrongDependencyExplorerFactory.create(aliases);
        LanlelioAssert lanlelioAssert = new LanlelioAssert(dependencyExplorer);
        return new LanlelioAssertAdapter(lanlelioAssert);
    }

    private LanlelioAssertFactory() {
    }
}
