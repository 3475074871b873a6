/*
 * Finds class references that break package layering. ASM reads every class file of each unit into
 * a sorted map from class name to the sorted names it uses. Each use of another class read from
 * the units is then judged by isWrong, which compares the package segments below a tested package
 * that holds both sides. The sorted map and sets order the result by user, then by used class.
 */
package org.lanlelio.core.impl;

import static org.lanlelio.core.api.DependencyOnSameLevelAllowed.NO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.lanlelio.core.api.Aliases;
import org.lanlelio.core.api.Clazz;
import org.lanlelio.core.api.ClazzDependency;
import org.lanlelio.core.api.CompileUnit;
import org.lanlelio.core.api.DependencyOnSameLevelAllowed;
import org.lanlelio.core.api.Depth;
import org.lanlelio.core.api.Packagge;
import org.lanlelio.core.api.WrongDependencyExplorer;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * A class may depend on classes of its own package and of packages below it. A dependency on a
 * package above is wrong, and one on another branch is wrong unless the same level is allowed.
 */
public final class WrongDependencyExplorerImpl implements WrongDependencyExplorer {

    private final Aliases aliases;

    public WrongDependencyExplorerImpl(Aliases aliases) {
        this.aliases = aliases;
    }

    @Override
    public Collection<ClazzDependency> calculate(Collection<CompileUnit> unit, Collection<Packagge> package2test,
                                                 Collection<Packagge> package2excude, Depth depth,
                                                 DependencyOnSameLevelAllowed classDep) {
        // class name -> names of the classes it uses, both sorted so that the result is ordered
        Map<String, Set<String>> classes = new TreeMap<String, Set<String>>();
        // A class found in two units keeps the references of the unit read last, because put
        // replaces the entry.
        for (CompileUnit compileUnit : unit) {
            read(compileUnit.getFile(), classes);
        }
        Collection<ClazzDependency> wrongDependencies = new ArrayList<ClazzDependency>();
        for (Map.Entry<String, Set<String>> entry : classes.entrySet()) {
            for (String used : entry.getValue()) {
                // Names from no unit, such as JDK classes, are never judged; a class referring to
                // itself has equal paths and is never wrong.
                if (classes.containsKey(used)
                        && isWrong(entry.getKey(), used, package2test, package2excude, depth, classDep)) {
                    wrongDependencies.add(new ClazzDependency(new Clazz(entry.getKey()), new Clazz(used)));
                }
            }
        }
        return wrongDependencies;
    }

    private boolean isWrong(String first, String second, Collection<Packagge> package2test,
                            Collection<Packagge> package2excude, Depth depth, DependencyOnSameLevelAllowed classDep) {
        String from = packageOf(first);
        String to = packageOf(second);
        // Exclusion overrides testing: a pair with either side in an excluded package is never
        // wrong.
        for (Packagge excluded : package2excude) {
            if (liesIn(from, excluded) || liesIn(to, excluded)) {
                return false;
            }
        }
        // Only a tested package holding both sides judges the pair, and one verdict of wrong is
        // enough; a pair that shares no tested package is never wrong.
        for (Packagge tested : package2test) {
            if (liesIn(from, tested) && liesIn(to, tested)) {
                List<String> fromPath = path(from, tested, depth);
                List<String> toPath = path(to, tested, depth);
                // The pair is fine when the target's path starts with the source's path (same
                // package or below). Otherwise it is wrong for NO, or when the target is above the
                // source. Under tested x: x.a to x gives [a] and [], which is wrong; x.a to x.b
                // gives [a] and [b], which is wrong only for NO.
                if (!startsWith(toPath, fromPath) && (classDep == NO || startsWith(fromPath, toPath))) {
                    return true;
                }
            }
        }
        return false;
    }

    private String packageOf(String className) {
        // Takes the text before the last dot, so a.B$C gives a; a name with no dot gives "". The
        // alias is resolved afterwards.
        return aliases.resolve(className.substring(0, Math.max(0, className.lastIndexOf('.'))));
    }

    private static boolean liesIn(String packageName, Packagge packagge) {
        String name = packagge.getName();
        // Requiring the trailing dot keeps x.ab out of x; the empty name holds every package.
        return name.isEmpty() || packageName.equals(name) || packageName.startsWith(name + ".");
    }

    /**
     * The segments of the package below the tested one, cut to the depth.
     */
    private static List<String> path(String packageName, Packagge tested, Depth depth) {
        // Cutting the tested name leaves a leading dot that split skips, and the tested package
        // itself gives []. With depth 1, x.a.deep under x gives [a], so it counts as x.a.
        List<String> path = Arrays.asList(StringUtils.split(packageName.substring(tested.getName().length()), '.'));
        return path.subList(0, Math.min(path.size(), depth.getLevels()));
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private static void read(File root, Map<String, Set<String>> classes) {
        try {
            if (root.isDirectory()) {
                // Directories are walked recursively for .class files; any other root is opened as
                // a zip, and an IOException from either becomes unchecked.
                for (File file : FileUtils.listFiles(root, new String[] {"class"}, true)) {
                    read(FileUtils.readFileToByteArray(file), classes);
                }
            } else {
                try (ZipFile jar = new ZipFile(root)) {
                    for (ZipEntry entry : Collections.list(jar.entries())) {
                        if (entry.getName().endsWith(".class")) {
                            read(IOUtils.toByteArray(jar.getInputStream(entry)), classes);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Copies the class through a remapper that records every class name it is asked to map: those
     * of the class's header, fields, methods, annotations and method bodies.
     */
    private static void read(byte[] classFile, Map<String, Set<String>> classes) {
        final Set<String> used = new TreeSet<String>();
        ClassReader reader = new ClassReader(classFile);
        // The rewritten class is discarded; copying it only drives the remapper over every name.
        reader.accept(new ClassRemapper(new ClassWriter(0), new Remapper() {
            @Override
            public String map(String internalName) {
                used.add(internalName.replace('/', '.'));
                return internalName;
            }
        }), 0);
        classes.put(reader.getClassName().replace('/', '.'), used);
    }
}
