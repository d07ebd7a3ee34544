/*
 * Keeps short most-recent histories of coach lines and of start and end stations in local storage.
 * Each save first deletes the entry matching the new one (by bus line, end station name or start
 * station find name) and then inserts it, so a repeated choice replaces its older entry; line
 * history is also trimmed to five. The station saves and loads catch and print any exception, so
 * the loads return null on failure.
 */
package app.choice.popup;

import cn.ralledor.phone.coach.ticket.bean.CoachEnd;
import cn.ralledor.phone.coach.ticket.bean.CoachStart;
import cn.ralledor.phone.ui.bean.CoachLineHistoryData;

import com.dorraro.AppDatabase;

import app.bus.net.CoachLineHistoryDao;

import java.util.List;

public class CoachHistoryCache {
    public static void saveLineHistory(CoachLineHistoryDao coachLineHistoryDao,
                                       CoachLineHistoryData coachLineHistoryData) {
        // Example with five stored lines: saving a new line deletes nothing by line, finds five,
        // deletes the last one in getAll order and inserts, leaving five. Saving a line already
        // stored removes it first, finds four and inserts without trimming.
        if (coachLineHistoryDao != null && coachLineHistoryData != null) {
            coachLineHistoryDao.deleteByBusLine(coachLineHistoryData.getBusLine());
            List<CoachLineHistoryData> coachLineHistoryDatas = coachLineHistoryDao.getAll();
            if (coachLineHistoryDatas != null && coachLineHistoryDatas.size() >= 5) {
                CoachLineHistoryData coachLineHistoryData1 = coachLineHistoryDatas.get(coachLineHistoryDatas.size() - 1);
                coachLineHistoryDao.delete(coachLineHistoryData1);
            }
            coachLineHistoryData.id = 0;
            coachLineHistoryDao.insert(coachLineHistoryData);
        }
    }

    public static void saveEndStation(CoachEnd coachEnd) {
        if (coachEnd == null)
            return;
        try {
            AppDatabase.getInstance().coachEndDao().deleteByName(coachEnd.name);
            coachEnd.id = 0;
            AppDatabase.getInstance().coachEndDao().insert(coachEnd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveStartStation(CoachStart coachStart) {
        if (coachStart == null)
            return;
        try {
            AppDatabase.getInstance().coachStartDao().deleteByFindName(coachStart.findname);
            coachStart.id = 0;
            AppDatabase.getInstance().coachStartDao().insert(coachStart);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns up to five of the latest end stations, or null when the database call throws, so
     * callers must handle null.
     */
    public static List<CoachEnd> loadEndStations() {
        List<CoachEnd> coachEnds = null;
        try {
            coachEnds = AppDatabase.getInstance().coachEndDao().getLatest(5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coachEnds;
    }

    public static List<CoachStart> loadStartStations() {
        List<CoachStart> coachStarts = null;
        try {

            coachStarts = AppDatabase.getInstance().coachStartDao().getLatest(5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coachStarts;
    }
}
