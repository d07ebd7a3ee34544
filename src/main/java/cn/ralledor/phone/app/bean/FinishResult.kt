/*
 * Carries the result code and optional intent that a page passes to Activity.setResult before it
 * finishes.
 */
package cn.ralledor.phone.app.bean

import android.app.Activity
import android.content.Intent

/**
 * 供页面finish时传递产生的结果
 * [resultCode]为[Activity.setResult]方法的resultCode值
 * [data]为resultCode后面的intent值，若为null则表示不携带值
 */
class FinishResult constructor(val resultCode: Int = Activity.RESULT_CANCELED, val data: Intent?) {

    /**
     * Passing only an intent sets the result code to RESULT_OK.
     */
    constructor(data: Intent) : this(Activity.RESULT_OK, data)

    constructor(resultCode: Int) : this(resultCode, null)

}
