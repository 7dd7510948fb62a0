/*
 * Lets the user browse folders on external storage and pick one as the reference folder for a
 * preference file. Each listing comes from an ExtraFolderList for a path: its directories become
 * folder rows and its images become image rows, shown through FolderListAdapter. Tapping a folder
 * row rebuilds the list for that row's text, and Back rebuilds it for the parent of the current
 * base path. Checking the radio button and confirming stores its path under the reffolder key in
 * the file named by the "preference_name" extra, then closes the activity.
 */
package jp.teltedex.android.photostand.preference;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obnovex.android.ms.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.teltedex.android.photostand.datas.ExtraFolderList;

public class CopyOfPhotoStandPreferenceFolderListActivity extends Activity {
	private ListView listView = null;
	private RadioButton mRadioButton = null;
	private ExtraFolderList mlist = null;
	
	/**
	 * One list row: an icon resource and a label. The icon also tells folders from images, because
	 * getView marks a row as a folder only when its icon is folder_icon.
	 */
	class FolderItem {
		private int imageId = R.drawable.folder_icon;
		private String name = "FOLDER";

		public int getImageId() {
			return imageId;
		}

		public void setImageId(int imageId) {
			this.imageId = imageId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/** アダプター */
	class FolderListAdapter extends ArrayAdapter<FolderItem> {
		public FolderListAdapter(Context context, int textViewResourceId,
				List<FolderItem> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			if (view == null) {
				LayoutInflater inflator = LayoutInflater.from(this.getContext());
				view = inflator.inflate(R.layout.photostand_folderlist_row, null);
			}

			FolderItem item = this.getItem(position);

			// The tag is rebuilt on every call, so a recycled row never keeps the folder flag of
			// the item it showed before. The item click listener reads this flag.
			Bundle obj = new Bundle();
			if (item.getImageId() == R.drawable.folder_icon) {
				obj.putBoolean("IsFolder", true);
			} else {
				obj.putBoolean("IsFolder", false);
			}
			view.setTag(obj);
			
			ImageView icon = (ImageView)view.findViewById(R.id.folderlistRowIcon);
			TextView name = (TextView)view.findViewById(R.id.folderlistRowText);
			
			icon.setImageResource(item.getImageId());
			name.setText(item.getName());

			return view;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.photostand_folderlist);
		listView = (ListView)this.findViewById(R.id.listView1);
		mRadioButton = (RadioButton)this.findViewById(R.id.radioButton1);
		mRadioButton.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {

					AlertDialog.Builder builder = new AlertDialog.Builder(CopyOfPhotoStandPreferenceFolderListActivity.this);
			        builder.setMessage("参照フォルダを設定します。");
			        builder.setCancelable(false);
			        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			        	public void onClick(DialogInterface dialog, int id) {
			        		// Without the extra there is no file to write to, so the choice is
			        		// dropped but the activity still finishes.
			        		String name = getIntent().getStringExtra("preference_name");
			        		if (name != null) {
			        			SharedPreferences preference = getSharedPreferences(name, MODE_PRIVATE);
			        			SharedPreferences.Editor editor = preference.edit();
			        			editor.putString(getString(R.string.reffolder_key), mRadioButton.getText().toString());
			        			editor.commit();
			        		}
			        		finish();
			            }
			        });
			        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			        	public void onClick(DialogInterface dialog, int id) {
			        		// Unchecking lets the same path be confirmed again later, since the
			        		// listener acts only on a change to checked.
			        		mRadioButton.setChecked(false);
			                dialog.cancel();
			            }
			        });

			        AlertDialog alert = builder.create();
			        alert.show();	
				}
			}});
		
		String sdpath = Environment.getExternalStorageDirectory().getPath();
		createListView(sdpath);
	}
	
	/**
	 * Replaces the whole list and the current ExtraFolderList each time it is called. Directories
	 * are added before images, so folders are listed first.
	 */
	private void createListView(String path) {
		mlist = new ExtraFolderList(path);

		List<String> dir = mlist.getDirectoryList();
		List<String> img = mlist.getImageList();
		
		ArrayList<FolderItem> items = new ArrayList<FolderItem>();
		for (int cnt = 0; cnt < dir.size(); cnt++) {
			FolderItem dirItem = new FolderItem();
			dirItem.setImageId(R.drawable.folder_icon);
			dirItem.setName(dir.get(cnt));
			items.add(dirItem);
		}
		for (int cnt = 0; cnt < img.size(); cnt++) {
			FolderItem dirItem = new FolderItem();
			dirItem.setImageId(R.drawable.jpeg_icon);
			dirItem.setName(img.get(cnt));
			items.add(dirItem);
		}
		
		FolderListAdapter adapter = 
			new FolderListAdapter(this, R.layout.photostand_folderlist, items);
		listView.setAdapter(adapter);
		
		// Only rows tagged as folders respond; image rows and rows without a tag are ignored.
		listView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				boolean b = false;
				Bundle obj = (Bundle)view.getTag();
				if (obj != null) {
					b = obj.getBoolean("IsFolder");
				}
				if (b) {
					TextView name = (TextView)(view.findViewById(R.id.folderlistRowText));
					createListView(name.getText().toString());
				}
			}});
		// The radio button shows the path of the listing just built and is reset to unchecked, so
		// the user must confirm again after each navigation.
		mRadioButton.setText(mlist.getBasePath());
		mRadioButton.setChecked(false);
	}
	
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
        case KeyEvent.KEYCODE_BACK:
    		if (mlist != null) {
    			String nowFolderPath = mlist.getBasePath();
    			// Cuts the path at its last separator. For "/mnt/sdcard", end is 4 and the list
    			// moves to "/mnt"; for "/mnt", end is 0, so the activity finishes instead of
    			// listing the root.
    			int end = nowFolderPath.lastIndexOf(File.separator);
    			String newFolderPath = nowFolderPath.substring(0, end);
    			if (end != 0 && !newFolderPath.equalsIgnoreCase("")) {
    				createListView(newFolderPath);
    				return true;
    			} else {
    				finish();
    				return super.onKeyDown(keyCode, event);
    			}
    		}
    		// no folder list yet: fall through to the default handling
        default:
    		return super.onKeyDown(keyCode, event);
        }
    }	
}
