/*
 * Loads remote images and drawables into ImageViews through Glide, using a set of preset request
 * options. The private builders each make a fresh RequestOptions with a scale mode, a placeholder,
 * an optional transformation and a priority. The public display methods pick one preset, sometimes
 * add a cross-fade, and start the load; most of them return early when the context or view is
 * null. The bitmap paths either hand a caller-supplied target to Glide or save a
 * circle-transformed bitmap into the cache file that RecommendBooks.getCacheFile derives from the
 * URL. One shared instance comes from the nested holder class.
 */
package com.zalrinex.bookreader.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.image.callback.BitmapSaveCallback;
import com.zalrinex.bookreader.widget.BlurRadiusTransformation;
import com.zalrinex.bookreader.widget.BlurTransformation;
import com.zalrinex.bookreader.widget.CenterCropTransformation;
import com.zalrinex.bookreader.widget.CircleTransformation;
import com.zalrinex.bookreader.widget.ColorBorderTransformation;
import com.zalrinex.bookreader.widget.RoundedCornersTransformation;

import java.io.File;

import obnerel.li.util.ui.DisplayUtil;

public class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Holder idiom: INSTANCE is created when SingletonHolder is first loaded, which happens on the
     * first call here, and JVM class initialization makes that happen once even across threads.
     */
    public static ImageLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The builder calls below ignore their return values and rely on a fresh, unlocked
     * RequestOptions changing in place, which is why the CheckResult lint is suppressed.
     * displayRounded uses this preset, so it gets centre cropping and the placeholder but no extra
     * transformation.
     */
    @SuppressLint("CheckResult")
    public RequestOptions placeholderOptions() {
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.placeholder(R.drawable.novel_bg_holder_icon);
        options.priority(Priority.HIGH);
        return options;
    }

    @SuppressLint("CheckResult")
    public RequestOptions lockedOptions(Context context) {
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        // Adds a ColorBorderTransformation built from 1 and the gray7 colour; the gray-border
        // variant in grayOptions differs only in using gray8, fitCenter and NORMAL priority.
        options.transform(new ColorBorderTransformation(1, context.getResources().getColor(R.color.gray7)));
        options.placeholder(R.drawable.bg_lock_item_img);
        options.priority(Priority.HIGH);
        return options;
    }

    @SuppressLint("CheckResult")
    private RequestOptions normalOptions() {
        RequestOptions options = new RequestOptions();
        options.fitCenter();
        options.placeholder(R.drawable.novel_bg_holder_icon);
        options.priority(Priority.NORMAL);
        return options;
    }

    @SuppressLint("CheckResult")
    private RequestOptions plainNormalOptions() {
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.priority(Priority.NORMAL);
        return options;
    }

    @SuppressLint("CheckResult")
    private RequestOptions grayOptions(Context context) {
        RequestOptions options = new RequestOptions();
        options.fitCenter();
        options.placeholder(R.drawable.novel_bg_holder_icon);
        options.transform(new ColorBorderTransformation(1, context.getResources().getColor(R.color.gray8)));
        options.priority(Priority.NORMAL);
        return options;
    }

    @SuppressLint("CheckResult")
    private RequestOptions roundedOptions() {
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.placeholder(R.drawable.novel_bg_holder_icon);
        // CircleTransformation gets a fixed argument of 2 here; bigPlaceholderOptions and
        // bigCircleOptions pass the caller's size instead.
        options.transform(new CircleTransformation(CoreContext.getContext(), 2));
        options.priority(Priority.HIGH);
        return options;
    }

    @SuppressLint("CheckResult")
    private RequestOptions blurOptions() {
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        // dontAnimate switches off Glide's default transition, so the blurred image replaces the
        // placeholder at once.
        options.dontAnimate();
        options.placeholder(R.drawable.novel_bg_holder_icon);
        options.transform(new BlurRadiusTransformation(CoreContext.getContext(), 3, 0.2f));
        options.priority(Priority.HIGH);
        return options;
    }

    @SuppressLint("CheckResult")
    private RequestOptions bigPlaceholderOptions(int size) {
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.placeholder(R.drawable.novel_bg_holder_icon_big);
        options.transform(new CircleTransformation(CoreContext.getContext(), size));
        options.priority(Priority.HIGH);
        return options;
    }

    @SuppressLint("CheckResult")
    private RequestOptions sizedOptions(int width, int height) {
        RequestOptions options = new RequestOptions();
        options.fitCenter();
        options.priority(Priority.NORMAL);
        // override makes Glide decode at exactly width by height pixels instead of the view's
        // measured size.
        options.override(width, height);
        options.transform(new CircleTransformation(CoreContext.getContext(), 2));
        options.placeholder(R.drawable.novel_bg_holder_icon);
        return options;
    }

    @SuppressLint("CheckResult")
    private RequestOptions bigCircleOptions(int size) {
        RequestOptions options = new RequestOptions();
        // Sets an error drawable as well as the placeholder, so a failed load still shows the big
        // holder icon; saveBitmapToFile reuses this preset for its bitmap load.
        options.error(R.drawable.novel_bg_holder_icon_big);
        options.placeholder(R.drawable.novel_bg_holder_icon_big);
        options.transform(new CircleTransformation(CoreContext.getContext(), size));
        options.priority(Priority.HIGH);
        return options;
    }

    @SuppressLint("CheckResult")
    private RequestOptions bannerOptions() {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_store_banner);
        options.centerCrop();
        options.dontAnimate();
        // Chaining transform onto the result of priority works because both calls return the same
        // mutated instance.
        options.priority(Priority.HIGH).transform(new CenterCropTransformation());
        return options;
    }

    @SuppressLint("CheckResult")
    private RequestOptions drawableOptions(Drawable drawable) {
        RequestOptions options = new RequestOptions();
        options.placeholder(drawable);
        options.centerCrop();
        options.dontAnimate();
        options.priority(Priority.HIGH).transform(new CenterCropTransformation());
        return options;
    }

    public void displayImage(Context context, ImageView view, String url) {
        // Uses grayOptions, which adds the gray8 border transformation on top of fitCenter.
        Glide.with(context)
                .load(url)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(grayOptions(context))
                .into(view);
    }

    public void displayDrawableImage(Context context, ImageView view, String url, Drawable drawable) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(drawableOptions(drawable))
                .into(view);
    }

    public void displayRounded(Context context, ImageView view, String url) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(placeholderOptions())
                .into(view);
    }

    public void displayLocked(Context context, ImageView view, String url) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(lockedOptions(context))
                .into(view);
    }

    public void displayHolder(Context context, ImageView view, String url) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(normalOptions())
                .into(view);
    }

    public void displayCenterCrop(Context context, ImageView view, String url) {
        if (context == null || view == null) {
            return;
        }
        // RequestOptions.bitmapTransform builds a new options object holding only the CenterCrop
        // transform, with no placeholder or priority.
        Glide.with(context)
                .load(url)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                .into(view);
    }
    public void displayDrawable(Context context, ImageView view, Drawable drawable) {
        if (context == null || view == null) {
            return;
        }
        // Passes the Drawable itself to Glide so it gets the same cross-fade and centre crop as a
        // URL load.
        Glide.with(context)
                .load(drawable)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                .into(view);
    }

    public void displayPlain(Context context, ImageView view, String url) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(plainNormalOptions())
                .into(view);
    }

    /**
     * Same as displayPlain but with a RequestListener attached, so the caller learns of success or
     * failure and can consume the result.
     */
    public void displayWithListener(Context context, ImageView view, String url, RequestListener<Drawable> listener) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(plainNormalOptions())
                .listener(listener)
                .into(view);
    }

    public void displayNormal(Context context, ImageView view, String url) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(normalOptions())
                .into(view);
    }

    public void displayWithThumbnail(Context context, ImageView view, String url, float times) {
        if (context == null || view == null) {
            return;
        }
        // thumbnail(times) first loads the same URL scaled by that multiplier; for example 0.25
        // gives a quarter-size preview shown until the full image is ready.
        Glide.with(context)
                .load(url)
                .thumbnail(times)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(roundedOptions())
                .into(view);
    }

    public void displayCircle(Context context, ImageView view, String url, int size) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(bigPlaceholderOptions(size))
                .into(view);
    }

    public void displayResized(Context context, ImageView view, String url, int width, int height) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(sizedOptions(width, height))
                .into(view);
    }

    /**
     * Loads into a SimpleTarget that asks Glide for a 100 by 100 image and sets the drawable by
     * hand; view and context are final because the anonymous target captures them. An
     * OutOfMemoryError thrown while the request is being set up is caught and only printed.
     */
    public void displayBlurred(final Context context, final ImageView view, String url, int radius) {
        if (context == null || view == null) {
            return;
        }
        try {
            RequestOptions options = RequestOptions.bitmapTransform(new BlurTransformation(context, radius));

            Glide.with(context).load(url)
                    .apply(options)
                    .into(new SimpleTarget<Drawable>(100, 100) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                            view.setImageDrawable(resource);
                        }
                    });
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
    }

    /** The image blurred, as {@link #displayBlurred} with a radius of 10. */
    public void loadImageBlurred(Context context, ImageView view, String url) {
        displayBlurred(context, view, url, 10);
    }

    public void displayCircleLarge(Context context, final ImageView view, String url, int size) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(bigCircleOptions(size).skipMemoryCache(true))
                .into(view);
    }

    public void displayBanner(Context context, ImageView mImageView, String url) {
        if (context == null || mImageView == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(bannerOptions())
                .into(mImageView);
    }


    public void displayRoundedCorners(Context context, ImageView view, String url, int width, int height) {
        // The 5 dp radius is converted to pixels for the current screen density, and only the two
        // top corners are rounded.
        RoundedCornersTransformation roundedCornersTransformation =
                new RoundedCornersTransformation(DisplayUtil.dpToPx(context, 5.0f),
                        RoundedCornersTransformation.CornerType.TOP_LEFT_TOP_RIGHT);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .override(width, height)
                .priority(Priority.LOW)
                .transform(roundedCornersTransformation);

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(view);
    }

    /**
     * Loads the URL as a bitmap through bigCircleOptions, with radius used as its size, and writes
     * it to the file that RecommendBooks.getCacheFile derives from the URL. A null context or
     * empty URL returns without touching the callback.
     */
    public void saveBitmapToFile(final Context context, final String url, int radius, final BitmapSaveCallback callback) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Glide.with(context).asBitmap()
                    .load(url)
                    .apply(bigCircleOptions(radius))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Without a callback the loaded bitmap is simply dropped and nothing
                            // is written.
                            if (callback == null) {
                                return;
                            }
                            try {
                                // A recycled or zero-byte bitmap cannot be written, so it is
                                // reported as a failure before any file work.
                                if (resource.isRecycled() || resource.getByteCount() == 0) {
                                    callback.onFailure();
                                    return;
                                }
                                File file = BitmapFileSaver.saveBitmap(context, resource, RecommendBooks.getCacheFile(context, url));
                                // A null result, or a file that does not exist afterwards, counts
                                // as a failure; success reports the absolute path.
                                if (file != null && file.exists()) {
                                    callback.onSuccess(file.getAbsolutePath());
                                } else {
                                    callback.onFailure();
                                }
                            } catch (Exception ex) {
                                // An exception thrown here is only printed, so the callback
                                // receives neither onSuccess nor onFailure.
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // Glide calls this when the load fails; the error drawable from
                            // bigCircleOptions is passed in and ignored here apart from the super
                            // call.
                            super.onLoadFailed(errorDrawable);
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    });
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Caller-supplied options and target; with a null context or empty URL the request is never
     * made and the target is never called.
     */
    public void loadBitmap(Context context, String url, RequestOptions options, SimpleTarget<Bitmap> target) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).asBitmap()
                .load(url)
                .apply(options)
                .into(target);
    }

    public void displayBlurredRadius(Context context, ImageView view, String url, float radius) {
        if (context == null || view == null) {
            return;
        }
        // The blur comes from blurOptions, whose BlurRadiusTransformation is always built with 3
        // and 0.2f.
        Glide.with(context).load(url)
                .apply(blurOptions())
                .into(view);
    }

    public void clearMemory(Context context) {
        try {
            // Glide requires clearMemory to run on the main thread, so calls made from other
            // threads do nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static class SingletonHolder {
        private static final ImageLoader INSTANCE = new ImageLoader();
    }
}
