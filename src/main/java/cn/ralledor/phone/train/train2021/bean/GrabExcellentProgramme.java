/*
 * Plain data holder that pairs selected counts with their maximums for trains, seat classes and
 * days. It also holds the lists of train, date, seat and station options and the prompts shown
 * with them. It has no behavior; TimeRangeGrabBean carries a start and end time with its own
 * selection flag and prompt.
 */
package cn.ralledor.phone.train.train2021.bean;

import java.util.List;

public class GrabExcellentProgramme {
public int selectedTrainNoNum;
public int selectedSeatClassNum;
public int selectedRangeDays;
public int maxTrainNoNum;
public int maxSeatClassNum;
public int maxRangeDays;

    public String crossStationListPrompt;
    public List<GrabTrainInfo> grabTrainList;
    public List<String> selectedTrainDateList;
    public List<GrabSeatInfo> seatPriceList;
    public TimeRangeGrabBean timeRangeGrab;
    public List<GrabCrossStation> crossStationList;
    public String crossStationPrompt;

    public static class TimeRangeGrabBean {
        public boolean selected;
        public String prompt;
        public String startTime;
        public String endTime;
        public boolean alternative;
    }
}
