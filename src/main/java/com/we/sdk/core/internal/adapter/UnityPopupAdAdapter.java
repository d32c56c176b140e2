/*
 * Shows a banner ad from a subclass-supplied view inside a PopupWindow that floats over the
 * hosting Activity, and tracks its load, show, click and close events. innerLoadAd marks the
 * AdapterStatus as loading, then on the main thread registers an optional lifecycle listener, arms
 * a 30-second timeout message and calls the subclass loadAd. The subclass reports results through
 * getListener(), whose callbacks update the status, send tracking and forward line-item ids to the
 * AdLoadListener. showUnity, hideUnity and setPositionUnity post their popup work to the same
 * main-thread handler, which also runs delayed consume messages and the deprecated impression
 * polling. A fresh token per loaded ad keeps each ad from being consumed more than once.
 */
package com.we.sdk.core.internal.adapter;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.we.sdk.core.api.ad.interaction.InteractionChecker;
import com.we.sdk.core.api.ad.interaction.SimpleImpressionListener;
import com.we.sdk.core.api.ad.lifecycle.LifecycleListener;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.ad.interaction.ImpressionListener;
import com.we.sdk.core.api.listener.VisibilityChangeListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.api.model.Network;
import com.we.sdk.core.api.tracker.WeSdkTracker;
import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.api.utils.ScreenUtil;
import com.we.sdk.core.internal.adconfig.LineItem;
import com.we.sdk.core.internal.lifecycle.LifecycleDispatcher;
import com.we.sdk.core.internal.listener.AdLoadListener;
import com.we.sdk.core.internal.utils.RemoteConfig;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Deprecation warnings are silenced because the class calls deprecated platform APIs such as
 * setSystemUiVisibility, isScreenOn and inKeyguardRestrictedInputMode.
 */
@SuppressWarnings("deprecation")
public abstract class UnityPopupAdAdapter extends AdAdapter {
    /**
     * Built from the runtime class, so log lines carry the concrete subclass name rather than this
     * abstract one.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * 30,000 ms. MSG_SET_FAILED is posted with this delay when a load starts and fires a TIMEOUT
     * failure unless notifyAdLoaded or notifyAdLoadFailed removes it first.
     */
    private static final int MAX_LOAD_TIME = 1000 * 30;
    /**
     * Message codes handled by MainThreadHandler: impression polling, delayed consume, and load
     * timeout.
     */
    private static final int MSG_AD_CHECK_IMP = 0x1000;
    private static final int MSG_SET_CONSUMED = 0x1001;
    private static final int MSG_SET_FAILED = 0x1002;
    /**
     * Used by checkImpression, where up to 100 minus this percent of the view's height may lie off
     * screen vertically.
     */
    private static final int MIN_VIEWABILITY_PERCENTAGE = 1;
    @Deprecated
    private boolean mIsImpressed;
    private PopupWindow mPopupWindow;
    /**
     * The value -1 selects absolute mode, which uses mPositionX and mPositionY in dp. Any other
     * value is a preset code that getPositionInPixels maps to a layout.
     */
    private int mPositionCode = -1;
    private int mPositionX = 0;
    private int mPositionY = 0;
    /**
     * Cast to Activity whenever the popup is shown or moved, so showUnity and setPositionUnity
     * need an Activity context. The constructor only reads its resources.
     */
    private Context mContext;
    /**
     * Kept as one object and changed in place by updateLineItem, so getReadyLineItem always
     * returns this same instance.
     */
    private LineItem mLineItem;
    private ViewGroup mContainer;
    private AdapterStatus mStatus;
    private Handler mUIHandler;
    /**
     * Set only in the constructor, so getWidth keeps using the width measured then, even after a
     * rotation.
     */
    private int mScreenWidth;
    /**
     * Token for the currently loaded ad. notifyAdLoaded replaces it on every load.
     */
    private Object mCurrentObject;
    /**
     * Tokens whose delayed consume is already scheduled. setShown and setClicked both check it, so
     * each token gets at most one MSG_SET_CONSUMED.
     */
    private final ArrayList<Object> mSetConsumedList = new ArrayList<>();
    /**
     * Shows counted since the last load. Compared against the banner cache's max show count in
     * setShown.
     */
    private int mShownNum;
    /**
     * This flag and the next two make the shown, clicked and closed callbacks fire only once per
     * loaded ad. notifyAdLoaded resets all three.
     */
    private boolean mHasTrackShown;
    private boolean mHasTrackClick;
    private boolean mHasTrackClose;
    /**
     * Set on the main thread after destroy has run. It stops MSG_AD_CHECK_IMP polling.
     */
    private boolean mIsDestroyed;
    @Deprecated
    private ViewGroup mRegisterImpViewGroup;
    @Deprecated
    private ImpressionListener mImpressionListener;

