package org.lanlelio.core.api;

import java.util.Collection;

public interface WrongDependencyExplorer {

    /**
     * Reads every class of the units and returns each dependency between two of them that breaks
     * the package rules under a tested package, ordered by both names.
     */
    Collection<ClazzDependency> calculate(Collection<CompileUnit> unit, Collection<Packagge> package2test,
                                          Collection<Packagge> package2excude, Depth depth,
                                          DependencyOnSameLevelAllowed classDep);
}
