package unnamed;

/**
 * What a card action's handler is given to act on, parsed from the action's JSON by its ParamsProvider.
 */
public interface Params {
}
