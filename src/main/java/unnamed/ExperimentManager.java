/*
 * Gives each experiment class one shared instance, made on its first request and then kept in a
 * map keyed by the class.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's experiments, one instance of each.
 */
public class ExperimentManager {
    private static final ExperimentManager INSTANCE = new ExperimentManager();
    private final Map<Class<?>, Object> experiments = new HashMap<>();

    public static ExperimentManager getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T getExperiment(Class<T> type) {
        Object experiment = experiments.get(type);
        if (experiment == null) {
            try {
                // The instance comes from the class's no-argument constructor; a class that cannot
                // be built this way throws IllegalArgumentException, and nothing is cached for it.
                experiment = type.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException(type + " is not an experiment", e);
            }
            experiments.put(type, experiment);
        }
        return type.cast(experiment);
    }
}
