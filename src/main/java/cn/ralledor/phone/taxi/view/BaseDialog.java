/*
 * Base for dialogs that open from the bottom edge at full screen width. A subclass supplies the
 * layout in createDialogLayout and sets it up in init. After that, the dialog binds each of the
 * subclass's View fields to the view whose id name matches the field name, and sends clicks from
 * fields passing BaseTranslucentActivity.isClickInjected to this onClick.
 */
package cn.ralledor.phone.taxi.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.ralledor.phone.R;


import java.lang.reflect.Field;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    protected LayoutInflater layoutInflater;
    protected Context context;
    private View view;
    private boolean GRAVITY_BOTTOM = false;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.Dialog_FromBottom);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is shown, initialised or bound if the subclass returns null.
        view = createDialogLayout();
        if (view != null) {
            setContentView(view);
            // init runs before field binding, so the subclass's View fields are still unset inside
            // init.
            init(view);
            setOnClickListener();
        }
    }

    /**
     * 按字段名绑定控件，并给使用TaInject注解的控件设置点击事件
     */
    private void setOnClickListener() {
        // getDeclaredFields covers only fields of the runtime subclass, not inherited ones.
        for (Field field : this.getClass().getDeclaredFields()) {
            try {
                if (View.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    // The field receives whatever findViewById returns for the id named like the
                    // field. Only non-null views get a listener.
                    field.set(this, findViewById(this.context.getResources().getIdentifier(field.getName(), "id", context.getPackageName())));
                    View view = ((View) field.get(this));

                    //只给使用TaInject注解的View设置onClick事件
                    if (view != null && cn.ralledor.phone.app.ui.BaseTranslucentActivity.isClickInjected(field)) {
                        view.setOnClickListener(this);
                    }
                }
            } catch (Exception e) {
                // Errors are caught per field, so one failing field does not stop the others from
                // binding.
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建对话框布局
     */
    protected abstract View createDialogLayout();

    /**
     * 初始化
     */
    protected abstract void init(View view);

    /**
     * 设置显示的样式
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. They are applied after super.show() so they
        // override the window's layout.
        params.width = -1;
        params.height = -2;

        //去掉对话框四周的内边距
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
    }
}
