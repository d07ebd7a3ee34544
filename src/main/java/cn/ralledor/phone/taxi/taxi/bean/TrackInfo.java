package cn.ralledor.phone.taxi.taxi.bean;

import cn.ralledor.phone.taxi.bean.PointVO;

import java.util.List;

/**
 * 轨迹信息
 *
 */
public class TrackInfo {
  /** 点数 */
  public String         counts;
  /** 距离 */
  public String            distance;
  /** 耗时 */
  public String         time;
  /** 轨迹ID */
  public String            trid;
  /** 点集合 */
  public List<PointVO>       points;

}
