/*
 * Ten uninitialized string fields describing a page: title, service type, HTML content, share and
 * navigation settings, click type, link and update time.
 */
package cn.ralledor.phone.bean;

public class Phoneparam {

	public String title;
	public String servicetype;
	public String htmldata;
	public String shareshow;
	public String navigationshow;
	public String sharetitle;
	public String sharedescribe;
	public String clicktype;
	public String outlink;
	public String updatetime;
}
