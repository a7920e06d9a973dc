/*
 * Runs one social share at a time. doShare stores the caller's listener, prepares the thumbnail
 * and the entity on a single-thread executor, then posts startShare to the main thread. startShare
 * validates the entity, checks storage permission, builds the platform through a registered
 * creator and starts that platform's activity with the entity in intent extras. That activity
 * calls activeAction, which reads the extras back and calls platform.share with a wrapper
 * listener; the wrapper forwards each result to mShareListener and calls finish. init must run
 * before config is read, and platforms must be registered before doShare.
 */
package com.tencent.start.common.share

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import com.tencent.start.common.share.exception.SocialError
import com.tencent.start.common.share.listener.FunctionListener
import com.tencent.start.common.share.listener.OnShareListener
import com.tencent.start.common.share.model.ShareEntity
import com.tencent.start.common.share.model.ShareEntityChecker
import com.tencent.start.common.share.platform.IPlatform
import com.tencent.start.common.share.platform.PlatformCreator
import com.tencent.start.common.share.platform.Target
import com.tencent.start.common.utils.HttpUtil
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 分享核心类 <p/>
 *
 * 注：分享流程：前台调用SocialShare.doShare() -> 创建后台线程预处理数据(onPrepareInBackground) -> 启动分享Activity(startShare) ->
 *   分享Activity调用activeAction()执行分享，分享结束后回调通用listener方法（其中会回调用户FunctionListener中的逻辑并调用SocialShare.finish()）
 */
object SocialShare {

  /**
   * Intent extra keys written by startShare and read back by activeShare.
   */
  private const val KEY_SHARE_MEDIA_OBJ = "KEY_SHARE_MEDIA_OBJ"
  private const val KEY_SHARE_TARGET = "KEY_SHARE_TARGET"
  const val KEY_ACTION_TYPE = "KEY_ACTION_TYPE"

  /**
   * Default for getIntExtra lookups, and the map key that registerPlatform uses for creators whose
   * class it does not recognise.
   */
  private const val INVALID_PARAM = -1

  // 分享过程
  private const val ACTION_TYPE_SHARE = 1

  /**
   * Set by doShare, read by activeShare and the wrapper listener, cleared by finish; a second
   * doShare before finish replaces the first caller's listener.
   */
  internal var mShareListener: OnShareListener? = null

  /**
   * Keyed by platform number; getPlatform looks creators up by the key that Target.mapPlatform
   * returns.
   */
  private val mPlatformCreatorMap = SparseArray<PlatformCreator>()

  private var mSocialSdkConfig: SocialShareConfig? = null

  /**
   * 配置信息，未调用init()时抛出异常
   */
  val config: SocialShareConfig
    get() = mSocialSdkConfig
        ?: throw IllegalStateException("invoke ${SocialShare::class.java.simpleName}.init() first please")

  /**
   * Assigned by makePlatform and recycled, then cleared, by release.
   */
  var platform: IPlatform? = null
    private set

  /* 单线程池 */
  private var mExecutorService: ExecutorService? = null

  val executor: ExecutorService
    get() {
      // Created on first access and reused, so background preparations run one after another in
      // submission order.
      if (mExecutorService == null) {
        mExecutorService = Executors.newSingleThreadExecutor()
      }
      return mExecutorService!!
    }

  /**
   * Bound to the main looper so that startShare and the activity launch happen on the UI thread.
   */
  val handler = Handler(Looper.getMainLooper())

  /**
   * 设置配置信息
   *
   * @param config
   * @return
   */
  fun init(config: SocialShareConfig): SocialShare {
    mSocialSdkConfig = config
    return this
  }

  /**
   * 注册分享平台
   *
   * @param creators
   * @return
   */
  fun registerPlatform(vararg creators: PlatformCreator): SocialShare {
    // Clearing first means each call replaces every earlier registration; all unrecognised
    // creators share key -1, so only the last of them is kept.
    mPlatformCreatorMap.clear()
    for (creator in creators) {
      var position = INVALID_PARAM
      // 17：QQ平台，18：微信平台
      when (creator.javaClass.name) {
        "com.tencent.start.common.share.qq.QQPlatform\$Creator" -> position = 17
        "com.tencent.start.common.share.wx.WxPlatform\$Creator" -> position = 18
      }
      mPlatformCreatorMap.put(position, creator)
    }
    return this
  }

  fun registerQQPlatform(creator: PlatformCreator): SocialShare {
    // Adds or replaces only key 17 without clearing the map, so it can be combined with
    // registerWxPlatform.
    mPlatformCreatorMap.put(17, creator)
    return this
  }

  fun registerWxPlatform(creator: PlatformCreator): SocialShare {
    mPlatformCreatorMap.put(18, creator)
    return this
  }

