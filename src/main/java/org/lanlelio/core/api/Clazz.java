package org.lanlelio.core.api;

/**
 * A class by its dotted name as javac writes it, e.g. a.B or a.B$C.
 */
public final class Clazz {

    private final String name;

    public Clazz(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
