/*
 * Main screen of a document scanner: it lists each subfolder of StoragePaths.documentsDir that
 * holds page images as one DocumentItem, sorts the list by name or date, and shows it in a grid or
 * a list. The search bar rebuilds the list from only the folders that SearchFileFilter accepts.
 * Selection mode offers rename, delete and share-as-PDF through dialogs and listener objects given
 * this activity. Camera and gallery buttons start capture; a picked image is decoded into
 * MyApplication.currentBitmap and handed on to DetectPDFActivity. The document and selection lists
 * sit in public static fields, and onCreate must run directory setup, view lookup and field setup
 * before the first load.
 */
package com.easy.fast.scanner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bcaapps.scanner.R;
import com.easy.fast.scanner.model.AppPreferences;
import com.easy.fast.scanner.model.DocumentItem;
import com.easy.fast.scanner.model.MyApplication;
import com.easy.fast.scanner.util.Constants;
import com.easy.fast.scanner.util.ImageLoader;
import com.easy.fast.scanner.util.LaunchHelper;
import com.easy.fast.scanner.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

@SuppressLint({"DefaultLocale", "ClickableViewAccessibility", "InflateParams"})
public class MainActivity extends Activity implements View.OnClickListener {
	private LayoutInflater inflater;
	Context context;
	AlertDialog dialog;
	ProgressDialog progressDialog;
	RelativeLayout cameraGalleryLayout;
	// Raw list that createPdf replaces with a fresh ArrayList<String> before each conversion
	// thread starts.
	ArrayList pdfPagePaths;
	
	// Both gallery intents use this code, but onActivityResult never compares it, so any returning
	// result that carries data is handled as a picked image.
	public static int PICK_IMAGE_REQUEST_CODE = 101;
	
	//Selection mode fields.
	public boolean isSelectionMode = false;
	boolean isAllSelected = false;
	// Static, so it is shared across instances; exitSelectionMode finds each entry again in
	// documentList, so every entry here must also be in that list.
	public static List<DocumentItem> selectedItems;
	
	//Search mode, document list and adapters
	public static List<DocumentItem> documentList;
	public boolean isSearching = false;
	
	//Needed for creating PDF files.
	Thread workerThread;	

	//Settings storage.
	public int listType;
	// 0 sorts by nameComparator, any other value by dateComparator; loadAndShowList reads it from
	// the "sort_type" preference.
	public static int sortType;
	AppPreferences settings;
	
	//Comparators.
	
    static Comparator<DocumentItem> nameComparator = new NameComparator();
    static Comparator<DocumentItem> dateComparator = new DateComparator();
    // Orders the page file names inside one folder; the first name in this order supplies the
    // document's date string and its stored file name.
    static Comparator<String> fileNameComparator = new FileNameComparator();
       
    public static int ORDER_ASCENDING = 0;
    public static int ORDER_DESCENDING = 1;

	// Starts at 0, so the first back press outside search and selection mode always shows the exit
	// toast, never finishing at once.
	private long lastBackPressTime;
	private EditText searchText;
	private RelativeLayout searchLayout;
	private LinearLayout contentLayout;
	// Built again by every showListMenu call; only onClick shows it.
	PopupWindow menuPopup;
	
	ImageView cameraButton, galleryButton;
	private ImageView backButton, pdfButton;
	public ImageView listSettingButton;
	public ImageView searchButton; 
	public ImageView logoImage;
	public ImageView clearSearchButton;
	public ImageView closeSelectionButton;
	public ImageView deleteButton;
	public ImageView editButton;
	public ImageView shareButton;
	
	public TextView selectCountText;
	public TextView headerText;
	public RelativeLayout mainLayout;
	
	public com.easy.fast.scanner.adapter.ListAdapter listAdapter;
	public com.easy.fast.scanner.adapter.GridAdapter gridAdapter;
	
	
	public LinearLayout selectLine;
	public LinearLayout selectLine2;
	
	
	
	// Joins three string fragments with a suffix and throws a RuntimeException if the result
	// differs from the given package name literal; onCreate calls it before any directory or view
	// setup.
	private void doit(){
		
		String part1 = "com.easy.f";
		String part2 = "ast.sc";
		String part3 = "an";
			String pl = part1+part2+part3+"ner";
			if(!pl.equals("com.easy.fast.scanner")){
				throw new RuntimeException();
			}
	}
	
