package org.lanlelio.core.api;

/**
 * Whether a class may depend on a class in another branch of the tested package.
 */
public enum DependencyOnSameLevelAllowed {
    YES, NO
}
