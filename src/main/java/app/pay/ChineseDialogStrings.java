/*
 * Fills the inherited DialogStrings fields with Chinese texts for the payment dialog, its buttons,
 * title, brand and download-manager prompt.
 */
package app.pay;

final class ChineseDialogStrings extends DialogStrings {
    public ChineseDialogStrings() {
        this.cancelConfirmMessage = "您确定要取消支付吗？";
        this.confirmText = "确定";
        this.cancelText = "取消";
        this.titleText = "提示";
        this.brandText = "中国银联";
        this.downloadManagerMessage = "要开启下载管理器吗？";
    }
}
