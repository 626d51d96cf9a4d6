package tech.solviria.clock.android.module.billing

import tech.solviria.clock.android.module.database.model.User
import kotlinx.coroutines.flow.FlowCollector

internal class UserCollector(
  private val repository: BillingRepository
) : FlowCollector<User?> {

  /**
   * A user is logged in; null logs out and also disables pro, so pro never stays on without a
   * user.
   */
  override suspend fun emit(value: User?) {
    if (value != null) repository.proStatusModel.login(user = value)
    else {
      repository.proStatusModel.logout()
      repository.proStatusModel.disablePro()
    }
  }

}
