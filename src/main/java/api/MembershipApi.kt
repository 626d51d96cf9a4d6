package api

import retrofit2.Call
import retrofit2.http.GET
import tech.solviria.clock.android.module.database.model.Membership

interface MembershipApi {
    /** The signed-in user's membership; id 0 means none. */
    @GET("membership")
    fun getMembership(): Call<Membership>
}