    private LifecycleListener mLifecycleListener;
    @Deprecated
    private VisibilityChangeListener mVisibilityChangeListener;

    /**
     * Handed to subclasses through getListener. Each callback is final and routes to the matching
     * private notify method, so subclasses cannot bypass status and tracking updates.
     */
    private AdListener mAdListener = new AdListener() {
        @Override
        public final void onAdLoaded() {
            notifyAdLoaded();
        }

        @Override
        public final void onAdShown() {
            notifyAdShown();
        }

        @Override
        public final void onAdClicked() {
            notifyAdClicked();
        }

        @Override
        public final void onAdClosed() {
            notifyAdClosed();
        }

        @Override
        public final void onAdFailedToLoad(AdError error) {
            notifyAdLoadFailed(error);
        }
    };

    /**
     * May stay null. Every notify method checks it before forwarding the line-item id.
     */
    private AdLoadListener mInnerAdListener;

    protected AdListener getListener() {
        return mAdListener;
    }

    /**
     * The ILineItem must really be a LineItem, or the cast throws ClassCastException. The status
     * takes its request, cache and freeze timings from it. The handler is bound to the main looper
     * whatever thread builds the adapter.
     */
    public UnityPopupAdAdapter(Context context, ILineItem lineItem) {
        mContext = context;
        mLineItem = (LineItem) lineItem;
        mStatus =
                new AdapterStatus(mLineItem.requestTimeout, mLineItem.cacheTimeout, mLineItem.freezeTime);
        mUIHandler = new MainThreadHandler(this);
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        LogUtil.d(TAG, "lineItem is " + mLineItem);
    }

    public void setContainer(ViewGroup container) {
        this.mContainer = container;
    }

    @Override
    public void updateLineItem(ILineItem lineItem) {
        // Copies the new values into the existing object instead of replacing the reference, so
        // anything holding mLineItem sees the update. An unequal argument must also be a LineItem.
        if (!mLineItem.equals(lineItem)) {
            LogUtil.d(TAG, "updateLineItem: " + lineItem.toString());
            mLineItem.copyFrom((LineItem) lineItem);
        }
    }

    @Override
    public ILineItem getReadyLineItem() {
        return mLineItem;
    }

    @Override
    public void setAdListener(AdLoadListener adListener) {
        this.mInnerAdListener = adListener;
    }

