/*
 * Implements many unrelated callback and factory interfaces in one class, with the constructor's
 * kind choosing behaviour where a method has more than one. fetch and construct switch on kind to
 * return a stored value or a new container, and toString names kind 3 specially. The bitmap
 * methods allocate fresh bitmaps and release recycles them. No state is shared between methods
 * beyond kind, so calls need no particular order.
 */
package app.graphics

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.compose.ui.graphics.l0_2
import androidx.compose.ui.graphics.n0_2
import androidx.compose.ui.graphics.v0_2
import androidx.compose.ui.unit.LayoutDirection
import app.profile.Loader
import app.profile.LoaderFactory
import app.profile.LoaderRegistry
import app.profile.UrlModel
import app.profile.WrappedLoader
import bitmap.BitmapStore
import com.google.android.gms.internal.measurement.a7_2
import com.google.android.gms.internal.measurement.l7_2
import com.google.android.gms.internal.measurement.n6_2
import com.google.android.gms.internal.measurement.n7_2
import com.google.android.gms.internal.measurement.n8_2
import com.google.android.gms.internal.measurement.o7_2
import com.google.android.gms.internal.measurement.o8_2
import com.google.android.gms.internal.measurement.p6_2
import com.google.android.gms.internal.measurement.q6
import com.google.android.gms.internal.measurement.q8_2
import com.google.android.gms.internal.measurement.x6_2
import com.google.android.gms.internal.measurement.y6_2
import com.google.android.gms.tasks.Task
import com.google.gson.internal.ObjectConstructor
import common.CommonUtils
import decode.DecodeCallback
import digest.DigestHolder
import geometry.RectUtils
import holder.ValueHolder
import items.ItemState
import listener.ValueListener
import media.FrameDecoder
import media.TouchListener
import pro.ProStateListener
import provider.ValueProvider
import splash.SplashLogger
import supply.InstanceSupplier
import tasks.TaskContinuation
import units.ScreenDensity
import java.io.InputStream
import java.io.Serializable
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.TreeMap

open class GenericDispatcher(val kind:Int): ValueProvider, v0_2, ValueListener,
    kotlin.coroutines.h_2, BitmapStore, DecodeCallback, InstanceSupplier, ObjectConstructor<Any>, LoaderFactory,
  SplashLogger, FrameDecoder, TouchListener, TaskContinuation,  ProStateListener {
    // Reads the measurement flag value selected by kind.
    override fun fetch(): Any? {
         when(kind)
         {
             // Each branch first casts the shared holder to the expected type and drops that
             // expression's value, so the cast only serves to fail with ClassCastException when
             // the holder has another type.
             20 ->
             {
                 (n6_2.b.get() as q6 as p6_2).javaClass
                 val l = (p6_2.a.a()as Long).also { it.javaClass }
                 return l
             }
             21 ->
             {
                 (l7_2.b.get() as o7_2 as n7_2).javaClass
                 val b = (n7_2.b.a()as Boolean).also { it.javaClass }
                 return b
             }
             22 ->
             {
                 (n6_2.b.get() as q6 as p6_2).javaClass
                 // Kinds 22 and 26 narrow the stored Long with toInt, which keeps the low 32 bits:
                 // 4294967297L becomes 1 and 3000000000L becomes -1294967296.
                 val l = (p6_2.n.a()as Long).toInt()
                 return l
             }
             23 ->
             {
                 (n6_2.b.get() as q6 as p6_2).javaClass
                 val l = (p6_2.Y.a()as Long).also { it.javaClass }
                 return l
             }
             24 ->
             {
                 (n6_2.b.get() as q6 as p6_2).javaClass
                 val l = (p6_2.g.a()as Long).also { it.javaClass }
                 return l
             }
             25 ->
             {
                 (n6_2.b.get() as q6 as p6_2).javaClass
                 val l = (p6_2.A.a()as Long).also { it.javaClass }
                 return l
             }
             26 ->
             {
                 (n6_2.b.get() as q6 as p6_2).javaClass
                 val l = (p6_2.V.a()as Long).toInt()
                 return l
             }
             27 ->
             {
                 (y6_2.b.get() as x6_2 as a7_2).javaClass
                 val b = (a7_2.c.a()as Boolean).also { it.javaClass }
                 return b
             }
             28 ->
             {
                 (o8_2.b.get() as n8_2 as q8_2).javaClass
                 // Kind 28 is the only branch that can return null, since the String is cast as
                 // nullable.
                 val b = (q8_2.f.a()as String?)
                 return b
             }
             else ->
             {
                 (o8_2.b.get() as n8_2 as q8_2).javaClass
                 // Every kind outside 20 to 28, negative ones included, reads this Double value.
                 val b = (q8_2.c.a()as Double).also { it.javaClass }
                 return b
             }
         }
    }

    override fun b(size: Long, direction: LayoutDirection, density: ScreenDensity): n0_2 {
        // direction and density are not used; the outline depends only on size.
        return l0_2(RectUtils.create(0L, size))
    }

    override fun initialize(retriever: MediaMetadataRetriever, descriptor: Any?) {
        // descriptor must be a ParcelFileDescriptor; null or any other type throws at the cast
        // before the retriever is touched.
        retriever.setDataSource((descriptor as ParcelFileDescriptor).fileDescriptor)
    }

    override fun getBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap? {
        // Allocates a new bitmap on every call rather than reusing one, as getDirtyBitmap also
        // does; a width or height of zero or less throws IllegalArgumentException.
        return Bitmap.createBitmap(width, height, config)
    }

    override fun onValue(index: Int, value: Serializable?) {
    }

    override fun getDirtyBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun release(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun get(): Any {
        return ValueHolder(0)
    }

    override fun onDecoded(bitmap: Bitmap?, listener: BitmapStore?) {
    }

    override fun clear() {
    }

    override fun trim(value: Int) {
    }

    override fun log(message: String) {
        Log.d("SPLASH_API",message)
    }

    override fun create(): Any {
       return try {
            // Every Java platform must support SHA-256, so the catch only rethrows the checked
            // exception as unchecked should the lookup fail.
            DigestHolder(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    override fun build(registry: LoaderRegistry): Loader<UrlModel, InputStream> {
        // Wraps the registry's UrlModel-to-InputStream loader instead of building a new one.
        return WrappedLoader(registry.build(UrlModel::class.java,
            InputStream::class.java
        )
            ,1
        )
    }

    override fun finish() {
    }

    override fun then(value: Any?): Task<Boolean> {
        // value is ignored; the returned task is already complete with true, so continuations
        // chained on it run without waiting.
        return (CommonUtils.completedTask(true))
    }

    override fun prepare() {
    }

    fun offsetPoint(x: Float, y: Float, shapePath:ShapePath) {
        shapePath.lineTo(x,0f)
    }

    fun getItemCount(item: Any): Int {
        // Both item accessors throw ClassCastException when item is not an ItemState.
        return (item as ItemState).count
    }

    fun isItemVisible(item: Any): Boolean {
        return (item as  ItemState).visible
    }

    override fun toString(): String {
        return when (kind) {
            3->
            {
                "RectangleShape"
            }
            else ->
            {
                // Other kinds keep the default Object text of class name and hash code.
                super.toString()
            }
        }
    }

    override fun construct(): Any {
      return  when(kind)
      {
          10 ->
          {
              // Each call returns a new empty container; kind 10 gets an ArrayDeque, which rejects
              // null elements.
              ArrayDeque<Any>()
          }
          else ->
          {
              // The TreeMap has no comparator, so its keys must be mutually Comparable or
              // insertion throws ClassCastException.
              TreeMap<Any, Any>()
          }
      }
    }
}
