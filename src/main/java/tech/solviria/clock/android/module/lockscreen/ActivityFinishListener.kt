/*
 * Closes the lock-screen activity when the view is clicked; both branches of the id switch call
 * finish, so the id does not change the outcome.
 */
package tech.solviria.clock.android.module.lockscreen

import android.view.View

class ActivityFinishListener(val activity: LockScreenUI,
    val id:Int) : View.OnClickListener{

    companion object{
        private const val NONE = 0
    }

    override fun onClick(p0: View?) {
        when(id){
            NONE ->{
                activity.finish()
            }
            else->{
                activity.finish()
            }
        }
    }

}
