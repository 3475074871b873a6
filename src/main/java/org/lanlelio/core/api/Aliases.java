package org.lanlelio.core.api;

import java.util.Collections;
import java.util.Map;

/**
 * Maps an alias package name to the package that it stands for.
 */
public final class Aliases {

    public static final Aliases DEFAULT = new Aliases(Collections.<String, String>emptyMap());

    private final Map<String, String> aliases;

    public Aliases(Map<String, String> aliases) {
        this.aliases = aliases;
    }

    /**
     * The package that the given one stands for, or the given one when it is no alias.
     */
    public String resolve(String packageName) {
        return aliases.getOrDefault(packageName, packageName);
    }
}
