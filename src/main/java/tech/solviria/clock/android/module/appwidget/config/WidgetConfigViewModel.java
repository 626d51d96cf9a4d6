/*
 * Holds the state of a widget configuration screen in one ViewModel. Busy flags cover preview
 * loading, saving and syncing. The widget being edited is kept with LiveData for each style,
 * colour, size, font and background choice, plus a preview id and error and loading messages. The
 * widget config repository is fetched lazily from the WidgetConfigDatabase singleton on first
 * access.
 */
package tech.solviria.clock.android.module.appwidget.config;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.skin.ClockSkin;
import kotlin.Lazy;
import kotlin.LazyKt;
import tech.solviria.clock.android.models.ClockTheme;
import tech.solviria.clock.android.module.appwidget.ClockWidget;
import tech.solviria.clock.android.module.appwidget.WidgetStyleType;
import tech.solviria.clock.android.module.appwidget.store.WidgetConfigDatabase;
import widgetconf.WidgetConfRepository;

public final class WidgetConfigViewModel extends ViewModel {
    public boolean isLoadingPreview;
    public boolean isSaving;
    public boolean isSyncing;
    /**
     * The widget starts with the digital skin at SMALL size until another ClockWidget is assigned.
     */
    public ClockWidget widget = new ClockWidget(ClockSkin.Companion.getDigital(), WidgetStyleType.SMALL);

    public final MutableLiveData<ClockTheme> styleState = new MutableLiveData<>();
    public final MutableLiveData<ClockTheme> colorState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> sizeState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> fontState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> backgroundState = new MutableLiveData<>();
    /**
     * These three are built with an explicit null, so they hold a set null value at once. The
     * other LiveData have no value set until first written.
     */
    public final MutableLiveData<Integer> previewState = new MutableLiveData<>((Integer) null);

    public final MutableLiveData<String> errorState = new MutableLiveData<>((String) null);
    public final MutableLiveData<String> loadingState = new MutableLiveData<>((String) null);

    /**
     * Kotlin's lazy defaults to synchronized mode, so the database is touched only on the first
     * getValue. Concurrent first calls build the DAO just once.
     */
    public final Lazy<WidgetConfRepository> lazyDefaults =
            LazyKt.lazy(() -> WidgetConfigDatabase.Companion.obtainInstance().widgetConfigDao());
}
