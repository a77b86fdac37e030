/*
 * Shows remote pictures full screen, choosing its mode from the launching intent. With a
 * "showurls" list it fills a ViewPager in which each page loads and zooms one URL; otherwise it
 * loads the single "path" URL into one ImageZoomView. In the single mode, loading starts when
 * message 1 is posted to the handler, and the loader callback sets the bitmap, wires a ZoomState
 * shared by the view and a SimpleZoomListener, and then resets pan and zoom. The exit flag, set in
 * onDestroy, keeps late callbacks away from the cleared views.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.com.midelia.bean.ZoomState;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.widget.ImageZoomView;
import cn.com.midelia.widget.SimpleZoomListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * Full-screen viewer for one picture URL passed as the "path" extra, or a pager over the
 * "showurls" list when that extra is given. The single image is drawn by
 * ImageZoomView, and its pan and zoom live in a ZoomState shared with the touch listener.
 */
public class MicroblogPictureShowActivity extends Activity {

    /**
     * Shared by both modes, including the static pager adapter. RGB_565 stores two bytes per pixel
     * instead of four, so a 1000x1000 picture takes about 2 MB rather than 4 MB.
     */
    private static final DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    private Context activityContext;
    private ImageZoomView showImageView;
    private String bitmapUrl = null;
    private String requestId = null;
    /**
     * Set once in onDestroy; load callbacks check it so that a bitmap arriving after the activity
     * is gone is dropped.
     */
    private boolean exit = false;
    /**
     * While false, onTouchEvent consumes activity-level touches without passing them on; it
     * becomes true only in the completion callback of _ImageLoadingListener.
     */
    private boolean touch = false;
    private ProgressBar progressBar;
    private ZoomState zoomState;
    private SimpleZoomListener simpleZoomListener;

    /**
     * Runs on the main thread. Message 1 starts the single-image load, or shows an error toast and
     * closes the activity when the URL is blank; other codes are ignored.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) { // handle message
            case 1: {

                if (StringUtils.isNotBlank(bitmapUrl)) {
                    ImageLoader.getInstance().loadImage(bitmapUrl, displayImageOptions, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(final String arg0, final View arg1, final Bitmap bitmap) {
                    // onDestroy may already have nulled the view, so both the null check and exit
                    // are tested before drawing. initZoomView must run before resetZoomState,
                    // because the reset only acts on an existing ZoomState.
                    if (bitmap != null && showImageView != null && !exit) {
                        showImageView.setImage(bitmap);
                        initZoomView();
                        resetZoomState();
                    }
                        }
                    });

                } else {
                    Toast.makeText(activityContext, ResourceUtils.getStringId(activityContext, "show_picture_error"), Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            }
            default:
                break;
            }
        }
    };

    /**
     * Shows the progress bar when loading starts, and on completion hides it, enables touch
     * handling and sets up zooming; failures and cancellations do nothing.
     */
    ImageLoadingListener _ImageLoadingListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(final String arg0, final View arg1) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoadingFailed(final String arg0, final View arg1, final FailReason arg2) {
        }

        @Override
        public void onLoadingCancelled(final String arg0, final View arg1) {
        }