  /**
   * 执行分享
   *
   * @param context 用于启动分享Activity
   * @param shareTarget 分享平台以及发布目标
   * @param entity 分享内容
   * @param listener 分享监听器
   */
  fun doShare(context: Context?, shareTarget: Int,
      entity: ShareEntity, listener: OnShareListener.() -> Unit) {
    // A null context ends the call silently; no listener callback fires.
    if (context == null) {
      return
    }
    val functionListener = FunctionListener()
    val shareListener = object : OnShareListener {
      override val function: FunctionListener
        get() = functionListener
    }
    // The caller's builder fills functionListener's callbacks here, before onShareStart is invoked
    // below.
    shareListener.listener()
    mShareListener = shareListener
    functionListener.onShareStart?.invoke(shareTarget, entity)

    executor.execute(object : Runnable {
      override fun run() {
        prepareImageInBackground(context, entity)
        var curEntity: ShareEntity? = null

        try {
          // The listener may return a different entity; if it throws or returns null, the original
          // entity is used.
          curEntity = shareListener.onPrepareInBackground(shareTarget, entity)
        } catch (e: Exception) {
          SocialLogUtils.t(e)
        }

        if (curEntity == null) {
          curEntity = entity
        }

        // curEntity is non-null here because the null case was replaced just above.
        handler.post { startShare(context, shareTarget, curEntity!!, shareListener) }
      }
    })
  }

  internal fun finish(activity: Activity) {
    SocialLogUtils.d("SocialShare -> finish")
    // Release runs before the listener is cleared, so the platform is recycled and the share
    // activity is closed first.
    release(activity)
    mShareListener = null
  }

  /**
   * 释放资源
   */
  fun release(activity: Activity) {
    SocialLogUtils.d("SocialShare -> release")
    val platform = this.platform
    platform?.recycle()
    this.platform = null

    // Calls finish only when the activity is not already finishing.
    if (!activity.isFinishing) {
      activity.finish()
    }
  }

  /**
   * NOTE: 该方法会阻塞 <p/>
   * 资源预处理：把网络缩略图下载到本地，下载失败时使用默认图片
   *
   * @param context
   * @param entity
   */
  internal fun prepareImageInBackground(context: Context, entity: ShareEntity) {
    val thumbUrl = entity.thumbImagePath
    // Only a non-empty http thumbnail path is downloaded; local paths are left as they are.
    if (SocialShareUtils.isAnyEmpty(thumbUrl) || !SocialShareUtils.isHttpPath(thumbUrl)) {
      return
    }

    val destFile = File(SocialShareUtils.mapUrl2LocalPath(thumbUrl))
    // Blocks the executor thread until the download returns.
    HttpUtil.download(thumbUrl, destFile.absolutePath)

    var newPath: String? = null
    // A downloaded file wins; otherwise a positive defImageResId supplies a local default; if
    // neither exists, the entity keeps its original URL.
    if (SocialShareUtils.isExist(destFile)) {
      newPath = destFile.absolutePath
    } else if (config.defImageResId > 0) {
      newPath = SocialShareUtils.mapResId2LocalPath(context, config.defImageResId)

      if (!SocialShareUtils.isExist(newPath)) {
        newPath = null
      }
    }

    if (newPath == null) {
      return
    }

    entity.thumbImagePath = newPath
  }

