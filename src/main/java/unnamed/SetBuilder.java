package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds a provider of a set whose elements come, in order, from the providers added.
 */
public final class SetBuilder<T> {
    private final List<Factory2> providers;

    private SetBuilder(int individualProviders) {
        providers = new ArrayList<>(individualProviders);
    }

    /**
     * collectionProviders is the number of providers of whole collections; the graph adds none.
     */
    public static <T> SetBuilder<T> newSetBuilder(int individualProviders, int collectionProviders) {
        // collectionProviders is ignored. Only the individual count sizes the list.
        return new SetBuilder<>(individualProviders);
    }

    public SetBuilder<T> addProvider(Factory2 provider) {
        providers.add(Preconditions.checkNotNull(provider));
        return this;
    }

    /**
     * Each produce() asks every provider again and gives an unmodifiable set.
     */
    public Producer<Set<T>> build() {
        // Copied so that providers added after build() do not change the producer already built.
        final List<Factory2> all = new ArrayList<>(providers);
        return new Producer<Set<T>>() {
            @SuppressWarnings("unchecked")
            @Override
            public Set<T> produce() {
                // The LinkedHashSet keeps the providers' order and drops an element equal to an
                // earlier one, so the set may hold fewer elements than there are providers.
                Set<T> set = new LinkedHashSet<>();
                for (Factory2 provider : all) {
                    // A null element fails the whole produce() instead of being skipped.
                    set.add((T) Preconditions.checkNotNull(provider.get(), "a set element provider gave null"));
                }
                return Collections.unmodifiableSet(set);
            }
        };
    }
}
