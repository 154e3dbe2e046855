/*
 * On an ON_DESTROY lifecycle event, uses reflection on InputMethodManager to clear its
 * next-served-view field once the served view has left its window. The Field handles and initState
 * are static, so every instance shares the result of the lookup, which is made only while
 * initState is 0.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 输入法内存泄露修复工具类
 */
public final class InputMethodLeakFixer implements LifecycleEventListener {
    /**
     * 用来高速判定是否已经初始化过了
     * 0：还没有初始化
     * 1：初始化成功
     * 2：初始化失败
     */
    public static int initState;
    public static Field servedViewField;
    public static Field nextServedViewField;
    public static Field handlerField;
    /**
     * Must be set before ON_DESTROY arrives, because it is used to fetch the input method service.
     */
    public HostActivity context;

    @Override
    public final void onStateChanged(LifecycleSource source, LifecycleModel.Event event) {
        if (event != LifecycleModel.Event.ON_DESTROY) {
            return;
        }
        //第一次执行时初始化反射参数
        if (initState == 0) {
            try {
                // Set to 2 before the lookups, so a missing field leaves the failed state in place
                // and later events skip the fix without retrying.
                initState = 2;
                servedViewField = InputMethodManager.class.getDeclaredField("mServedView");
                servedViewField.setAccessible(true);
                nextServedViewField = InputMethodManager.class.getDeclaredField("mNextServedView");
                nextServedViewField.setAccessible(true);
                handlerField = InputMethodManager.class.getDeclaredField("mH");
                handlerField.setAccessible(true);
                initState = 1;
            } catch (NoSuchFieldException ignored) {
            }
        }
        //初始化成功后才执行修复操作
        if (initState != 1) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
        Object lock;
        try {
            // The value of the mH field is used as the lock for the field access below; a null
            // value ends the work.
            lock = handlerField.get(inputMethodManager);
            if (lock == null) {
                return;
            }
        } catch (IllegalAccessException e) {
            return;
        }
        // 主动释放输入法持有的视图
        synchronized (lock) {
            View servedView;
            try {
                servedView = (View) servedViewField.get(inputMethodManager);
            } catch (IllegalAccessException ignored) {
                return;
            } catch (ClassCastException e) {
                return;
            }
            if (servedView == null) {
                return;
            }
            // A view still attached to a window is left alone.
            if (servedView.isAttachedToWindow()) {
                return;
            }
            try {
                nextServedViewField.set(inputMethodManager, null);
            } catch (IllegalAccessException ignored) {
                return;
            }
        }
        inputMethodManager.isActive();
    }
}
