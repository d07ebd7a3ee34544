package app.sequence;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Every method forwards its arguments to a static call on Kotlin's SequencesKt or CollectionsKt.
 * Nothing is checked, converted or cached here.
 */
public final class SequenceFacadeKt {
    public static Sequence fromSource(Iterable source) {
        return CollectionsKt.asSequence(source);
    }

    public static Sequence fromIterator(Iterator iterator) {
        return SequencesKt.asSequence(iterator);
    }

    public static Sequence iterate(Object seed, Function1 nextFunction) {
        return SequencesKt.generateSequence(seed, nextFunction);
    }

    public static Sequence generate(final Function0 seedFunction, final Function1 nextFunction) {
        // Java cannot tell the two two-argument generateSequence overloads apart here, so the
        // seed is asked for on each iteration and handed to the seed-value form.
        return new Sequence() {
            @Override
            public Iterator iterator() {
                return SequencesKt.generateSequence(seedFunction.invoke(), nextFunction).iterator();
            }
        };
    }

    public static Iterable asIterable(Sequence sequence) {
        return SequencesKt.asIterable(sequence);
    }

    public static Sequence take(Sequence sequence, int count) {
        return SequencesKt.take(sequence, count);
    }

    public static Object first(Sequence sequence) {
        return SequencesKt.first(sequence);
    }

    /**
     * flags is Kotlin's default-argument mask for the six arguments before it, in order: a set
     * bit uses the default (", ", "", "", -1, "...", no transform). extra is not read.
     */
    public static String joinToString(Sequence sequence, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int flags, Object extra) throws IOException {
        if ((flags & 1) != 0) separator = ", ";
        if ((flags & 2) != 0) prefix = "";
        if ((flags & 4) != 0) postfix = "";
        if ((flags & 8) != 0) limit = -1;
        if ((flags & 16) != 0) truncated = "...";
        if ((flags & 32) != 0) transform = null;
        return SequencesKt.joinToString(sequence, separator, prefix, postfix, limit, truncated, transform);
    }

    public static Sequence map(Sequence sequence, Function1 transform) {
        return SequencesKt.map(sequence, transform);
    }

    public static Sequence filter(Sequence sequence, Function1 predicate) {
        return SequencesKt.filter(sequence, predicate);
    }

    public static List toList(Sequence sequence) {
        return SequencesKt.toList(sequence);
    }
}
