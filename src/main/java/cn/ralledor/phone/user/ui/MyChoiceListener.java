package cn.ralledor.phone.user.ui;

import android.view.View;

import cn.ralledor.phone.R;

/**
 * Buttons of the gender dialog in AccountInforActivity: the first three pick the gender at that
 * index of the genders array (男、女、保密), the last one only closes the dialog.
 */
class MyChoiceListener implements View.OnClickListener {

    private final AccountInforActivity activity;

    MyChoiceListener(AccountInforActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int choice = -1;
        switch (v.getId()) {
            case R.id.btn_select1:
                choice = 0;
                break;
            case R.id.btn_select2:
                choice = 1;
                break;
            case R.id.btn_select3:
                choice = 2;
                break;
            default:
                break;
        }
        if (choice >= 0) {
            activity.genderChoice = choice;
            activity.et_gender.setText(activity.genderStrings[choice]);
        }
        activity.choiceDialog.dismiss();
    }
}
