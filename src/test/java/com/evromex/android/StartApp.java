package com.evromex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import app.repository.EnvironmentRepository;
import backend.AppBackend;
import backend.AwaitKt;
import usecase.DetectClearAppDataUseCase;
import backend.BackendServer;
import backend.ComposeNodesKt;
import backend.MobileConfigKt;
import java.io.File;
import java.io.FileOutputStream;
import kotlin.jvm.JvmClassMappingKt;
import org.junit.Test;
import org.koin.core.context.GlobalContext;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): not a test. Runs the app as Android starts it: the manifest's
 * Application, the manifest's content providers (through AppBackend), then the launcher activity with
 * the launch intent, or a VIEW intent for the deep link given as -Ddeeplink=..., with the backend
 * stand-in started and set as the app's base URL (and its
 * account signed in with -Dsignin=true, and the feature toggles of -Dtoggles=... served and fetched); follows each activity that the app starts, prints the screen it ends on
 * and saves a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String deepLink = System.getProperty("deeplink", "");
        Intent intent = deepLink.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).setPackage(app.getPackageName());
        System.out.println("Application: " + app.getClass().getName());
        // The backend stand-in, reached through the app's own base-URL setting; with -Dsignin=true the
        // stand-in's account is signed in first, through the app's LoginRepository.
        boolean signIn = Boolean.getBoolean("signin");
        if (signIn) {
            // As after an earlier start: its marker is there, so this start is not taken for cleared app data.
            DetectClearAppDataUseCase detect = GlobalContext.INSTANCE.get().get(
                    JvmClassMappingKt.getKotlinClass(DetectClearAppDataUseCase.class), null, null);
            detect.detectClearedAppData().blockingGet();
        }
        BackendServer backend = AppBackend.start(signIn);
        // -Dtoggles=for_you,...: the stand-in's mobile config switches these feature toggles on, and an
        // earlier start's foreground has fetched it (the splash screen routes without waiting for a fetch).
        String toggles = System.getProperty("toggles", "");
        if (!toggles.isEmpty()) {
            MobileConfigKt.switchOn(backend, toggles.split(","), true);
            System.out.println("Mobile config: " + toggles + " on");
        }
        EnvironmentRepository environment = GlobalContext.INSTANCE.get().get(
                JvmClassMappingKt.getKotlinClass(EnvironmentRepository.class), null, null);
        System.out.println("Backend: " + environment.getBaseUrl());
        Activity activity = null;
        for (int step = 0; intent != null && step < 20; step++) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("No activity for " + intent);
                break;
            }
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            System.out.println("Starts " + type.getName() + " for " + intent);
            // Created and resumed, but shown only once it is the screen the start ends on: the splash
            // screen holds its first frame (setKeepOnScreenCondition) for as long as it is shown.
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
            activity = controller.get();
            intent = settle(activity);
            if (intent == null && !activity.isFinishing()) controller.visible();
        }
        if (activity == null) {
            System.out.println("The app started no activity.");
            return;
        }
        // The shown screen lays out, draws and loads its content, for about two seconds.
        for (int i = 0; i < 40; i++) {
            AwaitKt.runMainTasks();
            Thread.sleep(50);
        }
        System.out.println("Screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("evromex.target", "target"), "start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Lets the main looper and the app's background work run, and returns the next activity started. */
    private static Intent settle(Activity activity) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewRootForTest) {
            for (SemanticsNode node : ComposeNodesKt.nodes(view)) {
                String text = ComposeNodesKt.text(node);
                if (text != null && !text.isEmpty()) System.out.println("  text: " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
