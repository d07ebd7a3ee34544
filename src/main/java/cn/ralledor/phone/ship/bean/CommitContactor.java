/*
 * Holds a contact's name and phone as two public strings.
 */
package cn.ralledor.phone.ship.bean;

public class CommitContactor {
    public String name;
    public String phone;
}
