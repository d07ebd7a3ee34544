package cn.ralledor.phone.taxi.taxi.bean;

import cn.ralledor.phone.taxi.bean.PointVO;

import java.util.List;

/**
 * 轨迹信息
 *
 */
public class TaxiTrackInfo {
  /** 位置数量 */
  public String       counts;
  /** 2点距离 */
  public String      distance;
  /** 耗时 */
  public String       time;
  /** 轨迹id */
  public String      trid;
  /** 集合点 */
  public List<PointVO> points;
}
