package org.lanlelio.core.api;

/**
 * How many package levels below the tested package count. A deeper package counts as its
 * ancestor at that depth.
 */
public final class Depth {

    public static final Depth UNLIMITED = new Depth(Integer.MAX_VALUE);

    private final int levels;

    public Depth(int levels) {
        this.levels = levels;
    }

    public int getLevels() {
        return levels;
    }
}
