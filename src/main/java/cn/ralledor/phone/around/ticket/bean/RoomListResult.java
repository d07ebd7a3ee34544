/*
 * Holds the room choices that AroundGoodsServer.queryRoomList reads, as a plain list of strings in
 * data that stays null until set.
 */
package cn.ralledor.phone.around.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可选的房间
 */
public class RoomListResult implements Serializable {

	public List<String> data;

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}
}
