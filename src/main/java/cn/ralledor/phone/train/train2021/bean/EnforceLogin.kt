/*
 * Holds account credentials and a text whose HighlightText pieces each flag whether they are
 * keywords.
 */
package cn.ralledor.phone.train.train2021.bean

data class EnforceLogin(
    val accountNo: String,
    val accountPwd: String,
    val highlightText: List<HighlightText>,
    val text: String
) {
    data class HighlightText(
        val keywords: Boolean,
        val text: String
    )
}
