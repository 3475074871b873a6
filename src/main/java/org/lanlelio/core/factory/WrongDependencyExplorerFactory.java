/*
 * Hands out the explorer interface, backed by the implementation that reads class files and
 * resolves every package through the given aliases first.
 */
package org.lanlelio.core.factory;

import org.lanlelio.core.api.Aliases;
import org.lanlelio.core.api.WrongDependencyExplorer;
import org.lanlelio.core.impl.WrongDependencyExplorerImpl;

public final class WrongDependencyExplorerFactory {

    public static WrongDependencyExplorer create(Aliases aliases) {
        return new WrongDependencyExplorerImpl(aliases);
    }

    /**
     * Only static factory methods, so no instances.
     */
    private WrongDependencyExplorerFactory() {
    }
}
