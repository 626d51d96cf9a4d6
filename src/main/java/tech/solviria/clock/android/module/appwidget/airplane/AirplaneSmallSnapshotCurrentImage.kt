package tech.solviria.clock.android.module.appwidget.airplane

import tech.solviria.clock.android.data.model.AirplaneSplashImage
import tech.solviria.clock.android.module.appwidget.airplane.AirplaneWindowSmallSnapshot as AirplaneSmallSnapshot

// Loads the splash image shown by the small airplane window widget.
internal suspend fun loadCurrentImage(owner: AirplaneSmallSnapshot): AirplaneSplashImage {
    // This passes false, the same argument the window snapshots use.
    return owner.dataSource.getSplashImage(false)
}
