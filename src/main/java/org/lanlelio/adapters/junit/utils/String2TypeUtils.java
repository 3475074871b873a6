/*
 * Converts caller inputs into the core types. Classes become compile units through the
 * CompileUnitFactory mapping, and package name strings become Packagge values. Each result is
 * copied into a new list in input order.
 */
package org.lanlelio.adapters.junit.utils;

import static org.lanlelio.adapters.junit.utils.CompileUnitFactory.CLASS_2_COMPILE_UNIT;
import static org.lanlelio.common.utils.CollectionUtils.transform;

import com.google.common.base.Function;

import java.util.Collection;

import org.lanlelio.core.api.CompileUnit;
import org.lanlelio.core.api.Packagge;

public final class String2TypeUtils {

    /**
     * The name is not checked, so an empty string gives the package that holds every class.
     */
    private static final Function<String, Packagge> STRING_2_PACKAGE = new Function<String, Packagge>() {
        @Override
        public Packagge apply(String name) {
            return new Packagge(name);
        }
    };

    public static Collection<CompileUnit> toCompileUnit(Collection<Class<?>> classes) {
        return transform(classes, CLASS_2_COMPILE_UNIT);
    }

    public static Collection<Packagge> toPackages(Collection<String> names) {
        return transform(names, STRING_2_PACKAGE);
    }

    private String2TypeUtils() {
    }
}
