/*
 * Lets a thread wait for a Glide drawable load by releasing one count of a shared CountDownLatch
 * when the request settles. Success and failure both count down, so a waiter resumes either way.
 */
package tech.solviria.clock.android.data.worker;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.CountDownLatch;

public final class ImageLoadLatch implements RequestListener<Drawable> {
    /**
     * The caller that created the latch keeps the same instance and awaits on it. A latch that
     * started at N needs N settled loads before await returns.
     */
    public final CountDownLatch latch;

    public ImageLoadLatch(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    @Override
    public boolean onResourceReady(Drawable obj, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) obj;
        this.latch.countDown();
        // Returning true tells Glide the event is handled, so the target's own onResourceReady is
        // not called with the drawable.
        return true;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.latch.countDown();
        // Returning true here likewise keeps Glide from calling the target's onLoadFailed.
        return true;
    }
}
