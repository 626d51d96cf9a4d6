package tech.solviria.clock.android.data.worker;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

import java.util.concurrent.CountDownLatch;

import q5.f;

/**
 * Each callback counts the latch down once and returns true, so a thread waiting on the latch is
 * released whether a drawable or a GlideException arrives.
 */
public final class ImageLoadLatch implements f {
    public final CountDownLatch latch;

    public ImageLoadLatch(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    @Override // q5.f
    public boolean a(Object obj) {
        // The cast throws ClassCastException if the value is not a Drawable, before the latch is
        // counted down.
        Drawable drawable = (Drawable) obj;
        this.latch.countDown();
        return true;
    }

    @Override // q5.f
    public boolean c(GlideException glideException) {
        this.latch.countDown();
        return true;
    }
}
