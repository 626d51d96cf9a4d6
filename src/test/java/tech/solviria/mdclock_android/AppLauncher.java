package tech.solviria.mdclock_android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): creates the application class that the manifest names, launches the
 * manifest's launcher activity the way a phone does, runs the main looper in real time for
 * -Dapp.seconds so the clock ticks, and writes target/screenshots/app.png. Not a test (no *Test name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
  public static void main(String[] args) throws Exception {
    String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
    Matcher m = Pattern.compile("<(application|activity) android:name=\"([^\"]+)\"").matcher(manifest);
    while (m.find()) {
      try {
        Class.forName(m.group(2));
      } catch (ClassNotFoundException e) {
        System.err.println("cannot start: " + m.group(1) + " class " + m.group(2) + " is not built yet");
        System.exit(2);
      }
    }
    Result r = JUnitCore.runClasses(AppLauncher.class);
    r.getFailures().forEach(f -> System.err.println(f.getTrace()));
    System.exit(r.wasSuccessful() ? 0 : 1);
  }

  @Test public void run() throws Exception {
    Context ctx = RuntimeEnvironment.getApplication();
    System.out.println("application " + ctx.getClass().getName());
    // a phone creates the manifest's providers (startup, Firebase) at process start; Robolectric leaves them out
    Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, ctx.getPackageName() + ".androidx-startup");
    Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class, ctx.getPackageName() + ".firebaseinitprovider");
    Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
    Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity a = Robolectric.buildActivity(cls, launch).setup().get();
    System.out.println("started " + a.getClass().getName());
    long end = System.currentTimeMillis() + 1000L * Long.getLong("app.seconds", 5);
    while (System.currentTimeMillis() < end) {          // keep the app alive, its clock ticking
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
      Thread.sleep(100);
    }
    Activity top = a;
    Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
    if (a.isFinishing() && next != null) {               // e.g. a first run handed on to another screen
      top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
      System.out.println("then " + top.getClass().getName());
      ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
    View root = top.getWindow().getDecorView();
    Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    File png = new File("target/screenshots/app.png");
    png.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(png)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot " + png.getAbsolutePath());
  }
}
