package tech.solviria.clock.android.module.appwidget.config;

import app.clock.ui.i0;

import androidx.lifecycle.e1_2;
import androidx.lifecycle.k0_2;

import tech.solviria.clock.android.module.appwidget.ClockWidget;
import tech.solviria.clock.android.module.appwidget.WidgetStyleType;

public final class WidgetConfigViewModel extends e1_2 {
    /**
     * These flags start false, and the widget starts with SMALL style until it is replaced.
     */
    public boolean isLoadingPreview;
    public boolean isSaving;
    public boolean isSyncing;
    public ClockWidget widget = new ClockWidget(ec.a_2.d, WidgetStyleType.SMALL);

    public final k0_2 styleState = new k0_2();
    public final k0_2 colorState = new k0_2();
    public final k0_2 sizeState = new k0_2();
    public final k0_2 fontState = new k0_2();
    public final k0_2 backgroundState = new k0_2();
    /**
     * Preview, error and loading start out holding null, while the other states use the
     * no-argument constructor.
     */
    public final k0_2 previewState = new k0_2((Object) null);

    public final k0_2 errorState = new k0_2((Object) null);
    public final k0_2 loadingState = new k0_2((Object) null);

    public final oa.f lazyDefaults = kotlin.a_2.b(new i0(18));
}