    @Override
    public boolean innerLoadAd() {
        // True means the load was scheduled on the main thread, not that it finished. False means
        // the status refused to start a load.
        boolean result = false;
        if (canLoad()) {
            LogUtil.d(TAG, "loadAd");
            // The status enters loading before the post. notifyAdLoaded and notifyAdLoadFailed
            // read isLoading to tell this request apart from an auto request.
            notifyAdLoading();
            mUIHandler.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // Fetched from the subclass hook once and reused on later loads. A null
                        // result registers nothing.
                        if (mLifecycleListener == null) {
                            mLifecycleListener = getLifecycleListener();
                        }
                        if (mLifecycleListener != null) {
                            LifecycleDispatcher.getInstance().register(mLifecycleListener);
                        }
                        // Armed before loadAd, so a callback that loadAd fires synchronously can
                        // still remove it. In the reverse order the removal would come first, and
                        // the timeout would later fire on an already loaded ad.
                        mUIHandler.sendEmptyMessageDelayed(MSG_SET_FAILED, MAX_LOAD_TIME);
                        loadAd();
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                }
            });
            result = true;
        }
        return result;
    }

    @Override
    public boolean innerCanLoad() {
        return canLoad();
    }

    private boolean canLoad() {
        return getStatus().canLoad();
    }

    @Override
    public boolean innerIsReady() {
        // Defaults to true, so a subclass isReady that throws does not block readiness. The result
        // still needs the status to report ready as well.
        boolean isReady = true;
        try {
            isReady = isReady();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return getStatus().isReady() && isReady;
    }

    /**
     * You can override this method to check ad is really ready.
     */
    protected boolean isReady() {
        // Base implementation adds no extra condition.
        return true;
    }

    @Override
    public AdapterStatus getStatus() {
        return mStatus;
    }

    public int getNetworkId() {
        return mLineItem.getNetwork().getNetworkId();
    }

    protected int getWidth() {
        // Returns a width in pixels. Fixed sizes convert their dp width with ScreenUtil.dip2px.
        // For the network constant tested here, the first three sizes use the full screen width
        // instead. SMART_BANNER and any unlisted size also use the screen width.
        switch (mLineItem.getBannerAdSize()) {
            case BANNER_320_50:
                if (mLineItem.getNetwork() == Network.FACEBOOK) {
                    return mScreenWidth;
                } else {
                    return ScreenUtil.dip2px(mContext, 320.0f);
                }
            case BANNER_320_100:
                if (mLineItem.getNetwork() == Network.FACEBOOK) {
                    return mScreenWidth;
                } else {
                    return ScreenUtil.dip2px(mContext, 320.0f);
                }
            case BANNER_300_250:
                if (mLineItem.getNetwork() == Network.FACEBOOK) {
                    return mScreenWidth;
                } else {
                    return ScreenUtil.dip2px(mContext, 300.0f);
                }
            case BANNER_468_60:
                return ScreenUtil.dip2px(mContext, 468.0f);
            case BANNER_728_90:
                return ScreenUtil.dip2px(mContext, 728.0f);
            case SMART_BANNER:
                return mScreenWidth;
            default:
                return mScreenWidth;
        }
    }

    protected int getHeight() {
        // Heights use the dp height of each size. SMART_BANNER defers to the overridable
        // getSmartBannerHeight, and any unlisted size falls back to 50 dp. BANNER_320_100 uses 90
        // dp for the tested network and 100 dp otherwise.
        switch (mLineItem.getBannerAdSize()) {
            case BANNER_320_50:
                return ScreenUtil.dip2px(mContext, 50.0f);
            case BANNER_320_100:
                if (mLineItem.getNetwork() == Network.FACEBOOK) {
                    return ScreenUtil.dip2px(mContext, 90.0f);
                } else {
                    return ScreenUtil.dip2px(mContext, 100.0f);
                }
            case BANNER_300_250:
                return ScreenUtil.dip2px(mContext, 250.0f);
            case BANNER_468_60:
                return ScreenUtil.dip2px(mContext, 60.0f);
            case BANNER_728_90:
                return ScreenUtil.dip2px(mContext, 90.0f);
            case SMART_BANNER:
                return getSmartBannerHeight(mContext);
            default:
                return ScreenUtil.dip2px(mContext, 50.0f);
        }
    }

    /**
     * Override point for smart banners. The base value is the same 50 dp as a standard banner.
     */
    protected int getSmartBannerHeight(Context context) {
        return ScreenUtil.dip2px(context, 50.0f);
    }

    /**
     * setPopupWindow and hideUnity call this several times and act on whatever it returns.
     * Visibility changes reach the popup only when it returns the same view that was set as
     * content.
     */
    public abstract View getAdView();

    public abstract String getHtml();

    /**
     * Hook run after showUnity puts the popup up. The base version only logs.
     */
    protected void resume() {
        LogUtil.d(TAG, "resume Unity");
    }

    /**
     * Hook run after hideUnity hides a showing popup.
     */
    protected void pause() {
        LogUtil.d(TAG, "pause Unity");
    }

    @Override
    public void innerDestroy() {
        LogUtil.d(TAG, "destroy");
        // Unregistering happens at once on the caller's thread. The dismiss and the subclass
        // destroy run later on the main thread.
        LifecycleDispatcher.getInstance().unregister(mLifecycleListener);
        mUIHandler.post(new Runnable() {
            @Override
            public final void run() {
                // The popup is dismissed before the subclass destroy, so the window no longer
                // holds the ad view while it is torn down.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                try {
                    destroy();
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
                // Set even when destroy threw, so impression polling still stops.
                mIsDestroyed = true;
            }
        });
    }

    /**
     * Subclass hook. Returning null means innerLoadAd registers no lifecycle listener.
     */
    protected LifecycleListener getLifecycleListener() {
        return null;
    }

    /**
     * Child class must implement this method to destroy sdk.
     */
    protected abstract void destroy();

    /**
     * Child class must implement this method to load ad.
     */
    protected abstract void loadAd();

    /**
     * Stores a preset code. A popup that is already showing moves at once; otherwise the code is
     * used by the next showUnity.
     */
    public void setPositionUnity(int position) {
        mPositionCode = position;
        updatePosition();
    }

    /**
     * Coordinates are in dp from the decor view's top-left corner. Resetting the code to -1
     * switches getPositionInPixels to absolute mode.
     */
    public void setPositionUnity(int x, int y) {
        mPositionCode = -1;
        mPositionX = x;
        mPositionY = y;
        updatePosition();
    }

    private void updatePosition() {
        mUIHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    // Uses the same anchor as showPopupWindow, so the offsets from
                    // getPositionInPixels mean the same thing in both places.
                    View v = ((Activity) mContext).getWindow().getDecorView().getRootView();
                    Point p = getPositionInPixels(v);
                    // Keeps the window's current size and only moves it.
                    mPopupWindow.update(v, p.x, p.y, mPopupWindow.getWidth(), mPopupWindow.getHeight());
                }
            }
        });
    }

    public void showUnity() {
        LogUtil.d(TAG, "showUnity");
        // All popup and view work is posted to the main-thread handler, so callers on any thread
        // are fine.
        mUIHandler.post(new Runnable() {
            @Override
            public final void run() {
                // This is a no-op while the window is showing its ad. A popup hidden by hideUnity
                // still counts as showing, and its ad view is made visible and touchable again.
                if (isUnityShown() && getAdView().getVisibility() == View.VISIBLE) {
                    return;
                }
                // Without a ready ad nothing is shown and no error is raised.
                if (!innerIsReady()) {
                    return;
                }

                // Size, content and touch state are set before showing. For a popup hidden by
                // hideUnity, this step restores the view's visibility and touchability.
                setPopupWindow();
                showPopupWindow();
                resume();
            }
        });
    }

    /**
     * Also true after hideUnity, which hides the view but leaves the window up.
     */
    public boolean isUnityShown() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    private void setPopupWindow() {
        // One PopupWindow is created lazily and reused on every later show.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
        }
        mPopupWindow.setWidth(getWidth());
        mPopupWindow.setHeight(getHeight());
        mPopupWindow.setContentView(getAdView());
        // Copies the Activity window's layout flags into the content view's system UI visibility,
        // as shown.
        int sysUiVisibilityFlags =
                ((Activity) mContext).getWindow().getAttributes().flags;
        mPopupWindow.getContentView().setSystemUiVisibility(sysUiVisibilityFlags);

        // Sets the window type to TYPE_APPLICATION_SUB_PANEL through a reflective call to a
        // non-public PopupWindow method.
        allowPopupWindowAlwaysInLayoutMode(mPopupWindow);
        getAdView().setVisibility(View.VISIBLE);
        mPopupWindow.setTouchable(true);
        // Applies the new size and touch state to a window that is already showing.
        mPopupWindow.update();
    }

    private void showPopupWindow() {
        Activity activity = (Activity) mContext;
        // The anchor is the decor root. showAsDropDown places the popup below the anchor's
        // bottom-left corner, which is why getPositionInPixels returns negative y offsets to move
        // it back up.
        View v = activity.getWindow().getDecorView().getRootView();
        Point p = getPositionInPixels(v);
        mPopupWindow.showAsDropDown(v, p.x, p.y);
    }

    private void allowPopupWindowAlwaysInLayoutMode(PopupWindow adPopupWindow) {
        // Each reflection failure is only logged, and the popup keeps its default window type.
        try {
            Method method =
                    PopupWindow.class.getDeclaredMethod("setWindowLayoutType", Integer.TYPE);
            method.setAccessible(true);
            method.invoke(adPopupWindow, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
        } catch (NoSuchMethodException e) {
            Log.w(
                    "AdsUnity",
                    String.format(
                            "Unable to set popUpWindow window layout type: %s",
                            e.getLocalizedMessage()));
        } catch (IllegalAccessException e) {
            Log.w(
                    "AdsUnity",
                    String.format(
                            "Unable to set popUpWindow window layout type: %s",
                            e.getLocalizedMessage()));
        } catch (InvocationTargetException e) {
            Log.d(
                    "AdsUnity",
                    String.format(
                            "Unable to set popUpWindow window layout type: %s",
                            e.getLocalizedMessage()));
        }
    }

    private Point getPositionInPixels(View decorView) {
        // Subtracting the decor height moves the origin from the anchor's bottom to its top. With
        // a 1920 px decor and y of 200 px after conversion, y becomes 200 - 1920 = -1720, placing
        // the popup 200 px below the top.
        if (mPositionCode == -1) {
            int x = ScreenUtil.dip2px(mContext, mPositionX);
            int y = ScreenUtil.dip2px(mContext, mPositionY) - decorView.getHeight();
            return new Point(x, y);
        }

        // Preset layouts use the banner size from getWidth and getHeight, not the popup's current
        // size.
        int width = getWidth();
        int height = getHeight();

        int x;
        // Codes 0, 1 and 6 center the popup, 2 and 4 align its left edge, and 3 and 5 align its
        // right edge. A 1080 px decor with a 640 px banner gives (1080 - 640) / 2 = 220.
        switch (mPositionCode) {
            case 1:
            case 6:
            case 0:
                x = (decorView.getWidth() - width) / 2;
                break;
            case 2:
            case 4:
                x = 0;
                break;
            case 3:
            case 5:
                x = decorView.getWidth() - width;
                break;
            default:
                Log.w("AdsUnity",
                        "Attempted to position ad with invalid ad position. Using default center horizontal position.");
                x = (decorView.getWidth() - width) / 2;
                break;
        }

        int y;
        // Codes 0, 2 and 3 put the top at the decor's top edge, 1, 4 and 5 put the bottom flush
        // with the decor's bottom, and 6 centers it. A 1920 px decor with a 100 px banner gives
        // -1010, so the top sits at 910 and the center at 960.
        switch (mPositionCode) {
            case 2:
            case 3:
            case 0:
                y = -decorView.getHeight();
                break;
            case 1:
            case 5:
            case 4:
                y = -height;
                break;
            case 6:
                y = (-decorView.getHeight() - height) / 2;
                break;
            default:
                Log.w("AdsUnity",
                        "Attempted to position ad with invalid ad position. Using default bottom vertical position.");
                y = -height;
                break;
        }

        return new Point(x, y);
    }

    public void hideUnity() {
        LogUtil.d(TAG, "hide Unity");
        // Hides the ad without dismissing the window. The view goes GONE and the window stops
        // taking touches, so taps reach what is behind it while isUnityShown stays true.
        mUIHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (isUnityShown()) {
                    getAdView().setVisibility(View.GONE);
                    mPopupWindow.setTouchable(false);
                    // Needed for the touchable change to reach a window that is already showing.
                    mPopupWindow.update();
                    pause();
                }
            }
        });
    }

    private void notifyAdLoading() {
        LogUtil.d(TAG, "ad loading");
        getStatus().startLoading();
    }

    private void notifyAdLoaded() {
        // The load finished, so the pending 30 s timeout is cancelled.
        mUIHandler.removeMessages(MSG_SET_FAILED);
        // A new ad gets fresh once-only guards for its shown, clicked and closed callbacks.
        mHasTrackShown = false;
        mHasTrackClick = false;
        mHasTrackClose = false;
        // If the status is not loading, the load did not come through innerLoadAd's loading state,
        // so the request is tracked here instead.
        if (!getStatus().isLoading()) {
            LogUtil.d(TAG, "ad auto request loaded");
            RemoteConfig.reportTrack(mLineItem.requestTrackUrl);
            LogUtil.d(TAG,
                    "Tracker Request: " + mLineItem.getNetwork() + ", Params: " + mLineItem.getParams());
            WeSdkTracker.getInstance().trackAdRequest(mLineItem);
        } else {
            LogUtil.d(TAG, "ad loaded");
        }
        // markLoaded comes after the isLoading check because it changes what that check would
        // return.
        getStatus().markLoaded();
        if (mInnerAdListener != null) {
            mInnerAdListener.onLoaded(mLineItem.lineItemId);
        }
        // Every branch resets the token, the show count and the consumed list. They differ only in
        // show tracking: a showing popup tracks the call-show at once, a set container tracks it
        // once InteractionChecker reports an impression on a ViewGroup ad view, and otherwise
        // nothing is tracked here.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            // A fresh token marks this ad. mSetConsumedList holds the tokens whose consume is
            // already scheduled, so clearing the list and changing the token lets the new ad be
            // consumed once.
            mCurrentObject = new Object();
            mShownNum = 0;
            mSetConsumedList.clear();
            WeSdkTracker.getInstance().trackAdCallShow(mLineItem);
        } else {
            // Only tested for null here; the container itself is not used.
            if (mContainer != null) {
                mCurrentObject = new Object();
                mShownNum = 0;
                mSetConsumedList.clear();
                View adView = getAdView();
                if (adView instanceof ViewGroup) {
                    new InteractionChecker(mContext).checkImpression((ViewGroup) adView, new SimpleImpressionListener() {
                        @Override
                        public final void onImpression() {
                            WeSdkTracker.getInstance().trackAdCallShow(mLineItem);
                        }
                    });
                }
            } else {
                mCurrentObject = new Object();
                mShownNum = 0;
                mSetConsumedList.clear();
            }
        }
    }

    private void notifyAdShown() {
        // Only the first shown callback per load counts. setShown runs before the listener is
        // told.
        if (!mHasTrackShown) {
            mHasTrackShown = true;
            LogUtil.d(TAG, "ad shown");
            setShown();
            if (mInnerAdListener != null) {
                mInnerAdListener.onShown(mLineItem.lineItemId);
            }
        } else {
            LogUtil.d(TAG, "ad shown again");
        }
    }

    private void notifyAdClicked() {
        // Only the first click per load is reported. The listener is told before setClicked
        // schedules or applies the consume.
        if (!mHasTrackClick) {
            mHasTrackClick = true;
            LogUtil.d(TAG, "ad clicked");
            if (mInnerAdListener != null) {
                mInnerAdListener.onClicked(mLineItem.lineItemId);
            }
            setClicked();
        } else {
            LogUtil.d(TAG, "ad clicked again");
        }
    }

    private void notifyAdClosed() {
        // The close is forwarded once per load and does not change the status.
        if (!mHasTrackClose) {
            mHasTrackClose = true;
            LogUtil.d(TAG, "ad closed");
            if (mInnerAdListener != null) {
                mInnerAdListener.onClosed(mLineItem.lineItemId);
            }
        } else {
            LogUtil.d(TAG, "ad closed again");
        }
    }

    private void notifyAdLoadFailed(AdError error) {
        // Also runs when the timeout message itself triggers this method, where the removal has
        // nothing left to cancel.
        mUIHandler.removeMessages(MSG_SET_FAILED);
        if (!getStatus().isLoading()) {
            LogUtil.d(TAG, "ad auto request failed");
            RemoteConfig.reportTrack(mLineItem.requestTrackUrl);
            LogUtil.d(TAG, "Tracker Request: " + mLineItem.getNetwork() + ", " + mLineItem.getParams());
            WeSdkTracker.getInstance().trackAdRequest(mLineItem);
        } else {
            LogUtil.d(TAG, "ad failed");
        }
        // The error gets the network, ad unit and line-item params before the status and the
        // listener see it.
        error
                .innerNetwork(mLineItem.getNetwork())
                .innerAdUnitId(mLineItem.adUnitId)
                .innerAdUnitName(mLineItem.adName)
                .innerLineItemParams(mLineItem.getParams());
        LogUtil.d(TAG, "ad load failed " + error);
        getStatus().onError(error);
        LogUtil.d(TAG, "currentstatus: " + getStatus().status);
        LogUtil.d(TAG, "laststatus: " + getStatus().lastStatus);
        if (mInnerAdListener != null) {
            mInnerAdListener.onFailed(mLineItem.lineItemId, error);
        }
    }

    /**
     * With a banner cache, the ad is consumed after getConsumeDelay() once the show count equals
     * getMaxShowCount(). A value of 0 or less never consumes through shows. Without a cache, every
     * show consumes the ad at once.
     */
    private void setShown() {
        if (mLineItem.bannerCache != null) {
            // With a max show count of 3, shows 1 and 2 do nothing, and show 3 schedules the
            // consume after getConsumeDelay(). Shows 4 and later never match the equality test, so
            // nothing more is scheduled.
            mShownNum++;
            if (mLineItem.bannerCache.getMaxShowCount() > 0
                    && mShownNum == mLineItem.bannerCache.getMaxShowCount()) {
                // A click may already have scheduled the consume for this token.
                if (mSetConsumedList.contains(mCurrentObject)) {
                    return;
                }
                LogUtil.d(TAG, "need setConsumed");
                mSetConsumedList.add(mCurrentObject);
                mUIHandler.sendEmptyMessageDelayed(MSG_SET_CONSUMED, mLineItem.bannerCache.getConsumeDelay());
            }
        } else {
            setConsumed();
        }
    }

    private void setClicked() {
        // With a cache, the first click schedules the consume whatever the show count. It shares
        // the token list with setShown, so a token gets at most one scheduled consume.
        if (mLineItem.bannerCache != null) {
            if (mSetConsumedList.contains(mCurrentObject)) {
                return;
            }
            LogUtil.d(TAG, "need setConsumed");
            mSetConsumedList.add(mCurrentObject);
            mUIHandler.sendEmptyMessageDelayed(MSG_SET_CONSUMED, mLineItem.bannerCache.getConsumeDelay());
        } else {
            setConsumed();
        }
    }

    private void setConsumed() {
        LogUtil.d(TAG, "setConsumed");
        // Moves the status to DID_USED.
        getStatus().setStatus(AdapterStatus.DID_USED);
    }

    /**
     * Static, with a weak reference, so delayed messages do not keep the adapter alive. Messages
     * that arrive after it is collected are dropped.
     */
    static final class MainThreadHandler extends Handler {

        private WeakReference<UnityPopupAdAdapter> adRef;

        MainThreadHandler(UnityPopupAdAdapter adapter) {
            super(Looper.getMainLooper());
            adRef = new WeakReference<>(adapter);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            UnityPopupAdAdapter adapter = adRef.get();
            if (adapter == null) {
                return;
            }
            switch (msg.what) {
                // Polls until the ad counts as impressed, re-checking every 1000 ms. Polling stops
                // once the adapter is destroyed.
                case MSG_AD_CHECK_IMP:
                    if (!adapter.mIsDestroyed) {
                        LogUtil.d(adapter.TAG, "check ad impression");
                        boolean isImpressed = adapter.checkImpression();
                        if (isImpressed) {
                            LogUtil.d(adapter.TAG, "ad impressed");
                            // The flag is set before the listener runs, so later window visibility
                            // events stop restarting the poll.
                            adapter.mIsImpressed = true;
                            if (adapter.mImpressionListener != null) {
                                adapter.mImpressionListener.onImpression();
                            }
                        } else {
                            sendEmptyMessageDelayed(MSG_AD_CHECK_IMP, 1000);
                        }
                    }
                    break;
                case MSG_SET_CONSUMED:
                    // The delayed consume scheduled by setShown or setClicked has fired.
                    adapter.setConsumed();
                    break;
                case MSG_SET_FAILED:
                    // Runs the normal failure path on the main thread with a TIMEOUT error.
                    adapter.notifyAdLoadFailed(
                            AdError.TIMEOUT()
                                    .appendError(
                                            "TimeOut After MaxLoadTime: " + MAX_LOAD_TIME));
                    break;
            }
        }
    }

    /**
     * @deprecated It is better to use the  {@link InteractionChecker} to check ad's impression
     */
    @Deprecated
    public void registerForImpression(ViewGroup viewGroup, ImpressionListener impressionListener) {
        // Null arguments return early and leave any earlier listener in place.
        if (viewGroup == null || impressionListener == null) {
            return;
        }
        this.mImpressionListener = impressionListener;
        registerForImpression(viewGroup);
    }

    @Deprecated
    protected void registerVisibilityChangeListener(
            ViewGroup viewGroup, VisibilityChangeListener visibilityChangeListener) {
        if (viewGroup == null || visibilityChangeListener == null) {
            return;
        }
        // Both deprecated registration paths store their listener and then attach the same
        // window-visibility sentinel.
        this.mVisibilityChangeListener = visibilityChangeListener;
        registerForImpression(viewGroup);
    }

    /**
     * @deprecated It is better to use the  {@link InteractionChecker} to check ad's impression
     */
    @Deprecated
    private void registerForImpression(ViewGroup viewGroup) {
        // Resets the impressed flag, then adds a sentinel view whose window visibility changes
        // start and stop the MSG_AD_CHECK_IMP poll.
        mIsImpressed = false;
        mRegisterImpViewGroup = viewGroup;
        WindowVisibilityView windowVisibilityView =
                new WindowVisibilityView(
                        mRegisterImpViewGroup.getContext(),
                        new WindowVisibilityListener() {
                            @Override
                            public final void onVisibilityChanged(int visibility) {
                                // For app in background or foreground
                                if (mVisibilityChangeListener != null) {
                                    // Any state other than VISIBLE, including INVISIBLE, is
                                    // reported as not visible.
                                    if (visibility == View.VISIBLE) {
                                        mVisibilityChangeListener.onVisibilityChange(true);
                                    } else {
                                        mVisibilityChangeListener.onVisibilityChange(false);
                                    }
                                }
                                // For ad impression
                                if (mIsImpressed) {
                                    return;
                                }
                                // GONE cancels the poll and VISIBLE restarts it after 500 ms.
                                // INVISIBLE leaves any pending poll as it is.
                                if (visibility == View.GONE) {
                                    if (mUIHandler != null) {
                                        mUIHandler.removeMessages(MSG_AD_CHECK_IMP);
                                        LogUtil.d(TAG, "window is gone, stop check ad imp");
                                    }
                                } else if (visibility == View.VISIBLE) {
                                    if (mUIHandler != null) {
                                        mUIHandler.removeMessages(MSG_AD_CHECK_IMP);
                                        mUIHandler.sendEmptyMessageDelayed(MSG_AD_CHECK_IMP, 500);
                                        LogUtil.d(TAG, "window is visible, resume check ad imp");
                                    }
                                }
                            }
                        });
        // Removing the first sentinel found means registering again on the same group replaces the
        // old sentinel instead of adding a second one.
        int count = mRegisterImpViewGroup.getChildCount();
        View oldWindowVisibilityView = null;
        for (int i = 0; i < count; i++) {
            View child = mRegisterImpViewGroup.getChildAt(i);
            if (child instanceof WindowVisibilityView) {
                oldWindowVisibilityView = child;
                break;
            }
        }
        if (oldWindowVisibilityView != null) {
            mRegisterImpViewGroup.removeView(oldWindowVisibilityView);
        }
        // Zero-by-zero layout params give the sentinel no visible footprint.
        mRegisterImpViewGroup.addView(windowVisibilityView, new ViewGroup.LayoutParams(0, 0));
    }

    @Deprecated
    protected void registerForClick(View viewGroup, View.OnClickListener onClickListener) {
        // Recursively sets the same listener on the view and on every descendant, so a tap
        // anywhere in the tree fires it.
        if (viewGroup == null || onClickListener == null) {
            return;
        }
        if (viewGroup instanceof ViewGroup) {
            viewGroup.setOnClickListener(onClickListener);
            ViewGroup group = (ViewGroup) viewGroup;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                registerForClick(child, onClickListener);
            }
        } else {
            viewGroup.setOnClickListener(onClickListener);
        }
    }

    @Deprecated
    private boolean checkImpression() {
        // Each failed condition returns false, which makes the handler poll again in 1000 ms.
        if (mContext == null) {
            return false;
        }
        if (mRegisterImpViewGroup == null) {
            return false;
        }
        if (mRegisterImpViewGroup.getParent() == null) {
            return false;
        }
        if (mRegisterImpViewGroup.getVisibility() != View.VISIBLE) {
            return false;
        }
        // A view that is mostly transparent, with alpha below 0.9, does not count as visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && mRegisterImpViewGroup.getAlpha() < 0.9f) {
            return false;
        }
        int width = mRegisterImpViewGroup.getWidth();
        int height = mRegisterImpViewGroup.getHeight();
        int[] location = new int[2];
        try {
            // A failed location lookup that throws NullPointerException counts as not impressed.
            mRegisterImpViewGroup.getLocationOnScreen(location);
        } catch (NullPointerException e) {
            return false;
        }
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

        // Horizontally the view must be fully on screen. A 640 px view at x = 500 on a 1080 px
        // screen fails, because 580 is less than 640.
        if (location[0] < 0 || metrics.widthPixels - location[0] < width) {
            return false;
        }

        // This is 99% of the height while MIN_VIEWABILITY_PERCENTAGE is 1. A 100px view gives 99,
        // so the view passes unless more than 99px lies above or below the screen.
        int heightThreshold = (int) (height * (100 - MIN_VIEWABILITY_PERCENTAGE) / 100d);

        // we check offset's topside
        if (location[1] < 0) { // if offset becomes negative
            if (Math.abs(location[1]) > heightThreshold) {
                return false;
            }
        }
        // we check offset's downside
        if (location[1] + height - metrics.heightPixels > heightThreshold) {
            return false;
        }

        // Geometry passed, so the last check is whether the screen is on and unlocked.
        return checkScreenStatus();
    }

    @Deprecated
    private boolean checkScreenStatus() {
        try {
            // check phone screen is on or off
            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            // A screen that is off, a locked keyguard, or any throw while checking all count as
            // not impressed.
            if (!pm.isScreenOn()) {
                // if phone screen is off, return false
                return false;
            }
            // check phone is locked or not
            KeyguardManager keyguardManager =
                    (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
            // if phone screen is locked
            boolean isLocked = keyguardManager.inKeyguardRestrictedInputMode();
            return !isLocked;
        } catch (Exception | Error e) {
            return false;
        }
    }

    /**
     * Receives the window visibility changes of a {@link WindowVisibilityView}.
     */
    @Deprecated
    interface WindowVisibilityListener {

        /**
         * @param visibility the View's visibility.
         */
        void onVisibilityChanged(int visibility);
    }

    /**
     * An inner class, so it shares the adapter's TAG in its log line.
     */
    @Deprecated
    final class WindowVisibilityView extends View {

        private WindowVisibilityListener listener;

        public WindowVisibilityView(Context context, WindowVisibilityListener listener) {
            super(context);
            this.listener = listener;
        }

        @Override
        protected final void onWindowVisibilityChanged(int visibility) {
            LogUtil.d(TAG, "visibility Changed: " + visibility);
            // The superclass runs first, then the optional listener gets the raw visibility value.
            super.onWindowVisibilityChanged(visibility);
            if (listener != null) {
                listener.onVisibilityChanged(visibility);
            }
        }
    }
}
