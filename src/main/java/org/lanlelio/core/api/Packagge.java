package org.lanlelio.core.api;

/**
 * A package by its dotted name. "" holds every class.
 */
public final class Packagge {

    private final String name;

    public Packagge(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
