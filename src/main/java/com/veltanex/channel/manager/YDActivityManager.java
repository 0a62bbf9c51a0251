/*
 * Keeps a registry of activities by string key in a single instance, so they can be looked up,
 * counted and finished in bulk. putActivity gives each YXWebGameCenterActivity a numbered key so
 * that several can be held at once. size prunes null or finishing entries before counting. The
 * close and remove methods finish activities through finisActivity, which ignores null and already
 * finishing ones.
 */
package com.veltanex.channel.manager;

import android.app.Activity;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.activity.YXWebGameCenterActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class YDActivityManager {
    private static YDActivityManager activityTaskManager = null;
    private HashMap<String, Activity> activityMap;
    /**
     * Counts every YXWebGameCenterActivity ever registered and is never reset, so suffixes keep
     * rising.
     */
    private int YXWebGameCenterActivityPosition = 0;

    private YDActivityManager() {
        // 永不执行，仅引用AntilazyLoad
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        activityMap = new HashMap<String, Activity>();
    }

    public static synchronized YDActivityManager getInstance() {
        if (activityTaskManager == null) {
            activityTaskManager = new YDActivityManager();
        }
        return activityTaskManager;
    }

    //返回值为activity对应的key值
    public String putActivity(String key, Activity activity) {
        // For key "web", the first game-centre activity is stored as "web_1" and the second as
        // "web_2". Other activities use the key as given and replace any earlier entry under it.
        // Callers need the returned key to find the entry again.
        String activityKey = key;
        if(activity instanceof YXWebGameCenterActivity){
            YXWebGameCenterActivityPosition++;
            activityKey += "_"+YXWebGameCenterActivityPosition;
        }
        activityMap.put(activityKey, activity);
        return activityKey;
    }

    public Activity getActivity(String key) {
        return activityMap.get(key);
    }

    public boolean isEmpty() {
        return activityMap.isEmpty();
    }

    public int size() {
        // Entries whose activity is null or finishing are removed through the iterator, which lets
        // the map shrink while it is being walked.
        Set<String> set = activityMap.keySet();
        Iterator<String> ite = set.iterator();
        while (ite.hasNext()) {
            String key = ite.next();
            Activity mActivity = activityMap.get(key);
            if (mActivity == null) {
                ite.remove();
                continue;
            }
            if (mActivity.isFinishing()) {
                ite.remove();
            }
        }
        return activityMap.size();
    }

    public boolean containsName(String activityName) {
        return activityMap.containsKey(activityName);
    }

    public boolean containsActivity(Activity activity) {
        return activityMap.containsValue(activity);
    }

    /**
     * 结束所有Activity
     */
    public void closeAllActivity() {
        Iterator<String> ite = activityMap.keySet().iterator();
        while (ite.hasNext()) {
            finisActivity(activityMap.get(ite.next()));
        }
        activityMap.clear();
    }

    /**
     * 结束除key对应外的所有Activity
     */
    public void closeAllActivityExceptOne(String key) {
        Iterator<String> ite = activityMap.keySet().iterator();
        // If the key is absent, mActivity is null, and the map ends up holding that key with a
        // null value, which size later drops.
        Activity mActivity = activityMap.get(key);
        while (ite.hasNext()) {
            String mKey = ite.next();
            if(!mKey.equals(key)) {
                finisActivity(activityMap.get(mKey)); //只关闭传入key外的activity
            }
        }
        activityMap.clear();
        activityMap.put(key, mActivity);
    }

    /**
     * 结束指定的Activity
     */
    public void removeActivity(String key) {
        // remove returns the stored activity, so the entry is dropped and then finished; an
        // unknown key finishes nothing.
        finisActivity(activityMap.remove(key));
    }

    /**
     * 删除指定名称
     */
    public void removeActivityName(String key) {
        // Unlike removeActivity, the activity keeps running.
        activityMap.remove(key);
    }

    /**
     * 结束指定的Activity
     */
    private final void finisActivity(Activity activity) {
        if (null == activity) {
            return;
        }
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

}
