/*
 * Copies each folder found under the path in the system property docs into documentsDir as a
 * document. It then launches the activity the package's launch intent names and draws the decor
 * view into a PNG.
 */
package com.easy.fast.scanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.easy.fast.scanner.util.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Starts the app under Robolectric as Android does, with the document folders of -Ddocs copied in first,
 * and leaves a picture of the main screen in target/main.png. Run by name only (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		StoragePaths.init(app);
		// The docs property must name an existing folder whose entries are all folders, otherwise
		// listFiles returns null. Files.copy throws if a page already exists in the copy.
		for(File folder : new File(System.getProperty("docs")).listFiles()){
			File copy = new File(StoragePaths.documentsDir, folder.getName());
			copy.mkdirs();
			for(File page : folder.listFiles())
				Files.copy(page.toPath(), new File(copy, page.getName()).toPath());
		}

		// The activity class is taken from the launch intent, so whatever the manifest marks for
		// launch is started.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity main = Robolectric.buildActivity((Class<Activity>)Class.forName(launch.getComponent().getClassName()), launch)
				.setup().get();

		View screen = main.getWindow().getDecorView();
		// Uses the decor view's size after setup has laid it out. NATIVE graphics mode gives real
		// pixels to draw into.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		FileOutputStream out = new FileOutputStream("target/main.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
