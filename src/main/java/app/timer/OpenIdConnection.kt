package app.timer

import android.os.IBinder
import android.os.IInterface

/** The HeyTap OpenID (OAID) service, found by its descriptor "com.heytap.openid.IOpenID". */
interface IOpenID : IInterface

/** Forwards to the OpenID binder of another process. */
class OpenIdProxy : IOpenID {
    var remote: IBinder? = null
    override fun asBinder(): IBinder? = remote
}

/** Holds the bound OpenID service (b); e is the lock a waiting caller is notified on. */
class OpenIdHolder {
    @Volatile
    var b: IOpenID? = null
    val e = Any()
}
