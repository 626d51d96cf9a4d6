/*
 * Holds the state for the airplane scenery screen. It keeps two nullable LiveData of
 * AirplaneSplashImage, each exposed under a second name that points to the same object. A
 * SplashImageRepository is built on first use. start and getDownloadUrl pass this ViewModel to
 * launcher functions in separate Kt classes, and getDownloadUrl delivers its result through the
 * callback, not a return value.
 */
package tech.solviria.clock.android.module.clock.airplane;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import tech.solviria.clock.android.data.SplashImageRepository;
import tech.solviria.clock.android.data.model.AirplaneSplashImage;

public final class AirplaneSceneryViewModel extends ViewModel {

    /**
     * Kotlin's lazy defaults to synchronized mode, so the repository is constructed once, on the
     * first getValue.
     */
    public final kotlin.Lazy<SplashImageRepository> lazyRepository = kotlin.LazyKt.lazy(SplashImageRepository::new);
    public final MutableLiveData<AirplaneSplashImage> progressData = new MutableLiveData<>((AirplaneSplashImage) null);
    /**
     * progress and progressData are the same instance, so a value set through either is seen by
     * observers of both. The same holds for status and statusData.
     */
    public final MutableLiveData<AirplaneSplashImage> progress = progressData;
    public final MutableLiveData<AirplaneSplashImage> statusData = new MutableLiveData<>((AirplaneSplashImage) null);
    public final MutableLiveData<AirplaneSplashImage> status = statusData;

    public final void start() {
        AirplaneSceneryViewModelStartKt.launchStart(this);
    }

    public final void getDownloadUrl(Function1<? super String, Unit> callback) {
        AirplaneSceneryViewModelGetDownloadUrlKt.launchGetDownloadUrl(this, callback);
    }
}
