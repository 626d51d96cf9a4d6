package tech.solviria.clock.android.module.billing

import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import tech.solviria.clock.android.MDClockApp
import tech.solviria.clock.android.module.database.model.Membership
import app.widget.WidgetUpdater

internal class MembershipCollector(
  private val repository: BillingRepository
) : FlowCollector<Membership?> {

  override suspend fun emit(value: Membership?) {
    if (value != null) repository.proStatusModel.enablePro(membership = value)
    else repository.proStatusModel.disablePro()
    // Widgets refresh after every emission, null or not, so they follow the current pro state.
    // Drawn on the main thread, as ClockService draws them: the faces are views.
    GlobalScope.launch(Dispatchers.Main) {
      WidgetUpdater.updateWidgets(context = MDClockApp.instance.applicationContext, calendar = Calendar.getInstance())
    }
  }

}
