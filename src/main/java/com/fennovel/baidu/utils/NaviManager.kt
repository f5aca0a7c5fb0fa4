/*
 * Sets up the navigation SDK and starts navigation between two points, reporting status codes to a
 * JimiOnNaviErrorListener. Construction checks for mounted external storage and creates a NAVI
 * folder there; SDK initialisation starts only if that succeeds, and isNavi records the outcome.
 * When initialisation succeeds, text-to-speech is started and code 2 is reported. routeplanToNavi
 * reports 1 when the SDK is not initialised, and otherwise forwards codes 1003 and 8000 from the
 * route-plan handler.
 */
package com.fennovel.baidu.utils

import android.app.Activity
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.baidu.navisdk.adapter.BNRoutePlanNode
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.baidu.navisdk.adapter.IBaiduNaviManager
import com.fennovel.baidu.byo.MyLatLng
import com.fennovel.baidu.listener.JimiOnNaviErrorListener
import java.io.File

class NaviManager(private val mContext: Activity, private val TTSAppID: String) {
    private var mSDCardPath: String? = null
    private var onNaviErrorListener: JimiOnNaviErrorListener? = null
    /**
     * True only when the storage folder step succeeded; it does not mean the SDK has finished
     * initialising.
     */
    val isNavi: Boolean

    fun setOnNaviErrorListener(onNaviErrorListener: JimiOnNaviErrorListener?) {
        this.onNaviErrorListener = onNaviErrorListener
    }

    fun routeplanToNavi(mStartLatlng: MyLatLng, mEndLatlng: MyLatLng) {
        // Longitude comes before latitude in these constructors.
        val sNode = BNRoutePlanNode(mStartLatlng.longitude, mStartLatlng.latitude, null, null, 3)
        val eNode = BNRoutePlanNode(mEndLatlng.longitude, mEndLatlng.latitude, null, null, 3)
        val list: MutableList<BNRoutePlanNode> = ArrayList()
        list.add(sNode)
        list.add(eNode)
        val baiduNaviManager = BaiduNaviManagerFactory.getBaiduNaviManager()
        // When the SDK reports that it is not initialised, only code 1 is sent and no route is
        // planned.
        if (baiduNaviManager.isInited) {
            // The handler runs on the main looper, so listener calls happen on the UI thread;
            // message codes other than 1003 and 8000 are ignored.
            BaiduNaviManagerFactory.getRoutePlanManager().routeplanToNavi(list, 1, null, object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    when (msg.what) {
                        1003 -> onNaviErrorListener?.onNavi(1003)
                        8000 -> onNaviErrorListener?.onNavi(8000)
                    }
                }
            })
        } else {
            onNaviErrorListener?.onNavi(1)
        }
    }

    fun initNavi() {
        // Uses the mSDCardPath set by initDirs, which runs first in the constructor.
        BaiduNaviManagerFactory.getBaiduNaviManager().init(mContext, mSDCardPath, APP_FOLDER_NAME, object : IBaiduNaviManager.INaviInitListener {
            override fun onAuthResult(status: Int, msg: String) {
            }

            override fun initStart() {
            }

            // The listener is still null during construction, so code 2 reaches only a listener
            // set before this callback fires.
            override fun initSuccess() {
                initTTS()
                onNaviErrorListener?.onNavi(2)
            }

            override fun initFailed(errCode: Int) {
            }
        })
    }

    private fun initTTS() {
        // Reads the storage path again instead of using mSDCardPath.
        BaiduNaviManagerFactory.getTTSManager().initTTS(mContext.applicationContext, getSdcardDir(), APP_FOLDER_NAME, TTSAppID)
    }

    private fun initDirs(): Boolean {
        mSDCardPath = getSdcardDir()
        // Null when external storage is not mounted, which stops initialisation.
        if (mSDCardPath == null) {
            return false
        }
        val f = File(mSDCardPath, APP_FOLDER_NAME)
        if (!f.exists()) {
            // An exception from mkdirs makes this step fail; an existing folder is accepted as it
            // is.
            try {
                f.mkdirs()
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
        return true
    }

    private fun getSdcardDir(): String? {
        return if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED, ignoreCase = true)) {
            Environment.getExternalStorageDirectory().toString()
        } else null
    }

    companion object {
        private const val APP_FOLDER_NAME = "NAVI"
    }

    /**
     * This block sits after the property declarations so their initialisers run first and do not
     * reset mSDCardPath to null after initDirs sets it.
     */
    init {
        isNavi = initDirs()
        if (isNavi) {
            initNavi()
        }
    }
}
