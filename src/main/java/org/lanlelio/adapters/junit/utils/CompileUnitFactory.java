/*
 * Builds a CompileUnit from the classpath root that a class was loaded from, whether that root is
 * a directory or a jar. getClasspath asks the class loader for the URL of the class's .class
 * resource, decodes it, cuts off the resource name and the URL scheme, and for a jar drops
 * everything from '!' on. CLASS_2_COMPILE_UNIT exposes the same factory as a function for
 * collection transforms.
 */
package org.lanlelio.adapters.junit.utils;

import static org.apache.commons.lang3.StringUtils.split;

import com.google.common.base.Function;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;

import org.lanlelio.core.api.CompileUnit;

public final class CompileUnitFactory {

    public static CompileUnit createByClassLocation(Class<?> clazz) {
        return new CompileUnit(getClasspath(clazz));
    }

    public static final Function<Class<?>, CompileUnit> CLASS_2_COMPILE_UNIT =
            new Function<Class<?>, CompileUnit>() {
        @Override
        public CompileUnit apply(Class<?> clazz) {
            return createByClassLocation(clazz);
        }
    };

    /**
     * Example: a.b.C from a jar gives "jar:file:/lib/x.jar!/a/b/C.class"; removing "a/b/C.class"
     * leaves "jar:file:/lib/x.jar!/", the scheme cut leaves "/lib/x.jar!/", and the '!' split
     * yields "/lib/x.jar".
     */
    private static File getClasspath(Class<?> clazz) {
        String classname = clazz.getName();
        String classnameAsResource = classname.replace('.', '/') + ".class";
        ClassLoader classLoader = clazz.getClassLoader();
        URL url = classLoader.getResource(classnameAsResource);
        String path = decode(url);
        String pathWithoutClassName = removeFilePrefix(removeClassName(classnameAsResource, path));
        return new File(removeClassNameIncaseOfJar(pathWithoutClassName));
    }

    private static String decode(URL url)  {
        try {
            // A URL path keeps '+' as it is, but form decoding would turn it into a space.
            return URLDecoder.decode(url.toExternalForm().replace("+", "%2B"), "UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Works on the decoded text, so escape sequences such as %20 no longer throw off the length
     * count.
     */
    private static String removeClassName(String classnameAsResource, String path) {
        return path.substring(0, path.length() - classnameAsResource.length());
    }

    private static String removeClassNameIncaseOfJar(String path) {
        String[] split = split(path, '!');
        return split[0];
    }

    // strips the URL scheme, e.g. "file:" or "jar:file:", keeping the leading slash
    private static String removeFilePrefix(String path) {
        return path.substring(path.indexOf(":/") +1, path.length());
    }
}
