package face.flow;

import android.app.Activity;
import android.content.Intent;

import com.veldavan.face.api.IDTFragment;

/**
 * 生命周期接口类
 */
public interface FragmentLifecycle {

    /**
     * 生命周期相关
     *
     * @param dtFragment DTFragment
     * @param activity   持有此fragment的activity
     */
    void onCreate(IDTFragment dtFragment, Activity activity);

    /**
     * 生命周期相关
     */
    void onStart();

    /**
     * 生命周期相关
     */
    void onResume();

    /**
     * 生命周期相关
     */
    void onPause();

    /**
     * 生命周期相关
     */
    void onStop();

    /**
     * 生命周期相关
     */
    void onDestroy();

    /**
     * 生命周期相关
     *
     * @param dtFragment DTFragment
     * @param activity   持有此fragment的activity
     */
    void onViewAttach(IDTFragment dtFragment, Activity activity);

    /**
     * 生命周期相关,获取持有此activity的onActivityResult回调，通知fragment
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        intent数据
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 生命周期相关,获取持有此activity的BackPressed回调，通知fragment
     *
     * @return 是否拦截
     */
    boolean onBackPressed();
}
