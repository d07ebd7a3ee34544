/*
 * Fills the inherited DialogStrings fields with English texts for cancel confirmation, OK and
 * cancel buttons, dialog title, brand line and download-manager prompt.
 */
package app.pay;

final class EnglishDialogStrings extends DialogStrings {
    public EnglishDialogStrings() {
        this.cancelConfirmMessage = "Are you sure you want to cancel the payment?";
        this.confirmText = "OK";
        this.cancelText = "CANCEL";
        this.titleText = "Information";
        this.brandText = "China UnionPay";
        this.downloadManagerMessage = "DownloadManager is disabled. Please enable it.";
    }
}
