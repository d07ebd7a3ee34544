package location;

import session.GlobalState;

/**
 * The end-point page reads the last location fix under this name; the fields are those of
 * GlobalState.
 */
public class LocationStore extends GlobalState {
}
