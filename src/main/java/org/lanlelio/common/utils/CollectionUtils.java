package org.lanlelio.common.utils;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.Collection;

public final class CollectionUtils {

    /**
     * Applies the function to each element once and returns the results in their order.
     */
    public static <F, T> Collection<T> transform(Collection<F> from, Function<? super F, T> function) {
        return new ArrayList<T>(Collections2.transform(from, function));
    }

    private CollectionUtils() {
    }
}
