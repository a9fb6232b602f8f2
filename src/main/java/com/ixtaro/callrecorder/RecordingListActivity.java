/*
 * Lists the call recordings stored in a folder on external storage, with one row per file. The
 * rows are built on a background thread, and the list's click and multi-select handlers are then
 * attached on the UI thread. Each file name is parsed for a phone number before "_tym", a
 * timestamp between "_tym" and "__", and markers for the call type and audio format; the number is
 * then looked up as a contact name. Checked rows feed audioPath, which the share action and the
 * background delete task both act on; a delete then restarts the activity to rebuild the list. An
 * interstitial ad is requested on create and shown as soon as it loads.
 */
package com.ixtaro.callrecorder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RecordingListActivity extends ActionBarActivity {

	ListView recordedFileList;
	/**
	 * Absolute paths of every file in the recordings folder, filled by getFromSdcard; the
	 * selection handler looks up a checked row's path here by its list position.
	 */
	ArrayList<String> fileAudio = new ArrayList<String>();
	File[] audioFileList;
	TextView noFile;
	ProgressDialog progressDialog;
	/**
	 * Paths of the currently checked rows; share and delete operate on exactly this list, and it
	 * is cleared when the action mode ends.
	 */
	ArrayList<String> audioPath = new ArrayList<String>();
	String[] audioFileListArray;
	/**
	 * Positions of the checked rows, kept so the adapter's selection can be toggled back off when
	 * multi-select ends or Back is pressed.
	 */
	ArrayList<Integer> selection = new ArrayList<Integer>();
	protected Object mActionMode;

	boolean isMultiClick;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	// Interstitial ad
	private InterstitialAd interstitialAd;
	AdRequest adRequest;
	ArrayList<MyRecordingListItem> myRecordingListItems = new ArrayList<MyRecordingListItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog spins until the UI-thread callback in initializeRecordingListItem dismisses
		// it, once the adapter has been set.
		progressDialog = ProgressDialog.show(this, "",
				"Loading. Please wait...", true);
		setContentView(R.layout.activity_recordinglist);
		initViews();
		initializeRecordingListItem();		
		// Create an InterstitialAd
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID);
		// Build an ad request
		adRequest = new AdRequest.Builder().build();
		// Start loading the ad
		interstitialAd.loadAd(adRequest);
		
		addAdListener();
		
	}

	private void addAdListener() {
			// Shows the interstitial as soon as it finishes loading; a failed load is ignored, so
			// the list stays usable.
			interstitialAd.setAdListener(new AdListener() {

			    @Override
			    public void onAdLoaded() {
			        if (interstitialAd.isLoaded()) {
				        	interstitialAd.show();
			        	}
			    }

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
			});
	   }

	private void initViews() {
		noFile = (TextView) findViewById(R.id.noFileTV);
		recordedFileList = (ListView) findViewById(R.id.recordingList);
	}

	RecordingListAdapter recordingListAdapter;

	private void initializeRecordingListItem() {
		// File scanning and contact lookups run off the UI thread; only the view updates are
		// posted back through runOnUiThread.
		Thread initializeListItem = new Thread() {

			public void run() {
				getFromSdcard();
				// getRecordingListItems returns null for a missing or empty folder, which leaves
				// the adapter null so that the "no file" label is shown.
				if (getRecordingListItems() != null)
					recordingListAdapter = new RecordingListAdapter(
							RecordingListActivity.this, getRecordingListItems());
				try {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							recordedFileList.setAdapter(recordingListAdapter);
							if (recordingListAdapter != null) {
								recordingListAdapter.setMultiplePick(false);
								noFile.setVisibility(View.GONE);
							} else {
								noFile.setVisibility(View.VISIBLE);
							}

							// Modal multiple choice makes a long press start the contextual action
							// mode that MultiChoiceModeListener handles.
							recordedFileList
									.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
							recordedFileList
									.setMultiChoiceModeListener(new MultiChoiceModeListener());
							recordedFileList
									.setOnItemClickListener(mItemClickListener);

							progressDialog.dismiss();
						}
					});

				} catch (Exception e) {

				}
			}

		};

		initializeListItem.start();
	}

	/****************
	 * Listen for long clicks
	 ******************/

	AdapterView.OnItemLongClickListener mItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {

			// Switches the adapter into multi-pick and toggles the pressed row; returning true
			// consumes the long press.
			isMultiClick = true;
			recordingListAdapter.setMultiplePick(isMultiClick);
			recordingListAdapter.changeSelection(position);
			return true;
		}

	};

	AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Toast.makeText(RecordingListActivity.this, "clicked",
					Toast.LENGTH_SHORT).show();
			Intent intentAudioPlayer = new Intent(RecordingListActivity.this,
					MusicPlayerActivity.class);
			// Only the row position is passed, under the key "audioFile".
			intentAudioPlayer.putExtra("audioFile", position);

			startActivity(intentAudioPlayer);

		}
	};

	/**
	 * Appends the absolute paths from the recordings folder to fileAudio; nothing is added if the
	 * folder does not exist.
	 */
	public void getFromSdcard() {

		File audioDir = new File(
				Environment.getExternalStorageDirectory().toString()
						+ "/ABC_Call_Recorder/.CallRecorder");
		if (audioDir.isDirectory()) {
			audioFileList = audioDir.listFiles();
			for (int index = 0; index < audioFileList.length; index++) {
				fileAudio.add(audioFileList[index].getAbsolutePath());
			}
		}
	}

	/**
	 * Builds one MyRecordingListItem per file name, returning null rather than an empty list when
	 * the folder is missing or empty.
	 */
	private ArrayList<MyRecordingListItem> getRecordingListItems() {
		MyRecordingListItem myRecordingListItem;
		ArrayList<MyRecordingListItem> recordingItems = new ArrayList<MyRecordingListItem>();

		File audioDir = new File(
				Environment.getExternalStorageDirectory().toString()
						+ "/ABC_Call_Recorder/.CallRecorder");
		if (audioDir.exists()) {

			audioFileListArray = audioDir.list();
			if (audioFileListArray.length != 0) {
				for (String audioFileName : audioFileListArray) {
					myRecordingListItem = new MyRecordingListItem();
					// The number is the prefix before "_tym"; e.g. "12345_tym900__out.3gp" gives
					// number "12345", a time from 900 ms, call type Outgoing and format THREE_GPP.
					// A name without "_tym" passes null, so the caller name becomes "Unavailable".
					myRecordingListItem.setCallerName(getCallerName(audioFileName.contains("_tym") ? audioFileName.substring(0,audioFileName.indexOf("_tym")) : null));
					myRecordingListItem.setCallType(getCallType(audioFileName));
					myRecordingListItem.setFormat(getFileFormat(audioFileName));
					myRecordingListItem
							.setTiming(getRecordingTime(audioFileName));
					myRecordingListItem
							.setFileSize(getFileSize(audioDir, audioFileName));

					recordingItems.add(myRecordingListItem);
				}
			} else
				recordingItems = null;
		} else
			recordingItems = null;

		return recordingItems;
	}

	private String getFileSize(File audioDir, String audioFileName) {
		File file = new File(audioDir, "/" + audioFileName);
		// Integer division truncates before the conversion to double, so 2560 bytes gives 2.0 and
		// the text "2.0 KB".
		double fileSize = file.length() / 1024L; // Length of file in whole kilobytes
		return String.valueOf(fileSize) + " KB";
	}

	private String getRecordingTime(String audioFileName) {
		String dateString = null;
		SimpleDateFormat formatter = new SimpleDateFormat(
				"EEE, MMM d, ' ' h:mm a");
		try {
			// The digits after "_tym" (skipping its four characters) up to the first "__" are read
			// as epoch milliseconds; a missing marker or non-numeric text throws and yields
			// "Unavailable".
			dateString = formatter.format(new Date(Long.parseLong(audioFileName.substring(audioFileName
					.indexOf("_tym") + 4,
					audioFileName.indexOf("__")))));
		} catch (RuntimeException e) {
			dateString = "Unavailable";
		}
		return dateString;
	}

	private String getFileFormat(String audioFileName) {
		String audioFormat;
		// The first match wins, checked in this order against the whole file name.
		if (audioFileName.contains("mpeg_4")) {
			audioFormat = "MPEG_4";
		} else if (audioFileName.contains("3gp")) {
			audioFormat = "THREE_GPP";
		} else if (audioFileName.contains("amr")) {
			audioFormat = "AMR";
		} else {
			audioFormat = "Unavailable";
		}
		return audioFormat;
	}

	private String getCallType(String audioFileName) {
		String callType;
		// Matching is by substring anywhere in the name, and "in" is tested before "out".
		if (audioFileName.contains("in")) {
			callType = "Incoming";
		} else if (audioFileName.contains("out")) {
			callType = "Outgoing";
		} else {
			callType = "Unavailable";
		}
		return callType;
	}

	private String getCallerName(String number) {
		String callerName;
		if (number == null)
			callerName = "Unavailable";
		else
			callerName = getCallerNameNum(number);
		return callerName;
	}

	private String getCallerNameNum(String num) {
		Cursor cursor = null;
		String callerName = null;
		// The PhoneLookup filter URI matches the number against contacts; only the display name
		// column is requested.
		Uri lookupUri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(num));
		try {
			cursor = getContentResolver().query(lookupUri,
					new String[] { ContactsContract.Data.DISPLAY_NAME }, null,
					null, null);
			// When nothing matches, the cursor is empty and getString throws; the exception is
			// swallowed, which leaves callerName null.
			cursor.moveToFirst();
			callerName = cursor.getString(0);
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Falls back to the number itself, or to "Unavailable" if it is null or empty.
		if (callerName != null)
			num = callerName;
		else if (num == null
				|| num.equalsIgnoreCase(""))
			num = "Unavailable";
		return num;

	}

	public class MultiChoiceModeListener implements
			AbsListView.MultiChoiceModeListener {

		@Override
		public void onItemCheckedStateChanged(ActionMode mode, int position,
				long id, boolean checked) {

			// The number of checked rows after this change, used for the subtitle.
			final int selectCount = recordedFileList.getCheckedItemCount();
			recordingListAdapter.changeSelection(position);
			recordingListAdapter.setMultiplePick(true);
			if (checked) {
				// The path comes from fileAudio at the same position as the row.
				audioPath.add(fileAudio.get(position));
				selection.add(position);

			} else {
				audioPath.remove(fileAudio.get(position));
				// Integer.valueOf forces removal by value; remove(int) would remove by index.
				selection.remove(Integer.valueOf(position));
			}
			System.out.println("i m selected");
			switch (selectCount) {
			case 1:
				mode.setSubtitle("One item selected");
				break;
			default:
				// e.g. three checked rows give "3 items selected".
				mode.setSubtitle("" + selectCount + " items selected");
				break;

			}
		}

		// On Create menu list
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			mode.setTitle("Select Items");
			mode.setSubtitle("One item selected");
			MenuInflater inflater = mode.getMenuInflater();
			inflater.inflate(R.menu.action_menu, menu);
			return true;
		}

		// On Prepare menu list
		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Returning false tells the framework that the menu was not changed.
			return false;
		}

		// called when user clicks on the item menu
		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			switch (item.getItemId()) {
			case R.id.action_share:
				shareMultipleAudios();
				break;
			case R.id.action_delete:
				// Deletion runs on a background thread; the activity is then restarted when it
				// finishes.
				new DeleteAudiosTask().execute();
				break;
			}
			return true;
		}

		// On Destroy menulist action
		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Empties the share/delete set and toggles each recorded position once more to undo
			// its selection in the adapter.
			audioPath.clear();
			recordingListAdapter.setMultiplePick(false);
			for (int i = 0; i < selection.size(); i++) {
				recordingListAdapter.changeSelection(selection.get(i));
			}
			selection.clear();
		}
	}

	/**
	 * Sends every path in audioPath as a file Uri through a chooser; with nothing checked, the
	 * list of streams is empty.
	 */
	protected void shareMultipleAudios() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND_MULTIPLE);
		intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
		intent.setType("audio/*");

		ArrayList<Uri> files = new ArrayList<Uri>();

		for (int index = 0; index < audioPath.size(); index++) {
			File file = new File(audioPath.get(index));
			Uri uri = Uri.fromFile(file);

			files.add(uri);
		}

		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
		startActivity(Intent.createChooser(intent, "Share Audio"));
	}

	/**
	 * Set by deleteAudios when any file fails to delete; each delete run ends by starting a fresh
	 * activity instance.
	 */
	boolean deleteFailed;

	/**
	 * Runs on the AsyncTask's worker thread and keeps going after a failure, so the remaining
	 * files are still attempted.
	 */
	private void deleteAudios() {
		for (int index = 0; index < audioPath.size(); index++) {
			File file = new File(audioPath.get(index));
			if (!file.delete())
				deleteFailed = true;
		}
	}

	private class DeleteAudiosTask extends AsyncTask<Void, Integer, Void> {

		ProgressDialog progressBar;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar = new ProgressDialog(RecordingListActivity.this,
					ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
			progressBar.setTitle("Processing");
			progressBar.setMessage(Html.fromHtml("Please Wait..."));
			progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressBar.setIndeterminate(false);
			progressBar.show();
			progressBar.setCanceledOnTouchOutside(false);
		}

		@Override
		protected Void doInBackground(Void... args) {
			deleteAudios();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.dismiss();
			if (deleteFailed)
				Toast.makeText(RecordingListActivity.this,
						"Some recordings could not be deleted", Toast.LENGTH_SHORT).show();
			// Finishing and starting a new instance rebuilds the list from the folder, so deleted
			// files drop out.
			finish();
			Intent intent = new Intent(RecordingListActivity.this,
					RecordingListActivity.class);

			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {

		// If it's multiple mode then reseting (removing that option) to the
		// normal mode.
		if (recordingListAdapter != null && recordingListAdapter.isAnySelected()) {
			recordingListAdapter.setMultiplePick(false);
			for (int i = 0; i < selection.size(); i++) {
				recordingListAdapter.changeSelection(selection.get(i));
			}
			selection.clear();
		} else {
			super.onBackPressed();
		}
	}

}