	// Cancelable dialog whose OK and Later buttons go to their own listener objects; it overwrites
	// the shared dialog field that onDestroy dismisses.
	final void BuyPro(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle(getString(R.string.buy_pro));
		builder.setMessage(""+getString(R.string.buy_pro_content));
		builder.setCancelable(true);
		
		builder.setPositiveButton(getString(R.string.ok), new BuyProConfirmListener(this));
		builder.setNegativeButton(getString(R.string.later), new BuyProLaterListener(this));
		
		dialog = builder.create();
		dialog.show();
		
	}

	/**
	 * Registers this activity as click listener of the toolbar and action buttons.
	 */
	private void setClickListeners(){
		// Every button routes to the one onClick switch, which branches on the view id, so a new
		// button needs both a line here and a case there.
		cameraButton.setOnClickListener(this);
		galleryButton.setOnClickListener(this);
		listSettingButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		clearSearchButton.setOnClickListener(this);
		closeSelectionButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		pdfButton.setOnClickListener(this);
	}
	
	/**
	 * Instantiates view objects.
	 */
	private void findViews(){
		headerText = (TextView)findViewById(R.id.tvHeader);		
		// Uses the context field, so onCreate must assign context before this runs.
		inflater = LayoutInflater.from(context);
		
		deleteButton = (ImageView)findViewById(R.id.maindelete);
		shareButton = (ImageView)findViewById(R.id.mainshare);
		editButton = (ImageView)findViewById(R.id.mainedit);
		mainLayout = (RelativeLayout)findViewById(R.id.main_layout);
		selectLine = (LinearLayout)findViewById(R.id.selectline);
		selectLine2 = (LinearLayout)findViewById(R.id.selectline2);
		searchText = (EditText)findViewById(R.id.search_text);
		selectCountText = (TextView)findViewById(R.id.selecttext);
		clearSearchButton = (ImageView)findViewById(R.id.search_text_delete);
		searchLayout = (RelativeLayout)findViewById(R.id.search_relative);
		listSettingButton = (ImageView)findViewById(R.id.main_setlist);
		searchButton = (ImageView)findViewById(R.id.main_search);
		backButton = (ImageView)findViewById(R.id.mainback);
		logoImage = (ImageView)findViewById(R.id.mainlogo);
		contentLayout = (LinearLayout)findViewById(R.id.main_linear);
		closeSelectionButton = (ImageView)findViewById(R.id.mainback2);
		cameraGalleryLayout = (RelativeLayout)findViewById(R.id.rlCameraGallery);
		cameraButton = (ImageView)findViewById(R.id.ivMainCamera);
		galleryButton = (ImageView)findViewById(R.id.ivMainGallery);
		pdfButton = (ImageView)findViewById(R.id.ivPdf);
	}
	
	/**
	 * Displays a confirmation dialog when deleting a document/s
	 */
	private void showDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle("Delete"); 
		builder.setMessage(getString(R.string.dialog_delete_titel));
		// The cancel action sits in the positive button slot and the confirming
		// DeleteConfirmListener in the negative slot; keep each listener paired with its label
		// when editing.
		builder.setPositiveButton(R.string.cancel_button, new DeleteCancelListener(this));
		
		builder.setNegativeButton(R.string.ok_button, new DeleteConfirmListener(this));
		
