/*
 * Maps a type code to a Tickable: 1 gives a ChoreographerTicker, 2 a TimerTicker and 3 a
 * ThreadTicker. Any other code returns null, so callers must check the result.
 */
package factory;

import androidx.annotation.Nullable;

import app.ticker.ChoreographerTicker;
import app.ticker.ThreadTicker;
import app.ticker.Tickable;
import app.ticker.TimerTicker;

public class ProviderFactory {
    @Nullable
    public static Tickable create(int type) {
        switch (type) {
            case 1:
                return new ChoreographerTicker();
            case 2:
                return new TimerTicker();
            case 3:
                return new ThreadTicker();
        }
        return null;
    }
}
