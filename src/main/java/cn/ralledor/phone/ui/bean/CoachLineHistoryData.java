/*
 * Room entity for the table coach_search_line that stores one searched coach line. The start and
 * end are JSON text and busLine is a label. The overloaded setters take CoachStart and CoachEnd
 * objects, convert them with JsonUtils.toJson, and store the string through the String setters.
 */
package cn.ralledor.phone.ui.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.coach.ticket.bean.CoachEnd;
import cn.ralledor.phone.coach.ticket.bean.CoachStart;

import java.io.Serializable;

@Entity(tableName = "coach_search_line")
public class CoachLineHistoryData implements Serializable {
    /**
     * Reads 0 until a row is inserted, when autoGenerate assigns the key.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "coach_start")
    private String coachStart;//json
    @ColumnInfo(name = "coach_end")
    private String coachEnd;//json
    @ColumnInfo(name = "bus_line")
    private String busLine;

    public String getBusLine() {
        return busLine;
    }

    public String getCoachEnd() {
        return coachEnd;
    }

    public String getCoachStart() {
        return coachStart;
    }

    public void setBusLine(String busLine) {
        this.busLine = busLine;
    }

    public void setCoachEnd(String coachEnd) {
        this.coachEnd = coachEnd;
    }

    public void setCoachStart(String coachStart) {
        this.coachStart = coachStart;
    }

    /**
     * Plain concatenation: "A" and "B" give "A-B", and a null start gives "null-B".
     */
    public void setBusLine(String start, String end) {
        this.busLine = start + "-" + end;
    }

    public void setCoachEnd(CoachEnd coachEnd) {
        setCoachEnd(JsonUtils.toJson(coachEnd));
    }

    public void setCoachStart(CoachStart coachStart) {
        setCoachStart(JsonUtils.toJson(coachStart));
    }
}
