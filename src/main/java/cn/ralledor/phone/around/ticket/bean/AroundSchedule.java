/*
 * Holds a title and content pair; toString puts each on its own line, each followed by a newline.
 */
package cn.ralledor.phone.around.ticket.bean;

public class AroundSchedule {

	public  String title;
	public  String content;

	@Override
	public String toString() {
		return title + "\n" + content + "\n";
	}
}
