/*
 * Wraps a train search result: the list of TrainData rows, the departure and arrival station
 * lists, and several summary strings.
 */
package cn.ralledor.phone.train.old2020.bean;

import java.io.Serializable;
import java.util.List;

public class TrainDatas implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<TrainData> traindate;

    public List<String> departStations;

    public List<String> arrivalStations;

    public String nearStation;

    public String minPrice;

    public String isTicketGrabbing;

    public List<TrainData> getTraindate() {
        return traindate;
    }

    public void setTraindate(List<TrainData> traindate) {
        this.traindate = traindate;
    }
}
