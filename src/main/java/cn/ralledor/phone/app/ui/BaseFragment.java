/*
 * Base class for the app's fragments: it inflates the subclass's layout, adds a hidden loading
 * overlay, and on the first resume binds View fields by name through reflection before calling
 * setUpView and setUpData. The host must be a BaseTranslucentActivity, which onAttach casts and
 * stores for contexts, resources and dialog checks. Result-returning starts climb the chain of
 * parent BaseFragments, each recording which child asked. The topmost fragment makes the real
 * call, and onActivityResult walks the same chain back down. It also offers progress dialogs,
 * popup alerts, and helpers that return to MainActivity.
 */
package cn.ralledor.phone.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.ui.MainActivity;

import app.popup.content.PopContent;
import app.text.AlphaTouchListener;
import app.text.BindField;
import app.text.Pressable;
import app.text.ScaleTouchListener;

import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;

import java.lang.reflect.Field;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener{
    /**
     * Root of the inflated layout; stays null when no layout id is given or inflation fails.
     */
    protected View mContentView;
    //当fragment中使用startActivityForResult 处理fragment返回数据
    private  BaseFragment forResultChildFragment = null;
    protected BaseTranslucentActivity mActivity;
    private View v_loading;
    private ImageView img_fragment_ring;
    protected View.OnTouchListener clickScaleListener = new ScaleTouchListener();
    private AlphaTouchListener alphaTouchListener = new AlphaTouchListener();
    private ProgressDialog progressDialog;

    protected boolean mViewInitialized = false;
    protected boolean isVisibleToUser = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a BaseTranslucentActivity throws ClassCastException here.
        mActivity = (BaseTranslucentActivity) context;
    }

    @Override
    public void onResume() {
        isVisibleToUser=true;
        super.onResume();
        // onLoad repeats on every resume until it completes without an exception, so a failed
        // setup is retried next time.
        if (!mViewInitialized) {
            onLoad();
        }
    }

    @Override
    public void onPause() {
        isVisibleToUser=false;
        super.onPause();
    }

    // 通过判断 parentFragment 是否为BaseFragment 查找开启fragment的Activity ,并处理activityresult
    private void startActivityForResultFromChildFragment(Intent intent, int requestCode, BaseFragment childFragment) {
        // Each level records the child below it, so the result can later be passed back down the
        // same path.
        this.forResultChildFragment = childFragment;
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof BaseFragment) {
            ((BaseFragment) parentFragment).startActivityForResultFromChildFragment(intent, requestCode, this);
        } else {
            // The topmost BaseFragment makes the real call here, without the CLEAR_TOP flag used
            // by the public override.
            super.startActivityForResult(intent, requestCode);
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 gives a placeholder TextView, and no loading overlay is added.
        if(setLayoutResourceID()==0){
            TextView main = new TextView(mActivity);
            main.setText("没有找到布局文件,请为当前Fragment指定一个视图");
            return main;
        }
        try {
            mContentView = inflater.inflate(setLayoutResourceID(), container, false);
            if (mContentView instanceof ViewGroup) {
                // The loading overlay is attached only when the root is a ViewGroup; otherwise
                // pageLoading and pageLoadingEnd find null views and do nothing.
                preInit(inflater, (ViewGroup) mContentView, savedInstanceState);
            }
            return mContentView;
        }catch (Exception e){
            e.printStackTrace();
            TextView main = new TextView(mActivity);
            main.setText("异常："+e.getMessage());
            return main;
        }
    }
    /**
     * 初始化Fragment 前置view 主要是加载层
     */
    private void preInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v_loading = inflater.inflate(R.layout.layout_item_loading, container,false);
        img_fragment_ring = (ImageView) v_loading.findViewById(R.id.img_fragment_ring);
        v_loading.setVisibility(View.GONE);
        // Giving the overlay a click listener makes it clickable, so while visible it takes
        // touches meant for the views under it; its clicks go to the subclass's onClick.
        v_loading.setOnClickListener(this);
        // Appended as the last child of the layout root.
        container.addView(v_loading);
    }

    /**
     * 返回fragment 内容
     *
     * @return
     */
    public View getContentView() {
        return mContentView;
    }
    private void onLoad() {

        try {
            findViewById();
            setUpView();

            // Set before setUpData, so an exception thrown there resets it and the whole setup,
            // lookups included, runs again on the next resume.
            mViewInitialized = true;
            setUpData();
        } catch (Exception e) {
            e.printStackTrace();
            mViewInitialized = false;
        }
    }

    /**
     * 从当前页面返回到主页
     */
    protected void goHome() {
        Intent intent = new Intent(mActivity, MainActivity.class);
        startActivity(intent);
    }

    /**
     * 从当前页面返回到主页并切换Tab
     * @param status 要切换到的Tab
     */
    public void goHomeWithTab(int status) {
        Intent intent = new Intent();
        intent.setClass(mActivity,MainActivity.class);
        // The tab value travels as the extra "mainhome_witchtab" for MainActivity to read.
        intent.putExtra("mainhome_witchtab",status);
        startActivity(intent);
    }

    /**
     * 布局文件
     *
     * @return
     */
    protected abstract int setLayoutResourceID();

    /**
     * 查找控件
     */
    protected void findViewById() {
        // Reads getView(), so this works only after onCreateView has returned a view.
        View find = getView();
        try {
            // Only fields declared on the concrete subclass are scanned, not those of its
            // superclasses.
            Field[] fields = this.getClass().getDeclaredFields();
            for (Field field : fields) {
                try {
                    Class<?> superClazz = field.getType();
                    // 判断是不是View类型
                    if (View.class.isAssignableFrom(superClazz)) {
                        // 设置可访问
                        field.setAccessible(true);
                        // 获取id
                        int id = mActivity.getResources().getIdentifier(field.getName(), "id", mActivity.getPackageName());
                        // 赋值
                        field.set(this, find.findViewById(id));
                        // A name with no matching id leaves the field null, so no listeners are
                        // attached to it.
                        View value = (View) field.get(this);
                        if (value != null) {
                            //设置点击回调
                            if (cn.ralledor.phone.app.ui.BaseTranslucentActivity.isClickInjected(field))
                                value.setOnClickListener(this);
                            //设置放大缩小回调
                            if (field.isAnnotationPresent(BindField.class))
                                value.setOnTouchListener(clickScaleListener);
                            //设置透明回调
                            if (field.isAnnotationPresent(Pressable.class))
                                value.setOnTouchListener(alphaTouchListener);

                        }
                    }
                } catch (Exception ee) {
                    // Caught per field, so one failing field does not stop binding of the rest.
                    ee.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Context getMyContext() {
        return mActivity;
    }

    /**
     * 初始化视图
     */
    protected abstract void setUpView();

    /**
     * 初始化数据
     */
    protected  void setUpData(){}
    /**
     * 请求数据
     */
    public void refreshData(){}

    /**
    * 调用新页面 返回处理结果
    * */
    public void onActivityResultNestedCompat(int resultCode, int arg1, Intent arg2) {
    }
    /**
     * 由子fragment发起的请求，将结果交给该子fragment处理
     */
    @Override
    final public void onActivityResult(int requestCode, int arg1, Intent arg2) {
        // fragment中启动的子fragment.
        if (forResultChildFragment != null) {
            // The recorded child receives the result through its own onActivityResult, so the
            // result keeps going down until a fragment with no recorded child reaches
            // onActivityResultNestedCompat.
            forResultChildFragment.onActivityResult(requestCode, arg1, arg2);
            forResultChildFragment = null;
        } else {
            onActivityResultNestedCompat(requestCode, arg1, arg2);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // 有父BaseFragment时交由父fragment启动
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof BaseFragment) {
            // A parent that is no longer added drops the request without any callback.
            if(!parentFragment.isAdded()){
                return;
            }
            ((BaseFragment) parentFragment).startActivityForResultFromChildFragment(intent, requestCode, this);
        } else {
            if(!isAdded()){
                return;
            }
            // Clears any stale child record so this fragment's own result is not sent to a child.
            forResultChildFragment = null;
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            super.startActivityForResult(intent, requestCode);
        }
    }
    /**
     * 展示加载进度条
     */
    protected void pageLoading() {
        if(!isAdded() || mActivity==null){
            return;
        }
        if(img_fragment_ring!=null&&v_loading!=null) {
            if (img_fragment_ring != null) {
                try {
                    ((pl.droidsonroids.gif.GifDrawable) img_fragment_ring.getDrawable()).start();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            v_loading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭加载进度条
     */
    protected void pageLoadingEnd() {
        if(!isAdded() || mActivity==null || v_loading==null){
            return;
        }
        if (img_fragment_ring != null) {
            try {
                pl.droidsonroids.gif.GifDrawable gifDrawable = (pl.droidsonroids.gif.GifDrawable) img_fragment_ring.getDrawable();
                gifDrawable.stop();
                // Reset after stop, so the next pageLoading plays from the first frame.
                gifDrawable.reset();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        v_loading.setVisibility(View.GONE);

    }

    public void setLogonFailure(){}


    /**
     * 显示进度Dialog
     */
    public void showProgress(){
        // The dialog is created once and reused, and shown only while the host activity is alive.
        if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
            if (null == progressDialog){
                progressDialog = new ProgressDialog(mActivity);
            }
            progressDialog.show();
        }
    }

    /**
     * 关闭加载进度条
     */
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * 弹出确认框 (默认取消按钮)
     * @param content
     * @param title
     */
    public void mAlert(CharSequence content, String title,String okText) {
        new PopWindow.a_2(getActivity())
                .m(PopWindow.PopWindowStyle.PopAlert)
                .n(title)
                .j(content)
                .h(true)
                .a(new PopItemAction(okText, PopItemAction.PopItemStyle.Cancel))
                .p();
    }

    public void mAlert(CharSequence content, String title) {
        // Falls back to a default button text when none is given.
        mAlert(content,title,"知道了");
    }

    public void mAlert(CharSequence content) {
        // Fills in a default title and button text.
        mAlert(content,"温馨提示","知道了");
    }

    /**
     * 弹出提示信息框
     * @param
     */
    public void mAlert(PopContent alertContent) {
        // A null content shows nothing.
        if (alertContent == null){
            return;
        }
        PopWindow.a_2 popWindowBuilder = new PopWindow.a_2(getActivity())
                .m(PopWindow.PopWindowStyle.PopAlert)
                .n(alertContent.title)
                .j(alertContent.message)
                .h(true);

        PopItemAction[] actions = alertContent.buttons;
        // Buttons are added in array order; a null or empty array adds none.
        if (actions != null && actions.length > 0){

            for (int i = 0; i < actions.length; i++) {
                popWindowBuilder.a(actions[i]);
            }
        }
        popWindowBuilder.p();

    }

    /**
     * 弹出toast
     * @param toast
     */
    public void mToast(String toast) {
        // Hands the text to MyApplication.reportEvent; no Toast is created in this method.
        MyApplication.reportEvent(toast);
    }
}