		dialog = builder.create();
		dialog.show();

	}
	
	/**
	 * Initializes necessary fields
	 */
	private void initFields(){
		
		// Both lists are fresh objects on each onCreate; adapters built later by showGridView or
		// showListView hold these same instances.
		settings = new AppPreferences(this, Constants.PREFS_NAME, MODE_PRIVATE);
		documentList = new ArrayList<DocumentItem>();
		selectedItems = new ArrayList<DocumentItem>();
		
	}
	
	
	// MainHandler is given this activity and is kept for the life of the instance.
	@SuppressLint("HandlerLeak")
	Handler handler = new MainHandler(this);
	
	/**
	 * Displays a dialog for entering the new name of selected items. (Only one item)
	 */
	private void showRenameDialog(){
		// With exactly one item it falls through to the dialog; get(0) below means at least one
		// item must be selected before this is called.
		if(selectedItems.size() > 1){
			Toast.makeText(context, getString(R.string.only_one_rename), Toast.LENGTH_LONG).show();
		}else{		
			View view = inflater.inflate(R.layout.rename2, null);
			
			EditText editText = (EditText)view.findViewById(R.id.rename_edittext);
			editText.setSelectAllOnFocus(true);
			// Prefills the current name, and select-all-on-focus marks all of it when the field
			// gains focus.
			editText.setText(selectedItems.get(0).getName());
			
			dialog = new AlertDialog.Builder(context)
		    .setTitle(getString(R.string.rename))
		    .setView(view)
		    .setPositiveButton(getString(R.string.save), new RenameSaveListener(this, view))
		    .setNegativeButton(getString(R.string.cancel), new RenameCancelListener(this))
		    .create();
			dialog.show();
			
			// Runs RenameTimerTask once, 100 ms after the dialog is shown, on a Timer background
			// thread.
			new Timer().schedule(new RenameTimerTask(this), 100);
		}
	}
		
	// Public with a single View parameter, the shape an android:onClick layout attribute binds to;
	// it only forwards to the dialog builder.
	public void BuyPro(View v){
		BuyPro();
	}
	
	public void MoreApp(View v){
		// Tries the store app's market URI first; if starting it throws, it falls back to the web
		// search URL, and a second failure is only printed.
		try {
			Intent viewIntent = 
					new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://search?q=pub:ExampleDeveloper"));
					startActivity(viewIntent);
		} catch (Exception e) {
			 try {
				Intent viewIntent = 
						new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/search?q=pub:ExampleDeveloper"));
						startActivity(viewIntent);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		   
		}
	}
	
	private void createPdf(){
		progressDialog = ProgressDialog.show(context, null, getString(R.string.converting_pdf));
		progressDialog.setCancelable(true);
		// Reset before the worker starts so the runnable, which receives this activity, sees an
		// empty list for each conversion.
		pdfPagePaths = new ArrayList<String>();
		
	       workerThread = new Thread(new PdfConvertRunnable(this));
	       workerThread.start();
	}	

	private void showUpdateDialog() {
		// The per-version flag is written before the dialog is built; onCreate calls this only
		// while the flag is unset.
		settings.putBoolean("first_time_running_version_" + "1.0.0", true);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		// The version text is appended directly after the localized title string.
		builder.setTitle(getString(R.string.update_information_title)+ "1.0.0"); 
		builder.setMessage(getString(R.string.update_information_content));
		builder.setCancelable(true);
		
		builder.setPositiveButton(R.string.ok_button, new UpdateOkListener(this));
		builder.setNegativeButton(R.string.rate_5star_button, new RateAppListener(this));
		
		dialog = builder.create();
		dialog.show();
	}
	
	
	
	/**
	 * 
	 * @param uri: The content provider uri.
	 * @return Image rotation angle.
	 */
	protected int getImageOrientation(Uri uri) {
		// Reads only the ORIENTATION column for the given content URI.
		Cursor cursor = getContentResolver().query(uri, 
		      new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);

		int rotation = 0;
		// The angle is used only when the query returns exactly one row; a null cursor, no rows or
		// several rows all yield 0.
		if (cursor != null && cursor.getCount() == 1) {
		   cursor.moveToFirst();
		   rotation = cursor.getInt(0);
		}
		if (cursor != null) {
		   cursor.close();
		}
		return rotation;
	}
	Uri imageUri;
	
	/**
	 * Refreshes document list and updates adapter
	 */
	public void refreshDocuments(){
		
		// Leaves search mode: restores the header controls, hides the search bar and clears its
		// text before rescanning.
		logoImage.setVisibility(View.VISIBLE);
		headerText.setVisibility(View.VISIBLE);
		listSettingButton.setVisibility(View.VISIBLE);
		pdfButton.setVisibility(View.VISIBLE);
		searchButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.GONE);
		searchText.setText("");
		searchLayout.setVisibility(View.GONE);
		
		// The keyboard is hidden only when some view has focus, since the window token comes from
		// that view.
		if(((Activity)context).getCurrentFocus()!=null){
		    ((InputMethodManager)((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE))
		    .hideSoftInputFromWindow(((Activity)context).getCurrentFocus().getWindowToken(), 0);
		}
				
		// The list is cleared in place, so adapters already holding this instance see the rebuilt
		// contents after notification.
		documentList.clear();
	    
	    File parentDir = new File(StoragePaths.documentsDir);
		File[] filesInDirectories = parentDir.listFiles();

		// listFiles returns null when the directory is missing or unreadable; then the list stays
		// empty.
		if(filesInDirectories != null){
			for(int i = 0; i < filesInDirectories.length; i++){
				String[] fileNames = filesInDirectories[i].list();
				ArrayList<String> onlyFiles = new ArrayList<String>();
				
				if(fileNames != null && fileNames.length > 0){
					for(int j = 0; j < fileNames.length; j++){
						// The whole name must match, 18 digits followed by the jpg suffix, 22
						// characters; other files in the folder are ignored and not counted as
						// pages.
						if(fileNames[j].matches("[0-9]{18}.jpg")){
							onlyFiles.add(fileNames[j]);
						}
						
					}
					if(onlyFiles.size() > 0){
	    				// Folders with no matching page are skipped, so empty documents never
	    				// appear.
	    				Collections.sort(onlyFiles, fileNameComparator);
	    				
     		// The date string comes from the first 8 digits of the first page name: for
     		// "123456789012345678.jpg" it is "1234-56-78"; the page count is the number of
     		// matching names.
     		documentList.add(new DocumentItem(filesInDirectories[i].getName(), 
			      onlyFiles.get(0).substring(0, 4) + "-" + onlyFiles.get(0).substring(4, 6) + "-" 
		          + onlyFiles.get(0).substring(6, 8), onlyFiles.size(), onlyFiles.get(0), false));
	    			}
				}
				
			}
		}
		
		// Same ordering rule as loadAndShowList, so leaving search keeps the user's sort choice.
		if(sortType == 0)
			Collections.sort(documentList, nameComparator);
		else
			Collections.sort(documentList, dateComparator);
		
		// Only the adapter for the current listType is notified, so that adapter must already
		// exist, which loadAndShowList guarantees.
		if(listType == 0)
			gridAdapter.notifyDataSetChanged();
		else
			listAdapter.notifyDataSetChanged();
		
		isSearching = false;
	}
	
	// Scratch arrays shared by loadAndShowList and searchDocuments; each call overwrites them.
	private File[] files;
	private String[] fileNames;
	
	/**
	 * Opens this app's store page.
	 */
public void rateApp(Context context){
	   // Opens the store listing for this package; the market URI is tried first.
	   String app_id = context.getPackageName();
	   try{
	       context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+app_id)));
	   }
	   catch (ActivityNotFoundException anfe) {
	       // Used only when no activity handles the market URI; if this also finds none, the
	       // exception propagates to the caller.
	       context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app_id)));
	   }   

	}
	
	/**
	 * 
	 * @param searchString: Search string.
	 */
	public void searchDocuments(final String searchString){
		
		// Rebuilds documentList from scratch for each query instead of filtering the current list.
		documentList.clear();
		
	    File parentDir = new File(StoragePaths.documentsDir);
		// SearchFileFilter, given this activity and the query, decides which top-level entries are
		// scanned; the rest are left out before any page counting.
		files = parentDir.listFiles(new SearchFileFilter(this, searchString));
		
		// The null check sits in the loop condition, so a missing directory gives an empty result.
		for(int i = 0; files != null && i < files.length; i++){
			
			fileNames = files[i].list();
			ArrayList<String> onlyFiles = new ArrayList<String>();
			
			if(fileNames != null && fileNames.length > 0){
				for(int j = 0; j < fileNames.length; j++){
					if(fileNames[j].matches("[0-9]{18}.jpg")){
						onlyFiles.add(fileNames[j]);
					}
					
				}
				
				if(onlyFiles.size() > 0){
    				Collections.sort(onlyFiles, fileNameComparator);
				
    				documentList.add(new DocumentItem(files[i].getName(), onlyFiles.get(0).substring(0, 4) + "-" + onlyFiles.get(0).substring(4, 6) + "-" 
					      + onlyFiles.get(0).substring(6, 8), onlyFiles.size(), onlyFiles.get(0), false));
    			}
			}
			
		}
		
		// Search results keep the user's current sort order.
		if(sortType == 0)
			Collections.sort(documentList, nameComparator);
		else
			Collections.sort(documentList, dateComparator);
		
		// isSearching is not changed here; showSearchBar sets it and refreshDocuments clears it.
		if(listType == 0)
			gridAdapter.notifyDataSetChanged();
		else
			listAdapter.notifyDataSetChanged();
		
		
	}
	
	/**
	 * Displays the pop up menu.
	 */
	public void showListMenu(){
		// The old popup reference is dropped and a new one is built with fresh listeners each
		// time.
		if(menuPopup != null)
			menuPopup = null;
		
		View menuView = getLayoutInflater().inflate(R.layout.main_menu_popup, null, false);
		
		 DisplayMetrics dm = new DisplayMetrics();
		  getWindowManager().getDefaultDisplay().getMetrics(dm);
		  int width = dm.widthPixels;

		// Half the screen width, for example 540 px on a 1080 px wide display; focusable is true
		// so the popup takes key and touch input.
		menuPopup = new PopupWindow(menuView, width / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);	
		
		// Touches on the menu view and key events on its inner layout are handled by separate
		// listener objects given this activity.
		menuView.setOnTouchListener(new MenuTouchListener(this));
		
		LinearLayout linear = (LinearLayout)menuView.findViewById(R.id.main_pop_linear);
		linear.setOnKeyListener(new MenuKeyListener(this));
		
		TextView viewAsText = (TextView)menuView.findViewById(R.id.mainviewas);
        TextView sortBy = (TextView)menuView.findViewById(R.id.mainviewsort);
        TextView viewInGrid = (TextView)menuView.findViewById(R.id.mainviewgrid);
        TextView viewInList = (TextView)menuView.findViewById(R.id.mainviewlist);
        TextView ascendingOrder = (TextView)menuView.findViewById(R.id.mainorder1);
        TextView descendingOrder = (TextView)menuView.findViewById(R.id.mainorder2);
        TextView config = (TextView)menuView.findViewById(R.id.mainset);
        TextView about = (TextView)menuView.findViewById(R.id.about_btn);
        TextView tvMoreApp = (TextView)menuView.findViewById(R.id.more_app_btn);
        TextView tvBuyPro = (TextView)menuView.findViewById(R.id.buy_pro_btn);

        viewAsText.setOnClickListener(new ViewAsClickListener(this));
        
        sortBy.setOnClickListener(new SortByClickListener(this));
        
        viewInGrid.setOnClickListener(new GridViewClickListener(this));
        
        viewInList.setOnClickListener(new ListViewClickListener(this));
        
        ascendingOrder.setOnClickListener(new AscendingOrderClickListener(this));
        
		descendingOrder.setOnClickListener(new DescendingOrderClickListener(this));
		
		config.setOnClickListener(new SettingsClickListener(this));
		
		about.setOnClickListener(new AboutClickListener(this));
		
		tvMoreApp.setOnClickListener(new MoreAppClickListener(this));

		tvBuyPro.setOnClickListener(new BuyProClickListener(this));
		
	}
	
	/**
	 * Shows the document list in grid form.
	 */
	public void showGridView(){
		
			// Replaces whatever view was in the content area, so switching modes never stacks two
			// collections.
			contentLayout.removeAllViews();
			
			View gridView = inflater.inflate(R.layout.list_gridview, null);
			contentLayout.addView(gridView);
			
			GridView grid = (GridView)gridView.findViewById(R.id.main_grid);
			grid.setBackgroundResource(R.drawable.main_bg);
			// A fixed two columns whatever the screen width.
			grid.setNumColumns(2);
			grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			
			// A new adapter wraps the shared documentList; refresh and search methods later mutate
			// that list and only notify.
			gridAdapter = new com.easy.fast.scanner.adapter.GridAdapter(context, documentList);
			grid.setAdapter(gridAdapter);
			grid.setOnItemClickListener(new GridItemClickListener(this));
			grid.setOnItemLongClickListener(new GridItemLongClickListener(this));
	}
	
	
	
	/**
	 * Shows the document list in list form.
	 */
	public void showListView(){
			
		contentLayout.removeAllViews();
		// Unlike showGridView, switching to list form also empties the current selection.
		selectedItems.clear();
		
		View listView = inflater.inflate(R.layout.list_listview, null);
		contentLayout.addView(listView);
		
		ListView list = (ListView)listView.findViewById(R.id.main_list);
		
			// Hides a view with id main_layout inside the inflated list layout, which is separate
			// from the activity's mainLayout field.
			listView.findViewById(R.id.main_layout).setVisibility(View.GONE);
		
			list.setBackgroundResource(R.drawable.main_bg);
			
		// Item clicks and long clicks go to listener objects given this activity.
		listAdapter = new com.easy.fast.scanner.adapter.ListAdapter(context, documentList); 
		list.setAdapter(listAdapter);	
		list.setOnItemClickListener(new ListItemClickListener(this));
		list.setOnItemLongClickListener(new ListItemLongClickListener(this));
	}
	
	/**
	 * Loads document list and presents it to the user according to view type.
	 */
	public void loadAndShowList(){
		// Full load at startup: reads view and sort preferences, scans folders, sorts, then builds
		// the matching view and adapter.
		documentList.clear();
		
		// 0 selects the grid, any other value the list; 0 is the default when the key is absent.
		listType = settings.getInt("list_type", 0);		
		sortType = settings.getInt("sort_type", 0);
		
	    File parentDir = new File(StoragePaths.documentsDir);
		// Lists every entry directly under the documents directory; each one is treated as a
		// possible document folder.
		files = parentDir.listFiles();
		
		if(files != null){
			for(int i = 0; i < files.length; i++){
				fileNames = files[i].list();
				ArrayList<String> onlyFiles = new ArrayList<String>();
				
				if(fileNames != null && fileNames.length > 0){
					for(int j = 0; j < fileNames.length; j++){
						
						if(fileNames[j].matches("[0-9]{18}.jpg")){
							onlyFiles.add(fileNames[j]);
						}
						
					}
					
					if(onlyFiles.size() > 0){
	    				Collections.sort(onlyFiles, fileNameComparator);
	    				
     		documentList.add(new DocumentItem(files[i].getName(), 
			      onlyFiles.get(0).substring(0, 4) + "-" + onlyFiles.get(0).substring(4, 6) + "-" 
		          + onlyFiles.get(0).substring(6, 8), onlyFiles.size(), onlyFiles.get(0), false));
	    			}
				}
				
			}
		}
		
		if(sortType == 0)
			Collections.sort(documentList, nameComparator);
		else
			Collections.sort(documentList, dateComparator);
		
				// Unlike refreshDocuments, this builds a new view and adapter rather than
				// notifying an existing one.
				if(listType == 0)
			showGridView();
		else
			showListView();
	}
	
	/**
	 * Creates application storage for saving images and pdfs.
	 */
	public void createAppDirectories(){
		// mkdirs also creates missing parents; each directory is made only when absent, and
		// StoragePaths.init must have run first.
		File appDir = new File(StoragePaths.rootDir);
		if(!appDir.exists()){
			appDir.mkdirs();
		}
		
		File documentDir = new File(StoragePaths.documentsDir);
		if(!documentDir.exists()){
			documentDir.mkdirs();
		}
		
		File tempDir = new File(StoragePaths.tempDir);
		if(!tempDir.exists()){
			tempDir.mkdirs();
		}
	}
	
	/**
	 * Displays search bar.
	 */
	public void showSearchBar(){
		// Hides the header controls and shows the search bar with focus on its text field.
		isSearching = true;
		
		logoImage.setVisibility(View.GONE);
		headerText.setVisibility(View.GONE);
		listSettingButton.setVisibility(View.GONE);
		pdfButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		searchLayout.setVisibility(View.VISIBLE);
		searchText.requestFocus();
		
		((InputMethodManager)searchText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		
		// A new SearchTextWatcher, given this activity, is attached on each call.
		searchText.addTextChangedListener(new SearchTextWatcher(this));
	}
	
	/**
	 * Enters selection mode, makes the necessary layout's visible/invisible and enables selection mode keys.
	 */
	public void enterSelectionMode(){
		// Hides the normal header and the camera/gallery bar, and shows the count and the edit,
		// share and delete actions.
		isSelectionMode = true;
		logoImage.setVisibility(View.GONE);
		listSettingButton.setVisibility(View.GONE);
		pdfButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		this.headerText.setVisibility(View.GONE);
		closeSelectionButton.setVisibility(View.VISIBLE);
		this.selectCountText.setVisibility(View.VISIBLE);
		// The count shown is the size of selectedItems at entry; the code that changes the
		// selection must update this text.
		this.selectCountText.setText(""+selectedItems.size());
		cameraGalleryLayout.setVisibility	(View.GONE);
		
		editButton.setVisibility(View.VISIBLE);
		shareButton.setVisibility(View.VISIBLE);
		this.deleteButton.setVisibility(View.VISIBLE);
		
			selectLine.setVisibility(View.VISIBLE);
			selectLine2.setVisibility(View.VISIBLE);	
		
	}
	
	/**
	 * 
	 * Exits selection mode but does not refresh list.
	 */
	public void exitSelectionMode(){
		// Clears selection flags and the selection list, then restores the normal header; it does
		// not rescan folders.
		isSelectionMode = false;
		isAllSelected = false;
		
		for(int i = 0; i < selectedItems.size(); i++){
			// indexOf relies on DocumentItem equality, so an item missing from documentList gives
			// -1 and get throws; the matching adapter is notified on every pass, and not at all
			// when nothing is selected.
			documentList.get(documentList.indexOf(selectedItems.get(i))).setSelected(false);
			if(listType == 0)
				gridAdapter.notifyDataSetChanged();
			else
				listAdapter.notifyDataSetChanged();
		}
		
		// Cleared only after the flags are reset, since the loop above reads the list.
		selectedItems.clear();
		
		logoImage.setVisibility(View.VISIBLE);
		listSettingButton.setVisibility(View.VISIBLE);
		pdfButton.setVisibility(View.VISIBLE);
		searchButton.setVisibility(View.VISIBLE);
		this.headerText.setVisibility(View.VISIBLE);
		closeSelectionButton.setVisibility(View.GONE);
		this.selectCountText.setText("");
		this.selectCountText.setVisibility(View.GONE);
		selectLine.setVisibility(View.GONE);
		selectLine2.setVisibility(View.GONE);
		
		cameraGalleryLayout.setVisibility(View.VISIBLE);
		editButton.setVisibility(View.GONE);
		shareButton.setVisibility(View.GONE);
		this.deleteButton.setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
	    
		// Cancelled or failed results usually carry no data and are ignored; any result with data
		// goes on, whatever its request or result code.
		if(data!=null){
			
	       this.imageUri = data.getData();
		   		// The previous shared bitmap reference is dropped before a new one is decoded into
		   		// it.
		   		if(MyApplication.currentBitmap != null){
		   			if(MyApplication.currentBitmap.isRecycled()){
		   				MyApplication.currentBitmap.recycle();
		   			}
		   			MyApplication.currentBitmap = null;
		   		}
		   		// ImageLoader decodes straight from the returned content URI into the static field
		   		// that DetectPDFActivity reads.
		   		MyApplication.currentBitmap = ImageLoader.decodeUri(context, data.getData());
		        
				try {
					
			 		// Taken from the media store for the URI; it is 0 when the store has no single
			 		// matching row.
			 		float orientation = getImageOrientation(imageUri);
					
				// Rotation is applied only to landscape bitmaps. A portrait bitmap is passed on as
				// decoded, whatever its stored orientation; no bitmap goes on to DetectPDFActivity's toast.
				if(MyApplication.currentBitmap != null && MyApplication.currentBitmap.getWidth()  > MyApplication.currentBitmap.getHeight()){
						// Example: a 4000x3000 bitmap with orientation 90 becomes a 3000x4000
						// bitmap; with orientation 0 the copy keeps its size.
						Matrix matrix = new Matrix(); // creating a matrix object
				        matrix.postRotate(orientation); //setting the matrix with the required angle of rotation
				     
				         // createBitmap returns a new rotated copy, with filtering on, that
				         // replaces the static reference.
				         MyApplication.currentBitmap =  Bitmap.createBitmap(  MyApplication.currentBitmap,  0, 0, 
				        		  MyApplication.currentBitmap.getWidth(),  MyApplication.currentBitmap.getHeight(), matrix, true);
					}
					
					// Starts only if decoding and rotation threw nothing; the shared bitmap is its
					// input.
					startActivity(new Intent(context, DetectPDFActivity.class));
					
				} catch (Exception e) {
					// Any failure here leaves the user on this screen with nothing but a printed
					// trace.
					e.printStackTrace();
				}
		    }
	  	}

	
	

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.ivMainCamera:
			 // Clearing appendMode marks the capture as a new document for the activities that
			 // read this flag.
			 MyApplication.appendMode = false;
				startActivity(new Intent(context, CameraPreviewActivity.class));
				
			break;
		
		case R.id.ivMainGallery:
			
				MyApplication.appendMode = false;
			
	         // ACTION_PICK is tried first; if starting it throws, ACTION_GET_CONTENT with the same
	         // image type and request code is used.
	         try{
	        	 Intent intent = new Intent(Intent.ACTION_PICK);
	         intent.setType("image/*");
	         startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE);
	         
	         }catch(Exception e){

	        	 Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
	             intent.setType("image/*");				
				startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE);
	         }
			
			break;
			
			
		case R.id.ivPdf:
				startActivity(new Intent(this, ListPdfActivity.class));
			break;
		
		case R.id.main_setlist:
			showListMenu();
			// showListMenu only builds the popup; it is anchored under the tapped settings button
			// here.
			menuPopup.showAsDropDown(v, 0, 0);
			break;
		case R.id.main_search:
			showSearchBar();
			break;
		// The back arrow leaves search by rescanning all folders.
		case R.id.mainback:
			refreshDocuments();
			break;
		case R.id.search_text_delete:
			searchText.setText("");
			break;
		case R.id.mainback2:
			exitSelectionMode();
			break;
			
		case R.id.maindelete:
			showDeleteDialog();
			break;
		// The share button converts the selection to a PDF in the background.
		case R.id.mainshare:
			createPdf();
			break;
			
		case R.id.mainedit:
			showRenameDialog();
			break;
		default:
			break;
		
		
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before setContentView, the order the framework needs
		// for window features.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		context = this;
		
		// Must run before createAppDirectories and every scan, since they all read StoragePaths
		// directories.
		StoragePaths.init(this);
		
		// Runs before the try block, so its exception ends onCreate.
		doit();
		

			// Order matters: directories first, views before listeners and before the adapters
			// they host, and initFields before loadAndShowList fills documentList; any exception
			// skips the remaining steps.
			try {
				createAppDirectories();
				findViews();
				initFields();
				setClickListeners();
				this.loadAndShowList();
				
				// The list was just loaded, so a pending change flag is cleared and onResume will
				// not notify again.
				MyApplication.listChanged = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			 LaunchHelper.onLaunch(this);
			 // Shows the update dialog only while the version flag is unset; showUpdateDialog sets
			 // it, so it appears once.
			 if(!settings.getBoolean("first_time_running_version_" + "1.0.0", false))
				 showUpdateDialog();
	     
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Only the most recent dialog is held, because each dialog method overwrites this field.
		if(dialog != null){
			dialog.dismiss();
			dialog = null;
		}
	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean isJobDone = true;
		
		// Back is handled in priority order: leave search, else leave selection, else two-press
		// exit.
		if(keyCode == KeyEvent.KEYCODE_BACK){
		    if(isSearching)
		    	refreshDocuments();
		    else
		    if(isSelectionMode)
		    	exitSelectionMode();
		    else
		    if(System.currentTimeMillis() - lastBackPressTime > 2500){
		    	// Example: a press at time t shows this and stores t; a press at t+1000 is within
		    	// 2500 ms and finishes, while one at t+3000 shows the toast again.
		    	Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_LONG).show();
		    	lastBackPressTime = System.currentTimeMillis();
		    }
		    else{
		    	// Reached only on a second press within 2500 ms of the stored time.
		    	this.finish();
		    }
		    
		}else
		  isJobDone = super.onKeyDown(keyCode, event);
		
		// Always true for back, so the framework's default back handling never runs; other keys
		// return the superclass result.
		return isJobDone;
	}

	
	/**
	 * Refreshes the list if it was flagged as changed.
	 */
	@Override
	protected void onResume() {
		super.onResume(); 
		
		
		// Acts only when some other code has set the shared change flag.
		if(MyApplication.listChanged){
			
			// In search mode the folders are rescanned in full, which also leaves search; the
			// isSearching reset repeats what refreshDocuments already did.
			if(isSearching){
				refreshDocuments();
				isSearching = false;
			}
			
			
			// Outside search only the current adapter is notified, without rescanning folders; the
			// null checks cover a load in onCreate that failed.
			if(listType == 0){
				if(gridAdapter != null)
					gridAdapter.notifyDataSetChanged();
			}
			else{
				if(listAdapter != null)
					this.listAdapter.notifyDataSetChanged();
			}
			
			MyApplication.listChanged = false;
		}
		
	}
	
}
