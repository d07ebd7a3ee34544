package app.sequence;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import app.function.Function0;
import app.function.Function1;
import app.function.Source;

/**
 * Every method forwards its arguments unchanged to a static call on SequenceOps, SourceSequences
 * or IteratorSequences. Nothing is checked, converted or cached here.
 */
public final class SequenceFacadeKt extends SequenceOps {
    public static LazySequence fromSource(Source source) {
        return SourceSequences.fromSource(source);
    }

    public static LazySequence fromIterator(Iterator iterator) {
        return IteratorSequences.fromIterator(iterator);
    }

    public static LazySequence iterate(Object seed, Function1 nextFunction) {
        return IteratorSequences.iterate(seed, nextFunction);
    }

    public static LazySequence generate(Function0 seedFunction, Function1 nextFunction) {
        return IteratorSequences.generate(seedFunction, nextFunction);
    }

    public static Iterable asIterable(LazySequence sequence) {
        return SequenceOps.asIterable(sequence);
    }

    public static LazySequence take(LazySequence sequence, int count) {
        return SequenceOps.take(sequence, count);
    }

    public static Object first(LazySequence sequence) {
        return SequenceOps.first(sequence);
    }

    /**
     * The nine arguments pass through in the same order. Any IOException from the target
     * propagates to the caller unchanged.
     */
    public static String joinToString(LazySequence sequence, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int flags, Object extra) throws IOException {
        return SequenceOps.joinToString(sequence, separator, prefix, postfix, limit, truncated, transform, flags, extra);
    }

    public static LazySequence map(LazySequence sequence, Function1 transform) {
        return SequenceOps.map(sequence, transform);
    }

    public static LazySequence filter(LazySequence sequence, Function1 predicate) {
        return SequenceOps.filter(sequence, predicate);
    }

    public static List toList(LazySequence sequence) {
        return SequenceOps.toList(sequence);
    }
}
