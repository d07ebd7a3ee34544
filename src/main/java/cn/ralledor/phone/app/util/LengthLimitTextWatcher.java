/*
 * Shows the current length of an EditText in a counter view and cuts the text back to a maximum
 * length when it grows past it. The cursor is kept where it was, or moved to the new end if that
 * position no longer exists. Only onTextChanged does any work.
 */
package cn.ralledor.phone.app.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class LengthLimitTextWatcher implements TextWatcher {

    private  int maxLength;
    private EditText editText;
    private TextView counterView;

    public LengthLimitTextWatcher(int maxLength, EditText editText,TextView counterView) {
        this.maxLength = maxLength;
        this.editText = editText;
        this.counterView=counterView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the EditText passed to the constructor instead of s, so that field must be the one
        // this watcher is attached to.
        Editable editable = editText.getText();
        int length = editable.length();
        counterView.setText(""+length);
        // 若文字长度超过最大长度,保存光标位置 对输入的文字进行截断
        if (length > maxLength) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            String newStr = str.substring(0, maxLength);
            // setText runs this watcher again. That nested pass sees exactly maxLength, so it only
            // sets the counter to the trimmed length and does not cut again.
            editText.setText(newStr);
            editable = editText.getText();
            // 新字符串长度
            int newLen = editable.length();
            // Example: with a maximum of 10, a paste that makes 14 characters with the cursor at
            // 14 is cut to 10 and the cursor moves to 10. A cursor at 5 stays at 5.
            if (selEndIndex > newLen) {
                // 若原来光标位置大于新字符串长度交替位置
                selEndIndex = editable.length();
            }
            // 设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
