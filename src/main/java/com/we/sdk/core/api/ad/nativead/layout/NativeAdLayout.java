/*
 * Builds template-based native ad views and fills them with ad content. A Builder records either a
 * layout resource ID or a ready ViewGroup, plus the view ID for each ad element, and build() wraps
 * that Builder in a NativeAdLayout. inflate(Context) must run before any view getter or setter,
 * because it creates rootLayout, looks up each child by its ID and hides every child it finds. The
 * setters then fill text, images or caller-supplied views, showing a slot when content is present
 * and hiding it when content is empty. The view-list methods collect the non-null views for click
 * registration, and the static factories pair the SDK's bundled layouts with the default view IDs.
 */
package com.we.sdk.core.api.ad.nativead.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.we.sdk.R;
import com.we.sdk.core.internal.common.image.model.ImageSize;
import com.we.sdk.core.common.imageloader.core.ImageLoader;
import com.we.sdk.core.internal.common.image.target.ImageViewLoadListener;
import com.we.sdk.core.api.WeSdk;
import com.we.sdk.core.api.utils.LogUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 模板式原生广告渲染布局辅助类，负责实现
 *
 * 1.填充原生广告内容，渲染 title、描述、正文……
 *
 * 2.加载并设置媒体内容，如图片或自定义的 MediaView
 *
 * 3.加载 icon 图片，AdChoices 的图片信息
 *
 * 4.但不负责 AdChoices 的点击实现。
 *
 * 5.支持网络图片、Drawable、Bitmap。
 *
 * 6.该类不注册 View，所以还需要 App 端自己去注册点击、监听……
 *
 * 可调用 {@link #getAllViewList()} 或 {@link #getNonMediaViewList()} 得到 List，
 * 调用 {@link #getRootLayout()} 作为广告视图加入到你的界面中
 */
public class NativeAdLayout {

    /**
     * Holds the whole configuration. inflate and the ID getters read it on every call, so it is
     * the single source for which IDs are looked up.
     */
    private Builder builder;

    /**
     * Package-private, so instances come from Builder.build(), the static factories or copy().
     */
    NativeAdLayout(Builder builder) {
        this.builder = builder;
    }

    /**
     * 加载图片工具，尺寸优先取父布局的宽高
     */
    public static void loadImage(String url, ImageView imageView) {
        // Picks a decode target size from the parent ViewGroup. It uses the measured size first,
        // and falls back to LayoutParams when either measured side is zero, because the parent may
        // not be laid out yet. Example: an unmeasured parent with params 300 by WRAP_CONTENT (-2)
        // gives w=300 and h=-2; h is then set to w, so the target is 300x300. Any Exception or
        // Error is caught and printed, so a failed load never reaches the caller.
        try {
            int w = 0;
            int h = 0;
            LogUtil.d("haha","w: "+w+", h: "+h);
            ViewParent viewParent = imageView.getParent();
            if(viewParent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) viewParent;
                w = viewGroup.getWidth();
                h = viewGroup.getHeight();
                if(w <= 0 || h <= 0) {
                    ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
                    w = layoutParams.width;
                    h = layoutParams.height;
                }
                LogUtil.d("haha","w2: "+w+", h2: "+h);
            }
            // Both sides unknown, for example MATCH_PARENT (-1) for both: the request is made with
            // no target size.
            if(w <= 0 && h <= 0) {
                ImageLoader.getInstance().displayImage(url, new ImageViewLoadListener(imageView), null);
                return;
            }
            // When only one side is known it is copied to the other, so the target is square.
            if(w <= 0) {w = h;}
            if(h <= 0) {h = w;}
            LogUtil.d("haha","w3: "+w+", h3: "+h);
            ImageSize targetSize = new ImageSize(w, h);
            ImageLoader.getInstance().displayImage(url, new ImageViewLoadListener(imageView), targetSize);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建大图广告样式 1
     * @deprecated 使用 {@link #getLargeLayout1()} 代替
     */
    @Deprecated
    public static NativeAdLayout getLargeLayout() {
        // Kept for old callers and gives exactly the same result as getLargeLayout1().
        return getLargeLayout1();
    }

    /**
     * 创建大图广告样式 1
     */
    public static NativeAdLayout getLargeLayout1() {
        return createBuilder(R.layout.wesdk_nativead_large_1)
                .build();
    }

    /**
     * 创建大图广告样式 2
     */
    public static NativeAdLayout getLargeLayout2() {
        return createBuilder(R.layout.wesdk_nativead_large_2)
                .build();
    }

    /**
     * 创建大图广告样式 3
     */
    public static NativeAdLayout getLargeLayout3() {
        return createBuilder(R.layout.wesdk_nativead_large_3)
                .build();
    }

    /**
     * 创建大图广告样式 4
     */
    public static NativeAdLayout getLargeLayout4() {
        return createBuilder(R.layout.wesdk_nativead_large_4)
                .build();
    }
    
    /**
     * 创建大图广告样式的 {@link Builder}
     * @param layoutId LayoutId
     * @return Builder
     */
    private static Builder createBuilder(int layoutId) {
        // All large styles use the default view IDs and a FIT_CENTER media scale type. The other
        // factories rely on the Builder default, which is also FIT_CENTER, so every factory ends
        // with the same media scaling.
        return new Builder()
                .setLayoutIdWithDefaultViewId(layoutId)
                .setMediaImageScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * 创建中图广告样式
     */
    public static NativeAdLayout getMediumLayout() {
        return new Builder()
                .setLayoutIdWithDefaultViewId(R.layout.wesdk_nativead_medium)
                .build();
    }

    /**
     * 创建小图广告样式
     */
    public static NativeAdLayout getSmallLayout() {
        return new Builder()
                .setLayoutIdWithDefaultViewId(R.layout.wesdk_nativead_small)
                .build();
    }
    
    /**
     * 创建全屏广告样式1
     */
    public static NativeAdLayout getFullLayout1() {
        return buildLayout(R.layout.wesdk_nativead_full_1);
    }

    /**
     * 创建全屏广告样式2
     */
    public static NativeAdLayout getFullLayout2() {
        return buildLayout(R.layout.wesdk_nativead_full_2);
    }
    
    /**
     * 创建全屏广告样式3
     */
    public static NativeAdLayout getFullLayout3() {
        return buildLayout(R.layout.wesdk_nativead_full_3);
    }
    
    /**
     * 创建全屏广告样式4
     */
    public static NativeAdLayout getFullLayout4() {
        return buildLayout(R.layout.wesdk_nativead_full_4);
    }
    
    /**
     * Shared by the full-screen factories and builds the same way as getMediumLayout and
     * getSmallLayout: the default IDs with the Builder's default scale types.
     */
    private static NativeAdLayout buildLayout(int layoutId) {
        return new Builder().setLayoutIdWithDefaultViewId(layoutId).build();
    }

    /**
     * 使用 SDK 默认的 Context 初始化各项 view
     * @deprecated 使用 {@link #inflate(Context)} 代替
     */
    @Deprecated
    public void inflate() {
        // Uses the context from WeSdk.getDefault(), so the SDK must already hold one when this is
        // called.
        inflate(WeSdk.getDefault().getContext());
    }

    /**
     * 初始化各项 view
     *
     * 优先使用 Builder 中设置的布局，否则根据布局 ID inflate；找到的子 View 默认全部隐藏
     */
    public void inflate(Context context) {
        // A ViewGroup given to the Builder wins over layoutId and is used as is. Two
        // NativeAdLayouts built on the same ViewGroup therefore share one root and the same child
        // views.
        if(builder.layout != null) {
            rootLayout = builder.layout;
        } else {
            // Inflated with a null parent: the root is not attached anywhere, and the layout_
            // attributes on its XML root are not applied. The caller adds getRootLayout() to its
            // own hierarchy.
            rootLayout = (ViewGroup) LayoutInflater.from(context).inflate(builder.layoutId, null);
        }
        
        // TextView
        titleView = (TextView) findChildView(builder.titleId);
        // findChildView returns null for an ID of 0 or an ID missing from the layout, so any of
        // these fields may be null. A cast throws ClassCastException if an ID names a view of
        // another type.
        subTitleView = (TextView) findChildView(builder.subTitleId);
        bodyView = (TextView) findChildView(builder.bodyId);
        advertiserView = (TextView) findChildView(builder.advertiserId);
        callToActionView = (TextView) findChildView(builder.callToActionId);
        
        // Media
        iconLayout = (ViewGroup) findChildView(builder.iconLayoutId);
        // The scale types are copied now and used by the later setIcon and setMedia calls.
        // Changing them on the Builder after this point has no effect until inflate runs again.
        iconScaleType = builder.iconScaleType;
        mediaViewLayout = (ViewGroup) findChildView(builder.mediaViewLayoutId);
        mediaImageScaleType = builder.mediaImageScaleType;
        
        // AdChoices
        adChoicesLayout = (ViewGroup) findChildView(builder.adChoicesLayoutId);
        
        // RatingView
        ratingBar = (RatingBar) findChildView(builder.ratingBarId);
        ratingTextView = (TextView) findChildView(builder.ratingTextViewId);
        priceView = (TextView) findChildView(builder.priceId);
        storeView = (TextView) findChildView(builder.storeId);
        
        // Hide views
        hideView(titleView);
        // Every slot that was found starts out GONE. Each setter reveals its slot only when given
        // non-empty content, so a slot that is never set stays hidden.
        hideView(subTitleView);
        hideView(bodyView);
        hideView(advertiserView);
        hideView(callToActionView);
        
        hideView(iconLayout);
        hideView(mediaViewLayout);
        hideView(adChoicesLayout);
        
        hideView(ratingBar);
        hideView(ratingTextView);
        hideView(priceView);
        hideView(storeView);
    }

    /**
     * An ID of 0 is the Builder's default and means the slot is not configured, so no lookup is
     * done. rootLayout must already be set, so this only works inside inflate.
     */
    private View findChildView(int id) {
        return id != 0 ? rootLayout.findViewById(id) : null;
    }
    
    /**
     * Null-safe, because slots missing from the layout come back as null.
     */
    private static void hideView(View view) {
        if(view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Null until inflate runs, and replaced each time inflate runs.
     */
    private ViewGroup rootLayout;

    /**
     * @return 顶级 View，即布局中的根布局，可以用它作为广告 View
     */
    public ViewGroup getRootLayout() {
        return rootLayout;
    }



    private TextView titleView;

    /**
     * 1.返回広告标题 View
     * 
     * 2.view 可能为 null，使用时需要判空处理
     */
    public TextView getTitle() {
        return titleView;
    }

    /**
     * 设置标题
     * @param title content
     */
    public void setTitle(String title) {
        // Null or empty text hides the title. If the layout has no title view, the call does
        // nothing.
        setTextOrHide(title, titleView);
    }



    private TextView subTitleView;

    /**
     * 1.返回広告副标题 View
     *
     * 2.view 可能为 null，使用时需要判空处理
     */
    public TextView getSubTitle() {
        return subTitleView;
    }

    /**
     * 设置副标题
     * @param subTitle content
     */
    public void setSubTitle(String subTitle) {
        setTextOrHide(subTitle, subTitleView);
    }


    private TextView bodyView;
    /**
     * 1.返回広告内容 View
     * 
     * 2.view 可能为 null，使用时需要判空处理
     */
    public TextView getBody() {
        return bodyView;
    }

    /**
     * 设置内容
     * @param body content
     */
    public void setBody(String body) {
        setTextOrHide(body, bodyView);
    }


    private TextView advertiserView;
    /**
     * 1.返回広告 Advertiser View
     *
     * 2.view 可能为 null，使用时需要判空处理
     */
    public TextView getAdvertiser() {
        return advertiserView;
    }

    /**
     * 设置 Advertiser
     */
    public void setAdvertiser(String advertiser) {
        setTextOrHide(advertiser, advertiserView);
    }



    private TextView callToActionView;

    /**
     * 1.返回広告 Call To Action View
     *
     * 2.view 可能为 null，使用时需要判空处理
     */
    public TextView getCallToAction() {
        return callToActionView;
    }

    /**
     * 设置 CallToAction
     * @param callToAction callToAction
     */
    public void setCallToAction(String callToAction) {
        setTextOrHide(callToAction, callToActionView);
    }




    private ViewGroup iconLayout;
    private ImageView.ScaleType iconScaleType;

    /**
     * 1.返回広告 Icon View Layout
     *
     * 2.view 可能为 null，使用时需要判空处理
     */
    public ViewGroup getIconLayout() {
        return iconLayout;
    }

    /**
     * 加载并设置 Icon 图片
     * @param imageUrl 图片 URL
     */
    public void setIcon(String imageUrl) {
        // The image is loaded asynchronously into a new ImageView, scaled with the icon scale type
        // captured at inflate.
        setImageUrlInto(imageUrl, iconLayout, iconScaleType);
    }

    /**
     * 加载并设置 Icon 图片
     * @param drawable Drawable
     */
    public void setIcon(Drawable drawable) {
        setDrawableInto(drawable, iconLayout, iconScaleType);
    }

    /**
     * 加载并设置 Icon 图片
     * @param bitmap Bitmap
     */
    public void setIcon(Bitmap bitmap) {
        setBitmapInto(bitmap, iconLayout, iconScaleType);
    }


    /**
     * Only records the last view passed to setIconView. The setIcon variants replace the layout's
     * children without updating this field, so afterwards it can point to a view that is no longer
     * shown.
     */
    private View iconView;

    /**
     * 1.返回通过 {@link #setIconView(View)} 设置的 Icon View，已经弃用。
     */
    @Deprecated
    public View getIconView() {
        return iconView;
    }

    /**
     * @param view 渲染好的 icon View
     */
    public void setIconView(View view) {
        // Clears iconLayout and adds the view at MATCH_PARENT. A null view hides the layout.
        setViewInto(view, iconLayout);
        iconView = view;
    }
    


    private ViewGroup mediaViewLayout;
    private ImageView.ScaleType mediaImageScaleType;

    /**
     * 1.返回放置 MediaView 的 Layout
     * 
     * 2.view 可能为 null，使用时需要判空处理
     */
    public ViewGroup getMediaViewLayout() {
        return mediaViewLayout;
    }

    /**
     * 设置图片
     * @param imageUrl 图片 URL
     */
    public void setMedia(String imageUrl) {
        setImageUrlInto(imageUrl, mediaViewLayout, mediaImageScaleType);
    }

    /**
     * 设置图片
     * @param drawable Drawable
     */
    public void setMedia(Drawable drawable) {
        setDrawableInto(drawable, mediaViewLayout, mediaImageScaleType);
    }

    /**
     * 设置图片
     * @param bitmap Bitmap
     */
    public void setMedia(Bitmap bitmap) {
        setBitmapInto(bitmap, mediaViewLayout, mediaImageScaleType);
    }



    /**
     * 1.返回通过 {@link #setMediaView(View)} 设置的媒体 View
     */
    @Deprecated
    public View getMediaView() {
        return mediaView;
    }
    
    private View mediaView;

    /**
     * 1.特殊设置，设置自定义的 MediaView，慎用。
     * 
     * 2.该 View 会以 MATCH_PARENT 加入到 MediaView Layout 中。
     * 
     * 3.希望自动化加载处理请使用 getMediaViewLayout(), setMedia(String imageUrl) 等方法
     * @param view MediaView
     */
    public void setMediaView(View view) {
        // Like setIconView. The setMedia variants do not update mediaView afterwards.
        setViewInto(view, mediaViewLayout);
        mediaView = view;
    }



    private ViewGroup adChoicesLayout;
    private View adChoicesView;

    /**
     * 1.返回広告 AdChoices 区域 Layout
     * <p>view 可能为 null，使用时需要判空处理
     */
    public ViewGroup getAdChoicesLayout() {
        return adChoicesLayout;
    }
    
    
    /**
     * 获取通过 {@link #setAdChoicesView(View)} 设置的 AdChoices View
     */
    public View getAdChoicesView() {
        return adChoicesView;
    }
    
    /**
     * 设置 AdChoices View
     */
    public void setAdChoicesView(View view) {
        // A null view hides adChoicesLayout but still clears this field.
        setViewInto(view, adChoicesLayout);
        adChoicesView = view;
    }

    /**
     * 加载并设置 AdChoices 图片
     * @param imageUrl 图片 URL
     */
    public void setAdChoices(String imageUrl) {
        // AdChoices images always use FIT_CENTER, whatever scale types the Builder holds.
        setImageUrlInto(imageUrl, adChoicesLayout, ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * 设置 AdChoices 图片
     * @param drawable Drawable
     */
    public void setAdChoices(Drawable drawable) {
        setDrawableInto(drawable, adChoicesLayout, ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * 设置 AdChoices 图片
     * @param bitmap Bitmap
     */
    public void setAdChoices(Bitmap bitmap) {
        setBitmapInto(bitmap, adChoicesLayout, ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * 以文本形式设置 AdChoices，文本为空时隐藏
     * @param text AdChoices text
     */
    public void setAdChoicesText(String text) {
        // A non-empty text replaces the layout's children with a new TextView. Null or empty text
        // only hides the layout, and any earlier children stay in it.
        if(adChoicesLayout != null) {
            if(!TextUtils.isEmpty(text)) {
                TextView textView = new TextView(adChoicesLayout.getContext());
                textView.setText(text);
                adChoicesLayout.removeAllViews();
                adChoicesLayout.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                adChoicesLayout.setVisibility(View.VISIBLE);
            } else {
                adChoicesLayout.setVisibility(View.GONE);
            }
        }
    }



    private RatingBar ratingBar;
    private TextView ratingTextView;
    private TextView priceView;
    private TextView storeView;

    /**
     * 获取 Rating 的 RatingBar 控件形式
     */
    public RatingBar getRatingBar() {
        return ratingBar;
    }



    /**
     * 获取 Rating 的 TextView 控件形式
     */
    public TextView getRatingTextView() {
        return ratingTextView;
    }

    /**
     * 获取 Rating 的 View 控件
     * 1.优先返回 RatingBar
     * 2.其次返回 TextView
     */
    public View getRatingView() {
        // Prefers the RatingBar when the layout has both views. Returns null when it has neither.
        if(ratingBar != null) {
            return ratingBar;
        } else if(ratingTextView != null) {
            return ratingTextView;
        } else {
            return null;
        }
    }

    /**
     * 设置 Rating 的评分
     * @param rating 数字格式的评分
     */
    public void setRating(double rating) {
        // 如果大于最大值，则取最大值
        if(rating > 5) {rating = 5;}
        
        // 仅保留两位小数即可
        DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        // Ratings above 5 are clamped. The value is then formatted with at most two decimals and
        // US symbols, so the separator is always '.', which Float.valueOf can parse back.
        // Examples: 4.567 gives "4.57", and 7 is clamped to 5 and gives "5". Zero, negative values
        // and NaN leave the string empty, which hides both views.
        String decimalString = "";
        if(rating > 0) {
            decimalString = decimalFormat.format(rating);
        }

        setTextOrHide(decimalString, ratingTextView);
        if(ratingBar != null) {
            if(rating > 0) {
                // Reuses the rounded string, so the bar and the text show the same value.
                ratingBar.setRating(Float.valueOf(decimalString));
                ratingBar.setVisibility(View.VISIBLE);
            } else {
                ratingBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置 Rating 的评分
     * @param rating 文本格式的评分
     */
    public void setRating(String rating) {
        // The text view shows the string as given, without formatting or clamping. The bar parses
        // it with Float.valueOf, which throws NumberFormatException for non-numeric text such as
        // "4,5"; values of 0 or less hide the bar.
        setTextOrHide(rating, ratingTextView);
        if(ratingBar != null) {
            if(!TextUtils.isEmpty(rating)) {
                float ratingFloat = Float.valueOf(rating);
                if(ratingFloat > 0) {
                    ratingBar.setRating(ratingFloat);
                    ratingBar.setVisibility(View.VISIBLE);
                } else {
                    ratingBar.setVisibility(View.GONE);
                }
            } else {
                ratingBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取 Price Text
     */
    public TextView getPrice() {
        return priceView;
    }

    /**
     * 设置 Price，价格为 "0" 时隐藏
     * @param price price text
     */
    public void setPrice(String price) {
        // Only "0", ignoring surrounding whitespace, is blanked so that it hides. Other zero
        // spellings such as "0.0" or "$0" are still shown.
        if(price != null && price.trim().equals("0")) {
            price = "";
        }
        setTextOrHide(price, priceView);
    }

    /**
     * 设置 Price
     * @param price price
     */
    public void setPrice(double price) {
        // Finite non-zero values are shown through String.valueOf, so 9.9 gives "9.9" and 10 gives
        // "10.0"; negative values are shown as well. NaN, the infinities and 0 go through
        // setPrice("0") and are hidden.
        if(!Double.isNaN(price) && !Double.isInfinite(price) && price != 0) {
            setPrice(String.valueOf(price));
        } else {
            setPrice("0");
        }
    }

    /**
     * 获取 Store Text
     */
    public TextView getStore() {
        return storeView;
    }

    /**
     * 设置 Store
     * @param store store text
     */
    public void setStore(String store) {
        setTextOrHide(store, storeView);
    }

    /**
     * @deprecated 返回顶级 View，即布局中的根布局
     */
    @Deprecated
    public View getRegisterView() {
        return rootLayout;
    }

    /**
     * 返回所有可注册交互的 View，包含媒体 Layout 与根布局
     *
     * 返回的列表不会为 null
     */
    public ArrayList<View> getAllViewList() {
        // Adds each non-null slot in a fixed order and ends with rootLayout. Visibility is not
        // checked, so hidden slots are included, and before inflate the list is empty.
        ArrayList<View> viewArrayList = new ArrayList<>();
        if(callToActionView != null) {
            viewArrayList.add(callToActionView);
        }
        if(titleView != null) {
            viewArrayList.add(titleView);
        }
        if(mediaViewLayout != null) {
            viewArrayList.add(mediaViewLayout);
        }
        if(bodyView != null) {
            viewArrayList.add(bodyView);
        }

        if(subTitleView != null) {
            viewArrayList.add(subTitleView);
        }
        if(iconLayout != null) {
            viewArrayList.add(iconLayout);
        }
        if(advertiserView != null) {
            viewArrayList.add(advertiserView);
        }
        if(ratingBar != null) {
            viewArrayList.add(ratingBar);
        }
        if(ratingTextView != null) {
            viewArrayList.add(ratingTextView);
        }

        if(priceView != null) {
            viewArrayList.add(priceView);
        }
        if(storeView != null) {
            viewArrayList.add(storeView);
        }
        if(adChoicesLayout != null) {
            viewArrayList.add(adChoicesLayout);
        }

        if(rootLayout != null) {
            viewArrayList.add(rootLayout);
        }
        return viewArrayList;
    }

    /**
     * 返回除媒体 Layout 以外所有可注册交互的 View
     *
     * 返回的列表不会为 null
     */
    public ArrayList<View> getNonMediaViewList() {
        // Same order as getAllViewList, but without mediaViewLayout. rootLayout is still appended
        // at the end.
        ArrayList<View> viewArrayList = new ArrayList<>();
        if(callToActionView != null) {
            viewArrayList.add(callToActionView);
        }
        if(titleView != null) {
            viewArrayList.add(titleView);
        }
        if(bodyView != null) {
            viewArrayList.add(bodyView);
        }

        if(subTitleView != null) {
            viewArrayList.add(subTitleView);
        }
        if(iconLayout != null) {
            viewArrayList.add(iconLayout);
        }
        if(advertiserView != null) {
            viewArrayList.add(advertiserView);
        }
        if(ratingBar != null) {
            viewArrayList.add(ratingBar);
        }
        if(ratingTextView != null) {
            viewArrayList.add(ratingTextView);
        }

        if(priceView != null) {
            viewArrayList.add(priceView);
        }
        if(storeView != null) {
            viewArrayList.add(storeView);
        }
        if(adChoicesLayout != null) {
            viewArrayList.add(adChoicesLayout);
        }

        if(rootLayout != null) {
            viewArrayList.add(rootLayout);
        }
        return viewArrayList;
    }


    /**
     * @return 与 {@link #getAllViewList()} 相同
     * @deprecated 使用 {@link #getAllViewList()} 代替
     */
    @Deprecated
    public ArrayList<View> getRegisterViewList() {
        // Kept for old callers and returns a fresh list from getAllViewList().
        return getAllViewList();
    }


    /**
     * These getters read the Builder, not the inflated views, so they give the configured IDs even
     * before inflate.
     */
    public int getLayoutId() {return builder.layoutId;}

    public int getTitleId() {return builder.titleId;}

    public int getSubTitleId() {return builder.subTitleId;}
    
    public int getBodyId() {return builder.bodyId;}

    public int getAdvertiserId() {return builder.advertiserId;}

    public int getCallToActionId() {return builder.callToActionId;}

    public int getIconLayoutId() {return builder.iconLayoutId;}

    public ImageView.ScaleType getIconScaleType() {return builder.iconScaleType;}

    public int getMediaViewLayoutId() {return builder.mediaViewLayoutId;}

    public ImageView.ScaleType getMediaImageScaleType() {return builder.mediaImageScaleType;}

    public int getAdChoicesLayoutId() {return builder.adChoicesLayoutId;}

    public int getRatingTextViewId() {return builder.ratingTextViewId;}

    public int getRatingBarId() {return builder.ratingBarId;}

    public int getPriceId() {return builder.priceId;}

    public int getStoreId() {return builder.storeId;}


    /**
     * Each ID defaults to 0, which makes inflate skip that slot. Both scale types default to
     * FIT_CENTER.
     */
    public static class Builder {
        
        private int layoutId, titleId, subTitleId, bodyId, advertiserId, callToActionId;
        private int iconLayoutId, mediaViewLayoutId, adChoicesLayoutId;
        private int ratingBarId, ratingTextViewId, priceId, storeId;
        private ImageView.ScaleType iconScaleType = ImageView.ScaleType.FIT_CENTER;
        private ImageView.ScaleType mediaImageScaleType = ImageView.ScaleType.FIT_CENTER;

        /**
         * When set, inflate uses this ViewGroup and ignores layoutId.
         */
        private ViewGroup layout;

        /**
         * 设置布局 ID，各 View ID 需要自行设置，未设置时为 0。
         */
        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * 设置布局 ID，并将各 View ID 设置为 SDK 默认的 {@link R} 中的 ID
         */
        public Builder setLayoutIdWithDefaultViewId(int layoutId) {
            // Overwrites all twelve view IDs with the SDK defaults and leaves the scale types
            // alone. Any custom ID setter must be called after this one, or it is overwritten.
            this.layoutId = layoutId;

            titleId = R.id.wesdk_native_title_text;
            subTitleId = R.id.wesdk_native_subtitle_text;
            bodyId = R.id.wesdk_native_body_text;
            advertiserId = R.id.wesdk_native_advertiser_text;
            callToActionId = R.id.wesdk_native_calltoaction_text;

            iconLayoutId = R.id.wesdk_native_icon_layout;
            mediaViewLayoutId = R.id.wesdk_native_mediaview_layout;
            adChoicesLayoutId = R.id.wesdk_native_adchoices_layout;

            ratingBarId = R.id.wesdk_native_ratingbar;
            ratingTextViewId = R.id.wesdk_native_rating_text;
            priceId = R.id.wesdk_native_price_text;
            storeId = R.id.wesdk_native_store_text;

            return this;
        }

        /**
         * Leaves the view IDs as they are, so without setLayoutWithDefaultViewId or the ID setters
         * every slot stays at 0 and is skipped.
         */
        public Builder setLayout(ViewGroup layout) {
            this.layout = layout;
            return this;
        }

        /**
         * 设置布局，并将各 View ID 设置为 SDK 默认的 {@link R} 中的 ID
         */
        public Builder setLayoutWithDefaultViewId(ViewGroup layout) {
            // Sets the same twelve default IDs as setLayoutIdWithDefaultViewId, but does not touch
            // layoutId. That is fine, because inflate ignores layoutId once a layout is set.
            this.layout = layout;

            titleId = R.id.wesdk_native_title_text;
            subTitleId = R.id.wesdk_native_subtitle_text;
            bodyId = R.id.wesdk_native_body_text;
            advertiserId = R.id.wesdk_native_advertiser_text;
            callToActionId = R.id.wesdk_native_calltoaction_text;

            iconLayoutId = R.id.wesdk_native_icon_layout;
            mediaViewLayoutId = R.id.wesdk_native_mediaview_layout;
            adChoicesLayoutId = R.id.wesdk_native_adchoices_layout;

            ratingBarId = R.id.wesdk_native_ratingbar;
            ratingTextViewId = R.id.wesdk_native_rating_text;
            priceId = R.id.wesdk_native_price_text;
            storeId = R.id.wesdk_native_store_text;

            return this;
        }

        public Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder setSubTitleId(int subTitleId) {
            this.subTitleId = subTitleId;
            return this;
        }

        public Builder setBodyId(int bodyId) {
            this.bodyId = bodyId;
            return this;
        }

        public Builder setAdvertiserId(int advertiserId) {
            this.advertiserId = advertiserId;
            return this;
        }

        public Builder setCallToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        public Builder setIconLayoutId(int iconLayoutId) {
            this.iconLayoutId = iconLayoutId;
            return this;
        }

        public Builder setIconScaleType(ImageView.ScaleType iconScaleType) {
            this.iconScaleType = iconScaleType;
            return this;
        }

        public Builder setMediaViewLayoutId(int mediaViewLayoutId) {
            this.mediaViewLayoutId = mediaViewLayoutId;
            return this;
        }

        public Builder setMediaImageScaleType(ImageView.ScaleType mediaImageScaleType) {
            this.mediaImageScaleType = mediaImageScaleType;
            return this;
        }

        public Builder setAdChoicesLayoutId(int adChoicesLayoutId) {
            this.adChoicesLayoutId = adChoicesLayoutId;
            return this;
        }

        public Builder setRatingBarId(int ratingBarId) {
            this.ratingBarId = ratingBarId;
            return this;
        }

        public Builder setRatingTextViewId(int ratingTextViewId) {
            this.ratingTextViewId = ratingTextViewId;
            return this;
        }

        public Builder setPriceId(int priceId) {
            this.priceId = priceId;
            return this;
        }

        public Builder setStoreId(int storeId) {
            this.storeId = storeId;
            return this;
        }

        public NativeAdLayout build() {
            // Passes this Builder itself, not a copy. Setter calls made on it after build() change
            // what a later inflate looks up.
            return new NativeAdLayout(this);
        }
    }


    /**
     * 根据链接设置图片
     */
    private static void setImageUrlInto(String imageUrl, ViewGroup imageLayout, ImageView.ScaleType scaleType) {
        // Each call creates a new ImageView, replaces the layout's children and shows the layout
        // before the load starts. loadImage then sizes the request from this layout, which is now
        // the ImageView's parent, using its LayoutParams if it has not been measured yet.
        if(imageLayout != null) {
            if(!TextUtils.isEmpty(imageUrl)) {
                Context context = imageLayout.getContext();
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(scaleType);
                imageLayout.removeAllViews();
                imageLayout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageLayout.setVisibility(View.VISIBLE);

                loadImage(imageUrl, imageView);
            } else {
                imageLayout.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * The shared rule for every text setter. Null or empty text hides the view, and a null view,
     * meaning the slot is missing from the layout, makes the call do nothing.
     */
    private static void setTextOrHide(String text, TextView textView) {
        if(textView != null) {
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Same replace-and-show steps as setImageUrlInto, but the Drawable is set at once with no
     * loading. A null Drawable hides the layout and keeps its old children.
     */
    private static void setDrawableInto(Drawable drawable, ViewGroup imageLayout, ImageView.ScaleType scaleType) {
        if(imageLayout != null) {
            if(drawable != null) {
                Context context = imageLayout.getContext();
                ImageView imageView = new ImageView(context);
                imageView.setImageDrawable(drawable);
                imageView.setScaleType(scaleType);
                imageLayout.removeAllViews();
                imageLayout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageLayout.setVisibility(View.VISIBLE);
            } else {
                imageLayout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * A null Bitmap hides the layout and keeps its old children.
     */
    private static void setBitmapInto(Bitmap bitmap, ViewGroup imageLayout, ImageView.ScaleType scaleType) {
        if(imageLayout != null) {
            if(bitmap != null) {
                Context context = imageLayout.getContext();
                ImageView imageView = new ImageView(context);
                imageView.setImageBitmap(bitmap);
                imageView.setScaleType(scaleType);
                imageLayout.removeAllViews();
                imageLayout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageLayout.setVisibility(View.VISIBLE);
            } else {
                imageLayout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Clears the layout and adds the caller's view at MATCH_PARENT. Android's addView throws
     * IllegalStateException if the view already has a parent, so a view cannot be placed in two
     * layouts.
     */
    private static void setViewInto(View view, ViewGroup layout) {
        if(layout != null) {
            if(view != null) {
                layout.removeAllViews();
                layout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 复制当前布局配置
     */
    public NativeAdLayout copy() {
        // Rebuilds the configuration with plain setters, so the IDs are copied exactly and not
        // reset to the defaults. The layout reference is copied too, so both instances share one
        // ViewGroup if one was set. The copy is not inflated and needs its own inflate call.
        return new Builder()
                .setLayoutId(getLayoutId())
                .setLayout(builder.layout)
                .setTitleId(getTitleId())
                .setSubTitleId(getSubTitleId())
                .setBodyId(getBodyId())
                .setAdvertiserId(getAdvertiserId())
                .setCallToActionId(getCallToActionId())
                .setIconLayoutId(getIconLayoutId())
                .setIconScaleType(getIconScaleType())
                .setMediaViewLayoutId(getMediaViewLayoutId())
                .setMediaImageScaleType(getMediaImageScaleType())
                .setAdChoicesLayoutId(getAdChoicesLayoutId())
                .setRatingBarId(getRatingBarId())
                .setRatingTextViewId(getRatingTextViewId())
                .setPriceId(getPriceId())
                .setStoreId(getStoreId())
                .build();
    }
}
