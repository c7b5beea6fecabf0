/*
 * Robolectric tests drive MainActivity through its views, popup menu, dialogs and back key against
 * real folders under StoragePaths.documentsDir, where each document is a folder of JPEG pages.
 * Helpers write pages before start() launches the activity, then read names back from whichever
 * adapter is showing. They also follow started intents into the next activity. Static state such
 * as MainActivity.documentList and the saved list choice outlives a restart within one test. The
 * camera test pauses and resumes the activity before reading a newly saved document.
 */
package com.easy.fast.scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.AbsListView;
import android.widget.EditText;

import com.bcaapps.scanner.R;
import com.easy.fast.scanner.model.DocumentItem;
import com.easy.fast.scanner.util.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Kept so a test can pause and resume the same activity. Each start() replaces it along with
	 * main.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void setUp(){
		// Sets the storage folders that both the helpers and the activity read, so it must run
		// before any page is written.
		StoragePaths.init(RuntimeEnvironment.getApplication());
		// As on a device: no bitmap for data that is no image.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
	}

	/**
	 * Encodes the bitmap as JPEG at quality 90, creating or truncating the file at path.
	 */
	private static void writeJpeg(Bitmap bitmap, String path) throws Exception {
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	/**
	 * Writes one blank 40x60 page into the document folder. Names start with a yyyyMMdd stamp, so
	 * 202601010000000001.jpg is expected to give the date 2026-01-01.
	 */
	private static void page(String document, String name) throws Exception {
		new File(StoragePaths.documentsDir, document).mkdirs();
		writeJpeg(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888), StoragePaths.documentsDir + "/" + document + "/" + name);
	}

	/**
	 * setup() runs the whole launch sequence. Calling it again builds a fresh activity but keeps
	 * files, preferences and static fields.
	 */
	private void start(){
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
	}

	/**
	 * Reads names in adapter order, so the result reflects the current sort and search filter.
	 */
	private List<String> shown(){
		AbsListView items = items();
		List<String> names = new ArrayList<String>();
		for(int i = 0; i < items.getAdapter().getCount(); i++)
			names.add(((DocumentItem)items.getAdapter().getItem(i)).getName());
		return names;
	}

	private AbsListView items(){
		// listType 0 selects the grid; any other value selects the list.
		return (AbsListView)main.findViewById(main.listType == 0 ? R.id.main_grid : R.id.main_list);
	}

	/**
	 * Opens the popup first, because the item is looked up inside the popup's content view.
	 */
	private void menu(int id){
		main.findViewById(R.id.main_setlist).performClick();
		main.menuPopup.getContentView().findViewById(id).performClick();
	}

	/**
	 * Calls the long-press listener directly with a null view and id 0, which starts selection
	 * with that item selected.
	 */
	private void press(int position){
		items().getOnItemLongClickListener().onItemLongClick(items(), null, position, 0);
	}

	/**
	 * Consumes the next started intent, checks its target class and builds that activity from the
	 * same intent so its extras and data arrive.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type){
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Idles the main looper after the click so work posted by the dialog runs before the test
	 * asserts.
	 */
	private static void dialogButton(int which){
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Mixed case (Alpha, beta, Gamma) means only a case-insensitive name sort yields that order.
	 * The January, February and March stamps reverse it under a newest-first date sort. Alpha has
	 * two pages.
	 */
	private void threeDocuments() throws Exception {
		page("beta", "202602010000000001.jpg");
		page("Gamma", "202603010000000001.jpg");
		page("Alpha", "202601010000000001.jpg");
		page("Alpha", "202601010000000002.jpg");
		start();
	}

	@Test
	public void startListsDocumentsByNameAndSkipsFoldersWithoutPages() throws Exception {
		// mkdirs makes notes.txt a directory, so "empty" holds no pages and must not be listed.
		new File(StoragePaths.documentsDir, "empty/notes.txt").mkdirs();
		threeDocuments();
		assertEquals(List.of("Alpha", "beta", "Gamma"), shown());
		assertEquals("2026-01-01", MainActivity.documentList.get(0).getDate());
		assertEquals(2, MainActivity.documentList.get(0).getPageCount());
	}

	@Test
	public void updateDialogShowsOnceAndRateOpensStorePage(){
		start();
		// The negative button is the one that opens the store page.
		dialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("market://details?id=com.bcaapps.scanner", shadowOf(main).getNextStartedActivity().getDataString());
		start();
		// The restart shows no new dialog, so the latest one is still the dismissed first one.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void backKeyAsksAgainThenCloses(){
		start();
		// A null event is passed, so only the key code matters.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(main.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(main.isFinishing());
	}

	@Test
	public void listChoiceIsKeptAcrossRestart() throws Exception {
		threeDocuments();
		// The list choice must be stored, since after the restart the list view, not the grid,
		// exists.
		menu(R.id.mainviewlist);
		start();
		assertNotNull(main.findViewById(R.id.main_list));
		menu(R.id.mainviewas);
		assertNotNull(main.findViewById(R.id.main_grid));
	}

	@Test
	public void sortByDateThenByName() throws Exception {
		threeDocuments();
		// Date order is newest first: Gamma (March), beta (February), Alpha (January).
		menu(R.id.mainorder2);
		assertEquals(List.of("Gamma", "beta", "Alpha"), shown());
		menu(R.id.mainviewsort);
		assertEquals(List.of("Alpha", "beta", "Gamma"), shown());
	}

	@Test
	public void buyProOkOpensStoreAndLaterOpensNothing(){
		start();
		menu(R.id.buy_pro_btn);
		// In this dialog the negative button is "later" and the positive one opens a store search.
		dialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(main).getNextStartedActivity());
		menu(R.id.buy_pro_btn);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://search"));
	}

	@Test
	public void searchFiltersIgnoringCaseAndBackListsAll() throws Exception {
		threeDocuments();
		main.findViewById(R.id.main_search).performClick();
		EditText search = (EditText)main.findViewById(R.id.search_text);
		// "A" matches all three names ignoring case, because each contains an a.
		search.setText("A");
		assertEquals(3, shown().size());
		search.setText("ph");
		assertEquals(List.of("Alpha"), shown());
		press(0);
		// The first back leaves search and lists all documents again. The second ends selection
		// mode.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(3, shown().size());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(main.isSelectionMode);
		// Pointing documentsDir at a missing folder shows that filtering rereads storage instead
		// of a cached list.
		StoragePaths.documentsDir += "/gone";
		search.setText("a");
		assertEquals(0, shown().size());
	}

	@Test
	public void tapOpensPageOrChangesSelection() throws Exception {
		threeDocuments();
		// Outside selection mode, a tap opens the document's page as image/jpeg.
		items().performItemClick(null, 0, 0);
		assertEquals("image/jpeg", shadowOf(main).getNextStartedActivity().getType());
		press(0);
		items().performItemClick(null, 2, 0);
		assertEquals("2", main.selectCountText.getText().toString());
		// Deselecting both items ends selection mode once none remain.
		items().performItemClick(null, 0, 0);
		items().performItemClick(null, 2, 0);
		assertFalse(main.isSelectionMode);
	}

	@Test
	public void renameKeepsTakenNameAndTakesNewOne() throws Exception {
		threeDocuments();
		// "beta" is already taken and is refused. " Delta " is trimmed before Alpha's folder,
		// pages included, is renamed.
		for(String name : new String[]{"beta", " Delta "}){
			press(0);
			main.findViewById(R.id.mainedit).performClick();
			((EditText)ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rename_edittext)).setText(name);
			dialogButton(DialogInterface.BUTTON_POSITIVE);
		}
		// The latest toast still comes from the refused name, so the successful rename adds none.
		assertEquals(main.getString(R.string.name_not_valid), ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("beta", "Delta", "Gamma"), shown());
		assertTrue(new File(StoragePaths.documentsDir, "Delta/202601010000000002.jpg").exists());
	}

	@Test
	public void deleteCancelKeepsAndOkRemoves() throws Exception {
		threeDocuments();
		press(0);
		items().performItemClick(null, 1, 0);
		main.findViewById(R.id.maindelete).performClick();
		// Here the positive button cancels and the negative button deletes both selected documents
		// (Alpha and beta).
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(3, shown().size());
		main.findViewById(R.id.maindelete).performClick();
		dialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(List.of("Gamma"), shown());
		assertFalse(new File(StoragePaths.documentsDir, "Alpha").exists());
	}

	@Test
	public void shareMakesOnePdfOfAllPagesAndPdfListOpensIt() throws Exception {
		threeDocuments();
		press(0);
		items().performItemClick(null, 1, 0);
		main.findViewById(R.id.mainshare).performClick();
		// The PDF is built on workerThread. Joining it and idling the looper lets the posted
		// chooser and selection reset run.
		main.workerThread.join();
		shadowOf(Looper.getMainLooper()).idle();

		// ISO-8859-1 maps each byte to one char, so text markers in the binary PDF can be
		// searched. The file takes the first selected name and holds 3 pages: 2 from Alpha and 1
		// from beta.
		String pdf = new String(Files.readAllBytes(new File(StoragePaths.rootDir, "Alpha.pdf").toPath()), "ISO-8859-1");
		assertTrue(pdf.startsWith("%PDF"));
		assertTrue(pdf.contains("/Count 3 "));
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
		assertFalse(main.isSelectionMode);

		ListPdfActivity list = Robolectric.buildActivity(ListPdfActivity.class).setup().get();
		assertEquals("Alpha.pdf", list.getListAdapter().getItem(0));
		shadowOf(list.getListView()).performItemClick(0);
		assertEquals("application/pdf", shadowOf(list).getNextStartedActivity().getType());
	}

	@Test
	public void cameraPhotoIsCroppedSavedAndListed() throws Exception {
		start();
		main.findViewById(R.id.ivMainCamera).performClick();
		CameraPreviewActivity camera = next(main, CameraPreviewActivity.class);
		Intent capture = shadowOf(camera).getNextStartedActivity();
		// Builds a dark 640x480 photo with a white rectangle at x 160..479 and y 120..399, so
		// cropping should give about 320x280.
		Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.DKGRAY);
		for(int x = 160; x < 480; x++)
			for(int y = 120; y < 400; y++)
				photo.setPixel(x, y, Color.WHITE);
		// The photo is written where the capture intent asked before RESULT_OK is returned, as a
		// camera app would.
		writeJpeg(photo, ((Uri)capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);

		next(camera, DetectPDFActivity.class).findViewById(R.id.detect_save).performClick();
		// The main list is only expected to show the new document after a pause and resume.
		controller.pause().resume();

		DocumentItem item = (DocumentItem)items().getAdapter().getItem(0);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the size of the saved page. A tolerance of 10 pixels allows for edge
		// detection.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(StoragePaths.documentsDir + "/" + item.getName() + "/" + item.getFirstPage(), options);
		assertEquals(320, options.outWidth, 10);
		assertEquals(280, options.outHeight, 10);
	}

	@Test
	public void galleryPickOfNonImageSavesNothing() throws Exception {
		start();
		main.findViewById(R.id.ivMainGallery).performClick();
		Intent pick = shadowOf(main).getNextStartedActivity();
		File file = new File(StoragePaths.tempDir, "notes.jpg");
		// Combined with setAllowInvalidImageData(false) in setUp, these bytes fail to decode even
		// though the name ends in .jpg.
		Files.write(file.toPath(), "not an image".getBytes());
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

		DetectPDFActivity detect = next(main, DetectPDFActivity.class);
		assertTrue(detect.isFinishing());
		assertEquals(detect.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
		// A failed decode must leave the documents folder empty.
		assertEquals(0, new File(StoragePaths.documentsDir).list().length);
	}
}
