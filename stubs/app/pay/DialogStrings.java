// Stand-in for the UnionPay plugin's dialog text set, which the in-tree Chinese and English text
// classes fill; the plugin itself is not served.
package app.pay;

public abstract class DialogStrings {
    public String cancelConfirmMessage;
    public String confirmText;
    public String cancelText;
    public String titleText;
    public String brandText;
    public String downloadManagerMessage;
}
