package cn.ralledor.phone.app.view.stationshow.inter;

public interface IStationView {
}
