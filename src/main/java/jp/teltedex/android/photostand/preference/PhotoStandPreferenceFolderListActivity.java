/*
 * Lets the user browse folders from the external storage root and choose one to save as the
 * reference folder. createListView asks ExtraFolderList for the folder's subdirectories and images
 * and lists them with a folder or image icon. Tapping a folder row lists that folder, and the back
 * key moves to the parent. The button asks for confirmation and then stores the shown path in a
 * SharedPreferences file named by the launching intent. getView tags each row with a Bundle
 * holding "IsFolder", and the item click listener reads that tag to tell folders from images.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovex.android.ms.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.teltedex.android.photostand.datas.ExtraFolderList;

public class PhotoStandPreferenceFolderListActivity extends Activity {
	private ListView listView;
	private TextView mTextView;
	private Button mButton;
	/**
	 * Folder now listed. Each createListView call replaces it, and the back key reads its base
	 * path to find the parent.
	 */
	private ExtraFolderList mlist;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.photostand_folderlist);
        
        listView = (ListView)findViewById(R.id.listView1);
        mTextView = (TextView)findViewById(R.id.reffolderTextView);
        mButton = (Button)findViewById(R.id.setReffolderButton);
        
        // Asks for confirmation of the path shown in mTextView, the label that createListView last
        // set.
        mButton.setOnClickListener(new Button.OnClickListener(){
        	public void onClick(View v) {
        		AlertDialog.Builder builder = new AlertDialog.Builder(
        				PhotoStandPreferenceFolderListActivity.this );
        		builder.setTitle( R.string.reffolder_title );
        		builder.setMessage("\"" + 
        				mTextView.getText().toString() + "\"" +
        				getString(R.string.reffolder_set_dialog_message));
        		builder.setCancelable(true);
        		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int id) {
        				// The preferences file name comes from the caller's intent. Without that
        				// extra nothing is stored, but the activity still closes.
        				String name = getIntent().getStringExtra("preference_name");
        				if(name != null) {
        					SharedPreferences preference =  getSharedPreferences( name, MODE_PRIVATE);
        					SharedPreferences.Editor editor = preference.edit();
        					editor.putString(getString(R.string.reffolder_key), mTextView.getText().toString());
        					// commit writes synchronously, so the value is saved before finish
        					// runs.
        					editor.commit();
        				}
        				finish();
        			}
        		});
        		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int id) {
        				// Cancelling only closes the dialog and leaves the user on the same list.
        				dialog.cancel();
        			}
        		});
        		AlertDialog alert = builder.create();
        		alert.show();
        	}
        });
        
        // Browsing always starts at the external storage root.
        String sdpath = Environment.getExternalStorageDirectory().getPath();
        createListView(sdpath);
	}
	
	private void createListView(String path) {
		mlist = new ExtraFolderList(path);
		List<String> dir = mlist.getDirectoryList();
		List<String> img = mlist.getImageList();
		
		ArrayList<FolderItem> items = new ArrayList<FolderItem>();
		// Directories are added before images, so all folder rows sit above all image rows.
		for(int cnt = 0; cnt < dir.size(); cnt++) {
			FolderItem dirItem = new FolderItem();
			dirItem.setImageId(R.drawable.folder_icon);
			dirItem.setName(dir.get(cnt));
			items.add(dirItem);
		}
		for(int cnt =0; cnt < img.size(); cnt++) {
			FolderItem dirItem = new FolderItem();
			dirItem.setImageId(R.drawable.jpeg_icon);
			dirItem.setName(img.get(cnt));
			items.add(dirItem);
		}
				
		// Rows are built by FolderListAdapter.getView with their own row layout.
		FolderListAdapter adapter = new FolderListAdapter(this, R.layout.photostand_folderlist, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				boolean isFolder = false;
				// The tag is the Bundle set in getView. Image rows and untagged rows are ignored
				// on click.
				Bundle tag = (Bundle)view.getTag();
				if(tag != null) {
					isFolder = tag.getBoolean("IsFolder");
				}
				if(isFolder) {
					TextView name = (TextView)view.findViewById(R.id.folderlistRowText);
					// The row's displayed name is passed as the path of the folder to list next.
					createListView(name.getText().toString());
				}
			}
		});
		// The label shows the current base path, which is the value the Yes button saves.
		mTextView.setText(mlist.getBasePath());
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        boolean ret = false;

        switch( keyCode )
        {
            // Back walks up one level. For example, "/mnt/sdcard" has its last separator at index
            // 4, so it becomes "/mnt".
            case KeyEvent.KEYCODE_BACK:
                if(mlist != null)  {
                	String nowFolderPath = mlist.getBasePath();
                	int end = nowFolderPath.lastIndexOf(File.separator);
                	String newFolderPath = nowFolderPath.substring(0, end);
                	// A separator at index 0 means the parent would be the root. For "/mnt" the
                	// activity closes instead of listing "/".
                	if(end == 0 || newFolderPath.equalsIgnoreCase("")) {
                		finish();
	                	// After finish, the default back handling also runs.
	                	ret = super.onKeyDown(keyCode, event);
	                	break;
                	} else {
	                	createListView(newFolderPath);
	                	ret = true;
	                	break;
                	}
                }
            // Reached by fall-through when no folder has been listed yet, so back then gets the
            // default handling.
            default:
                ret = super.onKeyDown( keyCode, event );
        }

        return ret;
    }

	class FolderItem {
		/**
		 * A new item counts as a folder until setImageId changes its icon.
		 */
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
	
	class FolderListAdapter extends ArrayAdapter<FolderItem> {

		public FolderListAdapter(Context context, int textViewResourceId, List<FolderItem> objects) {
			super(context, textViewResourceId, objects);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if(view == null) {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				// A recycled row is reused, and a row is inflated only when none is offered.
				view = inflater.inflate(R.layout.photostand_folderlist_row, null);				
			}
			FolderItem item = getItem(position);
			Bundle tag = new Bundle();
			// A row is a folder exactly when its icon is the folder icon. The click listener
			// relies on this flag.
			if(item.getImageId() == R.drawable.folder_icon) {
				tag.putBoolean("IsFolder", true);
			} else {
				tag.putBoolean("IsFolder", false);				
			}
			view.setTag(tag);
			ImageView icon = (ImageView)view.findViewById(R.id.folderlistRowIcon);
			TextView name = (TextView)view.findViewById(R.id.folderlistRowText);
			icon.setImageResource(item.getImageId());
			name.setText(item.getName());
			return view;
		}
	}
}
