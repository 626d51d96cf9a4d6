package tech.solviria.clock.android.data

import shared.SaveAssetsTransaction
import tech.solviria.clock.android.data.database.AppDatabase
import tech.solviria.clock.android.data.model.AirplaneSplashImage

private suspend fun AirplaneWindowImageRepo.saveLoadedAssets(assets: List<AirplaneSplashImage>) {
    val repository = clockRepository.value
    // Saving runs as one database transaction; 3 is passed along unchanged with the assets.
    androidx.room.c_2.d(repository.db as AppDatabase, SaveAssetsTransaction(repository, 3, assets))
}