        @Override
        public void onLoadingComplete(final String arg0, final View arg1, final Bitmap arg2) {

            if (!exit) {
                touch = true;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                showImageView.setImage(arg2);
                initZoomView();
                resetZoomState();

            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        // The presence of "showurls" alone picks pager mode, even when "path" is also given.
        final boolean flag = getIntent().hasExtra("showurls");
        if (flag) {
            setContentView(ResourceUtils.getLayoutId(activityContext, "focu_microblog_temp_showpicture"));

            ViewPager viewPager = (ViewPager) findViewById(ResourceUtils.getId(activityContext, "temp_viewPager"));
            ArrayList<String> urls = getIntent().getStringArrayListExtra("showurls");
            SamplePagerAdapter pagerAdapter = new SamplePagerAdapter(activityContext, urls);
            viewPager.setAdapter(pagerAdapter);
            // "selected" defaults to -1; any value outside 0..size-1, such as 5 for a three-URL
            // list, leaves the pager on page 0.
            final int check = getIntent().getIntExtra("selected", -1);
            if (check >= 0 && check < urls.size()) {
                viewPager.setCurrentItem(check);
            }
        } else {
            setContentView(ResourceUtils.getLayoutId(activityContext, "focu_microblog_show"));
            // Without extras or a non-blank "path", bitmapUrl stays null, and the handler's blank
            // check then shows the error toast and finishes.
            if (getIntent() != null) {
                final Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    bitmapUrl = bundle.getString("path");
                    if (StringUtils.isNotBlank(bitmapUrl)) {
                        // the request id is the part after the last '=' of the url
                        final int index = bitmapUrl.lastIndexOf("=");
                        if (index != -1) {
                            // For a URL ending in "?id=42", index points at '=' and requestId
                            // becomes "42"; with no '=' it stays null.
                            requestId = bitmapUrl.substring(index + 1);
                        }
                    }
                }
            }

            initView();
            // Posting through the handler runs the load after onCreate returns, when the views
            // from initView are already in place.
            handler.obtainMessage(1).sendToTarget();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before the fields are cleared, so pending loader callbacks see exit and skip the
        // nulled views.
        exit = true;
        try {
            showImageView = null;
            bitmapUrl = null;
            zoomState = null;
            simpleZoomListener = null;
        } catch (final Exception e) {

        } finally {
            Runtime.getRuntime().gc();
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (!touch) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void initView() {
        showImageView = (ImageZoomView) findViewById(ResourceUtils.getId(activityContext, "focu_microblog_show_imagezoomview"));
        progressBar = (ProgressBar) findViewById(ResourceUtils.getId(activityContext, "focu_microblog_show_progressBar"));
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Creates the ZoomState and listener on the first load and reuses them afterwards, so the view
     * and its touch listener share one state object.
     */
    private void initZoomView() {
        if (zoomState == null) {
            zoomState = new ZoomState();
        }
        if (simpleZoomListener == null) {
            simpleZoomListener = new SimpleZoomListener();
        }
        if (simpleZoomListener != null) {
            simpleZoomListener.setZoomState(zoomState);
        }
        if (showImageView != null) {
            showImageView.setZoomState(zoomState);
            showImageView.setOnTouchListener(simpleZoomListener);
        }
    }

    /**
     * Centres the pan at 0.5 on both axes, sets zoom to 1, then notifies the state's observers of
     * the change.
     */
    private void resetZoomState() {
        if (zoomState != null) {
            zoomState.setPanX(.5f);
            zoomState.setPanY(.5f);
            zoomState.setZoom(1f);
            zoomState.notifyObservers();
        }
    }

    /**
     * Inflates the single-image layout for each page and gives each page its own ZoomState and
     * listener, so zooming one page leaves the others unchanged.
     */
    private static class SamplePagerAdapter extends PagerAdapter {

        private Context context;
        private ArrayList<String> showUrlsStrings;

        public SamplePagerAdapter(final Context context, final ArrayList<String> showUrlsStrings) {
            this.context = context;
            this.showUrlsStrings = showUrlsStrings;
        }

        @Override
        public int getCount() {
            return showUrlsStrings.size();
        }

        @Override
        public View instantiateItem(final ViewGroup container, final int position) {
            final String url = showUrlsStrings.get(position);
            // A fresh view is inflated for every instantiated page and is not reused; destroyItem
            // only removes it from the container.
            final View convertView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "focu_microblog_show"), null);
            final ImageZoomView showImageView = (ImageZoomView) convertView.findViewById(ResourceUtils.getId(context, "focu_microblog_show_imagezoomview"));
            final ProgressBar progressBar = (ProgressBar) convertView.findViewById(ResourceUtils.getId(context, "focu_microblog_show_progressBar"));
            progressBar.setVisibility(View.GONE);
            // Unlike the single-image path, this callback has no exit check and builds the zoom
            // state inline, in the same order: attach the state, then reset pan and zoom.
            ImageLoader.getInstance().loadImage(url, displayImageOptions, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingComplete(final String arg0, final View arg1, final Bitmap bitmap) {
            if (bitmap != null && showImageView != null) {
                showImageView.setImage(bitmap);
                final ZoomState zoomState = new ZoomState();
                final SimpleZoomListener simpleZoomListener = new SimpleZoomListener();
                simpleZoomListener.setZoomState(zoomState);
                showImageView.setZoomState(zoomState);
                showImageView.setOnTouchListener(simpleZoomListener);
                zoomState.setPanX(.5f);
                zoomState.setPanY(.5f);
                zoomState.setZoom(1f);
                zoomState.notifyObservers();
            }
                }
            });

            // The page view is both added to the container and returned as the page key, which
            // isViewFromObject then matches by identity.
            container.addView(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return convertView;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            return view == object;
        }
    }
}
