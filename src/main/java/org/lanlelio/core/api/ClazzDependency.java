/*
 * An immutable pair of classes, in which code of the first refers to the second; the explorer
 * returns one pair for each wrong dependency.
 */
package org.lanlelio.core.api;

/**
 * The first class depends on the second.
 */
public final class ClazzDependency {

    private final Clazz first;

    private final Clazz second;

    public ClazzDependency(Clazz first, Clazz second) {
        this.first = first;
        this.second = second;
    }

    public Clazz getFirst() {
        return first;
    }

    public Clazz getSecond() {
        return second;
    }
}
