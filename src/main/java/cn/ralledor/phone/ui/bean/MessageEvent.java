/*
 * Carries two string lists and a selected color. The final fields keep the references they were
 * given, so the list contents can still change.
 */
package cn.ralledor.phone.ui.bean;

import java.util.List;

public class MessageEvent {
    public final List<String> mNorList;
    public final List<String> mSelList;
    public final String selectedColor;
    public MessageEvent(List<String> norList, List<String> selList,String selectedColor) {
        this.mNorList=norList;
        this.mSelList=selList;
        this.selectedColor=selectedColor;
    }
}
