/*
 * Shows a ready ad view full screen in its own activity. The static show methods pack the view,
 * line item, banner flag, back-key setting and close listener into a holder. They store it in a
 * static map under a generated tag, then start the activity with only that tag as an extra.
 * onCreate looks the holder up by tag and moves the view into the layout. It reports a show once
 * the impression checker fires. onDestroy calls the close listener and drops the tag's entry from
 * the map.
 */
package com.we.sdk.core.api.ad.mixfull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.we.sdk.R;
import com.we.sdk.core.api.ad.interaction.InteractionChecker;
import com.we.sdk.core.api.ad.interaction.SimpleImpressionListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.api.tracker.WeSdkTracker;
import com.we.sdk.core.api.utils.ViewUtil;

import java.util.HashMap;
import java.util.Map;

public class MixFullAdActivity extends Activity {

	public static final String EXTRA_HOLDER_TAG = "extra_holder_tag";

	protected MixFullAdHolder holder;

	/**
	 * Static map shared by every instance: the holder travels by tag because a View cannot be put
	 * into an Intent extra.
	 */
	private static Map<String, MixFullAdHolder> holders = new HashMap<String, MixFullAdHolder>();

	private String holderTag;
	public View mRootLayout;
	public ImageView mCloseImageView;

	public static class MixFullAdHolder {
		public View view;
		public ILineItem lineItem;
		public boolean isBanner;
		public boolean enableBack;
		public MixFullAdCloseListener listener;
	}

	/**
	 * 按tag缓存待展示的广告信息
	 * 
	 * @param holderTag
	 * @param holderInfo
	 */
	public static void setMixFullAdHolder(String holderTag, MixFullAdHolder holderInfo) {
		holders.put(holderTag, holderInfo);
	}

	public static void showNative(Context context, View view, ILineItem lineItem, boolean enableBack) {
		showNative(context, view, lineItem, enableBack, null);
	}

	public static void showNative(final Context context, View view, ILineItem lineItem, boolean enableBack,
			MixFullAdCloseListener listener) {
		start(context, view, false, lineItem, enableBack, listener);
	}

	public static void showBanner(Context context, View view, ILineItem lineItem, boolean enableBack) {
		showBanner(context, view, lineItem, enableBack, null);
	}

	public static void showBanner(Context context, View view, ILineItem lineItem, boolean enableBack,
			MixFullAdCloseListener listener) {
		start(context, view, true, lineItem, enableBack, listener);
	}

	private static void start(Context context, View view, boolean isBanner, ILineItem lineItem, boolean enableBack,
			MixFullAdCloseListener listener) {

		// 先放到缓存里，再启动Activity
		MixFullAdHolder holder = new MixFullAdHolder();
		holder.view = view;
		holder.isBanner = isBanner;
		holder.lineItem = lineItem;
		holder.enableBack = enableBack;
		holder.listener = listener;
		// The tag is the line item's hash, an underscore and the current millisecond time, e.g.
		// hash 42 gives "42_" plus that time. lineItem must not be null, or this throws before
		// anything is stored. Two calls for the same line item within one millisecond get the same
		// tag, and the second holder replaces the first.
		String holderTag = lineItem.hashCode() + "_" + System.currentTimeMillis();
		setMixFullAdHolder(holderTag, holder);

		Intent intent = new Intent(context, MixFullAdActivity.class);
		intent.putExtra(EXTRA_HOLDER_TAG, holderTag);
		// Needed because the caller's context may not be an activity, and starting an activity
		// from a non-activity context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Back is ignored unless the holder allows it; with no holder, after an early finish, back
		// does nothing.
		if (holder != null && holder.enableBack)
			super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which comes a few steps later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} catch (Exception | Error e) {
			e.printStackTrace();
		}
		setContentView(R.layout.wesdk_activity_mixfullad);// sdk资源

		holderTag = getIntent().getStringExtra(EXTRA_HOLDER_TAG);

		MixFullAdHolder infoHolder = holders.get(holderTag);
		// No holder can be found if the map no longer has the tag, for example after the static
		// map was emptied with the process; the activity then closes without showing anything.
		if (infoHolder == null || infoHolder.view == null) {
			finish();
			return;
		} else {
			this.holder = infoHolder;
		}
		View adView = this.holder.view;
		// A view can have only one parent, and addView below would throw if the ad view were still
		// attached elsewhere.
		ViewUtil.removeFromParent(adView); // 先从原父布局移除ad view，避免重复添加

		// sdk 内部资源

		mRootLayout = findViewById(R.id.layout_root);

		LinearLayout adViewLayout = findViewById(R.id.layout_adview);
		mCloseImageView = findViewById(R.id.imageview_close);
		mCloseImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Banners get a black backdrop around them; native views keep the layout's own background.
		if (holder.isBanner) {
			adViewLayout.setBackgroundColor(Color.BLACK);
		}
		// 将广告view加入到布局中
		adViewLayout.addView(adView);

		// 校验曝光后上报展示
		if (holder.lineItem != null) {
			// The show is tracked only after the checker reports an impression on the container,
			// not merely when the view is added.
			InteractionChecker checker = new InteractionChecker(this);
			checker.checkImpression(adViewLayout, new SimpleImpressionListener() {

				@Override
				public void onImpression() {
					WeSdkTracker.getInstance().trackAdCallShow(holder.lineItem);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on every destroy, whether from the close button, an allowed back press or the
		// system. After an early finish the holder is null, so only the map removal happens.
		if (holder != null && holder.listener != null)
			holder.listener.onClose();
		holders.remove(holderTag);
	}

	public interface MixFullAdCloseListener {
		void onClose();
	}
}