  /**
   * startShare
   *
   * @param context
   * @param shareTarget
   * @param entity
   * @param listener
   */
  internal fun startShare(
    context: Context,
    shareTarget: Int,
    entity: ShareEntity,
    listener: OnShareListener
  ) {
    // Invalid content fails with code 104 and the checker's message, and no activity is started.
    if (!ShareEntityChecker.checkShareValid(entity, shareTarget)) {
      // 分享内容无效
      listener.function.onFailure?.invoke(
          SocialError(
              104,
              ShareEntityChecker.errorMsg
          )
      )
      return
    }
    // On API 23 and above, denied read-storage permission fails with code 106 before any platform
    // is created.
    if (Build.VERSION.SDK_INT >= 23) {
      // 6.0以上需要检测是否有读sdcard的权限
      if (context.checkSelfPermission(
              Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
        listener.function.onFailure?.invoke(SocialError(106))
        return
      }
    }
    // 创建平台
    val platform = makePlatform(context, shareTarget)
    // makePlatform throws IllegalArgumentException when no creator is registered for the mapped
    // key; an uninstalled app gives code 102.
    if (!platform.isInstall(context)) {
      // app未安装
      listener.function.onFailure?.invoke(SocialError(102))
    } else {
      // 跳转到平台的分享Activity开始分享
      val intent = Intent(context, platform.actionClazz)
      // These extras are what activeShare reads back to continue the share inside the platform
      // activity.
      intent.putExtra(KEY_ACTION_TYPE, ACTION_TYPE_SHARE)
      intent.putExtra(KEY_SHARE_MEDIA_OBJ, entity)
      intent.putExtra(KEY_SHARE_TARGET, shareTarget)
      context.startActivity(intent)
      if (context is Activity) {
        // Passing zero for both animations removes the transition into the share activity.
        context.overridePendingTransition(0, 0)
      }
    }
  }

  /**
   * 在分享Activity中执行intent里指定的动作
   *
   * @param activity
   */
  fun activeAction(activity: Activity, action: Int) {
    // Only ACTION_TYPE_SHARE leads to any work; other values are ignored.
    if (action == INVALID_PARAM) {
      return
    }
    when (action) {
    // 执行分享
      ACTION_TYPE_SHARE -> activeShare(activity)
    }
  }

  /**
   * 创建分享平台实例
   * @param context
   * @param type 分发平台定义在[com.tencent.start.common.share.platform.Target]
   * @return
   */
  private fun getPlatform(context: Context, type: Int): IPlatform? {
    val creator = mPlatformCreatorMap.get(type)
    return creator?.create(context, type)
  }

  /**
   * NOTE：使用该方法创建platform时会替换当前平台实例，一定要确保之前那个平台的发布过程已经结束，最后要调用release()方法
   *
   * @param context
   * @return
   */
  private fun makePlatform(context: Context, shareTarget: Int): IPlatform {
    // The share target is first mapped to a platform key, so every target that maps to the same
    // key uses one creator.
    val platform = getPlatform(context, Target.mapPlatform(shareTarget))
    if (platform == null) {
      throw IllegalArgumentException(
          Target.toDesc(shareTarget) + "  " + "创建platform失败，请检查参数 " + config.toString())
    }
    // Replaces any current instance without recycling it; release is what recycles it.
    SocialShare.platform = platform
    return platform
  }

  /**
   * 执行分享
   *
   * @param activity
   */
  private fun activeShare(activity: Activity) {
    val actionType = activity.intent?.getIntExtra(KEY_ACTION_TYPE, INVALID_PARAM)
    val shareTargetType = activity.intent?.getIntExtra(KEY_SHARE_TARGET, INVALID_PARAM)
    val shareObj = activity.intent?.getParcelableExtra<ShareEntity>(KEY_SHARE_MEDIA_OBJ)

    // Any missing or invalid extra ends the method with at most a log line and no failure
    // callback, leaving the activity open.
    if (actionType == null
        || actionType != ACTION_TYPE_SHARE) {
      return
    } else if (shareTargetType == null
        || shareTargetType == INVALID_PARAM) {
      SocialLogUtils.e("shareTargetType无效")
      return
    } else if (shareObj == null) {
      SocialLogUtils.e("shareObj == null")
      return
    }

    // Null here means finish already ran or doShare was never called, so nothing is shared.
    val listener = mShareListener
    if (listener == null) {
      SocialLogUtils.e("请设置 ${OnShareListener::class.java.simpleName}")
      return
    } else {
      // Unlike startShare, a missing permission here only logs a warning and the share continues.
      if (Build.VERSION.SDK_INT >= 23
          && activity.checkSelfPermission(
              Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
        // 6.0以上需要检测是否有读sdcard的权限
        SocialLogUtils.w("没有获取到读存储卡的权限，这可能导致某些分享不能进行")
      }
      val platform = this.platform
      // If release has cleared platform, share is skipped without any callback.
      platform?.share(activity, shareTargetType, shareObj,
          getShareFinishListener(activity))
    }

  }

  /**
   * 分享结束后监听<br></br>
   * 把分享结果转发给用户设置的监听器，并在成功、失败、取消后结束分享Activity
   *
   * @param activity 分享Activity
   * @return
   */
  private fun getShareFinishListener(activity: Activity): OnShareListener {
    // This wrapper is what the platform reports to; it forwards each event to whatever
    // mShareListener holds at that moment.
    val functionListener = FunctionListener()
    val listener = object : OnShareListener {
      override val function: FunctionListener
        get() = functionListener
    }

    // Start is only forwarded and does not finish the activity.
    listener.onStart { shareTarget, shareObj ->
      mShareListener?.function?.onShareStart?.invoke(shareTarget, shareObj)
    }

    // 分享成功
    listener.onSuccess {
      SocialLogUtils.d("getShareFinishListener -> onSuccess")
      mShareListener?.function?.onSuccess?.invoke()
      // Success, failure and cancel each call finish, which recycles the platform, closes the
      // share activity and clears mShareListener.
      finish(activity)
    }

    // 分享失败
    listener.onFailure { e ->
      SocialLogUtils.d("getShareFinishListener -> onFailure")
      mShareListener?.function?.onFailure?.invoke(e)
      finish(activity)
    }

    // 分享取消
    listener.onCancel {
      SocialLogUtils.d("getShareFinishListener -> onCancel")
      mShareListener?.function?.onCancel?.invoke()
      finish(activity)
    }

    return listener
  }
}
