/*
 * Lets the user pick images from device folders. onCreate restores the saved sort order, wires the
 * order buttons, the folder list and the image grid, then starts ImageScanTask on its own thread.
 * handleMessage lists folders when it gets what 0 and shows a no-images toast for any other what.
 * A folder tap loads that folder's jpeg and png paths into imageAdapter, sorts them and swaps the
 * list for the grid; back swaps them again. Grid taps and the right title button return the
 * results.
 */
package com.ixraren.xuetuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.album.model.ImageFolder;
import com.base.data.prefs.Prefs;
import com.ixraren.microclass.R;
import com.ixraren.xuetuan.share.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 相册: the folders holding the device's jpeg and png images, then the images of the folder
 * tapped. In imageAdapter's mode 1 a tap returns that image as result 1 with "image_url"; otherwise
 * taps select images and the right title button returns them as result 2 with "image_urls", or one
 * alone as result 1 with "image_url".
 */
public class AlbumActivity extends BaseActivity implements Handler.Callback, AdapterView.OnItemClickListener {
	/**
	 * Created with the activity on the main thread, so its messages are handled where the adapters
	 * may be changed.
	 */
	Handler handler = new Handler(this);
	List<String> dirPaths = new ArrayList<String>();
	List<ImageFolder> folders = new ArrayList<ImageFolder>();
	int totalCount;
	/** 0 newest first, 1 by file name. */
	int orderBy;
	protected AlbumHelper imageAdapter;
	protected TextView rightButton;
	private ArrayAdapter<String> folderAdapter;
	private ListView folderList;
	private GridView imageGrid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		initTitleBar();

		// With no saved choice, 0 is used: newest first.
		orderBy = Prefs.getInstance().getInt("album_orderby", 0);
		RadioGroup order = (RadioGroup) findViewById(R.id.album_order);
		order.check(orderBy == 0 ? R.id.id_time_rbt : R.id.id_name_rbt);
		order.setOnCheckedChangeListener(new AlbumOrderListener(this));

		folderAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		folderList = (ListView) findViewById(R.id.album_folders);
		folderList.setAdapter(folderAdapter);
		folderList.setOnItemClickListener(this);

		imageAdapter = new AlbumHelper(this);
		imageGrid = (GridView) findViewById(R.id.album_images);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(this);

		new Thread(new ImageScanTask(this)).start();
	}

	protected void initTitleBar() {
		rightButton = (TextView) findViewById(R.id.bt_name_right);
		rightButton.setText("完成");
		// The activity listens for both title buttons; onClick tells them apart by view id.
		rightButton.setOnClickListener(this);
		ImageView home = (ImageView) findViewById(R.id.home);
		home.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.title_activity_picture);
	}

	/** Names of the jpeg and png files in dir. */
	String[] listImageNames(File dir) {
		return dir.list(new ImageFileFilter());
	}

	void sort() {
		// Sorts the open folder's paths in place by the current orderBy, then redraws the grid.
		Collections.sort(imageAdapter.images, new ImageOrderComparator(this));
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Each folder is shown as "name (count)"; for example, a folder /sdcard/DCIM/Camera
		// holding 12 images shows as "Camera (12)".
		if (msg.what == 0) {
			for (ImageFolder folder : folders) {
				folderAdapter.add(new File(folder.getDir()).getName() + " (" + folder.getCount() + ")");
			}
		} else {
			ToastUtil.show("没有找到图片");
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == folderList) {
			File dir = new File(folders.get(position).getDir());
			// Only images is cleared, so the grid holds just this folder; selected keeps the paths
			// picked in other folders.
			imageAdapter.images.clear();
			for (String name : listImageNames(dir)) {
				imageAdapter.images.add(new File(dir, name).getPath());
			}
			sort();
			folderList.setVisibility(View.GONE);
			imageGrid.setVisibility(View.VISIBLE);
		} else if (imageAdapter.mode == 1) {
			Intent data = new Intent();
			data.putExtra("image_url", imageAdapter.images.get(position));
			setResult(1, data);
			finish();
		} else {
			// In other modes a tap picks or unpicks the image, and toggle redraws the grid so the
			// picked image dims.
			imageAdapter.toggle(position);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.home) {
			finish();
		} else if (v.getId() == R.id.bt_name_right) {
			Intent data = new Intent();
			data.putStringArrayListExtra("image_urls", imageAdapter.selected);
			// Exactly one pick also adds "image_url" and gives result 1; zero or several give
			// result 2 with only the list, so three picks return result 2 with three paths.
			if (imageAdapter.selected.size() == 1) {
				data.putExtra("image_url", imageAdapter.selected.get(0));
			}
			setResult(imageAdapter.selected.size() == 1 ? 1 : 2, data);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back from a folder's images returns to the folders.
		if (imageGrid.getVisibility() == View.VISIBLE) {
			imageGrid.setVisibility(View.GONE);
			folderList.setVisibility(View.VISIBLE);
		} else {
			// On the folder list, back leaves the screen as usual.
			super.onBackPressed();
		}
	}

	@Override
	public void onNetworkStateChanged(boolean isNet) {
	}

	@Override
	public void onLoginStateChanged() {
	}
}
