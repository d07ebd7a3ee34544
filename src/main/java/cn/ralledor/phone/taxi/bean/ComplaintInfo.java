/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package cn.ralledor.phone.taxi.bean;

public class ComplaintInfo {}
