/*
 * Hosts a single child display view, made by TVKViewFactory as either a texture-based or a
 * surface-based view, inside this FrameLayout, and relays the child's create, change and destroy
 * events to two listener lists. The child's callback records the latest render object and the
 * ready flag, and getRenderObject turns that object into a Surface for the player. Size, scale,
 * axis and rotation setters pass the value to the child and then request a layout on the main
 * thread. storeSurfaceTexture is meant to be called before moving the view to a new parent and
 * resumeSurfaceTexture after it; between the two, a texture child's destroy event keeps its
 * SurfaceTexture and listeners are not told.
 */
package com.tencent.qqlive.tvkplayer.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.tencent.qqlive.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKThreadUtils;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 该类是显示视频的核心类
 */

public class TVKPlayerVideoView
		extends FrameLayout
		implements ITVKVideoViewBase, ITVKRenderSurface, ITVKPlayerView {

	private static final String TAG = "TVKPlayer[TVKPlayerVideoView.java]";
	/**
	 * A random number used only in log lines, to tell instances apart.
	 */
	private int mSerialNO = 0;
	private boolean mIsZOrderOnTop = false;
	private boolean mIsZOderMediaOverlay = false;
	private boolean mIsSupportTextureView = false;
	// 副显示界面.
	private ViewGroup mSubView = null;
	/**
	 * Last type accepted by setXYaxis and returned by getViewRenderMode; starts at 0.
	 */
	private int mType = 0;
	//缩放比例
	private float mScale = 1;
	//播放SurfaceView 准备好
	private boolean mViewIsReady = false;
	// 回调列表，监听播放控件的创建销毁
	private List<ITVKRenderSurface.IVideoSurfaceCallBack> mVideoSurfaceBackList;
	/**
	 * Last size reported by onViewChanged, used to drop repeated change events of the same size.
	 */
	private int mWidth = 0;
	private int mHeight = 0;
	/**
	 * Last video size accepted by setFixedSize; stays 0 until the first call with both values
	 * positive.
	 */
	private int mVideoWidth = 0;
	private int mVideoHeight = 0;
	private ITVKViewBase mDisPlayView = null;
	private List<IVideoViewCallBack> mVideoViewCallBackList;
	private ITVKViewBase.viewCreateCallBack mViewCallBack = new ITVKViewBase.viewCreateCallBack() {
		@Override
		public void onViewChanged(Object rederObject, int width, int height) {
			// The size is compared and stored before the detaching check, so a change that arrives
			// while detaching updates mWidth/mHeight without notifying, and the same size will not
			// be reported again later.
			if (mWidth == width && mHeight == height) {
				return;
			}

			TVKLog.e(TAG, "onViewChanged, NO: " + mSerialNO + ", w: " + width
					+ ", h: " + height + ", pw: " + getWidth() + ", ph: "
					+ getHeight());
			mWidth = width;
			mHeight = height;

			// The render object is stored even while detaching, so getRenderObject sees the newest
			// one although listeners are not called.
			mSurfaceOrHolder = rederObject;
			if (mDetachingView.get()) {
				TVKLog.e(TAG, "onViewChanged mDetachingView=true");
				return;
			}
			callOnSurfaceChanged(rederObject, width, height);
		}

		@Override
		public void onViewCreated(Object rederObject, int width, int height) {
			TVKLog.e(TAG, "onViewCreated, is textrueview: " + mIsSupportTextureView + "NO: " + mSerialNO + ", w: " + width
					+ ", h: " + height + ", pw: " + getWidth() + ", ph: "
					+ getHeight());

			mSurfaceOrHolder = rederObject;
			if (mDetachingView.get()) {
				TVKLog.e(TAG, "onViewCreated mDetachingView=true");
				return;
			}
			// The ready flag is set only when not detaching; otherwise it keeps its previous
			// value.
			mViewIsReady = true;
			callOnSurfaceCreate(rederObject);
		}

		@Override
		public boolean onViewDestroyed(Object rederObject) {
			TVKLog.e(TAG, "surfaceDestroyed, NO: " + mSerialNO);
			// 正在脱离父布局时保留 SurfaceTexture，以便之后恢复
			if (mDetachingView.get()) {
				if (mDisPlayView instanceof TVKTextureView) {
					TVKLog.e(TAG, "surfaceDestroyed mDetachingView=true");
					mStoredSurfaceTexture = ((TVKTextureView) mDisPlayView)
							.getSurfaceTexture();
					return false;
				}
			}


			mViewIsReady = false;

			callOnSurfaceDestroy(rederObject);

			// Returns true above API 19 and false on API 19 and below, after listeners have been
			// told.
			if (Build.VERSION.SDK_INT > 19) {
				return true;
			}

			return false;
		}
	};

	private Context mContext;
	/**
	 * Held from a destroy during detaching until resumeSurfaceTexture hands it back to the child.
	 */
	private SurfaceTexture mStoredSurfaceTexture;
	/**
	 * May be a Surface, a SurfaceHolder or a SurfaceTexture, the three kinds getRenderObject
	 * converts.
	 */
	private Object mSurfaceOrHolder;
	/**
	 * True from storeSurfaceTexture on a texture child until resumeSurfaceTexture clears it.
	 */
	private AtomicBoolean mDetachingView;

	/**
	 * Keeps the application context rather than the given one; below API 14 the texture option is
	 * forced off.
	 */
	public TVKPlayerVideoView(Context context, boolean isSupportTextureView) {
		super(context.getApplicationContext());
		mContext = context.getApplicationContext();
		mIsSupportTextureView = isSupportTextureView;
		mDetachingView = new AtomicBoolean(false);
		Random random = new Random();
		mSerialNO = random.nextInt();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			mIsSupportTextureView = false;
		}
		initViewAfterV4();
	}


	/**
	 * Same as the other constructor, but also passes the two z-order flags on to the factory.
	 */
	public TVKPlayerVideoView(Context context, boolean isSupportTextureView, boolean isZOrderOnTop,
							  boolean isZOrderMediaOverlay) {
		super(context.getApplicationContext());
		mContext = context.getApplicationContext();
		mIsSupportTextureView = isSupportTextureView;
		mIsZOrderOnTop = isZOrderOnTop;
		mIsZOderMediaOverlay = isZOrderMediaOverlay;
		mDetachingView = new AtomicBoolean(false);
		Random random = new Random();
		mSerialNO = random.nextInt();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			mIsSupportTextureView = false;
		}
		initViewAfterV4();
	}

	/*
     * 回调播放画面修改.
     */
	private void callOnSurfaceChanged(final Object renderObject, final int w, final int h) {
		// View callbacks get only the render object; surface callbacks also receive the width and
		// height. Null entries are skipped.
		if (mVideoViewCallBackList != null) {
			for (IVideoViewCallBack call : mVideoViewCallBackList) {
				if (call != null) {
					call.onSurfaceChanged(renderObject);
				}
			}
		}

		if (mVideoSurfaceBackList != null) {
			for (IVideoSurfaceCallBack call : mVideoSurfaceBackList) {
				if (call != null) {
					call.onSurfaceChanged(renderObject, w, h);
				}
			}
		}
	}

	/*
     * 回调播放画面创建.
     */
	private void callOnSurfaceCreate(final Object renderObject) {
		// View callbacks are called before surface callbacks, the same order used for changes and
		// destroys.
		if (mVideoViewCallBackList != null) {
			for (IVideoViewCallBack call : mVideoViewCallBackList) {
				if (call != null) {
					call.onSurfaceCreated(renderObject);
				}
			}
		}
		if (mVideoSurfaceBackList != null) {
			for (IVideoSurfaceCallBack call : mVideoSurfaceBackList) {
				if (call != null) {
					call.onSurfaceCreated(renderObject);
				}
			}
		}
	}

	/**
	 * Listeners are called with the destroyed object; mViewIsReady has already been cleared by the
	 * caller.
	 */
	private void callOnSurfaceDestroy(final Object renderObject) {
		if (mVideoViewCallBackList != null) {
			for (IVideoViewCallBack call : mVideoViewCallBackList) {
				if (call != null) {
					call.onSurfaceDestroy(renderObject);
				}
			}
		}
		if (mVideoSurfaceBackList != null) {
			for (IVideoSurfaceCallBack call : mVideoSurfaceBackList) {
				if (call != null) {
					call.onSurfaceDestroy(renderObject);
				}
			}
		}
	}

	/**
	 * The child fills this layout and is centered; its callback is set before it is added to this
	 * layout.
	 */
	private void initViewAfterV4() {
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams f2 = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		f2.gravity = Gravity.CENTER;
		this.setLayoutParams(fl);
		mDisPlayView = TVKViewFactory.createPlayView(mContext, mIsSupportTextureView, mIsZOrderOnTop, mIsZOderMediaOverlay);
		mDisPlayView.setViewCallBack(mViewCallBack);
		mDisPlayView.setOpaqueInfo(true);
		this.addView((View) mDisPlayView, f2);
	}

	@Override
	public void addSurfaceCallBack(IVideoSurfaceCallBack callBack) {
		if (callBack == null) {
			return;
		}

		// Lists are created lazily as CopyOnWriteArrayList, so adding or removing during a
		// dispatch loop does not break iteration; a listener already present is not added twice.
		if (mVideoSurfaceBackList == null) {
			mVideoSurfaceBackList = new CopyOnWriteArrayList<ITVKRenderSurface.IVideoSurfaceCallBack>();
		}

		if (!mVideoSurfaceBackList.contains(callBack)) {
			mVideoSurfaceBackList.add(callBack);
		}
	}

	@Override
	public void addViewCallBack(IVideoViewCallBack callBack) {
		if (callBack == null) {
			return;
		}

		if (mVideoViewCallBackList == null) {
			mVideoViewCallBackList = new CopyOnWriteArrayList<ITVKVideoViewBase.IVideoViewCallBack>();
		}

		if (!mVideoViewCallBackList.contains(callBack)) {
			mVideoViewCallBackList.add(callBack);
		}
	}

	@Override
	public View getCurrentDisplayView() {
		return (View) mDisPlayView;
	}

	@Override
	public ViewGroup getMidLayout() {
		return mSubView;
	}

	@Override
	public Surface getRenderObject() {
		// Returns null until the first create event. For a SurfaceTexture a new Surface is built
		// on every call, so two calls give two different Surface objects.
		if (mViewIsReady && mSurfaceOrHolder != null) {
			if (mSurfaceOrHolder instanceof Surface) {
				return (Surface) mSurfaceOrHolder;
			}
			if (mSurfaceOrHolder instanceof SurfaceHolder) {
				return ((SurfaceHolder) mSurfaceOrHolder).getSurface();
			}
			if (mSurfaceOrHolder instanceof SurfaceTexture) {
				return new Surface((SurfaceTexture) mSurfaceOrHolder);
			}
		}
		return null;
	}


	@Override
	public int getViewRenderMode() {
		return mType;
	}

	@Override
	public boolean isSurfaceReady() {
		return mViewIsReady;
	}

	@Override
	public void releaseSurfaceTexture() {
		TVKLog.e(TAG, "api call releaseSurfaceTexture");
		// Releases the stored texture only; the field is not cleared, so a later
		// resumeSurfaceTexture would still pass it to the child.
		if (mDisPlayView != null && mDisPlayView instanceof TVKTextureView && mStoredSurfaceTexture != null) {
			try {
				TVKLog.e(TAG, "release SurfaceTexture");
				mStoredSurfaceTexture.release();
			} catch (Exception e) {
				TVKLog.logException(TAG, e);
			}
		}
	}

	@Override
	public void removeSurfaceCallBack(ITVKRenderSurface.IVideoSurfaceCallBack callBack) {
		if (mVideoSurfaceBackList != null && callBack != null && mVideoSurfaceBackList.contains(callBack)) {
			mVideoSurfaceBackList.remove(callBack);
		}
	}

	@Override
	public void removeViewCallBack(IVideoViewCallBack callBack) {
		if (mVideoViewCallBackList != null && callBack != null && mVideoViewCallBackList.contains(callBack)) {
			mVideoViewCallBackList.remove(callBack);
		}
	}

	@Override
	public void resetView() {
		TVKLog.e(TAG, "resetView , NO: " + mSerialNO);
		// Clears the sub layout's children and sets the child's rotation back to 0; scale, axis
		// and video size are left as they are.
		if (mSubView != null) {
			mSubView.removeAllViews();
		}

		mDisPlayView.setDegree(0);
	}

	@Override
	public boolean resumeSurfaceTexture() {
		TVKLog.e(TAG, "attach to new parent view");
		// The stored texture is handed back only on API 16 and above, but the field is cleared on
		// every version. The detaching flag is always cleared and true always returned.
		if (mDisPlayView != null && mDisPlayView instanceof TVKTextureView && mStoredSurfaceTexture != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				((TVKTextureView) mDisPlayView).setSurfaceTexture(mStoredSurfaceTexture);
			}
			mStoredSurfaceTexture = null;
		}
		mDetachingView.set(false);
		return true;
	}

	/**
	 * 设置角度.
	 */
	@Override
	public boolean setDegree(final int degree) {
		// Unlike setFixedSize, the layout request is always posted, even from the main thread; an
		// exception there is only logged.
		boolean status = mDisPlayView.setDegree(degree);
		TVKThreadUtils.postToMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					((View) mDisPlayView).requestLayout();
				} catch (Exception e) {
					TVKLog.e(TAG, "setdegree not in main looper ");
				}
			}
		});
		return status;
	}

	/**
	 * 设置视频尺寸.
	 * 子线程调用该方法，必须针对主线程进行处理
	 *
	 * @param vW 视频宽度
	 * @param vH 视频高度
	 */
	@Override
	public void setFixedSize(final int vW, final int vH) {
		TVKLog.e(TAG, "setFixedSize, vW: " + vW + ", vH: " + vH + ", NO: " + mSerialNO);
		// Rejects non-positive sizes and repeats: after setFixedSize(1920, 1080), a second
		// identical call returns here without touching the child.
		if ((vW <= 0) || vH <= 0) {
			return;
		}

		// 判断宽高.
		if (vW == mVideoWidth && vH == mVideoHeight) {
			return;
		}

		mDisPlayView.setVideoWidthAndHeight(vW, vH);
		mVideoWidth = vW;
		mVideoHeight = vH;
		// Lays out directly on the main thread, otherwise posts the request there.
		if (Looper.getMainLooper() == Looper.myLooper()) {
			((View) mDisPlayView).requestLayout();
		} else {
			TVKThreadUtils.postToMainThread(new Runnable() {
				@Override
				public void run() {
					((View) mDisPlayView).requestLayout();
				}
			});
		}
	}

	@Override
	public void setMidLayout(View view) {
		if (view == null) {
			return;
		}

		// A ViewStub is inflated and its result used; any other non-ViewGroup is ignored and the
		// previous sub view kept.
		if (view instanceof ViewStub) {
			view = ((ViewStub) view).inflate();
		} else {
			if (!(view instanceof ViewGroup)) {
				return;
			}
		}

		mSubView = (ViewGroup) view;
	}

	/**
	 * 设置缩放.
	 *
	 * @param scale 缩放比例
	 */
	@Override
	public void setScaleParam(float scale) {
		// An exact float comparison; 1.0f after 1.0f returns early.
		if (scale == mScale) {
			//缩放相同情况
			return;
		}

		try {
			mDisPlayView.setScaleParam(scale);
			// The stored scale changes only if the child accepted the value without throwing, so a
			// failed call can be retried with the same value.
			mScale = scale;
			TVKThreadUtils.postToMainThread(new Runnable() {
				@Override
				public void run() {
					((View) mDisPlayView).requestLayout();
				}
			});
		} catch (Exception e) {
			TVKLog.logException(TAG, e);
		}
	}

	/**
	 * 设置视频横纵向类型切换.
	 *
	 * @param type 类型
	 */
	@Override
	public void setXYaxis(final int type) {
		// Same pattern as scaling: skip equal types, store only after the child accepts.
		if (mType == type) {
			return;
		}

		try {
			mDisPlayView.setXYaxis(type);
			mType = type;
			TVKThreadUtils.postToMainThread(new Runnable() {
				@Override
				public void run() {
					((View) mDisPlayView).requestLayout();
				}
			});
		} catch (Exception e) {
			TVKLog.logException(TAG, e);
		}
	}

	@Override
	public boolean storeSurfaceTexture() {
		// Returns false when there is no child, or when the child is not ready or not
		// texture-based. Returns true when detaching was already under way or has just been
		// started; only a texture child starts it.
		if (mDisPlayView == null) {
			return false;
		}
		if (!mViewIsReady) {
			TVKLog.e(TAG, "detach from old parent view , but view not ready");
			return false;
		}

		if (mDetachingView.get()) {
			TVKLog.e(TAG, "detach from old parent view , but is detaching");
			return true;
		}

		if (mDisPlayView instanceof TVKTextureView) {
			TVKLog.e(TAG, "detach from old parent view");
			mDetachingView.set(true);
			return true;
		}

		TVKLog.e(TAG, "detach from old parent view , but not texture view");
		return false;
	}
}
