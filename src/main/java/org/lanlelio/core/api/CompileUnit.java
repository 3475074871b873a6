package org.lanlelio.core.api;

import java.io.File;

/**
 * A class-path root: a directory of class files, or a jar.
 */
public final class CompileUnit {

    private final File file;

    public CompileUnit(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
